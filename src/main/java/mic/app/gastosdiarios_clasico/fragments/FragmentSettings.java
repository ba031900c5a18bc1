/*
 * Runs the app's settings screen. onCreateView inflates the screen, gives each row one of four
 * listener classes chosen by the row's type, then fills in the current values with showValues.
 * Those listeners call the public static handlers below with this fragment. The handlers open
 * dialogs, write to the shared preferences and call showValues again to redraw. Between a dialog
 * opening and its OK, the fields language, color and listKey hold the pending choice. The static
 * dialog helpers and applySettings need no instance, so ActivityMain and other screens use them
 * too.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.locale.LocaleHelper;
import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityUpdateWeeks;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.activities.MultiItemClickListener;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.server.RequestMail;
import mic.app.gastosdiarios_clasico.server.ServerDailyExpenses4;
import mic.app.gastosdiarios_clasico.utils.BalanceView;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Reminder;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The settings, kept in the "store_values" preferences that Currency and Functions read too.
 */
public class FragmentSettings extends Fragment {

    /**
     * Tables that onDeleteDataConfirmClick empties, row by row, before it creates the default
     * categories again.
     */
    private static final String[] TABLES = {"table_movements", "table_automatics", "table_budgets", "table_agenda",
            "table_categories", "table_accounts"};
    /**
     * Keys that onResetConfirmClick removes, so each reader falls back to its own default. For
     * example, "language" reads back as "", which setLanguage treats as the device's language.
     */
    private static final String[] KEYS = {"language", "color_app", "currency_symbol", "currency_decimals",
            "currency_position", "currency_decimal_separator", "currency_group_separator", "date_format", "time_format",
            "first_day", "start_day", "sound", "vibration", "notifications", "reminder_time", "password_lock", "password",
            "password_email", BackupManager.KEY_AUTOMATIC};
    /**
     * Position i is radio button id i + 1 in the language dialog. The empty first entry means the
     * device's language.
     */
    private static final String[] LANGUAGES = {"", "en", "es"};
    /**
     * getThemes combines these into sixteen theme names.
     */
    private static final String[] COLORS = {"black", "blue", "green", "pink", "purple", "red", "white", "yellow"};
    // Decimal mark, then thousands mark.
    private static final String[][] FORMATS = {{".", ","}, {",", "."}, {",", " "}, {".", "'"}};
    /**
     * SimpleDateFormat patterns offered in the date format list. The chosen one is stored as text
     * under "date_format".
     */
    private static final String[] DATE_FORMATS = {"dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd", "dd MMM yyyy", "EEE dd MMM yyyy"};
    /**
     * The first entry is the pattern formatTime uses while "time_format" is unset.
     */
    private static final String[] TIME_FORMATS = {"HH:mm", "hh:mm a"};
    /**
     * Input type of each field after the first in setEdits, and of the single field in the
     * password dialogs.
     */
    private static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int EMAIL = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    /**
     * setEdits indexes this array by hint position, so it can fill at most three fields. A fourth
     * hint would go past its end.
     */
    private static final int[] EDITS = {R.id.editText1, R.id.editText2, R.id.editText3};
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when the helpers below are
     * built from it.
     */
    private Context context;
    private View view;
    private Functions functions;
    private SharedPreferences preferences;
    private Database database;
    private CustomDialog customDialog;
    private BackupManager backupManager;
    private ServerDailyExpenses4 server;
    private Theme theme;
    /**
     * Pending language and theme choices, and the preference key of the list dialog opened last.
     * The handlers read and write them.
     */
    private String language, color, listKey;

    /**
     * Builds the helpers before wiring the rows, because row() and showValues read theme,
     * preferences and server.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        functions = new Functions(context);
        preferences = functions.getSharedPreferences();
        database = new Database(context);
        customDialog = new CustomDialog(context);
        backupManager = new BackupManager(context);
        server = new ServerDailyExpenses4(context);

        theme = new Theme(context, view);
        ViewGroup layout = theme.setLayoutMain(R.id.layoutMain);
        // Only direct children of the main layout that are TextViews get the header colors.
        // Nothing deeper is visited.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView header) {
                header.setBackgroundResource(theme.getSettingsHeaderBackground());
                header.setTextColor(theme.getSettingsHeaderTextColor());
            }
        }
        // type picks the listener class (0 option, 1 text, 2 switch, 3 button). kind is passed on
        // to that listener unchanged.
        row(R.id.rowLanguage, R.string.settings_language, 0, 0);
        row(R.id.rowTheme, R.string.settings_theme, 0, 1);
        row(R.id.rowCurrency, R.string.settings_currency, 0, 2);
        row(R.id.rowFormat, R.string.settings_format, 0, 3);
        row(R.id.rowFirstDay, R.string.settings_first_day, 0, 4);
        row(R.id.rowDateFormat, R.string.settings_date_format, 1, 0);
        row(R.id.rowTimeFormat, R.string.settings_time_format, 1, 1);
        row(R.id.rowStartDay, R.string.settings_start_day, 1, 2);
        row(R.id.rowSound, R.string.settings_sound, 2, 0);
        row(R.id.rowVibration, R.string.settings_vibration, 2, 1);
        row(R.id.rowNotifications, R.string.settings_notifications, 2, 2);
        row(R.id.rowReminder, R.string.settings_reminder, 1, 3);
        row(R.id.rowPassword, R.string.settings_password, 2, 3);
        row(R.id.rowChangePassword, R.string.settings_change_password, 0, 5);
        row(R.id.rowAutomaticBackup, R.string.settings_automatic_backup, 2, 4);
        row(R.id.rowBackup, R.string.backups_backup, 3, 0);
        row(R.id.rowRestore, R.string.backups_restore, 3, 1);
        row(R.id.rowDelete, R.string.settings_delete, 3, 2);
        row(R.id.rowReset, R.string.settings_reset, 0, 6);
        row(R.id.rowUser, R.string.user, 0, 7);
        row(R.id.rowAbout, R.string.settings_about, 3, 3);
        // Runs after every row is wired, because it finds each row's value and switch views by id.
        showValues();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Keeps the context so the static handlers can reach it through settings.context.
        super.onAttach(context);
        this.context = context;
    }

    /**
     * type: 0 an option, 1 a text, 2 a switch, 3 a button; kind: the kind of its listener.
     */
    private void row(int id, int title, int type, int kind) {
        // Looks the row up in the inflated screen, so this only works after view is set in
        // onCreateView.
        View row = view.findViewById(id);
        TextView textOption = row.findViewById(R.id.textOption);
        TextView textValue = row.findViewById(R.id.textValue);
        ImageView image = row.findViewById(R.id.imageSwitch);
        textOption.setText(title);
        textOption.setTextColor(theme.getSettingsTitleTextColor());
        textValue.setTextColor(theme.getSettingsCommentTextColor());
        // Only switch rows show the image. The other types keep the layout's visibility for it.
        if (type == 2) image.setVisibility(View.VISIBLE);
        row.setOnClickListener(switch (type) {
            // An option row's listener also gets the row's position among its siblings.
            case 0 -> new SettingsTextClickListener(this, image, textOption, kind, textValue, ((ViewGroup) row.getParent()).indexOfChild(row));
            case 1 -> new SettingsTextViewClickListener(this, textValue, kind);
            case 2 -> new SettingsImageClickListener(this, image, kind);
            default -> new SettingsClickListener(this, kind);
        });
    }

    private void setValue(int id, String value) {
        ((TextView) view.findViewById(id).findViewById(R.id.textValue)).setText(value);
    }

    /**
     * An unset key shows as off, matching the false default that toggle reads.
     */
    private void setSwitch(int id, String key) {
        ((ImageView) view.findViewById(id).findViewById(R.id.imageSwitch)).setImageResource(
                preferences.getBoolean(key, false) ? R.drawable.switch_on_small : R.drawable.switch_off_small);
    }

    /**
     * Rebuilds the text of every row and the state of every switch from the preferences. It is
     * called after each stored change.
     */
    private void showValues() {
        // indexOf gives -1 for a code that is not in LANGUAGES, and Math.max turns that into 0.
        // For example, "es" gives 2 and shows the third name, while an unknown code shows the
        // first.
        setValue(R.id.rowLanguage, getArray(R.array.settings_languages)[
                Math.max(0, Arrays.asList(LANGUAGES).indexOf(preferences.getString("language", "")))]);
        // Finds the theme's position among the sixteen names, for example "solid_blue" at 9. An
        // unknown name falls back to 0.
        setValue(R.id.rowTheme, getArray(R.array.settings_themes)[Math.max(0, getThemes().indexOf(theme.color))]);
        setValue(R.id.rowCurrency, preferences.getString("currency_symbol", "$"));
        // Formats the fixed sample 1234.56 through Currency, so one value shows the symbol, the
        // decimals and the separators together.
        setValue(R.id.rowFormat, new Currency(context).format(1234.56));
        // first_day is stored from 1, as the radio id, so 1 is subtracted to get the array index.
        // The default 1 shows the first entry of week_days.
        setValue(R.id.rowFirstDay, functions.getElementFromResource(preferences.getInt("first_day", 1) - 1, R.array.week_days));
        setValue(R.id.rowDateFormat, functions.getDateToDisplay(functions.getDate()));
        setValue(R.id.rowTimeFormat, formatTime(new Date()));
        setValue(R.id.rowStartDay, String.valueOf(preferences.getInt("start_day", 1)));
        String reminder = preferences.getString("reminder_time", null);
        // With no reminder time stored, a blank time is shown. Otherwise the next time the
        // reminder fires is shown in the chosen time format.
        setValue(R.id.rowReminder, reminder == null ? "--:--" : formatTime(Reminder.getNext(reminder).getTime()));
        setValue(R.id.rowBackup, backupManager.getBackupDate(BackupManager.DEVICE));
        setValue(R.id.rowUser, server.isLogged() ? server.getEmail() : getString(R.string.server_message_03));
        setSwitch(R.id.rowSound, "sound");
        setSwitch(R.id.rowVibration, "vibration");
        setSwitch(R.id.rowNotifications, "notifications");
        setSwitch(R.id.rowPassword, "password_lock");
        setSwitch(R.id.rowAutomaticBackup, BackupManager.KEY_AUTOMATIC);
    }

    /**
     * Builds a formatter from the stored pattern on each call, with "HH:mm" when unset, in the
     * default locale that setLanguage may have changed.
     */
    private String formatTime(Date date) {
        return new SimpleDateFormat(preferences.getString("time_format", TIME_FORMATS[0]), Locale.getDefault()).format(date);
    }

    /**
     * Builds gradient_black through gradient_yellow (0 to 7), then solid_black through
     * solid_yellow (8 to 15). In the theme dialog, radio id = position + 1.
     */
    private static List<String> getThemes() {
        List<String> list = new ArrayList<>();
        for (String type : new String[]{"gradient_", "solid_"}) for (String name : COLORS) list.add(type + name);
        return list;
    }

    /**
     * Flips the stored flag, where a missing key counts as false, so the first tap stores true.
     * apply() saves in the background, and the image is updated at once.
     */
    private void toggle(String key, ImageView image) {
        boolean on = !preferences.getBoolean(key, false);
        preferences.edit().putBoolean(key, on).apply();
        image.setImageResource(on ? R.drawable.switch_on_small : R.drawable.switch_off_small);
    }

    /**
     * A dialog_settings dialog with its body text (0 for none) and the views given shown.
     */
    static Dialog buildDialog(CustomDialog customDialog, int title, int body, int... views) {
        // Body 0 hides the body text. Ids passed in views are made visible, and every other part
        // keeps the layout's visibility.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_settings, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(title);
        customDialog.setTextDialog(R.id.textShow);
        if (body != 0) customDialog.setTextDialog(R.id.textBody).setText(body);
        dialog.findViewById(R.id.textBody).setVisibility(body != 0 ? View.VISIBLE : View.GONE);
        // Each id must exist in dialog_settings, or findViewById returns null and this line
        // throws.
        for (int id : views) dialog.findViewById(id).setVisibility(View.VISIBLE);
        customDialog.setButtonDialog(R.id.buttonOther);
        customDialog.setButtonDialog(R.id.buttonCancel);
        customDialog.setButtonDialog(R.id.buttonOk);
        return dialog;
    }

    /**
     * A field of the last dialog for each hint: the first of the input type given, the others for
     * a password.
     */
    static EditText[] setEdits(CustomDialog customDialog, int inputType, int... hints) {
        // One field per hint, filled in EDITS order. Only the first field takes inputType.
        EditText[] edits = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            edits[i] = (EditText) customDialog.setTextDialog(EDITS[i]);
            edits[i].setInputType(i == 0 ? inputType : PASSWORD);
            edits[i].setHint(hints[i]);
            edits[i].setVisibility(View.VISIBLE);
        }
        return edits;
    }

    /**
     * A null cancel listener hides the cancel button, so OK is the only way out apart from what
     * the dialog itself allows.
     */
    static void setButtons(Dialog dialog, View.OnClickListener ok, View.OnClickListener cancel) {
        dialog.findViewById(R.id.buttonOk).setOnClickListener(ok);
        dialog.findViewById(R.id.buttonCancel).setOnClickListener(cancel);
        dialog.findViewById(R.id.buttonCancel).setVisibility(cancel == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The symbol kept, in a field that the list of symbols fills; FragmentCurrencyFormat's too.
     */
    static Dialog buildSymbolDialog(CustomDialog customDialog, SharedPreferences preferences) {
        // Shows the list view above the symbol field. The caller fills the list and sets the
        // buttons.
        Dialog dialog = buildDialog(customDialog, R.string.settings_currency, 0, R.id.listView);
        setEdits(customDialog, InputType.TYPE_CLASS_TEXT, R.string.settings_currency)[0]
                .setText(preferences.getString("currency_symbol", "$"));
        return dialog;
    }

    /**
     * kind: the SettingsRadioListener kind of a change (-1 none); ok: the SettingsActionClickListener
     * kind of OK, ok + 1 that of cancel (-1: OK alone closes).
     */
    private void radioDialog(int title, String[] items, int checked, int kind, int ok) {
        // Button ids run from 1 so that id 0 never names a button.
        Dialog dialog = buildDialog(customDialog, title, 0, R.id.scrollRadio);
        RadioGroup group = dialog.findViewById(R.id.radioGroup);
        // Reads the text color from the dialog's own window, so the buttons match the dialog
        // rather than the screen behind it.
        int textColor = new Theme(context, dialog.getWindow().getDecorView()).getDialogTextColor();
        for (int i = 0; i < items.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(items[i]);
            button.setTextColor(textColor);
            group.addView(button);
        }
        // A checked value of -1 passes 0. No button has id 0, so none is shown selected, and
        // getCheckedRadioButtonId then returns 0.
        group.check(checked + 1);
        // Registered after the initial check, so opening the dialog does not count as a change.
        // Otherwise onFirstDayChanged would restart the week count on every opening.
        if (kind >= 0) group.setOnCheckedChangeListener(new SettingsRadioListener(this, kind));
        // With ok below 0, only an OK button that closes the dialog is shown. Otherwise OK gets
        // listener kind ok and cancel gets ok + 1.
        if (ok < 0) setButtons(dialog, new DialogActionClickListener(dialog, 4), null);
        else setButtons(dialog, new SettingsActionClickListener(this, dialog, ok), new SettingsActionClickListener(this, dialog, ok + 1));
    }

    private String[] getArray(int array) {
        return getResources().getStringArray(array);
    }

    /**
     * Remembers the key before showing the list, so the item handler knows where to store the
     * chosen entry.
     */
    private void listDialog(String key, int title, List<String> items) {
        listKey = key;
        Dialog dialog = BalanceView.buildDialog(context, getString(title), "");
        BalanceView.setList(dialog, items, new MultiItemClickListener(this, items, dialog, 12));
        BalanceView.addButton(dialog, getString(R.string.close), 0, new SettingsActionClickListener(this, dialog, 18));
    }

    /**
     * "Yes" gets listener kind kind, and "No" gets kind + 1.
     */
    private void confirm(String message, int kind) {
        Dialog dialog = BalanceView.buildDialog(context, getString(R.string.title_settings), message);
        BalanceView.addButton(dialog, getString(R.string.button_yes), 0, new SettingsActionClickListener(this, dialog, kind));
        BalanceView.addButton(dialog, getString(R.string.button_no), 1, new SettingsActionClickListener(this, dialog, kind + 1));
    }

    private void message(String text, int closer) {
        Dialog dialog = BalanceView.buildDialog(context, context.getString(R.string.title_settings), text);
        BalanceView.addButton(dialog, context.getString(R.string.close), 0, new DialogActionClickListener(dialog, closer));
    }

    /**
     * Picking a symbol from the list only copies it into the field. It is stored when OK is
     * pressed.
     */
    private void showCurrencyDialog() {
        Dialog dialog = buildSymbolDialog(customDialog, preferences);
        List<String> symbols = functions.getListFromResource(R.array.currency_symbols);
        BalanceView.setList(dialog, symbols, new DialogItemClickListener(this, symbols, dialog.findViewById(R.id.editText1), dialog, 2));
        setButtons(dialog, new SettingsActionClickListener(this, dialog, 14), new SettingsActionClickListener(this, dialog, 15));
    }

    /**
     * Lists each pair from FORMATS as a sample, such as {",", " "} giving "1 234,56". It marks the
     * pair matching both stored separators.
     */
    private void showFormatDialog() {
        String[] items = new String[FORMATS.length];
        int checked = -1;
        for (int i = 0; i < FORMATS.length; i++) {
            items[i] = "1" + FORMATS[i][1] + "234" + FORMATS[i][0] + "56";
            // While either separator is unset, the default "" matches no pair, checked stays -1,
            // and no button is selected.
            if (FORMATS[i][0].equals(preferences.getString("currency_decimal_separator", ""))
                    && FORMATS[i][1].equals(preferences.getString("currency_group_separator", ""))) checked = i;
        }
        // No change listener here, so the choice is read from the group only when OK is pressed.
        radioDialog(R.string.settings_format, items, checked, -1, 16);
    }

    /**
     * The same dialog turns the lock on or off. Only its body text depends on the current lock
     * state.
     */
    private void showPasswordDialog() {
        Dialog dialog = buildDialog(customDialog, R.string.settings_password, preferences.getBoolean("password_lock", false)
                ? R.string.settings_password_off : R.string.settings_password_on);
        EditText editText = setEdits(customDialog, PASSWORD, R.string.server_password)[0];
        setButtons(dialog, new SettingsDialogClickListener(this, editText, dialog, 0), new DialogActionClickListener(dialog, 7));
    }

    private void showEmailDialog() {
        Dialog dialog = buildDialog(customDialog, R.string.server_email, R.string.settings_email_message);
        EditText editText = setEdits(customDialog, EMAIL, R.string.server_email)[0];
        // Prefills the e-mail kept for the lock. If none is kept yet, it uses the signed-in server
        // account's e-mail.
        editText.setText(preferences.getString("password_email", server.getEmail()));
        setButtons(dialog, new SettingsDialogClickListener(this, editText, dialog, 1), new DialogActionClickListener(dialog, 8));
    }

    /**
     * The switch acts on the second and third fields only. The first field (current password or
     * e-mail) keeps its own input type.
     */
    private ImageView setToggle(Dialog dialog, EditText[] edits) {
        ImageView image = dialog.findViewById(R.id.imageSwitch);
        dialog.findViewById(R.id.layoutToggle).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.layoutToggle).setOnClickListener(new MixedClickHandler(this, image, edits[1], edits[2], 2));
        return image;
    }

    private void showChangePasswordDialog() {
        Dialog dialog = buildDialog(customDialog, R.string.settings_change_password, 0);
        EditText[] edits = setEdits(customDialog, PASSWORD, R.string.settings_password_current,
                R.string.settings_password_new, R.string.settings_password_confirm);
        setToggle(dialog, edits);
        setButtons(dialog, new DialogClickListener(this, dialog, edits[0], edits[1], edits[2]), new DialogActionClickListener(dialog, 6));
    }

    /**
     * OK signs in and the extra button registers. Both use the same three fields, and the confirm
     * field is checked only on register.
     */
    private void showUserDialog() {
        Dialog dialog = buildDialog(customDialog, R.string.user, R.string.settings_user_message, R.id.buttonOther);
        EditText[] edits = setEdits(customDialog, EMAIL, R.string.server_email, R.string.server_password,
                R.string.settings_password_confirm);
        ImageView image = setToggle(dialog, edits);
        TextView title = dialog.findViewById(R.id.titleDialog);
        TextView subtitle = dialog.findViewById(R.id.textBody);
        TextView buttonRegister = dialog.findViewById(R.id.buttonOther);
        buttonRegister.setText(R.string.server_register);
        ((TextView) dialog.findViewById(R.id.buttonOk)).setText(R.string.server_login);
        buttonRegister.setOnClickListener(new MultiFormClickListener(this, title, subtitle, edits[0], edits[1], edits[2], image, 1));
        setButtons(dialog, new MultiFormClickListener(this, title, subtitle, edits[0], edits[1], edits[2], image, 0),
                new DialogActionClickListener(dialog, 5));
    }

    /**
     * On error only the subtitle changes. On success the title shows the signed-in e-mail. isAdded
     * stops showValues from reaching resources if the answer comes after the fragment was removed.
     */
    private void showUserAnswer(TextView title, TextView subtitle, boolean error, String message) {
        subtitle.setText(message);
        if (error) return;
        title.setText(context.getString(R.string.server_message_02, server.getEmail()));
        if (isAdded()) showValues();
    }

    /**
     * Puts the language kept under "language" ("" is the device's) in force; true when it changed.
     */
    public static boolean setLanguage(Activity activity) {
        // An empty code means follow the device, so the system's locale list is used instead of a
        // single tag.
        String code = new Functions(activity).getSharedPreferences().getString("language", "");
        LocaleList locales = code.isEmpty() ? Resources.getSystem().getConfiguration().getLocales() : LocaleList.forLanguageTags(code);
        Resources resources = activity.getResources();
        // Returns false without touching the configuration when the locales already match. Callers
        // recreate only on true, so a recreate does not lead to another one.
        if (LocaleHelper.isSameLocaleList(resources.getConfiguration().getLocales(), locales)) return false;
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocales(locales);
        // Also sets the JVM default locale, which formatTime and other Locale.getDefault callers
        // use.
        Locale.setDefault(locales.get(0));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return true;
    }

    /**
     * Run by ActivityMain as it starts: the language, and at a first start the daily reminder set again
     * and, with the lock on, the password asked before the app can be used (cancel closes it).
     */
    public static void applySettings(Activity activity, boolean start) {
        // The language is applied on every call. The reminder and the lock check happen only when
        // start is true.
        setLanguage(activity);
        if (start) Reminder.set(activity);
        SharedPreferences preferences = new Functions(activity).getSharedPreferences();
        // Stops here unless this is a first start with the lock on.
        if (!start || !preferences.getBoolean("password_lock", false)) return;
        CustomDialog customDialog = new CustomDialog(activity);
        Dialog dialog = buildDialog(customDialog, R.string.settings_password, 0);
        // Not cancelable, so the back key cannot dismiss the dialog and skip the password.
        dialog.setCancelable(false);
        EditText editText = setEdits(customDialog, PASSWORD, R.string.server_password)[0];
        setButtons(dialog, v -> {
            // Only an exact match with the stored password closes the dialog. A wrong entry shows
            // an error and leaves it open.
            if (editText.getText().toString().equals(preferences.getString("password", ""))) dialog.dismiss();
            else editText.setError(activity.getString(R.string.settings_password_wrong));
        }, v -> activity.finish());
    }

    /**
     * index picks the option. Language and theme copy the current value into the pending field
     * first, so OK with no change stores the value already in force.
     */
    public static void onOptionSelectedClick(FragmentSettings settings, ImageView image, TextView title, int index, TextView textView, int position, View view) {
        switch (index) {
            case 0 -> {
                settings.language = settings.preferences.getString("language", "");
                settings.radioDialog(R.string.settings_language, settings.getArray(R.array.settings_languages),
                        Arrays.asList(LANGUAGES).indexOf(settings.language), 1, 10);
            }
            case 1 -> {
                settings.color = settings.theme.color;
                settings.radioDialog(R.string.settings_theme, settings.getArray(R.array.settings_themes),
                        getThemes().indexOf(settings.color), 0, 12);
            }
            case 2 -> settings.showCurrencyDialog();
            case 3 -> settings.showFormatDialog();
            // The radio list is 0-based and first_day is 1-based, hence the minus one. ok = -1
            // leaves only a closing OK, because each change is stored at once through kind 2.
            case 4 -> settings.radioDialog(R.string.settings_first_day, settings.getArray(R.array.week_days),
                    settings.preferences.getInt("first_day", 1) - 1, 2, -1);
            case 5 -> settings.showChangePasswordDialog();
            // Reset confirm: "Yes" gets kind 6 and "No" kind 7.
            case 6 -> settings.confirm(settings.getString(R.string.settings_reset_question), 6);
            default -> {
                // When signed in, this row asks to sign out. Otherwise it opens the sign-in and
                // register dialog.
                if (settings.server.isLogged())
                    settings.confirm(settings.getString(R.string.settings_logout_question, settings.server.getEmail()), 8);
                else
                    settings.showUserDialog();
            }
        }
    }

    public static void onLanguageChanged(FragmentSettings settings, RadioGroup group, int checkedId) {
        // Radio id i + 1 maps back to LANGUAGES[i]. For example, id 3 gives "es".
        settings.language = LANGUAGES[checkedId - 1];
    }

    public static void onLanguageConfirmClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
        // Stores the choice before setLanguage reads it back. The activity is recreated only when
        // the locale actually changes.
        settings.preferences.edit().putString("language", settings.language).apply();
        if (setLanguage(settings.requireActivity())) settings.requireActivity().recreate();
    }

    public static void onLanguageCancelClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onThemeChanged(FragmentSettings settings, RadioGroup group, int checkedId) {
        // Radio id i + 1 maps back to getThemes()[i]. For example, id 10 gives index 9,
        // "solid_blue".
        settings.color = getThemes().get(checkedId - 1);
    }

    public static void onThemeConfirmClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
        // Recreates the activity so the screens are built again with the new theme.
        settings.theme.setNewTheme(settings.color);
        settings.requireActivity().recreate();
    }

    public static void onThemeCancelClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onInputListItemClick(FragmentSettings settings, List items, EditText editText, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // Only fills the field. Nothing is stored until OK.
        editText.setText(String.valueOf(items.get(position)));
    }

    public static void onCurrencyConfirmClick(FragmentSettings settings, Dialog dialog, View view) {
        // Stores the trimmed text as the symbol. An empty field stores "".
        String symbol = ((EditText) dialog.findViewById(R.id.editText1)).getText().toString().trim();
        settings.preferences.edit().putString("currency_symbol", symbol).apply();
        dialog.dismiss();
        settings.showValues();
    }

    public static void onCurrencyCancelClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onFormatConfirmClick(FragmentSettings settings, Dialog dialog, View view) {
        // An id of 0 means nothing was selected (see radioDialog), and then the separators stay as
        // they were. Otherwise id k selects FORMATS[k - 1].
        int checked = ((RadioGroup) dialog.findViewById(R.id.radioGroup)).getCheckedRadioButtonId();
        if (checked > 0) {
            settings.preferences.edit().putString("currency_decimal_separator", FORMATS[checked - 1][0])
                    .putString("currency_group_separator", FORMATS[checked - 1][1]).apply();
        }
        dialog.dismiss();
        settings.showValues();
    }

    public static void onFormatCancelClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onFirstDayChanged(FragmentSettings settings, RadioGroup group, int checkedId) {
        // The radio id is stored as it is. For example, picking the third day stores 3, which
        // showValues shows as week_days[2].
        settings.preferences.edit().putInt("first_day", checkedId).apply();
        settings.showValues();
        // The weeks of the records are counted again from the new first day.
        settings.startActivity(new Intent(settings.context, ActivityUpdateWeeks.class));
    }

    public static void onDateFormatClick(FragmentSettings settings, TextView textView, View view) {
        settings.listDialog("date_format", R.string.settings_date_format, Arrays.asList(DATE_FORMATS));
    }

    public static void onTimeFormatClick(FragmentSettings settings, TextView textView, View view) {
        settings.listDialog("time_format", R.string.settings_time_format, Arrays.asList(TIME_FORMATS));
    }

    /**
     * Offers days 1 to 28 only.
     */
    public static void onStartDayClick(FragmentSettings settings, TextView textView, View view) {
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= 28; i++) days.add(String.valueOf(i));
        settings.listDialog("start_day", R.string.settings_start_day, days);
    }

    /**
     * An item of the list dialog opened last: stored under its key (the start day as a number).
     */
    public static void onDialogItemClick(FragmentSettings settings, List items, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences.Editor editor = settings.preferences.edit();
        // The start day is stored as a number, position + 1 (the fifth entry stores 5), to match
        // the getInt in showValues. Other keys store the item's text, such as "yyyy-MM-dd".
        if (settings.listKey.equals("start_day")) editor.putInt(settings.listKey, position + 1);
        else editor.putString(settings.listKey, String.valueOf(items.get(position)));
        editor.apply();
        dialog.dismiss();
        settings.showValues();
    }

    /**
     * Redraws as the list closes, even if nothing was picked.
     */
    public static void onCloseDialogClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
        settings.showValues();
    }

    /**
     * The time dialog writes "reminder_time" itself and is given the row's value view.
     */
    public static void onReminderTimeClick(FragmentSettings settings, TextView textView, View view) {
        // Once the dialog closes, the reminder moves to the time kept, shown in the time format.
        settings.customDialog.showDialogTime("reminder_time", textView).setOnDismissListener(d -> {
            Reminder.set(settings.context);
            settings.showValues();
        });
    }

    public static void onSoundSwitchClick(FragmentSettings settings, ImageView image, View view) {
        settings.toggle("sound", image);
    }

    public static void onVibrationSwitchClick(FragmentSettings settings, ImageView image, View view) {
        settings.toggle("vibration", image);
    }

    public static void onNotificationSwitchClick(FragmentSettings settings, ImageView image, View view) {
        // Toggles first so Reminder.set sees the new value. The permission is asked only on
        // Android 13 and up, and only when notifications were just turned on.
        settings.toggle("notifications", image);
        Reminder.set(settings.context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && settings.preferences.getBoolean("notifications", false))
            settings.requireActivity().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
    }

    public static void onBackupSwitchClick(FragmentSettings settings, ImageView image, View view) {
        settings.toggle(BackupManager.KEY_AUTOMATIC, image);
    }

    /**
     * The switch does not flip on its own. The password dialog decides, and showValues redraws it.
     */
    public static void onPasswordSwitchClick(FragmentSettings settings, ImageView image, View view) {
        settings.showPasswordDialog();
    }

    /**
     * With the lock off, the password typed turns it on (then the e-mail to keep it is asked);
     * with the lock on, only the right password turns it off.
     */
    public static void onPasswordAcceptClick(FragmentSettings settings, EditText editText, Dialog dialog, View view) {
        String password = editText.getText().toString();
        SharedPreferences preferences = settings.preferences;
        // With the lock on, a wrong password returns early and leaves the dialog open with an
        // error. The stored password is kept when the lock goes off.
        if (preferences.getBoolean("password_lock", false)) {
            if (!password.equals(preferences.getString("password", ""))) {
                editText.setError(settings.getString(R.string.settings_password_wrong));
                return;
            }
            preferences.edit().putBoolean("password_lock", false).apply();
        } else {
            // With the lock off, an empty password is refused, so the lock cannot be turned on
            // without one.
            if (password.isEmpty()) {
                editText.setError(settings.getString(R.string.settings_password_empty));
                return;
            }
            // Stores the password and turns the lock on in one commit, then asks for the e-mail to
            // send the password to.
            preferences.edit().putString("password", password).putBoolean("password_lock", true).apply();
            settings.showEmailDialog();
        }
        // Reached only on success. The error paths return before this with the dialog still open.
        dialog.dismiss();
        settings.showValues();
    }

    /**
     * Checks run in order: current password, new not empty, confirm matches. Only the first
     * failure shows an error, and the dialog closes only when all pass.
     */
    public static void onChangePasswordClick(FragmentSettings settings, Dialog dialog, EditText current, EditText password, EditText confirm, View view) {
        String text = password.getText().toString();
        if (!current.getText().toString().equals(settings.preferences.getString("password", ""))) {
            current.setError(settings.getString(R.string.settings_password_wrong));
        } else if (text.isEmpty()) {
            password.setError(settings.getString(R.string.settings_password_empty));
        } else if (!text.equals(confirm.getText().toString())) {
            confirm.setError(settings.getString(R.string.settings_password_mismatch));
        } else {
            settings.preferences.edit().putString("password", text).apply();
            dialog.dismiss();
            settings.functions.toast(R.string.settings_password_changed);
        }
    }

    public static void onImageToggleClick(FragmentSettings settings, ImageView image, EditText first, EditText second, View view) {
        // Reads the state from the first field only and sets both fields to match. The switch
        // shows on while the text is visible.
        boolean show = first.getTransformationMethod() instanceof PasswordTransformationMethod;
        first.setTransformationMethod(show ? null : PasswordTransformationMethod.getInstance());
        second.setTransformationMethod(show ? null : PasswordTransformationMethod.getInstance());
        image.setImageResource(show ? R.drawable.switch_on_small : R.drawable.switch_off_small);
    }

    /**
     * Keeps the e-mail and sends the lock's password to it through the app's server.
     */
    public static void onEmailAcceptClick(FragmentSettings settings, EditText editText, Dialog dialog, View view) {
        // The dialog closes and the e-mail is stored before the request, so the result appears in
        // a separate message dialog.
        String email = editText.getText().toString().trim();
        dialog.dismiss();
        settings.preferences.edit().putString("password_email", email).apply();
        Context context = settings.context;
        new RequestMail(context).send(email, context.getString(R.string.app_name),
                context.getString(R.string.settings_email_body, settings.preferences.getString("password", "")),
                (success, message) -> settings.message(success ? context.getString(R.string.settings_email_sent, email) : message, 11));
    }

    public static void onSaveUserClick(FragmentSettings settings, TextView title, TextView subtitle, EditText email, EditText password, EditText confirm, ImageView image, View view) {
        // The subtitle shows progress until showUserAnswer replaces it with the server's answer.
        // The confirm field is not used when signing in.
        subtitle.setText(R.string.dialog_progress);
        settings.server.login(email.getText().toString().trim(), password.getText().toString(),
                (error, message) -> settings.showUserAnswer(title, subtitle, error, message));
    }

    public static void onRegisterUserClick(FragmentSettings settings, TextView title, TextView subtitle, EditText email, EditText password, EditText confirm, ImageView image, View view) {
        // Registering requires the password and its confirmation to match before any request is
        // made.
        if (!password.getText().toString().equals(confirm.getText().toString())) {
            confirm.setError(settings.getString(R.string.settings_password_mismatch));
            return;
        }
        subtitle.setText(R.string.dialog_progress);
        settings.server.register(email.getText().toString().trim(), password.getText().toString(),
                (error, message) -> settings.showUserAnswer(title, subtitle, error, message));
    }

    public static void onLogoutConfirmClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
        // Signs out, then showValues puts the signed-out text back in the user row.
        settings.server.logout();
        settings.showValues();
    }

    public static void onLogoutCancelClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onBackupClick(FragmentSettings settings, View view) {
        // Backup confirm: "Yes" gets kind 4 and "No" kind 5.
        settings.confirm(settings.getString(R.string.settings_backup_question), 4);
    }

    public static void onBackupConfirmClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
        // A null file means the backup failed and is reported as such. Otherwise the new file's
        // name is shown.
        File file = settings.backupManager.backup();
        settings.message(file == null ? settings.getString(R.string.message_attention_04)
                : settings.getString(R.string.backups_saved) + " " + file.getName(), 9);
        settings.showValues();
    }

    public static void onBackupCancelClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onRestoreClick(FragmentSettings settings, View view) {
        // With no backups, only a message is shown. Otherwise the confirmation names the first
        // file in the list, which is the one restore will use.
        List<File> files = settings.backupManager.listBackups();
        if (files.isEmpty()) settings.message(settings.getString(R.string.backups_none), 9);
        else settings.confirm(settings.getString(R.string.message_question_04) + "\n\n" + files.get(0).getName(), 2);
    }

    public static void onRestoreConfirmClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
        // Lists the backups again and restores the first entry, so it is the file named in the
        // confirmation only if the list is unchanged.
        boolean restored = settings.backupManager.restore(settings.backupManager.listBackups().get(0));
        settings.message(settings.getString(restored ? R.string.message_information_02 : R.string.message_attention_04), 9);
    }

    public static void onRestoreCancelClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onDeleteDataClick(FragmentSettings settings, View view) {
        // Delete confirm: "Yes" gets kind 0 and "No" kind 1.
        settings.confirm(settings.getString(R.string.settings_delete_question), 0);
    }

    public static void onDeleteDataConfirmClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
        SQLiteDatabase db = settings.database.getWritableDatabase();
        // A null where clause removes every row of each table. The categories are then created
        // again using the localized cash name.
        for (String table : TABLES) db.delete(table, null, null);
        settings.database.createCategories(settings.context.getString(R.string.cash));
        settings.message(settings.getString(R.string.settings_deleted), 10);
    }

    public static void onDeleteDataCancelClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onResetConfirmClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
        SharedPreferences.Editor editor = settings.preferences.edit();
        // Removes every listed key in one commit, so each setting reads its default again.
        for (String key : KEYS) editor.remove(key);
        editor.apply();
        // Resets the reminder for the cleared time, applies the default language, then recreates
        // the activity so every screen reads the defaults.
        Reminder.set(settings.context);
        setLanguage(settings.requireActivity());
        settings.requireActivity().recreate();
    }

    public static void onResetCancelClick(FragmentSettings settings, Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onAboutClick(FragmentSettings settings, View view) {
        // Shows the app name and about text with a single close button.
        Dialog dialog = BalanceView.buildDialog(settings.context, settings.getString(R.string.app_name), settings.getString(R.string.settings_about_text));
        BalanceView.addButton(dialog, settings.getString(R.string.close), 0, new DialogActionClickListener(dialog, 3));
    }

    /**
     * The numbered dialog handlers below only dismiss the dialog they are given.
     */
    public static void onFirstDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSecondDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onThirdDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onFourthDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onFifthDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSixthDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSeventhDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onEighthDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onNinthDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
