package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;

public class FragmentReportByDate extends androidx.fragment.app.Fragment {

    public static List<Double> getListExpenses() {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static List<Double> getListIncomes() {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static List<String> getListLabels() {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onAccountsMenuClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onAdapterListItemClick(FragmentReportByDate a0, AdapterList a1, TextView a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onBackupsListClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onCalendarClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onClearDataClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onDropboxExportClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onDropboxImportClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onExportClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onFrequentsClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onListDetailsItemClick(FragmentReportByDate a0, ArrayList a1, Button a2, Dialog a3, AdapterView<?> a4, View a5, int a6, long a7) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onListForDrillDownItemClick(FragmentReportByDate a0, List a1, Button a2, Dialog a3, AdapterView<?> a4, View a5, int a6, long a7) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onMainListItemClick(FragmentReportByDate a0, Dialog a1, AdapterView<?> a2, View a3, int a4, long a5) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onPeriodClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onRecordDialogClick(FragmentReportByDate a0, Cursor a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onRecordsClick(FragmentReportByDate a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onRemoveLastDrillDownClick(FragmentReportByDate a0, Button a1, View a2) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onReportDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onReportItemClick(FragmentReportByDate a0, AdapterView<?> a1, View a2, int a3, long a4) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onShowDrillDownClick(FragmentReportByDate a0, Button a1, View a2) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onYearListItemClick(FragmentReportByDate a0, Dialog a1, AdapterView<?> a2, View a3, int a4, long a5) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void showReport(FragmentReportByDate a0) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void updateReport(FragmentReportByDate a0) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }
}
