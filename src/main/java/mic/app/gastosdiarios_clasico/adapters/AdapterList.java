package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.database.Cursor;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

public class AdapterList extends android.widget.BaseAdapter {

    public AdapterList(Context a0, Cursor a1, Database a2, Functions a3, Currency a4, int a5, boolean a6) {
    }
}
