package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import java.util.ArrayList;

public class FragmentAddRecord extends androidx.fragment.app.Fragment {

    public static void onAccountClick(FragmentAddRecord a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onCalculatorClick(FragmentAddRecord a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onCalculatorResult(FragmentAddRecord a0, String a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onCancelClick(FragmentAddRecord a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onCategoryClick(FragmentAddRecord a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onCategoryItemClick(FragmentAddRecord a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onDateClick(FragmentAddRecord a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onDateSelected(FragmentAddRecord a0, String a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onDetailClick(FragmentAddRecord a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onFrequentRecordItemClick(FragmentAddRecord a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onFrequentRecordsClick(FragmentAddRecord a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onPhotoClick(FragmentAddRecord a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onSaveClick(FragmentAddRecord a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }
}
