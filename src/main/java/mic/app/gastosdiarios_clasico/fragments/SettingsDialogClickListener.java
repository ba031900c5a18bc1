package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Click listener for a {@link FragmentSettings} dialog with one text field; {@link #kind} selects
 * which handler receives the click.
 */
public final class SettingsDialogClickListener implements View.OnClickListener {

    /**
     * 0 accepts the password; any other value accepts the email.
     */
    public final int kind;
    public final FragmentSettings settings;
    /**
     * The same field is passed to either handler, so it must hold whichever value kind selects.
     */
    public final EditText text;
    /**
     * Handed on to the handler, which decides whether to close it.
     */
    public final Dialog dialog;

    public SettingsDialogClickListener(FragmentSettings settings, EditText text, Dialog dialog, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: FragmentSettings.onPasswordAcceptClick(settings, text, dialog, view); break;
            default: FragmentSettings.onEmailAcceptClick(settings, text, dialog, view); break;
        }
    }
}
