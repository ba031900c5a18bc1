/*
 * Inflates row_image_text when no view is given, styles it through a new Theme on every getView
 * call, then sets the item's text and image, with the text size chosen by isTablet.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.models.ModelImageText;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * A menu of icons with their texts. In a dialog the rows take the dialog's text colour over its
 * background; elsewhere they take the row look of the theme.
 */
public class AdapterImageText extends ArrayAdapter<ModelImageText> {

    private final boolean isTablet;
    private final boolean dialog;

    public AdapterImageText(Context context, boolean isTablet, List<ModelImageText> items, boolean dialog) {
        super(context, 0, items);
        this.isTablet = isTablet;
        this.dialog = dialog;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused; only a null one is inflated.
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.row_image_text, parent, false);
        Theme theme = new Theme(getContext(), view);
        // In dialog mode only the text is styled, and the row layout keeps the background the
        // layout file gives it.
        TextView text = dialog ? theme.setTextDialog(R.id.text) : theme.setRowText(R.id.text);
        if (!dialog) theme.setRowLayout(R.id.layoutRow);
        // Sizes in sp: 20 on tablets, 16 elsewhere.
        text.setTextSize(isTablet ? 20 : 16);
        ModelImageText item = getItem(position);
        text.setText(item.getText());
        ((ImageView) view.findViewById(R.id.image)).setImageResource(item.getImage());
        return view;
    }
}
