/*
 * Shows the licence screen in ActivityStore's frame with two buttons: one opens a dialog for a
 * code, the other opens ActivityLicensePurchase, and both are disabled when PurchaseManager
 * reports PRO. A non-blank code closes the dialog, puts a checking message up and goes to
 * PurchaseManager.requestLicense. The callback of that request writes either the accepted text or
 * the refused text with its message into textMessage. manager and textMessage are set in onCreate
 * and read by the static onDialogButtonClick through the activity it receives.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.PurchaseManager;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Registers a licence code: the licence server is asked, and only a code it validates unlocks the
 * PRO version.
 */
public class ActivityLicenseRegister extends Activity {

    private PurchaseManager manager;
    private TextView textMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFrame must run first: it sets the content view that holds layoutButtons, where
        // addButton puts both buttons.
        textMessage = ActivityStore.setFrame(this, R.string.licence_register_title);
        Theme theme = new Theme(this, findViewById(android.R.id.content));
        manager = new PurchaseManager(this);
        // pro is read once, so after a code is accepted the buttons keep their state until the
        // screen is created again.
        boolean pro = PurchaseManager.isPro(this);
        ActivityStore.addButton(this, theme, getString(R.string.licence_enter_code), !pro, v -> showCodeDialog());
        ActivityStore.addButton(this, theme, getString(R.string.licence_buy), !pro,
                v -> startActivity(new Intent(this, ActivityLicensePurchase.class)));
    }

    private void showCodeDialog() {
        CustomDialog customDialog = new CustomDialog(this);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_license, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(R.string.licence_enter_code);
        EditText editCode = (EditText) customDialog.setTextDialog(R.id.editCode);
        // The OK listener gets this activity, the code field and the dialog, the same values that
        // onDialogButtonClick takes.
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new MultiActionClickListener(this, editCode, dialog, 3));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
    }

    public static void onDialogButtonClick(ActivityLicenseRegister register, EditText editCode, Dialog dialog, View view) {
        String code = editCode.getText().toString().trim();
        // A blank or whitespace-only code leaves the dialog open and sends no request.
        if (code.isEmpty()) return;
        dialog.dismiss();
        register.textMessage.setText(R.string.licence_checking);
        register.manager.requestLicense(code, (validated, message) -> register.textMessage.setText(validated
                ? register.getString(R.string.licence_accepted) : register.getString(R.string.licence_refused, message)));
    }
}
