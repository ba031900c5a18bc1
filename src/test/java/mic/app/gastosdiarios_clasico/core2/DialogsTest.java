package mic.app.gastosdiarios_clasico.core2;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.*;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.adapters.AdapterImageText;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.utils.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {

    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    final List<String> results = new ArrayList<>();

    // Lays the view out 900 px wide and saves it to target/<name>.png.
    static void save(View view, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void attentionAndListDialogsShowTextAndButton() throws Exception {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.showDialog(R.string.message_attention_01, "(12)", R.layout.dialog_attention);
        Dialog dialog = ShadowDialog.getLatestDialog();
        save(dialog.getWindow().getDecorView(), "dialog_attention");
        assertNotNull(find(dialog.getWindow().getDecorView(), activity.getString(R.string.message_attention_01) + " (12)"));
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());

        Dialog list = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(new AdapterImageText(activity, false, new Functions(activity).getListActions(false), true));
        save(list.getWindow().getDecorView(), "dialog_list");
        assertEquals(2, listView.getChildCount());
    }

    View show(DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment.requireDialog().getWindow().getDecorView();
    }

    @Test
    public void calendarHandsBackThePickedDateOnOkOnly() {
        View view = show(DialogCalendar.newInstance(activity, "15/03/2024", results::add));
        DatePicker picker = view.findViewById(R.id.datePicker);
        assertEquals(2, picker.getMonth());
        picker.updateDate(2025, 11, 9);
        view.findViewById(R.id.buttonOk).performClick();
        show(DialogCalendar.newInstance(activity, "15/03/2024", results::add)).findViewById(R.id.buttonCancel).performClick();
        assertEquals(List.of("09/12/2025"), results);
    }

    @Test
    public void calculatorKeysComputeAndHandBack() throws Exception {
        View view = show(DialogCalculator.newInstance(activity, "", results::add));
        // × then + keeps the last operator: 12+3×2
        for (String key : "1 2 × + 3 × 2".split(" ")) find(view, key).performClick();
        save(view, "dialog_calculator");
        view.findViewById(R.id.buttonOk).performClick();
        assertEquals(List.of("18"), results);
    }

    @Test
    public void calculatorRules() {
        assertEquals("2.5", DialogCalculator.calculate("10÷4"));
        assertEquals("0.33", DialogCalculator.calculate("1÷3"));
        assertEquals("-7", DialogCalculator.calculate("-3-8÷2"));
        assertNull(DialogCalculator.calculate("2-2×0+1÷0"));
        assertNull(DialogCalculator.calculate("12+"));
    }
}
