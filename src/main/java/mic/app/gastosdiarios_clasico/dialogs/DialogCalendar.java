package mic.app.gastosdiarios_clasico.dialogs;

import android.content.Context;

public class DialogCalendar extends androidx.fragment.app.DialogFragment {

    public interface OnUpdateDateListener {
        void onUpdateDate(String a0);
    }

    public static DialogCalendar newInstance(Context a0, String a1, OnUpdateDateListener a2) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }
}
