/*
 * Binds one option row of FragmentSettings to onOptionSelectedClick. The image, title, text view
 * and two integers are stored at construction and passed, with the clicked view, on every click.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Has no kind field, unlike the other settings listeners; instances differ only in the values they
 * store.
 */
public final class SettingsTextClickListener implements View.OnClickListener {
    public final FragmentSettings settings;
    public final ImageView image;
    public final TextView title;
    public final int index;
    public final TextView textView;
    public final int position;

    public SettingsTextClickListener(FragmentSettings settings, ImageView image, TextView title, int index, TextView textView, int position) {
        this.settings = settings;
        this.image = image;
        this.title = title;
        this.index = index;
        this.textView = textView;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FragmentSettings.onOptionSelectedClick(settings, image, title, index, textView, position, view);
    }
}
