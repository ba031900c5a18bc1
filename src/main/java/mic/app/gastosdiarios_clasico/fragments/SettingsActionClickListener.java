/*
 * Handles the confirm and cancel buttons of FragmentSettings' dialogs for delete data, restore,
 * backup, reset, logout, language, theme, currency and format. Even codes 0 to 16 confirm an
 * action, and the odd code right after each one cancels it; any other code goes to the
 * close-dialog handler.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener for {@link FragmentSettings} dialog buttons; {@link #kind} selects which handler
 * receives the click.
 */
public final class SettingsActionClickListener implements View.OnClickListener {

    public final int kind;
    public final FragmentSettings settings;
    /**
     * The dialog whose button was pressed; every handler receives it along with the clicked view,
     * so each instance is tied to one dialog.
     */
    public final Dialog dialog;

    public SettingsActionClickListener(FragmentSettings settings, Dialog dialog, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: FragmentSettings.onDeleteDataConfirmClick(settings, dialog, v); break;
            case 1: FragmentSettings.onDeleteDataCancelClick(settings, dialog, v); break;
            case 2: FragmentSettings.onRestoreConfirmClick(settings, dialog, v); break;
            case 3: FragmentSettings.onRestoreCancelClick(settings, dialog, v); break;
            case 4: FragmentSettings.onBackupConfirmClick(settings, dialog, v); break;
            case 5: FragmentSettings.onBackupCancelClick(settings, dialog, v); break;
            case 6: FragmentSettings.onResetConfirmClick(settings, dialog, v); break;
            case 7: FragmentSettings.onResetCancelClick(settings, dialog, v); break;
            case 8: FragmentSettings.onLogoutConfirmClick(settings, dialog, v); break;
            case 9: FragmentSettings.onLogoutCancelClick(settings, dialog, v); break;
            case 10: FragmentSettings.onLanguageConfirmClick(settings, dialog, v); break;
            case 11: FragmentSettings.onLanguageCancelClick(settings, dialog, v); break;
            case 12: FragmentSettings.onThemeConfirmClick(settings, dialog, v); break;
            case 13: FragmentSettings.onThemeCancelClick(settings, dialog, v); break;
            case 14: FragmentSettings.onCurrencyConfirmClick(settings, dialog, v); break;
            case 15: FragmentSettings.onCurrencyCancelClick(settings, dialog, v); break;
            case 16: FragmentSettings.onFormatConfirmClick(settings, dialog, v); break;
            case 17: FragmentSettings.onFormatCancelClick(settings, dialog, v); break;
            // Reached for 18 and above and for negative codes.
            default: FragmentSettings.onCloseDialogClick(settings, dialog, v); break;
        }
    }
}
