package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.fragments.FragmentHome;

public class ActivityMain extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) showFragment(new FragmentHome());
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContainer, fragment).commitNow();
    }

    public static void onDialogButtonClick(ActivityMain activity, Button button, Dialog dialog, View view) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }

    public static void onListItemClick(List items, TextView textView, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        throw new UnsupportedOperationException("Home, navigation, intro and help screens");
    }
}
