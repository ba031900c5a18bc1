/*
 * Serves two unrelated dialog buttons with one class: FragmentSettings' change-password button and
 * CustomDialog's time-accept button. Each constructor fixes kind and stores its arguments in
 * shared, loosely typed fields, and onClick casts them back to that constructor's types.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import mic.app.gastosdiarios_clasico.utils.CustomDialog;

/**
 * Click listener for dialogs of {@link FragmentSettings} and {@link CustomDialog}; the
 * constructor used sets {@link #kind}.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Dialog dialog;
    public final View view;
    /**
     * Object because it holds an EditText for the settings dialog but a String for the time
     * dialog.
     */
    public final Object text;
    public final TextView textView;

    public DialogClickListener(FragmentSettings owner, Dialog dialog, EditText view, EditText text, EditText textView) {
        this.kind = 0;
        this.owner = owner;
        this.dialog = dialog;
        this.view = view;
        this.text = text;
        this.textView = textView;
    }

    public DialogClickListener(CustomDialog owner, TimePicker view, String text, TextView textView, Dialog dialog) {
        this.kind = 1;
        this.owner = owner;
        this.view = view;
        this.text = text;
        this.textView = textView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The casts hold only because the same constructor sets both kind and the field contents.
        switch (kind) {
            case 0: FragmentSettings.onChangePasswordClick((FragmentSettings) owner, dialog, (EditText) view, (EditText) text, (EditText) textView, v); break;
            default:
                CustomDialog.onTimeAcceptClick((CustomDialog) owner, (TimePicker) view, (String) text, textView, dialog, v); break;
        }
    }
}
