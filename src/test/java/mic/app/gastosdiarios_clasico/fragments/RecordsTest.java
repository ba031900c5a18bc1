/*
 * Covers adding, listing, editing and deleting movements and their photos through
 * FragmentAddRecord, FragmentMovementList and ActivityEditRecords. Helpers write movements whose
 * code is "c" plus the amount, and that code also names a movement's photo file. Another helper
 * formats the list total the way the screen does. Checks read table_movements columns through row
 * and count, and look for files in the app's photos directory.
 */
package mic.app.gastosdiarios_clasico.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.io.*;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.*;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.*;

public class RecordsTest extends Screens {

    private final ActivityMain main = start();
    private final Functions functions = new Functions(main);
    private final Database database = new Database(main);
    private final String today = functions.getDate();

    /**
     * Returns the new row's id as writeMovement gives it. Java's double-to-string sets the code,
     * so amount 100 gets code c100.0.
     */
    private long write(String account, String category, double amount, String sign, String date) {
        return database.writeMovement(account, category, amount, sign, date, "10:00", "", "c" + amount);
    }

    private String total(double amount) {
        return main.getString(R.string.records_total, new Currency(main).format(amount));
    }

    /**
     * Opens the editor on one movement through its _id extra.
     */
    private ActivityEditRecords edit(long id) {
        return launch(ActivityEditRecords.class, new Intent(main, ActivityEditRecords.class).putExtra("_id", id));
    }

    @Test
    public void addRecordSavesEveryColumnOrAsksForAmountAndCategory() {
        View view = open(main, new FragmentAddRecord());
        tap(view, R.id.buttonSave);
        // The first missing field reported is the amount; once it is typed, the category is next.
        assertEquals(main.getString(R.string.message_attention_01), text(dialog(), R.id.textBody));
        type(view, R.id.editAmount, "12.5");
        tap(view, R.id.buttonSave);
        assertEquals(main.getString(R.string.message_attention_02), text(dialog(), R.id.textBody));

        tap(view, R.id.spinnerCategory);
        tapItem(0);
        tap(view, R.id.spinnerDate);
        // Month 11 is December, counted from zero, so the date is 31/12/2024.
        pickDate(main, 2024, 11, 31);
        tap(view, R.id.buttonSave);
        // Saving derives the index columns from the date: day 31, fortnight 24 as the second half
        // of month 12, month 12, year 2024, and date_idx starting 20241231. The checks amount =
        // 12.5 and the two non-empty tests each yield 1.
        assertEquals(String.join("|", "1", "-", main.getResources().getStringArray(R.array.categories_expense)[0], main.getString(R.string.cash),
                        "31/12/2024", "31", "" + functions.getWeekInteger("31/12/2024"), "24", "12", "2024", "20241231", "1", "1"),
                row("SELECT amount = 12.5, sign, category, account, date, day, week, fortnight, month, year, substr(date_idx, 1, 8), code <> '', time <> ''"
                        + " FROM table_movements"));
    }

    @Test
    public void listShowsRowsAndFiltersByPeriodAndAccount() {
        database.createCategories("Savings");
        write("Cash", "Sales", 100, "+", today);
        long food = database.writeMovement("Cash", "Food", 30, "-", today, "10:00", "lunch", "c30");
        write("Cash", "Food", 999, "-", "01/01/2001");
        write("Savings", "Food", 7, "-", today);
        View view = open(main, new FragmentMovementList());
        ListView list = view.findViewById(R.id.listMovements);
        View total = view.findViewById(R.id.textTotal);
        // Only Cash's two movements from today show, for a total of 100 - 30 = 70; Savings and the
        // 2001 movement are hidden.
        assertEquals(2, list.getCount());
        assertEquals(total(70), text(total));
        // Row order is not fixed, so the Food row is found by its id.
        View row = list.getChildAt(list.getItemIdAtPosition(0) == food ? 0 : 1);
        String shown = "";
        for (int id : new int[]{R.id.textCategory, R.id.textAccount, R.id.textDetail, R.id.textAmount}) shown += text(row, id) + "|";
        assertEquals("Food|Cash|lunch|" + new Currency(main).format(30.0) + "|", shown);

        tap(view, R.id.buttonFilter);
        tapItem(5);
        // Filter item 5 widens the period so that the 2001 movement shows too: 3 rows.
        assertEquals(3, list.getCount());
        tap(view, R.id.buttonAccounts);
        tapItem(0);
        // Account item 0 adds Savings, giving 4 rows.
        assertEquals(4, list.getCount());
        tap(view, R.id.buttonAccounts);
        tapItem(2);
        // Item 2 keeps Savings alone, and filter item 0 still leaves its one movement from today.
        assertEquals(1, list.getCount());
        tap(view, R.id.buttonFilter);
        tapItem(0);
        assertEquals(1, list.getCount());
        write("Savings", "Food", 5, "-", "01/01/2001");
        tap(view, R.id.buttonCalendar);
        // Picking 1 January 2001 shows only Savings' movement of that day, for a total of -5.
        pickDate(main, 2001, 0, 1);
        assertEquals(1, list.getCount());
        assertEquals(total(-5), text(total));
    }

    @Test
    public void recordMenuDeletesAndUpdatesTheTotal() throws Exception {
        long income = write("Cash", "Sales", 100, "+", today);
        // The file is named after the income's code, so deleting the movement must delete this
        // file too.
        File photo = new File(main.getFilesDir(), "photos/c100.0.jpg");
        assertTrue(photo.getParentFile().mkdirs() && photo.createNewFile());
        write("Cash", "Food", 30, "-", today);
        View view = open(main, new FragmentMovementList());
        ListView list = view.findViewById(R.id.listMovements);
        tapItem(list, list.getItemIdAtPosition(0) == income ? 0 : 1);
        // Menu item 1 and OK delete the income, leaving -30.
        tapItem(1);
        tap(dialog(), R.id.buttonOk);
        assertEquals(1, list.getCount());
        assertEquals(1, count("table_movements", null));
        assertEquals(total(-30), text(view, R.id.textTotal));
        assertFalse(photo.exists());
    }

    @Test
    public void editRecordChangesEachFieldOrDeletesIt() {
        long id = write("Cash", "Food", 30, "-", today);
        ActivityEditRecords edit = edit(id);
        type(edit, R.id.editAmount, "45");
        // Switching to income makes category item 0 the sales category.
        tap(edit, R.id.imageIncome);
        tap(edit, R.id.spinnerCategory);
        tapItem(0);
        tap(edit, R.id.buttonSave);
        assertTrue(edit.isFinishing());
        assertEquals("1|+|" + main.getString(R.string.sales), row("SELECT amount = 45, sign, category FROM table_movements"));
        // A fresh editor on the same id deletes the row.
        tap(edit(id), R.id.buttonDelete);
        assertEquals(0, count("table_movements", null));
    }

    @Test
    public void photoIsChosenFromAFileShownAndDeleted() throws Exception {
        View view = open(main, new FragmentAddRecord());
        tap(view, R.id.buttonPhoto);
        // The photo button asks for content through ACTION_GET_CONTENT, and that intent is
        // answered below.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File picture = new File(main.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands back the PNG's file URI as the picked content.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        File[] photos = new File(main.getFilesDir(), "photos").listFiles();
        assertEquals(1, photos.length);
        // The picture is copied into the photos directory as one file of the same length.
        assertEquals(picture.length(), photos[0].length());
        View preview = view.findViewById(R.id.imagePhoto);
        assertEquals(View.VISIBLE, preview.getVisibility());

        tap(preview);
        tap(dialog(), R.id.buttonDelete);
        // Deleting from the preview removes the file and hides the preview.
        assertFalse(photos[0].exists());
        assertEquals(View.GONE, preview.getVisibility());
    }
}
