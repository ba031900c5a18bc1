package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import java.util.List;

public class FragmentDevelopment extends androidx.fragment.app.Fragment {

    public static void onAcceptDialogClick(FragmentDevelopment a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onAddCategoryClick(FragmentDevelopment a0, EditText a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onAddSubcategoryClick(FragmentDevelopment a0, EditText a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onAppearanceClick(FragmentDevelopment a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onCancelDialogClick(FragmentDevelopment a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onFilterClick(FragmentDevelopment a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onInputListItemClick(FragmentDevelopment a0, List a1, EditText a2, Dialog a3, AdapterView<?> a4, View a5, int a6, long a7) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onSaveClick(FragmentDevelopment a0, View a1) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }
}
