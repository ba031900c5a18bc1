package mic.app.gastosdiarios_clasico.core1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.files.FillDatabase;
import mic.app.gastosdiarios_clasico.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreJobsTest {

    private final ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    private final Database database = new Database(activity);

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Dialog last() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void shot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private int count(String where) {
        Cursor cursor = database.getCursorWhere("table_movements", "*", where, "");
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private Dialog openMenu(ListView list, int item) {
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(0, null, list), 0, adapter.getItemId(0));
        ((ListView) last().findViewById(R.id.listView)).performItemClick(null, item, item);
        return last();
    }

    private boolean enabled() {
        Cursor cursor = database.getCursorOrder("table_automatics", "*", "_id");
        boolean enabled = cursor.moveToFirst() && database.getBoolean(cursor, "enabled");
        cursor.close();
        return enabled;
    }

    @Test
    public void frequentRecordWritesMonthlyMovements() throws Exception {
        FragmentFrequentRecords fragment = new FragmentFrequentRecords();
        activity.showFragment(fragment);
        fragment.requireView().findViewById(R.id.buttonNewOperation).performClick();
        Dialog edit = last();
        edit.findViewById(R.id.buttonSave).performClick();
        assertEquals(activity.getString(R.string.message_attention_01), text(last(), R.id.textBody));
        last().dismiss();

        ((EditText) edit.findViewById(R.id.editAmount)).setText("120");
        edit.findViewById(R.id.spinnerCategory).performClick();
        ((ListView) last().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        edit.findViewById(R.id.spinnerStartDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogCalendar calendar = (DialogCalendar) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT_CALENDAR");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -3);
        ((DatePicker) calendar.requireView().findViewById(R.id.datePicker)).updateDate(start.get(Calendar.YEAR),
                start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        calendar.requireView().findViewById(R.id.buttonOk).performClick();
        edit.findViewById(R.id.imageSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shot(edit.getWindow().getDecorView(), "core1_frequent_record_dialog.png");
        edit.findViewById(R.id.buttonSave).performClick();

        waitFor(() -> last().findViewById(R.id.buttonViewRecords) != null);
        Dialog saved = last();
        assertEquals(4, count("sign='-'"));
        assertEquals("4 records created", text(saved, R.id.textLine1));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        Functions functions = new Functions(activity);
        assertTrue(text(saved, R.id.textLine2).endsWith(functions.getCompleteDate(functions.getDate(next))));
        shot(activity.getWindow().getDecorView(), "core1_frequent_records.png");

        saved.findViewById(R.id.buttonViewRecords).performClick();
        Dialog records = last();
        assertEquals(new Currency(activity).format(480.0), text(records, R.id.textTotal));
        records.findViewById(R.id.buttonDeleteAll).performClick();
        last().findViewById(R.id.buttonOk).performClick();
        assertEquals(0, count("1"));
        assertFalse(enabled());
        records.findViewById(R.id.buttonClose).performClick();

        ListView list = fragment.requireView().findViewById(R.id.listOperations);
        openMenu(list, 3).findViewById(R.id.buttonOk).performClick();
        waitFor(() -> last().findViewById(R.id.buttonViewRecords) != null);
        assertEquals(4, count("1"));
        assertTrue(enabled());
        last().dismiss();

        openMenu(list, 1).findViewById(R.id.buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(database.isTableEmpty("table_automatics"));
    }

    @Test
    public void demoDataFillsAnEmptyTableOnly() throws Exception {
        activity.findViewById(R.id.buttonMenu).performClick();
        ((ListView) last().findViewById(R.id.listView)).performItemClick(null, 20, 20);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.message_toast_01), ShadowToast.getTextOfLatestToast());
        int rows = count("1");
        assertTrue(rows > 100);
        assertFalse(last().isShowing());
        ShadowToast.reset();
        new FillDatabase(activity).executeOnBackground();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.message_attention_20), ShadowToast.getTextOfLatestToast());
        assertEquals(rows, count("1"));
    }
}
