/*
 * Routes clicks on FragmentSettings' date format, time format, start day and reminder time options
 * to the handler picked by the stored code. The text view captured at construction is passed
 * along.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;
import android.widget.TextView;

/**
 * Click listener for {@link FragmentSettings} options shown as text; {@link #kind} selects which
 * handler receives the click.
 */
public final class SettingsTextViewClickListener implements View.OnClickListener {

    public final int kind;
    public final FragmentSettings settings;
    public final TextView text;

    public SettingsTextViewClickListener(FragmentSettings settings, TextView text, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // 0 is date format, 1 time format and 2 start day; any other value, negatives included,
        // reaches the reminder-time handler.
        switch (kind) {
            case 0: FragmentSettings.onDateFormatClick(settings, text, view); break;
            case 1: FragmentSettings.onTimeFormatClick(settings, text, view); break;
            case 2: FragmentSettings.onStartDayClick(settings, text, view); break;
            default: FragmentSettings.onReminderTimeClick(settings, text, view); break;
        }
    }
}
