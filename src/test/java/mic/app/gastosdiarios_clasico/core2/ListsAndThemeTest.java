package mic.app.gastosdiarios_clasico.core2;

import static org.junit.Assert.*;

import android.view.*;
import android.widget.*;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsAndThemeTest {

    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void adapterListShowsMovementsAndTheMenuDeletesOne() throws Exception {
        Database database = new Database(activity);
        database.writeMovement("Cash", "Food", 25.5, "-", "05/01/2024", "10:00", "lunch", "A1");
        database.writeMovement("Cash", "Salary", 100, "+", "05/01/2024", "10:00", "", "A1");
        Currency currency = new Currency(activity);
        AdapterList adapter = new AdapterList(activity, database.getCursorOrder("table_movements", "*", "_id"), database,
                new Functions(activity), currency, 0, true);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        DialogsTest.save(listView, "adapter_list");
        View row = listView.getChildAt(0);
        for (String text : new String[]{"Food", "Cash", "lunch", currency.format(25.5)}) assertNotNull(text, DialogsTest.find(row, text));

        TextView total = new TextView(activity);
        MenuRecords menu = new MenuRecords(activity, adapter);
        menu.setValues(adapter.getItemId(0), "*");
        menu.setTotal(total);
        menu.showDialog(row);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals(currency.format(100.0), total.getText().toString());
    }

    @Test
    public void everyThemeKeyIsStoredAndResolves() {
        View view = new View(activity);
        for (String style : new String[]{"gradient_", "solid_"})
            for (String color : "black blue green pink purple red white yellow".split(" ")) {
                new Theme(activity, view).setNewTheme(style + color);
                Theme theme = new Theme(activity, view);
                assertEquals(style + color, theme.getColor());
                for (int id : new int[]{theme.getBackgroundResource(), theme.getButtonBackground(), theme.getCellFocusedResource(),
                        theme.getCellSundayResource(), theme.getCellNormalResource(), theme.getHeaderBackgroundResource(),
                        theme.getRowBackgroundResource(), theme.getToolBarBackground(), theme.getCardviewBackground()})
                    assertNotNull(ContextCompat.getDrawable(activity, id));
                assertNotNull(theme.getDialogBackgroundDrawable());
                theme.getColor(theme.getColorBackground());
            }
    }
}
