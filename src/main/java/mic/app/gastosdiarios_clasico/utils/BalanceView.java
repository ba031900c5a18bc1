package mic.app.gastosdiarios_clasico.utils;

import android.app.Dialog;
import android.view.View;

public class BalanceView {

    public static void onDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }
}
