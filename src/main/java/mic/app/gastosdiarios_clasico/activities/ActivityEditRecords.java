package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import java.util.ArrayList;

public class ActivityEditRecords extends android.app.Activity {

    public static void onDateUpdated(ActivityEditRecords a0, String a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onEighthButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onEleventhButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onFifthButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onFirstButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onFirstListItemClick(ActivityEditRecords a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onFourthButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onNinthButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onResultUpdated(ActivityEditRecords a0, String a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onSecondButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onSecondListItemClick(ActivityEditRecords a0, ArrayList a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onSeventhButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onSixthButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onTenthButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onThirdButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onThirteenthButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }

    public static void onTwelfthButtonClick(ActivityEditRecords a0, View a1) {
        throw new UnsupportedOperationException("Records: add, list, edit and delete movements, with a photo");
    }
}
