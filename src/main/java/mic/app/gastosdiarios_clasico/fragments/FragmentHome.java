package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import java.util.ArrayList;
import java.util.List;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.files.BackupManager;

public class FragmentHome extends androidx.fragment.app.Fragment {

    public static void onAccountItemClick(FragmentHome a0, ArrayList a1, AdapterListAccounts a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onAccountsMenuClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onAddRecordClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onAddRecordDialogClick(FragmentHome a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onAdsClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onBackupDialogClick(FragmentHome a0, List a1, BackupManager a2, Dialog a3, View a4) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onCalculatorClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onChangeExpenseClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onChangeIncomeClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onChangeViewDialogClick(FragmentHome a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onDialogItemClick(FragmentHome a0, Dialog a1, List a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onDropboxExportClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onDropboxImportClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onExportClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onFilterClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onFilterFlowDialogClick(FragmentHome a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onImportClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onInfoClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onIntroClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onReviewClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onToRecordClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onView3dClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onViewListClick(FragmentHome a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }
}
