package mic.app.gastosdiarios_clasico.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.adapters.AdapterImageText;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    static void save(View view, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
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
        TextView body = dialog.findViewById(R.id.textBody);
        assertEquals(activity.getString(R.string.message_attention_01) + " (12)", body.getText().toString());
        save(dialog.getWindow().getDecorView(), "dialog_attention");
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());

        Dialog list = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(new AdapterImageText(activity, false, new Functions(activity).getListActions(false), true));
        save(list.getWindow().getDecorView(), "dialog_list");
        assertTrue(list.isShowing());
        assertEquals(2, listView.getChildCount());
    }

    private View show(DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return fragment.requireDialog().getWindow().getDecorView();
    }

    @Test
    public void calendarHandsBackThePickedDate() {
        View view = show(DialogCalendar.newInstance(activity, "15/03/2024", results::add));
        DatePicker picker = view.findViewById(R.id.datePicker);
        assertEquals(2, picker.getMonth());
        picker.updateDate(2025, 11, 9);
        view.findViewById(R.id.buttonOk).performClick();
        assertEquals(List.of("09/12/2025"), results);
        show(DialogCalendar.newInstance(activity, "15/03/2024", results::add)).findViewById(R.id.buttonCancel).performClick();
        assertEquals(1, results.size());
    }

    @Test
    public void calculatorKeysComputeAndHandBack() throws Exception {
        View view = show(DialogCalculator.newInstance(activity, "", results::add));
        for (String key : new String[]{"1", "2", "×", "+", "3", "×", "2"}) find(view, key).performClick();
        save(view, "dialog_calculator");
        view.findViewById(R.id.buttonOk).performClick();
        assertEquals(List.of("18"), results);
    }

    @Test
    public void calculatorRules() {
        assertEquals("18", DialogCalculator.calculate("12+3×2"));
        assertEquals("2.5", DialogCalculator.calculate("10÷4"));
        assertEquals("0.33", DialogCalculator.calculate("1÷3"));
        assertEquals("-7", DialogCalculator.calculate("-3-8÷2"));
        assertNull(DialogCalculator.calculate("5÷0"));
        assertNull(DialogCalculator.calculate("5÷2-2×0+1÷0"));
        assertNull(DialogCalculator.calculate("12+"));
        assertNull(DialogCalculator.calculate(""));
    }
}
