/*
 * Reports a change of the checked radio button in FragmentSettings to the theme, language or
 * first-day handler, chosen by the code set at construction. The group and the new checked id are
 * passed through.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.widget.RadioGroup;

/**
 * Radio group listener for {@link FragmentSettings}; {@link #kind} selects which handler is notified.
 */
public final class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final int kind;
    public final FragmentSettings settings;

    public SettingsRadioListener(FragmentSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 0 is theme and 1 language; any other value, negatives included, goes to the first-day
        // handler.
        switch (kind) {
            case 0: FragmentSettings.onThemeChanged(settings, group, checkedId); break;
            case 1: FragmentSettings.onLanguageChanged(settings, group, checkedId); break;
            default: FragmentSettings.onFirstDayChanged(settings, group, checkedId); break;
        }
    }
}
