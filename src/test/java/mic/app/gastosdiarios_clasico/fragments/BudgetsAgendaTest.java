/*
 * Exercises the budgets and agenda screens against movements written with the cash account, the
 * default expense categories and today's date from Functions. Each test seeds table_movements or
 * table_agenda directly, then drives dialogs and menus by position. It checks both the drawn rows
 * and the stored rows. Recording a due agenda item is traced down to the movement it writes and
 * the done flag it leaves behind.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;

import java.util.Arrays;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.*;

public class BudgetsAgendaTest extends Screens {

    final ActivityMain activity = start();
    final Database database = new Database(activity);
    final Functions functions = new Functions(activity);
    final Currency currency = new Currency(activity);
    /**
     * Rows dated today fall inside any current period the screens use.
     */
    final String cash = activity.getString(R.string.cash), today = functions.getDate();
    final String[] expenses = activity.getResources().getStringArray(R.array.categories_expense);

    @Test
    public void budgetAddedShownEditedDeleted() {
        database.writeMovement(cash, expenses[0], 30, "-", today, "10:00", "", "a");
        // The 99 from 2000 lies outside the budget's period, so only today's 30 is spent against
        // it.
        database.writeMovement(cash, expenses[0], 99, "-", "01/01/2000", "10:00", "", "b");
        View view = open(activity, new FragmentBudgets());
        ListView list = view.findViewById(R.id.listBudgets);
        tap(view, R.id.buttonAdd);
        Dialog edit = dialog();
        tap(edit, R.id.spinnerCategory);
        tapItem(0);
        type(edit, R.id.editAmount, "120");
        tap(edit, R.id.buttonSave);
        // A new budget is saved with period 3 when the dialog leaves the period untouched.
        assertEquals(1L, count("table_budgets", "amount=120 AND period=3"));
        // The row shows spent over limit: 30 / 120.
        assertEquals(currency.format(30.0) + " / " + currency.format(120.0), text(list.getChildAt(0), R.id.textAmount));

        tapItem(list, 0);
        // Menu item 2 opens that budget's records, whose total again holds only today's 30.
        tapItem(2);
        Dialog records = dialog();
        assertEquals(currency.format(30.0), text(records, R.id.textTotal));
        tapItem(0);
        assertEquals(2, items());
        tap(records, R.id.buttonClose);

        tapItem(list, 0);
        tapItem(0);
        type(dialog(), R.id.editAmount, "80");
        tap(dialog(), R.id.buttonSave);
        assertEquals(1L, count("table_budgets", "amount=80"));

        tapItem(list, 0);
        tapItem(1);
        tap(dialog(), R.id.buttonOk);
        assertEquals(0L, count("table_budgets", null));
    }

    @Test
    public void spentAtOrPastLimitIsRed() {
        double[] spent = {100, 150, 60};
        for (int i = 0; i < 3; i++) {
            // Three budgets, each with a limit of 100, on the first three expense categories, with
            // 100, 150 and 60 spent today.
            database.writeBudget(0, cash, expenses[i], 7, 0, 100, "", "", false);
            database.writeMovement(cash, expenses[i], spent[i], "-", today, "09:00", "", "");
        }
        ListView list = open(activity, new FragmentBudgets()).findViewById(R.id.listBudgets);
        for (int i = 0; i < 3; i++) {
            // Rows can come back in any order, so each one is matched to its spend by its category
            // text.
            View row = list.getAdapter().getView(i, null, list);
            int index = Arrays.asList(expenses).indexOf(text(row, R.id.textCategory));
            TextView comment = row.findViewById(R.id.textComment);
            // Only the 60 stays green; 100 reaches the limit and 150 passes it, so both are red.
            assertEquals(activity.getColor(index == 2 ? R.color.green_700 : R.color.red_700), comment.getCurrentTextColor());
            // Only the 150 row says it is 150 - 100 = 50 over.
            assertEquals(index == 1, text(comment).contains(currency.format(50.0) + " over"));
            // The bar is capped at 100, giving 100, 100 and 60.
            assertEquals(Math.min((int) spent[index], 100), ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
        }
    }

    @Test
    public void plannedItemAddedEditedDeleted() {
        database.writeMovement(cash, expenses[1], 12, "-", "02/01/2020", "10:00", "", "m");
        View view = open(activity, new FragmentAgenda());
        ListView list = view.findViewById(R.id.listAgenda);
        tap(view, R.id.buttonAdd);
        Dialog edit = dialog();
        tap(edit, R.id.spinnerAmount);
        Dialog calculator = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT_CALCULATOR")).requireDialog();
        // The calculator evaluates 40+5 and puts 45 in the amount.
        type(calculator, R.id.textDisplay, "40+5");
        tap(calculator, R.id.buttonOk);
        tap(edit, R.id.spinnerCategory);
        tapItem(1);
        type(edit, R.id.editDetail, "Bus pass");
        tap(edit, R.id.buttonSave);
        assertEquals(1L, count("table_agenda", "amount=45 AND sign='-' AND done=0 AND category=?", expenses[1]));
        // An expense of 45 counts as -45 in the agenda total.
        assertEquals(activity.getString(R.string.agenda_total, currency.format(-45.0)), text(view, R.id.textTotal));

        tapItem(list, 0);
        Dialog item = dialog();
        tap(item, R.id.textCategory);
        Dialog records = dialog();
        assertEquals(1, items());
        tapItem(0);
        assertEquals(2, items());
        tap(records, R.id.buttonClose);
        tap(item, R.id.buttonEdit);
        type(dialog(), R.id.editDetail, "Monthly pass");
        tap(dialog(), R.id.buttonSave);
        assertEquals(1L, count("table_agenda", "detail='Monthly pass' AND amount=45"));

        tapItem(list, 0);
        tap(dialog(), R.id.buttonDelete);
        assertEquals(0L, count("table_agenda", null));
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Inserts a pending agenda row titled by its category, with detail 'planned'. Its code, 'c'
     * plus the date, is unique per date and lets a test find the movement the item becomes.
     */
    void plan(String date, double amount, String sign, String category) {
        database.getWritableDatabase().execSQL("INSERT INTO table_agenda (title,date,time,amount,sign,category,"
                + "account,detail,done,code) VALUES (?,?,'08:00',?,?,?,?,'planned',0,?)",
                new Object[]{category, date, amount, sign, category, cash, "c" + date});
    }

    @Test
    public void dueItemRecordedAsMovement() {
        plan("01/01/2000", 250, "+", activity.getString(R.string.sales));
        plan("01/01/2999", 70, "-", expenses[0]);
        ListView list = open(activity, new FragmentAgenda()).findViewById(R.id.listAgenda);
        // Row 1 is the item dated 2999; it is not due, so its record button is disabled.
        tapItem(list, 1);
        Dialog future = dialog();
        assertFalse(future.findViewById(R.id.buttonRecord).isEnabled());
        tap(future, R.id.buttonClose);

        tapItem(list, 0);
        Dialog item = dialog();
        tap(item, R.id.buttonRecord);
        assertFalse(item.isShowing());
        // The movement takes today's date, week and year, not the planned 01/01/2000, and keeps
        // the item's account, sign, detail and code. The check amount = 250 yields 1.
        assertEquals(String.join("|", cash, "+", "planned", today, "1", "" + functions.getWeekInteger(today), "" + functions.getYearInteger(today)),
                row("SELECT account, sign, detail, date, amount = 250, week, year FROM table_movements WHERE code='c01/01/2000'"));
        assertEquals(1L, count("table_agenda", "done=1 AND date='01/01/2000'"));
        // The item is marked done and drops out of the list, leaving only the one in 2999.
        assertEquals(1, list.getAdapter().getCount());
    }
}
