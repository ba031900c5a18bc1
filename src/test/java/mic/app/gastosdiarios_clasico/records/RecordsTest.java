package mic.app.gastosdiarios_clasico.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityEditRecords;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.FragmentAddRecord;
import mic.app.gastosdiarios_clasico.fragments.FragmentMovementList;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsTest {

    private final ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    private final Functions functions = new Functions(main);
    private final Database database = new Database(main);
    private final String today = functions.getDate();

    static void shot(View view, String name) throws Exception {
        idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View open(androidx.fragment.app.Fragment fragment) {
        main.showFragment(fragment);
        idle();
        return fragment.requireView();
    }

    private static void pick(Dialog dialog, int id, int position) {
        ListView list = dialog.findViewById(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    private long write(String account, String category, double amount, String sign, String date) {
        return database.writeMovement(account, category, amount, sign, date, "10:00", "", "c" + amount);
    }

    private String total(double amount) {
        return main.getString(R.string.records_total, new Currency(main).format(amount));
    }

    private Cursor rows() {
        return database.getReadableDatabase().rawQuery("SELECT * FROM table_movements ORDER BY _id", null);
    }

    @Test
    public void addRecordSavesEveryColumnOrAsksForAmountAndCategory() throws Exception {
        View view = open(new FragmentAddRecord());
        view.findViewById(R.id.buttonSave).performClick();
        assertEquals(main.getString(R.string.message_attention_01),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textBody)).getText().toString());
        ((TextView) view.findViewById(R.id.editAmount)).setText("12.5");
        view.findViewById(R.id.buttonSave).performClick();
        assertEquals(main.getString(R.string.message_attention_02),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textBody)).getText().toString());

        view.findViewById(R.id.spinnerCategory).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.listView, 0);
        view.findViewById(R.id.spinnerDate).performClick();
        idle();
        DialogFragment calendar = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT_CALENDAR");
        ((DatePicker) calendar.requireView().findViewById(R.id.datePicker)).updateDate(2024, 11, 31);
        calendar.requireView().findViewById(R.id.buttonOk).performClick();
        idle();
        shot(main.getWindow().getDecorView(), "records_add");
        view.findViewById(R.id.buttonSave).performClick();

        Cursor cursor = rows();
        assertTrue(cursor.moveToFirst());
        assertEquals(12.5, database.getDouble(cursor, "amount"), 0.001);
        assertEquals("-", database.getString(cursor, "sign"));
        assertEquals(main.getResources().getStringArray(R.array.categories_expense)[0], database.getString(cursor, "category"));
        assertEquals(main.getString(R.string.cash), database.getString(cursor, "account"));
        assertEquals("31/12/2024", database.getString(cursor, "date"));
        assertEquals(31, database.getInteger(cursor, "day"));
        assertEquals(functions.getWeekInteger("31/12/2024"), database.getInteger(cursor, "week"));
        assertEquals(24, database.getInteger(cursor, "fortnight"));
        assertEquals(12, database.getInteger(cursor, "month"));
        assertEquals(2024, database.getInteger(cursor, "year"));
        assertTrue(database.getString(cursor, "date_idx").startsWith("20241231"));
        assertFalse(database.getString(cursor, "code").isEmpty());
        assertFalse(database.getString(cursor, "time").isEmpty());
        cursor.close();
    }

    @Test
    public void listFiltersByPeriodAndAccount() throws Exception {
        database.createCategories("Savings");
        write("Cash", "Sales", 100, "+", today);
        write("Cash", "Food", 30, "-", today);
        write("Cash", "Food", 999, "-", "01/01/2001");
        write("Savings", "Food", 7, "-", today);
        View view = open(new FragmentMovementList());
        ListView list = view.findViewById(R.id.listMovements);
        TextView total = view.findViewById(R.id.textTotal);
        shot(main.getWindow().getDecorView(), "records_list");
        assertEquals(2, list.getCount());
        assertEquals(total(70), total.getText().toString());

        view.findViewById(R.id.buttonFilter).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.listView, 5);
        assertEquals(3, list.getCount());
        view.findViewById(R.id.buttonAccounts).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.listView, 0);
        assertEquals(4, list.getCount());
        view.findViewById(R.id.buttonAccounts).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.listView, 2);
        assertEquals(1, list.getCount());
        view.findViewById(R.id.buttonFilter).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.listView, 0);
        assertEquals(1, list.getCount());
        write("Savings", "Food", 5, "-", "01/01/2001");
        view.findViewById(R.id.buttonCalendar).performClick();
        idle();
        DialogFragment calendar = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT_CALENDAR");
        ((DatePicker) calendar.requireView().findViewById(R.id.datePicker)).updateDate(2001, 0, 1);
        calendar.requireView().findViewById(R.id.buttonOk).performClick();
        idle();
        assertEquals(1, list.getCount());
        assertEquals(total(-5), total.getText().toString());
    }

    @Test
    public void recordMenuDeletesAndUpdatesTheTotal() throws Exception {
        long income = write("Cash", "Sales", 100, "+", today);
        write("Cash", "Food", 30, "-", today);
        View view = open(new FragmentMovementList());
        ListView list = view.findViewById(R.id.listMovements);
        int position = list.getItemIdAtPosition(0) == income ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, income);
        pick(ShadowDialog.getLatestDialog(), R.id.listView, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        idle();
        assertEquals(1, list.getCount());
        assertEquals(1, rows().getCount());
        assertEquals(total(-30), ((TextView) view.findViewById(R.id.textTotal)).getText().toString());
    }

    @Test
    public void editRecordChangesEachFieldOrDeletesIt() throws Exception {
        long id = write("Cash", "Food", 30, "-", today);
        ActivityEditRecords edit = Robolectric.buildActivity(ActivityEditRecords.class,
                new Intent(main, ActivityEditRecords.class).putExtra("_id", id)).setup().get();
        ((TextView) edit.findViewById(R.id.editAmount)).setText("45");
        edit.findViewById(R.id.imageIncome).performClick();
        edit.findViewById(R.id.spinnerCategory).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.listView, 0);
        shot(edit.getWindow().getDecorView(), "records_edit");
        edit.findViewById(R.id.buttonSave).performClick();
        assertTrue(edit.isFinishing());
        Cursor cursor = rows();
        assertTrue(cursor.moveToFirst());
        assertEquals(45, database.getDouble(cursor, "amount"), 0.001);
        assertEquals("+", database.getString(cursor, "sign"));
        assertEquals(main.getString(R.string.sales), database.getString(cursor, "category"));
        cursor.close();

        edit = Robolectric.buildActivity(ActivityEditRecords.class,
                new Intent(main, ActivityEditRecords.class).putExtra("_id", id)).setup().get();
        edit.findViewById(R.id.buttonDelete).performClick();
        assertEquals(0, rows().getCount());
    }

    @Test
    public void photoIsChosenFromAFileShownAndDeleted() throws Exception {
        View view = open(new FragmentAddRecord());
        view.findViewById(R.id.buttonPhoto).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File picture = new File(main.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        File[] photos = new File(main.getFilesDir(), "photos").listFiles();
        assertEquals(1, photos.length);
        assertEquals(picture.length(), photos[0].length());
        View preview = view.findViewById(R.id.imagePhoto);
        assertEquals(View.VISIBLE, preview.getVisibility());
        shot(main.getWindow().getDecorView(), "records_photo");

        preview.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shot(dialog.getWindow().getDecorView(), "records_photo_dialog");
        dialog.findViewById(R.id.buttonDelete).performClick();
        assertFalse(photos[0].exists());
        assertEquals(View.GONE, preview.getVisibility());
    }
}
