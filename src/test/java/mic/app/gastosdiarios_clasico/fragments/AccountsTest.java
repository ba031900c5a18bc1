package mic.app.gastosdiarios_clasico.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityEditCategories;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsTest {

    private ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    private Database database = new Database(activity);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentAccounts openAccounts() throws Exception {
        FragmentAccounts fragment = new FragmentAccounts();
        activity.showFragment(fragment);
        loaded(fragment);
        return fragment;
    }

    private static void loaded(FragmentAccounts fragment) throws Exception {
        idle();
        fragment.executor.submit(() -> { }).get();
        idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void save(View view, String name) throws Exception {
        idle();
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void account(String name, double initial, boolean include, double rate) {
        database.createCategories(name);
        ContentValues values = new ContentValues();
        values.put("initial_balance", initial);
        values.put("include_total", include);
        values.put("rate", rate);
        database.getWritableDatabase().update("table_accounts", values, "account = ?", new String[]{name});
    }

    private long count(String table, String where, String... args) {
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), table, where, args);
    }

    private String total(FragmentAccounts fragment, double amount) {
        return activity.getString(R.string.accounts_total, new Currency(activity).format(amount));
    }

    // Adds an account through its form, opens its menu and deletes it after the question.
    @Test
    public void addAndDeleteAccount() throws Exception {
        FragmentAccounts fragment = openAccounts();
        ListView list = fragment.requireView().findViewById(R.id.listAccounts);
        int before = list.getCount();
        fragment.requireView().findViewById(R.id.buttonAdd).performClick();
        Dialog form = dialog();
        ((EditText) form.findViewById(R.id.editName)).setText("Bank");
        ((EditText) form.findViewById(R.id.editAmount)).setText("250");
        save(form.getWindow().getDecorView(), "accounts_form");
        click(form, R.id.buttonSave);
        loaded(fragment);
        assertEquals(1, count("table_accounts", "account = ? AND initial_balance = 250 AND include_total = 1", "Bank"));
        assertEquals(before + 1, list.getCount());
        save(activity.getWindow().getDecorView(), "accounts_list");

        list.performItemClick(list.getChildAt(0), 0, 0);
        save(dialog().getWindow().getDecorView(), "accounts_menu");
        idle();
        click(dialog(), R.id.buttonDelete);
        click(dialog(), R.id.buttonOk);
        loaded(fragment);
        assertEquals(0, count("table_accounts", "account = ?", "Bank"));
        assertEquals(before, list.getCount());
    }

    // The total counts the included accounts only; the list shows every balance.
    @Test
    public void balancesAndTotal() throws Exception {
        account("A", 100, true, 1);
        account("B", 50, false, 1);
        database.writeMovement("A", "Sales", 20, "+", "01/02/2024", "10:00", "", "c1");
        database.writeMovement("A", "Food", 5, "-", "01/02/2024", "10:00", "", "c2");
        database.writeMovement("B", "Food", 10, "-", "01/02/2024", "10:00", "", "c3");
        FragmentAccounts fragment = openAccounts();
        TextView textTotal = fragment.requireView().findViewById(R.id.textTotal);
        assertEquals(total(fragment, 115), textTotal.getText().toString());
        ListView list = fragment.requireView().findViewById(R.id.listAccounts);
        String balanceB = ((TextView) list.getChildAt(1).findViewById(R.id.textBalance)).getText().toString();
        assertEquals(new Currency(activity).format(40.0), balanceB);

        ContentValues values = new ContentValues();
        values.put("include_total", true);
        database.getWritableDatabase().update("table_accounts", values, "account = ?", new String[]{"B"});
        FragmentAccounts.loadAccounts(fragment);
        loaded(fragment);
        assertEquals(total(fragment, 155), textTotal.getText().toString());
    }

    // A transfer, typed in its dialog, writes two transfer movements and leaves the total as it was,
    // also between accounts of different rates.
    @Test
    public void transferKeepsTotal() throws Exception {
        account("A", 100, true, 1);
        account("B", 0, true, 2);
        FragmentAccounts fragment = openAccounts();
        fragment.requireView().findViewById(R.id.buttonTransfer).performClick();
        Dialog transfer = dialog();
        ((EditText) transfer.findViewById(R.id.editAmount)).setText("30");
        click(transfer, R.id.buttonOk);
        loaded(fragment);
        assertEquals(1, count("table_movements", "transfer = 1 AND account = 'A' AND sign = '-' AND amount = 30"));
        assertEquals(1, count("table_movements", "transfer = 1 AND account = 'B' AND sign = '+' AND amount = 15"));
        TextView textTotal = fragment.requireView().findViewById(R.id.textTotal);
        assertEquals(total(fragment, 100), textTotal.getText().toString());
    }

    // Deleting an account deletes its movements and categories and no other account's.
    @Test
    public void deletedAccountTakesItsRows() throws Exception {
        account("A", 0, true, 1);
        account("B", 0, true, 1);
        database.writeMovement("A", "Food", 5, "-", "01/02/2024", "10:00", "", "c1");
        database.writeMovement("B", "Food", 7, "-", "01/02/2024", "10:00", "", "c2");
        FragmentAccounts fragment = openAccounts();
        ListView list = fragment.requireView().findViewById(R.id.listAccounts);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        click(dialog(), R.id.buttonDelete);
        click(dialog(), R.id.buttonOk);
        assertEquals(0, count("table_movements", "account = 'A'"));
        assertEquals(0, count("table_categories", "account = 'A'"));
        assertEquals(1, count("table_movements", "account = 'B'"));
        assertTrue(count("table_categories", "account = 'B'") > 0);
    }

    // The categories of an account: one added through the form, then deleted through its menu.
    @Test
    public void editCategories() throws Exception {
        database.createCategories("Cash");
        long before = count("table_categories", "account = 'Cash'");
        Intent intent = new Intent(activity, ActivityEditCategories.class).putExtra("account", "Cash");
        ActivityEditCategories categories = Robolectric.buildActivity(ActivityEditCategories.class, intent).setup().get();
        categories.findViewById(R.id.buttonAdd).performClick();
        Dialog form = dialog();
        ((EditText) form.findViewById(R.id.editName)).setText("Pets");
        click(form, R.id.buttonSave);
        assertEquals(1, count("table_categories", "account = 'Cash' AND category = 'Pets' AND sign = '-'"));
        ListView list = categories.findViewById(R.id.listCategories);
        assertEquals(before + 1, list.getCount());
        save(categories.getWindow().getDecorView(), "categories_list");

        int last = list.getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, 0);
        idle();
        ListView menu = dialog().findViewById(R.id.listView);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        idle();
        click(dialog(), R.id.buttonOk);
        assertEquals(0, count("table_categories", "category = 'Pets'"));
    }

    // The development screen: a category added to the draft is written by save.
    @Test
    public void developmentAddsCategory() throws Exception {
        database.createCategories("Cash");
        FragmentDevelopment fragment = new FragmentDevelopment();
        activity.showFragment(fragment);
        idle();
        fragment.requireView().findViewById(R.id.buttonAddCategory).performClick();
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.editText)).setText("Garden");
        click(input, R.id.buttonOk);
        fragment.requireView().findViewById(R.id.buttonSave).performClick();
        assertEquals(1, count("table_categories", "account = 'Cash' AND category = 'Garden' AND sign = '-'"));
        save(activity.getWindow().getDecorView(), "development");
    }
}
