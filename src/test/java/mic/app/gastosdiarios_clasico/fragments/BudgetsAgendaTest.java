package mic.app.gastosdiarios_clasico.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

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
    final String cash = activity.getString(R.string.cash);
    final String[] expenses = activity.getResources().getStringArray(R.array.categories_expense);

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog last() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    static void clickItem(ListView list, int position) {
        View row = list.getChildAt(position);
        if (row == null) row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Dialogs are laid out 900 px wide to be seen whole.
    void shot(View view, String name) throws Exception {
        if (view != activity.getWindow().getDecorView()) {
            view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    ListView open(androidx.fragment.app.Fragment fragment, int list) {
        activity.showFragment(fragment);
        idle();
        return activity.findViewById(list);
    }

    int count(String table, String where) {
        Cursor cursor = database.getCursorWhere(table, "*", where, "");
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void budgetIsAddedShownWithItsRecordsEditedAndDeleted() throws Exception {
        database.writeMovement(cash, expenses[0], 30, "-", functions.getDate(), "10:00", "", "a");
        database.writeMovement(cash, expenses[0], 99, "-", "01/01/2000", "10:00", "", "b");
        ListView list = open(new FragmentBudgets(), R.id.listBudgets);
        click(activity.findViewById(R.id.buttonAdd));
        Dialog edit = last();
        click(edit.findViewById(R.id.spinnerCategory));
        clickItem(last().findViewById(R.id.listView), 0);
        ((EditText) edit.findViewById(R.id.editAmount)).setText("120");
        shot(edit.getWindow().getDecorView(), "budget_edit");
        click(edit.findViewById(R.id.buttonSave));
        assertEquals(1, count("table_budgets", "amount=120 AND period=3"));
        View row = list.getChildAt(0);
        assertEquals(currency.format(30.0) + " / " + currency.format(120.0), text(row, R.id.textAmount));
        shot(activity.getWindow().getDecorView(), "budgets");

        clickItem(list, 0);
        clickItem(last().findViewById(R.id.listView), 2);
        Dialog records = last();
        assertEquals(1, ((ListView) records.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(currency.format(30.0), text(records.getWindow().getDecorView(), R.id.textTotal));
        shot(records.getWindow().getDecorView(), "budget_records");
        click(records.findViewById(R.id.buttonClose));

        clickItem(list, 0);
        clickItem(last().findViewById(R.id.listView), 0);
        edit = last();
        assertEquals("120", text(edit.getWindow().getDecorView(), R.id.editAmount));
        ((EditText) edit.findViewById(R.id.editAmount)).setText("80");
        click(edit.findViewById(R.id.buttonSave));
        assertEquals(1, count("table_budgets", "amount=80"));

        clickItem(list, 0);
        clickItem(last().findViewById(R.id.listView), 1);
        click(last().findViewById(R.id.buttonOk));
        assertEquals(0, count("table_budgets", "1"));
    }

    @Test
    public void spentAtOrPastTheLimitTurnsTheBudgetRed() {
        double[] spent = {100, 150, 60};
        for (int i = 0; i < 3; i++) {
            database.writeBudget(0, cash, expenses[i], 7, 0, 100, "", "", false);
            database.writeMovement(cash, expenses[i], spent[i], "-", functions.getDate(), "09:00", "", "");
        }
        ListView list = open(new FragmentBudgets(), R.id.listBudgets);
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            int index = java.util.Arrays.asList(expenses).indexOf(text(row, R.id.textCategory));
            TextView comment = row.findViewById(R.id.textComment);
            int colour = activity.getColor(index == 2 ? R.color.green_700 : R.color.red_700);
            assertEquals(colour, comment.getCurrentTextColor());
            assertEquals(index == 1, comment.getText().toString().contains(currency.format(50.0) + " over"));
            assertEquals(Math.min((int) spent[index], 100), ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress());
        }
    }

    @Test
    public void plannedItemIsAddedEditedAndDeleted() throws Exception {
        ListView list = open(new FragmentAgenda(), R.id.listAgenda);
        click(activity.findViewById(R.id.buttonAdd));
        Dialog edit = last();
        click(edit.findViewById(R.id.spinnerAmount));
        View calculator = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DIALOG_FRAGMENT_CALCULATOR")).requireDialog().getWindow().getDecorView();
        for (String key : new String[]{"4", "5"}) click(core2Key(calculator, key));
        click(calculator.findViewById(R.id.buttonOk));
        click(edit.findViewById(R.id.spinnerCategory));
        clickItem(last().findViewById(R.id.listView), 1);
        ((EditText) edit.findViewById(R.id.editDetail)).setText("Bus pass");
        shot(edit.getWindow().getDecorView(), "agenda_edit");
        click(edit.findViewById(R.id.buttonSave));
        assertEquals(1, count("table_agenda", "amount=45 AND sign='-' AND done=0 AND category='" + expenses[1] + "'"));
        assertEquals(activity.getString(R.string.agenda_total, currency.format(-45.0)), text(activity.findViewById(R.id.layoutMain), R.id.textTotal));
        shot(activity.getWindow().getDecorView(), "agenda");

        clickItem(list, 0);
        click(last().findViewById(R.id.buttonEdit));
        edit = last();
        ((EditText) edit.findViewById(R.id.editDetail)).setText("Monthly pass");
        click(edit.findViewById(R.id.buttonSave));
        assertEquals(1, count("table_agenda", "detail='Monthly pass' AND amount=45"));

        clickItem(list, 0);
        click(last().findViewById(R.id.buttonDelete));
        assertEquals(0, count("table_agenda", "1"));
        assertEquals(0, list.getAdapter().getCount());
    }

    static View core2Key(View view, String key) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(key)) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = core2Key(((android.view.ViewGroup) view).getChildAt(i), key);
            if (found != null) return found;
        }
        return null;
    }

    void plan(String date, double amount, String sign, String category) {
        ContentValues values = new ContentValues();
        for (String[] pair : new String[][]{{"title", category}, {"date", date}, {"time", "08:00"}, {"sign", sign},
                {"category", category}, {"account", cash}, {"detail", "planned"}, {"code", "c" + date}}) {
            values.put(pair[0], pair[1]);
        }
        values.put("amount", amount);
        values.put("done", 0);
        database.getWritableDatabase().insert("table_agenda", null, values);
    }

    @Test
    public void dueItemIsRecordedAsAMovementAndLeavesTheAgenda() throws Exception {
        String today = functions.getDate();
        plan("01/01/2000", 250, "+", activity.getString(R.string.sales));
        plan("01/01/2999", 70, "-", expenses[0]);
        ListView list = open(new FragmentAgenda(), R.id.listAgenda);
        clickItem(list, 1);
        Dialog future = last();
        assertFalse(future.findViewById(R.id.buttonRecord).isEnabled());
        click(future.findViewById(R.id.buttonClose));
        assertFalse(future.isShowing());

        clickItem(list, 0);
        Dialog item = last();
        shot(item.getWindow().getDecorView(), "agenda_item");
        click(item.findViewById(R.id.buttonRecord));
        assertFalse(item.isShowing());
        Cursor movement = database.getCursorWhere("table_movements", "*", "code='c01/01/2000'", "");
        assertTrue(movement.moveToFirst());
        assertEquals(cash, database.getString(movement, "account"));
        assertEquals(250.0, database.getDouble(movement, "amount"), 0);
        assertEquals("+", database.getString(movement, "sign"));
        assertEquals("planned", database.getString(movement, "detail"));
        assertEquals(today, database.getString(movement, "date"));
        assertTrue(database.getString(movement, "date_idx").startsWith(today.substring(6) + today.substring(3, 5) + today.substring(0, 2)));
        assertEquals(functions.getWeekInteger(today), database.getInteger(movement, "week"));
        assertEquals(functions.getYearInteger(today), database.getInteger(movement, "year"));
        movement.close();
        assertEquals(1, count("table_agenda", "done=1 AND date='01/01/2000'"));
        assertEquals(1, list.getAdapter().getCount());
    }
}
