/*
 * Binds movement rows of a cursor to row_movement views. newView fixes what depends only on the
 * adapter's settings (theme, text size, whether the account shows) and stores the Theme in the
 * tag. bindView reads the columns by name through Database on every bind and picks the amount
 * colour and the sign image from the sign column.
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

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Rows of table_movements: category, amount coloured by sign, date, detail, and the account when
 * showAccount is true. textSize 0 is small, 1 medium, 2 large.
 */
public class AdapterList extends CursorAdapter {

    private final Database database;
    private final Functions functions;
    private final Currency currency;
    private final int textSize;
    private final boolean showAccount;

    public AdapterList(Context context, Cursor cursor, Database database, Functions functions, Currency currency, int textSize, boolean showAccount) {
        super(context, cursor, 0);
        this.database = database;
        this.functions = functions;
        this.currency = currency;
        this.textSize = textSize;
        this.showAccount = showAccount;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_movement, parent, false);
        Theme theme = new Theme(context, view);
        theme.setRowLayout(R.id.layoutRow);
        // Category and amount use 14 sp plus 2 per step: 14, 16 or 18 for textSize 0, 1 or 2.
        theme.setRowText(R.id.textCategory).setTextSize(14 + 2 * textSize);
        theme.setRowTextDiscrete(R.id.textDate);
        // GONE rather than INVISIBLE, so a hidden account takes no space; bindView still fills its
        // text.
        theme.setRowTextDiscrete(R.id.textAccount).setVisibility(showAccount ? View.VISIBLE : View.GONE);
        theme.setRowTextDiscrete(R.id.textDetail);
        ((TextView) view.findViewById(R.id.textAmount)).setTextSize(14 + 2 * textSize);
        // These settings are made only when a view is created, and recycled rows keep them because
        // textSize and showAccount are final.
        view.setTag(theme);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Theme theme = (Theme) view.getTag();
        // Only '+' counts as income; any other sign gets the expense colour and the expense image.
        boolean income = database.getString(cursor, "sign").equals("+");
        TextView textAmount = view.findViewById(R.id.textAmount);
        textAmount.setText(currency.format(database.getDouble(cursor, "amount")));
        textAmount.setTextColor(income ? theme.getIncomeTextColor() : theme.getExpenseTextColor());
        ((ImageView) view.findViewById(R.id.imageSign)).setImageResource(income ? R.drawable.simple_income_enabled : R.drawable.simple_expense_enabled);
        ((TextView) view.findViewById(R.id.textCategory)).setText(database.getString(cursor, "category"));
        ((TextView) view.findViewById(R.id.textDate)).setText(functions.getDateToDisplay(database.getString(cursor, "date")));
        ((TextView) view.findViewById(R.id.textAccount)).setText(database.getString(cursor, "account"));
        TextView textDetail = view.findViewById(R.id.textDetail);
        String detail = database.getString(cursor, "detail");
        textDetail.setText(detail);
        // An empty detail hides its line. Visibility is set on every bind because a recycled row
        // may come from a movement with a detail.
        textDetail.setVisibility(detail.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
