package mic.app.gastosdiarios_clasico;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.database.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.*;

import org.junit.Assert;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.StringJoiner;
import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;

// The tests' runner, their asserts and what they do on the screens: start the app, tap views and list items, read rows.
@RunWith(RobolectricTestRunner.class)
public abstract class Screens extends Assert {

    public static ActivityMain start() {
        return launch(ActivityMain.class);
    }

    // Starts the activity, with the intent when there is one.
    public static <T extends Activity> T launch(Class<T> type, Intent... intent) {
        // With no intent given, the activity starts with a null intent.
        return Robolectric.buildActivity(type, intent.length == 0 ? null : intent[0]).setup().get();
    }

    public static SharedPreferences preferences() {
        // The app's store_values file, where the licence, purchases and settings are kept.
        return RuntimeEnvironment.getApplication().getSharedPreferences("store_values", 0);
    }

    public static View open(ActivityMain activity, Fragment fragment) {
        activity.showFragment(fragment);
        // Idling commits the fragment transaction, so its view exists.
        idle();
        return fragment.requireView();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Idles the main looper until done, 10 s at most.
    public static void waitFor(BooleanSupplier done) {
        // 500 rounds of 20 ms make the 10 s; the assert fails if the condition is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    // Lets the app's own threads work.
    public static void sleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static Dialog dialog() {
        idle();
        // The latest dialog built, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }

    public static void tap(View view) {
        // performClick returns false when no click listener is set, so the test fails there.
        assertTrue("nothing listens", view.performClick());
        idle();
    }

    public static void tapItem(ListView list, int position) {
        View row = list.getChildAt(position);
        // A row that is not laid out is built from the adapter, so a position off screen can still
        // be tapped.
        list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    // An item of the list in the latest dialog.
    public static void tapItem(int position) {
        tapItem((ListView) find(dialog(), R.id.listView), position);
    }

    // The rows of the list in the latest dialog.
    public static int items() {
        return ((ListView) find(dialog(), R.id.listView)).getAdapter().getCount();
    }

    // A button of the button row of a view, dialog or activity.
    public static View button(Object root, int index) {
        // The index counts the children of layoutButtons in layout order.
        return ((ViewGroup) find(root, R.id.layoutButtons)).getChildAt(index);
    }

    public static void tapButton(int index) {
        tap(button(dialog(), index));
    }

    // Picks a date in the open calendar dialog and taps its OK.
    public static void pickDate(FragmentActivity activity, int year, int month, int day) {
        idle();
        // The tag must match the one the calendar dialog is shown with; DatePicker months start at
        // 0.
        View calendar = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT_CALENDAR")).requireView();
        ((DatePicker) calendar.findViewById(R.id.datePicker)).updateDate(year, month, day);
        tap(calendar, R.id.buttonOk);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // The view of that id in a view, a dialog or an activity.
    public static View find(Object root, int id) {
        // Anything that is not a Dialog or an Activity is cast to a View and throws otherwise.
        return root instanceof Dialog ? ((Dialog) root).findViewById(id)
                : root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    public static void tap(Object root, int id) {
        tap(find(root, id));
    }

    public static String text(Object root, int id) {
        return text(find(root, id));
    }

    public static void type(Object root, int id, String text) {
        ((TextView) find(root, id)).setText(text);
    }

    public static String started(Activity activity) {
        // Takes the next started intent off the queue, so a second call sees the one after it;
        // with none it throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public static long count(String table, String where, String... args) {
        return DatabaseUtils.queryNumEntries(new Database(RuntimeEnvironment.getApplication()).getReadableDatabase(), table, where, args);
    }

    // The first row of the query, its columns joined by "|".
    public static String row(String sql, String... args) {
        try (Cursor cursor = new Database(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args)) {
            StringJoiner row = new StringJoiner("|");
            // No row gives ""; a null column adds "null"; e.g. columns 5 and food give "5|food".
            if (cursor.moveToFirst()) for (int i = 0; i < cursor.getColumnCount(); i++) row.add(cursor.getString(i));
            return row.toString();
        }
    }
}
