/*
 * Shows category rows in a list by handing each item's name and current flag to the shared row
 * builder in AdapterListAccounts, using the tablet flag kept from construction.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import mic.app.gastosdiarios_clasico.models.ModelCategories;

/**
 * The categories to choose from, one row each; the current one in bold.
 */
public class AdapterListCategories extends ArrayAdapter<ModelCategories> {

    private final boolean isTablet;

    public AdapterListCategories(Context context, boolean isTablet, List<ModelCategories> items) {
        // Resource 0 is passed because getView builds each row itself.
        super(context, 0, items);
        this.isTablet = isTablet;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return AdapterListAccounts.getRow(getContext(), view, parent, isTablet, getItem(position).getCategory(), getItem(position).isCurrent());
    }
}
