package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import java.util.ArrayList;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;

public class FragmentAgenda extends androidx.fragment.app.Fragment {

    public static void onAccountClick(FragmentAgenda a0, View a1) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onAccountDialogItemClick(FragmentAgenda a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onAccountSelected(FragmentAgenda a0, AdapterList a1, TextView a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onAddClick(FragmentAgenda a0, View a1) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onAgendaItemClick(FragmentAgenda a0, AdapterView<?> a1, View a2, int a3, long a4) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onAmountClick(FragmentAgenda a0, View a1) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onCategoryClick(FragmentAgenda a0, View a1) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onCategoryDialogItemClick(FragmentAgenda a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onCategorySelected(FragmentAgenda a0, AdapterList a1, TextView a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onDateClick(FragmentAgenda a0, View a1) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onDeleteClick(FragmentAgenda a0, View a1) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onEditClick(FragmentAgenda a0, View a1) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onRecordActionClick(FragmentAgenda a0, Cursor a1, String a2, View a3) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onRecordDialogClick(FragmentAgenda a0, Cursor a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }

    public static void onSaveClick(FragmentAgenda a0, View a1) {
        throw new UnsupportedOperationException("Budgets and the agenda");
    }
}
