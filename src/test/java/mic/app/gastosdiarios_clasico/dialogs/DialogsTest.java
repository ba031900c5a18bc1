/*
 * Tests three dialogs on a bare FragmentActivity: the attention dialog, the calendar and the
 * calculator. Each callback adds to the shared results list, so a single assert on the list checks
 * both what was handed back and that nothing else was.
 */
package mic.app.gastosdiarios_clasico.dialogs;

import android.app.Dialog;
import android.view.*;
import android.widget.DatePicker;

import androidx.fragment.app.*;

import org.junit.Test;

import java.util.*;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.Screens;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;

public class DialogsTest extends Screens {

    /**
     * Field initializers run for every test instance, so each test gets its own activity and an
     * empty list.
     */
    final FragmentActivity activity = launch(FragmentActivity.class);
    final List<String> results = new ArrayList<>();

    View show(DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        // Runs the show at once, so that requireDialog finds a dialog and its views can be
        // searched.
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment.requireDialog().getWindow().getDecorView();
    }

    @Test
    public void attentionDialogShowsTheMessageAndItsExtraUntilOk() {
        new CustomDialog(activity).showDialog(R.string.message_attention_01, "(12)", R.layout.dialog_attention);
        Dialog dialog = dialog();
        assertEquals(activity.getString(R.string.message_attention_01) + " (12)", text(dialog, R.id.textBody));
        tap(dialog, R.id.buttonOk);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void calendarHandsBackThePickedDateOnOkOnly() {
        View view = show(DialogCalendar.newInstance(activity, "15/03/2024", results::add));
        DatePicker picker = view.findViewById(R.id.datePicker);
        // DatePicker months count from 0: March in "15/03/2024" is 2, and updateDate(2025, 11, 9)
        // is 9 December, handed back as "09/12/2025".
        assertEquals(2, picker.getMonth());
        picker.updateDate(2025, 11, 9);
        tap(view, R.id.buttonOk);
        // This second calendar is cancelled, so the list holds only the first date.
        tap(show(DialogCalendar.newInstance(activity, "15/03/2024", results::add)), R.id.buttonCancel);
        assertEquals(List.of("09/12/2025"), results);
    }

    @Test
    public void calculatorKeysComputeAndHandBackWithItsRules() {
        ViewGroup keys = show(DialogCalculator.newInstance(activity, "", results::add)).findViewById(R.id.gridKeys);
        // × then + keeps the last operator: 12+3×2
        for (String key : "1 2 × + 3 × 2".split(" "))
            for (int i = 0; i < keys.getChildCount(); i++) if (text(keys.getChildAt(i)).equals(key)) tap(keys.getChildAt(i));
        // Keys are found by their label; 12+3×2 gives 18, so × is worked before +.
        tap(keys.getRootView(), R.id.buttonOk);
        assertEquals(List.of("18"), results);
        // Results round to two decimals (1÷3 gives 0.33), and whole results show none (-3-8÷2 =
        // -3-4 = -7).
        assertEquals("0.33", DialogCalculator.calculate("1÷3"));
        assertEquals("-7", DialogCalculator.calculate("-3-8÷2"));
        // A division by zero anywhere in the expression gives null, as does a trailing operator.
        assertNull(DialogCalculator.calculate("2-2×0+1÷0"));
        assertNull(DialogCalculator.calculate("12+"));
    }
}
