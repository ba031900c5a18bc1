package mic.app.gastosdiarios_clasico.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.MenuRecords;
import mic.app.gastosdiarios_clasico.utils.Theme;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsAndThemeTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void adapterListShowsMovementsAndTheMenuDeletesOne() throws Exception {
        Database database = new Database(activity);
        for (String[] row : new String[][]{{"Food", "25.5", "-", "lunch"}, {"Salary", "100", "+", ""}}) {
            ContentValues values = new ContentValues();
            values.put("account", "Cash");
            values.put("category", row[0]);
            values.put("amount", Double.parseDouble(row[1]));
            values.put("sign", row[2]);
            values.put("date", "05/01/2024");
            values.put("date_idx", "20240105");
            values.put("detail", row[3]);
            values.put("code", "A1");
            database.getWritableDatabase().insert("table_movements", null, values);
        }
        Cursor cursor = database.getCursorOrder("table_movements", "*", "date_idx");
        Currency currency = new Currency(activity);
        AdapterList adapter = new AdapterList(activity, cursor, database, new Functions(activity), currency, 0, true);
        Dialog dialog = new Dialog(activity);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        dialog.setContentView(listView);
        dialog.show();
        DialogsTest.save(listView, "adapter_list");
        View row = adapter.getView(0, null, listView);
        assertEquals("Food", ((TextView) row.findViewById(R.id.textCategory)).getText().toString());
        assertEquals(currency.format(25.5), ((TextView) row.findViewById(R.id.textAmount)).getText().toString());
        assertEquals("lunch", ((TextView) row.findViewById(R.id.textDetail)).getText().toString());

        TextView total = new TextView(activity);
        MenuRecords menu = new MenuRecords(activity, adapter);
        menu.setValues(adapter.getItemId(0), "*");
        menu.setTotal(total);
        menu.showDialog(row);
        ListView menuList = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        menuList.performItemClick(null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals(currency.format(100.0), total.getText().toString());
    }

    @Test
    public void everyThemeKeyResolvesAndIsStored() {
        View view = new View(activity);
        for (String style : new String[]{"gradient_", "solid_"})
            for (String color : new String[]{"black", "blue", "green", "pink", "purple", "red", "white", "yellow"}) {
                new Theme(activity, view).setNewTheme(style + color);
                Theme theme = new Theme(activity, view);
                assertEquals(style + color, theme.getColor());
                for (int id : new int[]{theme.getBackgroundResource(), theme.getButtonBackground(), theme.getCellFocusedResource(),
                        theme.getCellSundayResource(), theme.getCellNormalResource(), theme.getHeaderBackgroundResource(),
                        theme.getRowBackgroundResource(), theme.getToolBarBackground(), theme.getCardviewBackground()})
                    assertNotNull(style + color, ContextCompat.getDrawable(activity, id));
                assertNotNull(theme.getDialogBackgroundDrawable());
                theme.getColor(theme.getBackgroundColor());
                theme.getColor(theme.getColorBackground());
            }
    }
}
