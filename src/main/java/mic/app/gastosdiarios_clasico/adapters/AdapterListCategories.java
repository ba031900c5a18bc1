package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.models.ModelCategories;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The categories to choose from, one row each; the current one in bold.
 */
public class AdapterListCategories extends ArrayAdapter<ModelCategories> {

    private final boolean isTablet;

    public AdapterListCategories(Context context, boolean isTablet, List<ModelCategories> items) {
        super(context, 0, items);
        this.isTablet = isTablet;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.row_text, parent, false);
        Theme theme = new Theme(getContext(), view);
        theme.setRowLayout(R.id.layoutRow);
        TextView text = theme.setRowText(R.id.text);
        text.setTextSize(isTablet ? 20 : 16);
        text.setText(getItem(position).getCategory());
        text.setTypeface(null, getItem(position).isCurrent() ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
