package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import java.util.List;

public class FragmentIntro01 extends androidx.fragment.app.Fragment {

    public static void onDialogItemClick(FragmentIntro01 a0, List a1, Dialog a2, AdapterView<?> a3, View a4, int a5, long a6) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onExpandClick(FragmentIntro01 a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onIntroDialogClick(Dialog a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onLicenseFinished(FragmentIntro01 a0, String a1, boolean a2, String a3) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onSkipIntroClick(FragmentIntro01 a0, View a1) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }
}
