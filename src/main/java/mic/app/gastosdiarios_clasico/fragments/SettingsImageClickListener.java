/*
 * Forwards clicks on FragmentSettings' switch options (sound, vibration, notification, password
 * and backup) to the static handler chosen by the stored code. The image view captured at
 * construction is passed along.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;
import android.widget.ImageView;

/**
 * Click listener for {@link FragmentSettings} options shown with an image; {@link #kind} selects
 * which handler receives the click.
 */
public final class SettingsImageClickListener implements View.OnClickListener {

    public final int kind;
    public final FragmentSettings settings;
    /**
     * Handed to every handler together with the clicked view; this class never reads it.
     */
    public final ImageView image;

    public SettingsImageClickListener(FragmentSettings settings, ImageView image, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // Codes 0 to 3 select sound, vibration, notification and password; any other code goes to
        // the backup switch handler.
        switch (kind) {
            case 0: FragmentSettings.onSoundSwitchClick(settings, image, v); break;
            case 1: FragmentSettings.onVibrationSwitchClick(settings, image, v); break;
            case 2: FragmentSettings.onNotificationSwitchClick(settings, image, v); break;
            case 3: FragmentSettings.onPasswordSwitchClick(settings, image, v); break;
            default: FragmentSettings.onBackupSwitchClick(settings, image, v); break;
        }
    }
}
