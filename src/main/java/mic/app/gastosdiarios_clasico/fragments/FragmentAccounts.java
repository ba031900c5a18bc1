package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import mic.app.gastosdiarios_clasico.adapters.AdapterGallerySectioned;

public class FragmentAccounts extends androidx.fragment.app.Fragment {

    public static void loadAccounts(FragmentAccounts a0) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onAccountItemClick(FragmentAccounts a0, AdapterView<?> a1, View a2, int a3, long a4) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onAccountsItemClick(FragmentAccounts a0, List a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onAddAccountClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onBackgroundUpdated(FragmentAccounts a0) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onCalculatorClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onCalculatorResult(FragmentAccounts a0, String a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onCalendarClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onCancelClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onCloseClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onDateSelected(FragmentAccounts a0, String a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onDeleteAccountClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onDialogCancelClick(FragmentAccounts a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onDialogConfirmClick(FragmentAccounts a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onDialogItemClick(FragmentAccounts a0, View a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onDialogViewClick(FragmentAccounts a0, Dialog a1, View a2, View a3) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onEditAccountClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onExchangeRateClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onExchangeRateFinished(FragmentAccounts a0, Boolean a1, String a2) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onExchangeRateResult(FragmentAccounts a0, ImageView a1, String a2, EditText a3, Boolean a4, String a5) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onGalleryItemClick(FragmentAccounts a0, AdapterGallerySectioned a1, boolean a2, Dialog a3, RecyclerView a4, int a5, View a6) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onIncludeInTotalClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onListItemClick(ArrayList a0, TextView a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onMenuClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onRequestExchangeRateClick(FragmentAccounts a0, ImageView a1, String a2, String a3, String a4, EditText a5, View a6) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onSaveClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onSaveItemClick(FragmentAccounts a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onSelectColorClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onSelectCurrencyClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onSelectIconClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onSortClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onTransferClick(FragmentAccounts a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public void updateOnBackground() {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }
}
