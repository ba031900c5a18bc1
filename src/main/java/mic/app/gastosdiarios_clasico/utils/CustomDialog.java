/*
 * Creates, themes and shows Dialogs and styles views inside them. buildDialog stores the new
 * dialog and a Theme bound to its decor view in fields, and each set...Dialog method passes its id
 * to that Theme. A finder therefore acts on the dialog built most recently and needs a prior
 * buildDialog call, since theme is null until then. showDialog, showDialogCreateCategories and
 * showDialogTime compose full dialogs, and the static on... methods are their click handlers,
 * using the owner's context to open the category editor or to store the picked time.
 */
package mic.app.gastosdiarios_clasico.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityEditCategories;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.fragments.DialogActionClickListener;
import mic.app.gastosdiarios_clasico.fragments.DialogClickListener;

/**
 * Builds the app's dialogs with the current theme; the setXxxDialog finders style views of the
 * dialog built last.
 */
public class CustomDialog {

    private final Context context;
    /**
     * Replaced, together with theme, on each buildDialog call.
     */
    private Dialog dialog;
    private Theme theme;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public Dialog buildDialog(int layout, boolean cancelable) {
        dialog = new Dialog(context);
        // Android requires requestWindowFeature before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // The Theme is bound to this dialog's decor view, so its finders search only this dialog.
        theme = new Theme(context, dialog.getWindow().getDecorView());
        dialog.getWindow().setBackgroundDrawable(theme.getDialogBackgroundDrawable());
        // Shown before it is returned; callers wire up its views while it is on screen.
        dialog.show();
        return dialog;
    }

    public TextView setTitleDialog(int id) {
        return theme.setTitleDialog(id);
    }

    public TextView setTextDialog(int id) {
        return theme.setTextDialog(id);
    }

    public EditText setEditDialog(int id) {
        return theme.setEditText(id);
    }

    public Button setButtonDialog(int id) {
        return theme.setButtonDialog(id);
    }

    public Button setSpinnerDialog(int id) {
        return theme.setSpinner(id);
    }

    public ImageView setImageDialog(int id) {
        return theme.setImageDialog(id);
    }

    public ListView setListViewDialog(int id) {
        return theme.setListView(id);
    }

    public TextView setTotalText(int id) {
        return theme.setTotalText(id);
    }

    /**
     * The text is the message, plus a space and extra only when extra is non-empty: "Saved" with
     * "3" gives "Saved 3".
     */
    public void showDialog(int message, String extra, int layout) {
        Dialog dialog = buildDialog(layout, true);
        String text = context.getString(message);
        if (!extra.isEmpty()) text = text + " " + extra;
        // The title is only styled; its text comes from the layout.
        setTitleDialog(R.id.titleDialog);
        setTextDialog(R.id.textBody).setText(text);
        setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(dialog, 20));
    }

    /**
     * Asks to create the categories of the account; yes opens ActivityEditCategories for it.
     */
    public void showDialogCreateCategories(String account) {
        Dialog dialog = buildDialog(R.layout.dialog_confirm, true);
        setTextDialog(R.id.textBody).setText(R.string.message_create_categories);
        // OK goes through MultiActionClickListener with the account, and Cancel only closes.
        setButtonDialog(R.id.buttonOk).setOnClickListener(new MultiActionClickListener(this, account, dialog, 19));
        setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 21));
    }

    /**
     * A time picker for the preference key; OK stores "HH:mm" there and shows it in textView; returns the dialog.
     */
    public Dialog showDialogTime(String key, TextView textView) {
        Dialog dialog = buildDialog(R.layout.dialog_time, true);
        TimePicker timePicker = dialog.findViewById(R.id.timePicker);
        // A 24-hour view matches the "HH:mm" strings that are stored.
        timePicker.setIs24HourView(true);
        String time = context.getSharedPreferences("store_values", Context.MODE_PRIVATE).getString(key, null);
        if (time != null) {
            // The stored time is read by position, hours from characters 0-1 and minutes from 3-4
            // ("07:30" gives 7 and 30); with no stored value the picker keeps its own default.
            timePicker.setHour(Integer.parseInt(time.substring(0, 2)));
            timePicker.setMinute(Integer.parseInt(time.substring(3, 5)));
        }
        setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogClickListener(this, timePicker, key, textView, dialog));
        setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 22));
        return dialog;
    }

    /**
     * Opens the category editor for the account, then closes the confirmation.
     */
    public static void onDialogButtonClick(CustomDialog owner, String account, Dialog dialog, View v) {
        Intent intent = new Intent(owner.context, ActivityEditCategories.class);
        intent.putExtra("account", account);
        owner.context.startActivity(intent);
        dialog.dismiss();
    }

    public static void onTimeAcceptClick(CustomDialog owner, TimePicker timePicker, String key, TextView textView, Dialog dialog, View v) {
        // Zero-padded with ASCII digits, so 7:05 becomes "07:05", the fixed positions that
        // showDialogTime parses.
        String time = String.format(Locale.US, "%02d:%02d", timePicker.getHour(), timePicker.getMinute());
        // apply writes in the background; the label is updated at once regardless.
        owner.context.getSharedPreferences("store_values", Context.MODE_PRIVATE).edit().putString(key, time).apply();
        textView.setText(time);
        dialog.dismiss();
    }

    /**
     * The numbered handlers from here down only close their dialog.
     */
    public static void onFirstDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onSecondDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onThirdDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onFourthDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onFifthDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onSixthDialogClick(Dialog dialog, View v) {
        dialog.dismiss();
    }
}
