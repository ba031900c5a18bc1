package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;

public class FragmentBudgets extends androidx.fragment.app.Fragment {

    public static void onAdapterListItemClick(FragmentBudgets a0, AdapterList a1, TextView a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onBudgetItemClick(FragmentBudgets a0, AdapterView<?> a1, View a2, int a3, long a4) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onBudgetMenuItemClick(FragmentBudgets a0, Dialog a1, AdapterView<?> a2, View a3, int a4, long a5) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onDialogItemClick(FragmentBudgets a0, View a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onDialogViewClick(FragmentBudgets a0, View a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onRecordDialogClick(FragmentBudgets a0, Cursor a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }
}
