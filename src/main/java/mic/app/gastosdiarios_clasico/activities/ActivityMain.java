package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import java.util.List;

public class ActivityMain extends androidx.fragment.app.FragmentActivity {

    public static void onDialogButtonClick(ActivityMain a0, Button a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onListItemClick(List a0, TextView a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }
}
