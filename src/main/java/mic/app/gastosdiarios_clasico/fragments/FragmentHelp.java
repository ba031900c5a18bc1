package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;

public class FragmentHelp extends androidx.fragment.app.Fragment {

    public static void onChangeToGridClick(FragmentHelp a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onChangeToListClick(FragmentHelp a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onExpandAllClick(FragmentHelp a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onShowBackupDialogClick(FragmentHelp a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }
}
