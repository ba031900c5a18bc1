package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.util.List;

public class FragmentSettings extends androidx.fragment.app.Fragment {

    public static void onAboutClick(FragmentSettings a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onBackupCancelClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onBackupClick(FragmentSettings a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onBackupConfirmClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onBackupSwitchClick(FragmentSettings a0, ImageView a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onChangePasswordClick(FragmentSettings a0, Dialog a1, EditText a2, EditText a3, EditText a4, View a5) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onCloseDialogClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onCurrencyCancelClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onCurrencyConfirmClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onDateFormatClick(FragmentSettings a0, TextView a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onDeleteDataCancelClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onDeleteDataClick(FragmentSettings a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onDeleteDataConfirmClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onDialogItemClick(FragmentSettings a0, List a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onEighthDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onEmailAcceptClick(FragmentSettings a0, EditText a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onFifthDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onFirstDayChanged(FragmentSettings a0, RadioGroup a1, int a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onFirstDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onFormatCancelClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onFormatConfirmClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onFourthDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onImageToggleClick(FragmentSettings a0, ImageView a1, EditText a2, EditText a3, View a4) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onInputListItemClick(FragmentSettings a0, List a1, EditText a2, Dialog a3, AdapterView<?> a4, View a5, int a6, long a7) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onLanguageCancelClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onLanguageChanged(FragmentSettings a0, RadioGroup a1, int a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onLanguageConfirmClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onLogoutCancelClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onLogoutConfirmClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onNinthDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onNotificationSwitchClick(FragmentSettings a0, ImageView a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onOptionSelectedClick(FragmentSettings a0, ImageView a1, TextView a2, int a3, TextView a4, int a5, View a6) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onPasswordAcceptClick(FragmentSettings a0, EditText a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onPasswordSwitchClick(FragmentSettings a0, ImageView a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onRegisterUserClick(FragmentSettings a0, TextView a1, TextView a2, EditText a3, EditText a4, EditText a5, ImageView a6, View a7) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onReminderTimeClick(FragmentSettings a0, TextView a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onResetCancelClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onResetConfirmClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onRestoreCancelClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onRestoreClick(FragmentSettings a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onRestoreConfirmClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onSaveUserClick(FragmentSettings a0, TextView a1, TextView a2, EditText a3, EditText a4, EditText a5, ImageView a6, View a7) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onSecondDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onSeventhDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onSixthDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onSoundSwitchClick(FragmentSettings a0, ImageView a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onStartDayClick(FragmentSettings a0, TextView a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onThemeCancelClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onThemeChanged(FragmentSettings a0, RadioGroup a1, int a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onThemeConfirmClick(FragmentSettings a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onThirdDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onTimeFormatClick(FragmentSettings a0, TextView a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onVibrationSwitchClick(FragmentSettings a0, ImageView a1, View a2) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }
}
