package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import mic.app.gastosdiarios_clasico.adapters.AdapterGallerySectioned;

public class ActivityEditCategories extends android.app.Activity {

    public static void onDialogButtonClick(ActivityEditCategories a0, Button a1, Dialog a2, View a3) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onDialogItemClick(ActivityEditCategories a0, View a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onDialogViewClick(ActivityEditCategories a0, Dialog a1, View a2, View a3) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onFirstDialogButtonClick(ActivityEditCategories a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onGalleryItemClick(ActivityEditCategories a0, AdapterGallerySectioned a1, boolean a2, Dialog a3, RecyclerView a4, int a5, View a6) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onListItemClick(ActivityEditCategories a0, ArrayList a1, int a2, TextView a3, Dialog a4, AdapterView<?> a5, View a6, int a7, long a8) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onSecondDialogButtonClick(ActivityEditCategories a0, Dialog a1, View a2) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }

    public static void onSelectionListItemClick(ActivityEditCategories a0, ArrayList a1, TextView a2, Dialog a3, AdapterView<?> a4, View a5, int a6, long a7) {
        throw new UnsupportedOperationException("Accounts, categories and the development screen");
    }
}
