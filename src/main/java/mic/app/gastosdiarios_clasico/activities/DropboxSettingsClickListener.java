/*
 * Dispatches a button click to one of three static handlers on ActivityDropboxSettings, selected
 * by the kind code and given the settings activity and the clicked view.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.view.View;

public final class DropboxSettingsClickListener implements View.OnClickListener {
    public final ActivityDropboxSettings settings;
    // Selects the handler the click is routed to.
    public final int kind;

    public DropboxSettingsClickListener(final ActivityDropboxSettings settings,
                                 final int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        // 0 and 1 map to the first and second handlers; any other value, such as 2 or -1, goes to
        // the third.
        switch (kind) {
            case 0:
                ActivityDropboxSettings.onFirstButtonClick(settings, v);
                break;
            case 1:
                ActivityDropboxSettings.onSecondButtonClick(settings, v);
                break;
            default:
                ActivityDropboxSettings.onThirdButtonClick(settings, v);
                break;
        }

    }
}
