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

public class FragmentReportByCategory extends androidx.fragment.app.Fragment {

    public static List<Double> getListAmounts() {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static List<String> getListCategories() {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static List<String> getListLabels() {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onAccountsMenuClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onAdapterListItemClick(FragmentReportByCategory a0, AdapterList a1, TextView a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onBackupsListClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onCalendarClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onCategoryMenuClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onChangeGroupClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onChangeListItemClick(int a0, long a1, Dialog a2, View a3, AdapterView<?> a4, Button a5, List a6, FragmentReportByCategory a7) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onClearDataClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onDropboxExportClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onDropboxImportClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onExportClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onFrequentsClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onListDetailsItemClick(FragmentReportByCategory a0, ArrayList a1, Button a2, Dialog a3, AdapterView<?> a4, View a5, int a6, long a7) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onListForButtonItemClick(int a0, long a1, Dialog a2, View a3, AdapterView<?> a4, Button a5, List a6, FragmentReportByCategory a7) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onListForDrillDownItemClick(int a0, long a1, Dialog a2, View a3, AdapterView<?> a4, Button a5, List a6, FragmentReportByCategory a7) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onLoadMoreClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onMainListItemClick(FragmentReportByCategory a0, Dialog a1, AdapterView<?> a2, View a3, int a4, long a5) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onMoveToDateClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onPeriodClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onRecordDialogClick(FragmentReportByCategory a0, Cursor a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onRecordsClick(FragmentReportByCategory a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onRemoveLastDrillDownClick(FragmentReportByCategory a0, Button a1, View a2) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onReportDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onReportItemClick(FragmentReportByCategory a0, AdapterView<?> a1, View a2, int a3, long a4) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onReportRefresh(FragmentReportByCategory a0) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onReportUpdate(FragmentReportByCategory a0) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onShowDrillDownClick(FragmentReportByCategory a0, Button a1, View a2) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }

    public static void onYearListItemClick(FragmentReportByCategory a0, Dialog a1, AdapterView<?> a2, View a3, int a4, long a5) {
        throw new UnsupportedOperationException("Reports by date and by category, with their charts");
    }
}
