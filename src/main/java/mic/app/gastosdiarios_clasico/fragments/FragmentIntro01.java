/*
 * Intro screen with expand, skip and start buttons. Start opens a list of intro_options handled by
 * position in onDialogItemClick: the first goes to the home screen, the second sends the device's
 * ANDROID_ID to RequestLicense with a callback that leads to onLicenseFinished, and any later one
 * opens the licence registration activity. onLicenseFinished shows the answer in a dialog with a
 * close button.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.privacysandbox.ads.adservices.java.internal.CallbackDispatcher;

import java.util.Arrays;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityLicenseRegister;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.activities.MultiItemClickListener;
import mic.app.gastosdiarios_clasico.server.RequestLicense;
import mic.app.gastosdiarios_clasico.utils.BalanceView;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The intro: what the app does (more text on expand), then how to start: the free version, a
 * licence looked for on the licence server for this device, or a licence code to register.
 */
public class FragmentIntro01 extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, where Theme and the dialogs use it.
     */
    private Context context;
    private TextView textIntro;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_01, container, false);
        Theme theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTextView(R.id.textTitle);
        textIntro = theme.setTextView(R.id.textIntro);
        theme.setButton(R.id.buttonExpand).setOnClickListener(new IntroClickListener(this, 0));
        theme.setButton(R.id.buttonSkip).setOnClickListener(new IntroClickListener(this, 1));
        theme.setButton(R.id.buttonStart).setOnClickListener(v -> showOptions());
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void showOptions() {
        Dialog dialog = BalanceView.buildDialog(context, getString(R.string.intro_start), "");
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.intro_options));
        BalanceView.setList(dialog, items, new MultiItemClickListener(this, items, dialog, 9));
    }

    private void goHome() {
        ((ActivityMain) requireActivity()).showFragment(new FragmentHome());
    }

    public static void onExpandClick(FragmentIntro01 intro, View view) {
        // The long text replaces the short one and the expand button hides itself, so it works
        // once per view.
        intro.textIntro.setText(R.string.intro_long);
        view.setVisibility(View.GONE);
    }

    public static void onSkipIntroClick(FragmentIntro01 intro, View view) {
        intro.goHome();
    }

    /**
     * 0 the free version, 1 asks the licence server for this device's licence, 2 registers a code.
     */
    public static void onDialogItemClick(FragmentIntro01 intro, List items, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (position == 0) {
            intro.goHome();
        } else if (position == 1) {
            // The ANDROID_ID value is what identifies this device in the licence request.
            String device = Settings.Secure.getString(intro.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The answer comes back later through the callback, not from this call.
            new RequestLicense(intro.context).request(device, new CallbackDispatcher(0, intro, device));
        } else {
            intro.startActivity(new Intent(intro.context, ActivityLicenseRegister.class));
        }
    }

    /**
     * The licence server's answer for this device: said in a dialog; a refusal leaves the free
     * version.
     */
    public static void onLicenseFinished(FragmentIntro01 intro, String device, boolean validated, String message) {
        // The answer can arrive after the fragment has left its activity; getString would then
        // throw, so nothing is shown.
        if (!intro.isAdded()) return;
        Dialog dialog = BalanceView.buildDialog(intro.context, intro.getString(R.string.app_name),
                intro.getString(validated ? R.string.license_valid : R.string.license_refused));
        BalanceView.addButton(dialog, intro.getString(R.string.close), 0, new DialogActionClickListener(dialog, 0));
    }

    public static void onIntroDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
