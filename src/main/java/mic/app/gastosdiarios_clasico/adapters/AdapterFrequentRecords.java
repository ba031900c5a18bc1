package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.database.Cursor;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Functions;

public class AdapterFrequentRecords extends android.widget.CursorAdapter {

    public void changeCursor(Cursor a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public AdapterFrequentRecords(Context a0, Cursor a1, Database a2, Functions a3) {
    }
}
