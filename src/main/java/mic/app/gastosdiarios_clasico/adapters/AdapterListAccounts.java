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
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.row_text, parent, false);
        Theme theme = new Theme(getContext(), view);
        theme.setRowLayout(R.id.layoutRow);
        TextView text = theme.setRowText(R.id.text);
        text.setTextSize(isTablet ? 20 : 16);
        text.setText(getItem(position).getAccount());
        text.setTypeface(null, getItem(position).isCurrent() ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
