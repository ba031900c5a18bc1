/*
 * Shows each ModelAccounts as a row_text row with its account name, bold when isCurrent is true.
 * getRow holds the drawing: it reuses a given view, applies the row theme on every call and sizes
 * the text for tablets.
 */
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
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The accounts to choose from, one row each; the current one in bold.
 */
public class AdapterListAccounts extends ArrayAdapter<ModelAccounts> {

    private final boolean isTablet;

    public AdapterListAccounts(Context context, boolean isTablet, List<ModelAccounts> items) {
        super(context, 0, items);
        this.isTablet = isTablet;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getRow(getContext(), view, parent, isTablet, getItem(position).getAccount(), getItem(position).isCurrent());
    }

    /**
     * A row_text row of the adapter, in bold when current; AdapterListCategories' rows too.
     */
    static View getRow(Context context, View view, ViewGroup parent, boolean isTablet, String text, boolean current) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.row_text, parent, false);
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        TextView textView = theme.setRowText(R.id.text);
        // Sizes in sp: 20 on tablets, 16 elsewhere.
        textView.setTextSize(isTablet ? 20 : 16);
        textView.setText(text);
        // The typeface is set on every call, so a reused row that was bold goes back to normal.
        textView.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
