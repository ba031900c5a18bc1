/*
 * Routes clicks on FragmentSettings' backup, restore, delete-data and about options to the static
 * handler chosen by the code given at construction.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

/**
 * Click listener for {@link FragmentSettings}; {@link #kind} selects which handler receives the click.
 */
public final class SettingsClickListener implements View.OnClickListener {

    /**
     * 0 is backup, 1 restore and 2 delete data; every other value goes to the about handler.
     */
    public final int kind;
    public final FragmentSettings settings;

    public SettingsClickListener(FragmentSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: FragmentSettings.onBackupClick(settings, v); break;
            case 1: FragmentSettings.onRestoreClick(settings, v); break;
            case 2: FragmentSettings.onDeleteDataClick(settings, v); break;
            default: FragmentSettings.onAboutClick(settings, v); break;
        }
    }
}
