package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public class FragmentCurrencyFormat extends androidx.fragment.app.Fragment {

    public static void onDialogButtonClick(FragmentCurrencyFormat a0, String a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onDialogItemClick(FragmentCurrencyFormat a0, View a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onDialogViewClick(FragmentCurrencyFormat a0, Dialog a1, View a2, View a3) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onFormatDialogItemClick(FragmentCurrencyFormat a0, Dialog a1, AdapterView<?> a2, View a3, int a4, long a5) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }

    public static void onFormatItemClick(FragmentCurrencyFormat a0, AdapterView<?> a1, View a2, int a3, long a4) {
        throw new UnsupportedOperationException("Settings and the currency format");
    }
}
