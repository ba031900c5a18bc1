/*
 * Checks the background jobs: frequent records that write monthly, weekly or daily movements, the
 * catch-up run when the app starts, and the demo data fill. Tests whose work finishes off the main
 * thread poll with waitFor until the result dialog or toast appears. Only then do they count rows
 * in table_movements and table_automatics.
 */
package mic.app.gastosdiarios_clasico.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.files.FillDatabase;
import mic.app.gastosdiarios_clasico.utils.*;

public class CoreJobsTest extends Screens {

    private final ActivityMain activity = start();

    /**
     * The saved-records dialog is the one that has buttonViewRecords, so its appearance marks the
     * write as finished.
     */
    private void waitForSaved() {
        waitFor(() -> dialog().findViewById(R.id.buttonViewRecords) != null);
    }

    @Test
    public void frequentRecordWritesMonthlyMovements() {
        View view = open(activity, new FragmentFrequentRecords());
        tap(view, R.id.buttonNewOperation);
        Dialog edit = dialog();
        tap(edit, R.id.buttonSave);
        // Saving an empty form asks for the amount first and writes nothing.
        assertEquals(activity.getString(R.string.message_attention_01), text(dialog(), R.id.textBody));
        dialog().dismiss();

        type(edit, R.id.editAmount, "120");
        tap(edit, R.id.spinnerCategory);
        tapItem(0);
        tap(edit, R.id.spinnerStartDate);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -3);
        // pickDate takes a zero-based month, as Calendar returns it.
        pickDate(activity, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        tap(edit, R.id.imageSwitch);
        tap(edit, R.id.buttonSave);

        waitForSaved();
        Dialog saved = dialog();
        // A monthly record starting three months back writes one movement for each month through
        // the current one, which makes 4.
        assertEquals(4, count("table_movements", "sign='-'"));
        assertEquals("4 records created", text(saved, R.id.textLine1));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        Functions functions = new Functions(activity);
        // Line two ends with the next due date, one month after today.
        assertTrue(text(saved, R.id.textLine2).endsWith(functions.getCompleteDate(functions.getDate(next))));

        tap(saved, R.id.buttonViewRecords);
        Dialog records = dialog();
        // 4 × 120 = 480.
        assertEquals(new Currency(activity).format(480.0), text(records, R.id.textTotal));
        tap(records, R.id.buttonDeleteAll);
        tap(dialog(), R.id.buttonOk);
        assertEquals(0, count("table_movements", null));
        // Deleting all the movements also disables the record, so it is not rewritten.
        assertEquals("0", row("SELECT enabled FROM table_automatics"));
        tap(records, R.id.buttonClose);

        // the record's menu: reactivate writes the records again, delete removes the frequent record
        ListView list = view.findViewById(R.id.listOperations);
        tapItem(list, 0);
        // Menu item 3 reactivates the record: the four movements come back and enabled returns to
        // 1.
        tapItem(3);
        tap(dialog(), R.id.buttonOk);
        waitForSaved();
        assertEquals(4, count("table_movements", null));
        assertEquals("1", row("SELECT enabled FROM table_automatics"));
        dialog().dismiss();
        tapItem(list, 0);
        tapItem(1);
        tap(dialog(), R.id.buttonOk);
        // Advances the main looper by a second so work still pending on it runs before the table
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(new Database(activity).isTableEmpty("table_automatics"));
    }

    // The menu edits the tapped record, whichever row was drawn last, before or after the tap; a weekly period repeats on the start date's weekday (01/01/2024, a Monday).
    @Test
    public void frequentRecordMenuEditsTheTappedRecord() {
        Database database = new Database(activity);
        database.writeAutomatic(0, "Rent", 3, 0, 1, false, "Cash", "Home", 300, "-", "", "rent", "01/01/2024", "01/01/2024");
        database.writeAutomatic(0, "Gym", 3, 0, 5, false, "Cash", "Sport", 20, "-", "", "gym", "05/01/2024", "05/01/2024");
        ListView list = open(activity, new FragmentFrequentRecords()).findViewById(R.id.listOperations);
        // Drawing row 1 both before and after the tap leaves Gym as the last row built. The edit
        // must therefore go by the tapped position 0, not by that row.
        list.getAdapter().getView(1, null, list);
        list.performItemClick(null, 0, 1);
        list.getAdapter().getView(1, null, list);
        tapItem(0);
        Dialog edit = dialog();
        assertEquals("Rent", text(edit, R.id.titleDialog));
        tap(edit, R.id.spinnerFrequent);
        tapItem(1);
        tap(edit, R.id.buttonSave);
        // Weekly is period 1, and each is 2, Calendar's value for Monday, the weekday of
        // 01/01/2024; the amount is kept.
        assertEquals("Rent|1|2|300", row("SELECT title, period, each, amount FROM table_automatics WHERE _id=1"));
        // Gym stays untouched.
        assertEquals("Gym|3|5", row("SELECT title, period, each FROM table_automatics WHERE _id=2"));
    }

    // An enabled daily record from two days ago writes its three movements when the app starts.
    @Test
    public void frequentRecordThatCameDueIsWrittenAtTheStart() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -2);
        String date = new Functions(activity).getDate(start);
        new Database(activity).writeAutomatic(0, "Bus", 0, 0, 0, true, "Cash", "Transport", 2, "-", "", "bus", date, date);
        // A second launch runs the catch-up: two days ago, yesterday and today give 3 movements.
        start();
        assertEquals(3, count("table_movements", "code='bus'"));
    }

    @Test
    public void demoDataFillsAnEmptyTableOnly() {
        tap(activity, R.id.buttonMenu);
        // Menu item 20 fills demo data in the background.
        tapItem(20);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.message_toast_01), ShadowToast.getTextOfLatestToast());
        long rows = count("table_movements", null);
        assertTrue(rows > 100);
        assertFalse(dialog().isShowing());
        ShadowToast.reset();
        // A second fill finds rows already there, warns and writes none.
        new FillDatabase(activity).executeOnBackground();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.message_attention_20), ShadowToast.getTextOfLatestToast());
        assertEquals(rows, count("table_movements", null));
    }
}
