package mic.app.gastosdiarios_clasico.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Arrays;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BudgetsAgendaTest {

    final ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    final Database database = new Database(activity);
    final Functions functions = new Functions(activity);
    final Currency currency = new Currency(activity);
    final String cash = activity.getString(R.string.cash), today = functions.getDate();
    final String[] expenses = activity.getResources().getStringArray(R.array.categories_expense);

    static Dialog last() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void click(View view) {
        assertTrue(view.performClick());
        last();
    }

    static void clickItem(ListView list, int position) {
        View row = list.getChildAt(position);
        if (row == null) row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        last();
    }

    static void clickItem(Dialog dialog, int position) {
        clickItem((ListView) dialog.findViewById(R.id.listView), position);
    }

    static int items(Dialog dialog) {
        return ((ListView) dialog.findViewById(R.id.listView)).getAdapter().getCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    static void shot(View view, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    ListView open(Fragment fragment, int list) {
        activity.showFragment(fragment);
        last();
        return activity.findViewById(list);
    }

    long count(String table, String where) {
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), table, where);
    }

    @Test
    public void budgetAddedShownEditedDeleted() throws Exception {
        database.writeMovement(cash, expenses[0], 30, "-", today, "10:00", "", "a");
        database.writeMovement(cash, expenses[0], 99, "-", "01/01/2000", "10:00", "", "b");
        ListView list = open(new FragmentBudgets(), R.id.listBudgets);
        click(activity.findViewById(R.id.buttonAdd));
        Dialog edit = last();
        click(edit.findViewById(R.id.spinnerCategory));
        clickItem(last(), 0);
        type(edit, R.id.editAmount, "120");
        shot(edit.getWindow().getDecorView(), "budget_edit");
        click(edit.findViewById(R.id.buttonSave));
        assertEquals(1L, count("table_budgets", "amount=120 AND period=3"));
        assertEquals(currency.format(30.0) + " / " + currency.format(120.0), text(list.getChildAt(0), R.id.textAmount));
        shot(activity.getWindow().getDecorView(), "budgets");

        clickItem(list, 0);
        clickItem(last(), 2);
        Dialog records = last();
        assertEquals(currency.format(30.0), text(records.getWindow().getDecorView(), R.id.textTotal));
        shot(records.getWindow().getDecorView(), "budget_records");
        clickItem(records, 0);
        assertEquals(2, items(last()));
        click(records.findViewById(R.id.buttonClose));

        clickItem(list, 0);
        clickItem(last(), 0);
        edit = last();
        type(edit, R.id.editAmount, "80");
        click(edit.findViewById(R.id.buttonSave));
        assertEquals(1L, count("table_budgets", "amount=80"));

        clickItem(list, 0);
        clickItem(last(), 1);
        click(last().findViewById(R.id.buttonOk));
        assertEquals(0L, count("table_budgets", "1"));
    }

    @Test
    public void spentAtOrPastLimitIsRed() {
        double[] spent = {100, 150, 60};
        for (int i = 0; i < 3; i++) {
            database.writeBudget(0, cash, expenses[i], 7, 0, 100, "", "", false);
            database.writeMovement(cash, expenses[i], spent[i], "-", today, "09:00", "", "");
        }
        ListView list = open(new FragmentBudgets(), R.id.listBudgets);
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            int index = Arrays.asList(expenses).indexOf(text(row, R.id.textCategory));
            TextView comment = row.findViewById(R.id.textComment);
            assertEquals(activity.getColor(index == 2 ? R.color.green_700 : R.color.red_700), comment.getCurrentTextColor());
            assertEquals(index == 1, comment.getText().toString().contains(currency.format(50.0) + " over"));
            assertEquals(Math.min((int) spent[index], 100), ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
        }
    }

    @Test
    public void plannedItemAddedEditedDeleted() throws Exception {
        database.writeMovement(cash, expenses[1], 12, "-", "02/01/2020", "10:00", "", "m");
        ListView list = open(new FragmentAgenda(), R.id.listAgenda);
        click(activity.findViewById(R.id.buttonAdd));
        Dialog edit = last();
        click(edit.findViewById(R.id.spinnerAmount));
        Dialog calculator = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DIALOG_FRAGMENT_CALCULATOR")).requireDialog();
        type(calculator, R.id.textDisplay, "40+5");
        click(calculator.findViewById(R.id.buttonOk));
        click(edit.findViewById(R.id.spinnerCategory));
        clickItem(last(), 1);
        type(edit, R.id.editDetail, "Bus pass");
        shot(edit.getWindow().getDecorView(), "agenda_edit");
        click(edit.findViewById(R.id.buttonSave));
        assertEquals(1L, count("table_agenda", "amount=45 AND sign='-' AND done=0 AND category='" + expenses[1] + "'"));
        assertEquals(activity.getString(R.string.agenda_total, currency.format(-45.0)), text(list.getRootView(), R.id.textTotal));
        shot(activity.getWindow().getDecorView(), "agenda");

        clickItem(list, 0);
        Dialog item = last();
        click(item.findViewById(R.id.textCategory));
        Dialog records = last();
        assertEquals(1, items(records));
        clickItem(records, 0);
        assertEquals(2, items(last()));
        click(records.findViewById(R.id.buttonClose));
        click(item.findViewById(R.id.buttonEdit));
        edit = last();
        type(edit, R.id.editDetail, "Monthly pass");
        click(edit.findViewById(R.id.buttonSave));
        assertEquals(1L, count("table_agenda", "detail='Monthly pass' AND amount=45"));

        clickItem(list, 0);
        click(last().findViewById(R.id.buttonDelete));
        assertEquals(0L, count("table_agenda", "1"));
        assertEquals(0, list.getAdapter().getCount());
    }

    void plan(String date, double amount, String sign, String category) {
        database.getWritableDatabase().execSQL("INSERT INTO table_agenda (title,date,time,amount,sign,category,"
                + "account,detail,done,code) VALUES (?,?,'08:00',?,?,?,?,'planned',0,?)",
                new Object[]{category, date, amount, sign, category, cash, "c" + date});
    }

    @Test
    public void dueItemRecordedAsMovement() throws Exception {
        plan("01/01/2000", 250, "+", activity.getString(R.string.sales));
        plan("01/01/2999", 70, "-", expenses[0]);
        ListView list = open(new FragmentAgenda(), R.id.listAgenda);
        clickItem(list, 1);
        Dialog future = last();
        assertFalse(future.findViewById(R.id.buttonRecord).isEnabled());
        click(future.findViewById(R.id.buttonClose));

        clickItem(list, 0);
        Dialog item = last();
        shot(item.getWindow().getDecorView(), "agenda_item");
        click(item.findViewById(R.id.buttonRecord));
        assertFalse(item.isShowing());
        Cursor movement = database.getCursorWhere("table_movements", "*", "code='c01/01/2000'", "");
        assertTrue(movement.moveToFirst());
        assertEquals(Arrays.asList(cash, "+", "planned", today, 250.0, functions.getWeekInteger(today), functions.getYearInteger(today)),
                Arrays.asList(database.getString(movement, "account"), database.getString(movement, "sign"),
                        database.getString(movement, "detail"), database.getString(movement, "date"),
                        database.getDouble(movement, "amount"), database.getInteger(movement, "week"),
                        database.getInteger(movement, "year")));
        movement.close();
        assertEquals(1L, count("table_agenda", "done=1 AND date='01/01/2000'"));
        assertEquals(1, list.getAdapter().getCount());
    }
}
