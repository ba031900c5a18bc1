package mic.app.gastosdiarios_clasico.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;

public class MenuRecords {

    public MenuRecords(Context a0, AdapterList a1) {
    }

    public static void onDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public static void onMenuItemClick(MenuRecords a0, Dialog a1, AdapterView<?> a2, View a3, int a4, long a5) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public void setTotal(TextView a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public void setValues(long a0, String a1) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }

    public void showDialog(View a0) {
        throw new UnsupportedOperationException("Core: Database, Functions, dialogs and adapters; frequent records, demo data and themes work");
    }
}
