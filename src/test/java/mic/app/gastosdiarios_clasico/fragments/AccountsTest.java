/*
 * Drives the accounts screen and the category editors through one shared ActivityMain and
 * Database, then checks results by counting rows in the account, movement and category tables.
 * Helpers seed an account with a starting balance, a total flag and a rate, and write dated
 * movements, before openAccounts shows FragmentAccounts. The fragment reads its list off the main
 * thread, so each step that changes the list is followed by loaded(). loaded() waits for that work
 * and for what it posts back before any view or count is checked.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.*;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;

public class AccountsTest extends Screens {

    private final ActivityMain activity = start();
    private final Database database = new Database(activity);
    private FragmentAccounts fragment;

    /**
     * Relies on createCategories having made a table_accounts row under name. The UPDATE then sets
     * that row's starting balance, its include_total flag (1 counts in the total, 0 does not) and
     * its rate.
     */
    private void account(String name, double initial, int include, double rate) {
        database.createCategories(name);
        database.getWritableDatabase().execSQL("UPDATE table_accounts SET initial_balance = ?, include_total = ?, rate = ? WHERE account = ?",
                new Object[]{initial, include, rate, name});
    }

    /**
     * Movements from this helper share category, date and time, so tests tell them apart only by
     * account, amount and sign.
     */
    private void movement(String account, double amount, String sign) {
        database.writeMovement(account, "Food", amount, sign, "01/02/2024", "10:00", "", "");
    }

    private View openAccounts() throws Exception {
        fragment = new FragmentAccounts();
        open(activity, fragment);
        loaded();
        return fragment.requireView();
    }

    // The list is read on the fragment's worker.
    private void loaded() throws Exception {
        // get() blocks until the empty task has run, so with tasks run in submission order any
        // load queued earlier is done. idle() then lets the main looper apply what that load
        // posted.
        fragment.executor.submit(() -> { }).get();
        idle();
    }

    private void assertTotal(double amount) {
        assertEquals(activity.getString(R.string.accounts_total, new Currency(activity).format(amount)),
                text(fragment.requireView(), R.id.textTotal));
    }

    @Test
    public void addAnAccountAndDeleteOneWithItsRows() throws Exception {
        account("A", 0, 1, 1);
        account("B", 0, 1, 1);
        movement("A", 5, "-");
        movement("B", 7, "-");
        View view = openAccounts();
        ListView list = view.findViewById(R.id.listAccounts);
        tap(view, R.id.buttonAdd);
        Dialog form = dialog();
        type(form, R.id.editName, "Bank");
        type(form, R.id.editAmount, "250");
        tap(form, R.id.buttonSave);
        loaded();
        // Bank is saved with the typed 250 as initial_balance and counted in the total, and the
        // list then holds four rows.
        assertEquals(1, count("table_accounts", "account = 'Bank' AND initial_balance = 250 AND include_total = 1"));
        assertEquals(4, list.getCount());

        // Row 0 is A here. Deleting it must take A's movements and categories along, while B keeps
        // its one movement and its categories.
        tapItem(list, 0);
        tap(dialog(), R.id.buttonDelete);
        tap(dialog(), R.id.buttonOk);
        loaded();
        assertEquals(0, count("table_accounts", "account = 'A'"));
        assertEquals(0, count("table_movements", "account = 'A'"));
        assertEquals(0, count("table_categories", "account = 'A'"));
        assertEquals(1, count("table_movements", "account = 'B'"));
        assertTrue(count("table_categories", "account = 'B'") > 0);
        assertEquals(3, list.getCount());
    }

    // A transfer between accounts of different rates keeps the total.
    @Test
    public void totalOfTheIncludedAccountsAtTheirRatesAndATransferKeepsIt() throws Exception {
        account("A", 100, 1, 1);
        account("B", 50, 0, 2);
        movement("A", 20, "+");
        movement("A", 5, "-");
        movement("B", 10, "-");
        View view = openAccounts();
        // A: 100 + 20 - 5 = 115; B is left out because its include_total is 0.
        assertTotal(115);
        ListView list = view.findViewById(R.id.listAccounts);
        // B's own row shows 50 - 10 = 40, not converted by its rate of 2.
        assertEquals(new Currency(activity).format(40.0), text(list.getChildAt(1), R.id.textBalance));
        database.getWritableDatabase().execSQL("UPDATE table_accounts SET include_total = 1 WHERE account = 'B'");
        // Reloads by hand, since the UPDATE went past the fragment.
        FragmentAccounts.loadAccounts(fragment);
        loaded();
        // With B included, its 40 counts at rate 2: 115 + 80 = 195.
        assertTotal(195);

        tap(view, R.id.buttonTransfer);
        Dialog transfer = dialog();
        type(transfer, R.id.editAmount, "30");
        tap(transfer, R.id.buttonOk);
        loaded();
        assertEquals(1, count("table_movements", "transfer = 1 AND account = 'A' AND sign = '-' AND amount = 30"));
        // The 30 taken from A arrives in B as 30 / 2 = 15, so the total stays 195: A's 85 plus B's
        // 55 × 2 = 110.
        assertEquals(1, count("table_movements", "transfer = 1 AND account = 'B' AND sign = '+' AND amount = 15"));
        assertTotal(195);
    }

    // An edit, even a rename, keeps the rate as the server gave it.
    @Test
    public void editKeepsTheRate() throws Exception {
        account("Euro", 0, 1, 1.086957);
        tapItem(openAccounts().findViewById(R.id.listAccounts), 1);
        // The dialog shows the rate with all six decimals it was stored with.
        assertEquals("1.086957", text(dialog(), R.id.editRate));
        tap(dialog(), R.id.buttonEdit);
        type(dialog(), R.id.editName, "EUR");
        tap(dialog(), R.id.buttonSave);
        // Matching on rate = 1.086957 fails if saving rounds or recomputes the rate after the
        // rename.
        assertEquals(1, count("table_accounts", "account = 'EUR' AND rate = 1.086957"));
    }

    @Test
    public void editCategories() {
        database.createCategories("Cash");
        long before = count("table_categories", "account = 'Cash'");
        Intent intent = new Intent(activity, ActivityEditCategories.class).putExtra("account", "Cash");
        ActivityEditCategories categories = launch(ActivityEditCategories.class, intent);
        tap(categories, R.id.buttonAdd);
        Dialog form = dialog();
        type(form, R.id.editName, "Pets");
        tap(form, R.id.buttonSave);
        assertEquals(1, count("table_categories", "account = 'Cash' AND category = 'Pets' AND sign = '-'"));
        ListView list = categories.findViewById(R.id.listCategories);
        // The new category is the last row, so tapping that row, choosing menu item 1 and
        // confirming with OK deletes Pets.
        assertEquals(before + 1, list.getCount());

        tapItem(list, list.getCount() - 1);
        tapItem(1);
        tap(dialog(), R.id.buttonOk);
        assertEquals(0, count("table_categories", "category = 'Pets'"));
    }

    @Test
    public void developmentAddsCategory() {
        database.createCategories("Cash");
        View view = open(activity, new FragmentDevelopment());
        tap(view, R.id.buttonAddCategory);
        Dialog input = dialog();
        type(input, R.id.editText, "Pets");
        tap(input, R.id.buttonOk);
        // The typed category reaches table_categories only once buttonSave is pressed.
        tap(view, R.id.buttonSave);
        assertEquals(1, count("table_categories", "account = 'Cash' AND category = 'Pets' AND sign = '-'"));
    }
}
