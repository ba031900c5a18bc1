/*
 * Manages the Dropbox link through the app's SharedPreferences. A stored ACCESS_KEY string marks
 * the account as linked, and showState turns that into the status message. Linking sets two flags
 * and hands off to ActivityDropboxLogin. Unlinking asks for confirmation before it removes the
 * key. Saving writes the folder name typed in the field. The status is refreshed in onResume, so
 * it reflects a link made on the login screen, and it is also refreshed directly after an unlink.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.dropbox.ActivityDropboxLogin;
import mic.app.gastosdiarios_clasico.fragments.DialogActionClickListener;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Dropbox: link the account, unlink it, and the name of the app's folder there.
 */
public class ActivityDropboxSettings extends Activity {

    private SharedPreferences preferences;
    private TextView textMessage;
    private EditText editFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dropbox_settings);
        preferences = new Functions(this).getSharedPreferences();

        Theme theme = new Theme(this, getWindow().getDecorView().findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        theme.setToolbarTitle(R.id.textTitle);
        textMessage = theme.setTextView(R.id.textMessage);
        theme.setTextView(R.id.textFolder);
        // The view is set up through setTextView and then cast, so the layout's editFolder must be
        // an EditText. With no saved name, the app name is shown as the default folder.
        editFolder = (EditText) theme.setTextView(R.id.editFolder);
        editFolder.setText(preferences.getString("dropbox_folder_name", getString(R.string.app_name)));
        int[] buttons = {R.id.buttonLink, R.id.buttonUnlink, R.id.buttonSave};
        // kind is 0, 1 or 2, following the array order of link, unlink and save.
        for (int kind = 0; kind < buttons.length; kind++)
            theme.setButton(buttons[kind]).setOnClickListener(new DropboxSettingsClickListener(this, kind));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showState();
    }

    private void showState() {
        // Only a missing key counts as unlinked; any stored value reads as linked.
        boolean linked = preferences.getString("ACCESS_KEY", null) != null;
        textMessage.setText(linked ? R.string.message_drive_01 : R.string.message_dropbox_03);
    }

    public static void onFirstButtonClick(ActivityDropboxSettings settings, View v) {
        // The login screen stays open to show the result, and no Dropbox action waits for it.
        settings.preferences.edit().putBoolean("dropbox_show_message", true).putInt("dropbox_action", 0).apply();
        settings.startActivity(new Intent(settings, ActivityDropboxLogin.class));
    }

    public static void onSecondButtonClick(ActivityDropboxSettings settings, View v) {
        CustomDialog customDialog = new CustomDialog(settings);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(R.string.dropbox_unlink_question);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(view -> {
            dialog.dismiss();
            // showState reads only ACCESS_KEY, so removing that key is what switches the message
            // to unlinked.
            settings.preferences.edit().remove("ACCESS_KEY").putInt("dropbox", 0).apply();
            settings.showState();
        });
        // Cancel closes through the shared DialogActionClickListener, and no preference changes on
        // that path.
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 29));
    }

    public static void onThirdButtonClick(ActivityDropboxSettings settings, View v) {
        // Surrounding spaces are trimmed first and slashes are then removed, so the name stays one
        // folder level. For example, " a/b " becomes "a/b" and then "ab".
        String folder = settings.editFolder.getText().toString().trim().replace("/", "");
        // An empty result is ignored silently: the old name stays and no message appears.
        if (!folder.isEmpty()) {
            settings.preferences.edit().putString("dropbox_folder_name", folder).apply();
            settings.textMessage.setText(settings.getString(R.string.dropbox_folder_saved, folder));
        }
    }
}
