package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public class ActivityLicenseRegister extends android.app.Activity {

    public static void onDialogButtonClick(ActivityLicenseRegister a0, EditText a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Licence, purchase and store screens");
    }
}
