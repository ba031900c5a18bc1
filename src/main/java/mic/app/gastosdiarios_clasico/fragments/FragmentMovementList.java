package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import java.util.ArrayList;

public class FragmentMovementList extends androidx.fragment.app.Fragment {

    public static void onBackClick(FragmentMovementList a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onCalendarClick(FragmentMovementList a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onCloseDateClick(FragmentMovementList a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onDropboxUploadClick(FragmentMovementList a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onFilterClick(FragmentMovementList a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onFilterItemClick(FragmentMovementList a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onListRefresh(FragmentMovementList a0) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onListUpdate(FragmentMovementList a0) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onMenuItemClick(FragmentMovementList a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onMovementItemClick(FragmentMovementList a0, AdapterView<?> a1, View a2, int a3, long a4) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onOpenMenuClick(FragmentMovementList a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onRecordsItemClick(FragmentMovementList a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onRecordsMenuClick(FragmentMovementList a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onReportClick(FragmentMovementList a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onSaveClick(FragmentMovementList a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }
}
