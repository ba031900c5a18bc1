/*
 * Binds each row of the cursor to a row_frequent_record view, reading columns by name through
 * Database. newView applies the theme once and keeps the Theme in the view's tag. bindView runs on
 * both new and recycled views; it takes that Theme back to colour the amount and fills every text
 * and the switch image. The period text is looked up in frequent_list by the row's period number.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Rows of table_automatics: title, period, amount coloured by sign, account and category, next
 * date, and the on/off switch.
 */
public class AdapterFrequentRecords extends CursorAdapter {

    private final Database database;
    private final Functions functions;
    private final Currency currency;
    private final List<String> periods;

    public AdapterFrequentRecords(Context context, Cursor cursor, Database database, Functions functions) {
        // Flags 0 registers no content observer and no automatic requery, so the rows change only
        // when the caller gives the adapter another cursor.
        super(context, cursor, 0);
        this.database = database;
        this.functions = functions;
        this.currency = new Currency(context);
        // Read once. Stored period values index this list, so period 2 shows its third entry and
        // each period must be below the list's size.
        this.periods = functions.getListFromResource(R.array.frequent_list);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_frequent_record, parent, false);
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        theme.setRowText(R.id.textTitle);
        theme.setRowTextDiscrete(R.id.textPeriod);
        theme.setRowTextDiscrete(R.id.textCategory);
        theme.setRowTextDiscrete(R.id.textDate);
        // The tag carries the Theme to bindView, so a recycled view is not themed again.
        view.setTag(theme);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Theme theme = (Theme) view.getTag();
        // Only '+' counts as income; any other sign is coloured as an expense.
        boolean income = database.getString(cursor, "sign").equals("+");
        TextView textAmount = view.findViewById(R.id.textAmount);
        textAmount.setText(currency.format(database.getDouble(cursor, "amount")));
        textAmount.setTextColor(income ? theme.getIncomeTextColor() : theme.getExpenseTextColor());
        ((TextView) view.findViewById(R.id.textTitle)).setText(database.getString(cursor, "title"));
        ((TextView) view.findViewById(R.id.textPeriod)).setText(periods.get(database.getInteger(cursor, "period")));
        // Account and category share one line, e.g. Cash / Food.
        String category = database.getString(cursor, "account") + " / " + database.getString(cursor, "category");
        ((TextView) view.findViewById(R.id.textCategory)).setText(category);
        String nextDate = database.getString(cursor, "next_date");
        ((TextView) view.findViewById(R.id.textDate)).setText(functions.getDateToDisplay(nextDate));
        // The switch image only shows the enabled state; this adapter sets no listener on it.
        boolean enabled = database.getBoolean(cursor, "enabled");
        ((ImageView) view.findViewById(R.id.imageSwitch)).setImageResource(enabled ? R.drawable.switch_on_small : R.drawable.switch_off_small);
    }
}
