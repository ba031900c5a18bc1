/*
 * Hosts the app's screens in one container: fragments replace each other in layoutContainer, while
 * activities and the FillDatabase task are started from the same menu. SCREENS ties each menu
 * position to a class, so openScreen and showTitle rely on it having one entry per item of
 * R.array.menu_screens, in the same order. On a fresh start the settings are applied and
 * BackupManager's updates and automatic backup are started. onResume then opens Home once no
 * updates are pending. Back returns to Home from any other screen, and on Home it asks before
 * finishing.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.files.FillDatabase;
import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;
import mic.app.gastosdiarios_clasico.fragments.FragmentAddRecord;
import mic.app.gastosdiarios_clasico.fragments.FragmentAgenda;
import mic.app.gastosdiarios_clasico.fragments.FragmentBudgets;
import mic.app.gastosdiarios_clasico.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios_clasico.fragments.FragmentDatabase;
import mic.app.gastosdiarios_clasico.fragments.FragmentDevelopment;
import mic.app.gastosdiarios_clasico.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios_clasico.fragments.FragmentHelp;
import mic.app.gastosdiarios_clasico.fragments.FragmentHome;
import mic.app.gastosdiarios_clasico.fragments.FragmentIntro01;
import mic.app.gastosdiarios_clasico.fragments.FragmentMovementList;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate;
import mic.app.gastosdiarios_clasico.fragments.FragmentSettings;
import mic.app.gastosdiarios_clasico.utils.BalanceView;
import mic.app.gastosdiarios_clasico.utils.Scheduler;
import mic.app.gastosdiarios_clasico.utils.Theme;

public class ActivityMain extends FragmentActivity {

    // In the order of R.array.menu_screens.
    private static final Class<?>[] SCREENS = {FragmentHome.class, FragmentAddRecord.class,
            FragmentMovementList.class, FragmentAccounts.class, FragmentBudgets.class, FragmentAgenda.class,
            FragmentFrequentRecords.class, FragmentReportByDate.class, FragmentReportByCategory.class,
            FragmentSettings.class, FragmentCurrencyFormat.class, FragmentDatabase.class, FragmentHelp.class,
            FragmentDevelopment.class, FragmentIntro01.class, ActivityEditCategories.class,
            ActivityDropboxSettings.class, ActivityStore.class, ActivityLicenseRegister.class,
            ActivityDailyExpenses4.class, FillDatabase.class};
    private TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument is true only on a fresh start, and false when the activity is
        // recreated with saved state.
        FragmentSettings.applySettings(this, savedInstanceState == null);
        setContentView(R.layout.activity_main);
        Theme theme = new Theme(this, getWindow().getDecorView());
        textTitle = theme.setToolbarTitle(R.id.textTitle);
        theme.setToolbarImage(R.id.imageBack).setOnClickListener(v -> onBackPressed());
        theme.setButton(R.id.buttonMenu).setOnClickListener(v -> showMenu());
        // Updates and the automatic backup are started once per launch, not again after a rotation
        // or other recreation.
        if (savedInstanceState == null) {
            BackupManager backupManager = new BackupManager(this);
            // A database from an older version is brought to the current schema.
            backupManager.startUpdates(this);
            backupManager.automaticBackup(this);
        }
    }

    /**
     * Home opens once the database has the current schema (at the start, or when its updates end),
     * after the frequent records write what came due.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Home is added only when the container is empty, so returning from another activity keeps
        // the screen that was shown. While needsUpdates is true the container stays empty, and
        // each later onResume checks again.
        if (getSupportFragmentManager().findFragmentById(R.id.layoutContainer) == null && !new BackupManager(this).needsUpdates()) {
            new Scheduler(this).runAll();
            showFragment(new FragmentHome());
        } else showTitle();
    }

    public void showFragment(Fragment fragment) {
        // commitNow makes the fragment current at once, so the showTitle call right after finds it
        // in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContainer, fragment).commitNow();
        showTitle();
    }

    // The title names the screen shown: its entry of the menu, or the app's name for Home.
    private void showTitle() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
        // indexOf gives -1 for a class not in SCREENS, and Home sits at 0, so both fall back to
        // the app's name. Example: FragmentBudgets is at index 4, so the title is entry 4 of
        // menu_screens.
        int screen = shown == null ? 0 : Arrays.asList(SCREENS).indexOf(shown.getClass());
        textTitle.setText(screen > 0 ? getResources().getStringArray(R.array.menu_screens)[screen] : getString(R.string.app_name));
    }

    /**
     * The menu: every screen of the app; the one chosen is opened.
     */
    public void showMenu() {
        // The dialog's message is empty; the list of screens fills it.
        Dialog dialog = BalanceView.buildDialog(this, getString(R.string.menu), "");
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.menu_screens));
        // onListItemClick takes the same items, text view and dialog. It casts the text view's
        // context back to ActivityMain to open the chosen position.
        BalanceView.setList(dialog, items, new ItemClickHandler(items, textTitle, dialog, 0));
    }

    public void openScreen(int position) {
        // position indexes SCREENS directly, so a menu longer than SCREENS would throw
        // ArrayIndexOutOfBoundsException.
        Class<?> screen = SCREENS[position];
        // FillDatabase is neither a fragment nor an activity. Choosing it runs its background work
        // and leaves the current screen and title as they are.
        if (screen == FillDatabase.class) {
            new FillDatabase(this).executeOnBackground();
            return;
        }
        // Activity entries start their own activity; this one stays below it with its current
        // fragment.
        if (Activity.class.isAssignableFrom(screen)) {
            startActivity(new Intent(this, screen));
            return;
        }
        try {
            // Every other entry is a fragment with a no-argument constructor, and a new instance
            // is made on each choice.
            showFragment((Fragment) screen.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // A missing or failing constructor is rethrown unchecked and ends the app rather than
            // being ignored.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // From any screen but Home, or from an empty container, back returns to Home instead of
        // offering to exit.
        if (!(getSupportFragmentManager().findFragmentById(R.id.layoutContainer) instanceof FragmentHome)) {
            showFragment(new FragmentHome());
            return;
        }
        Dialog dialog = BalanceView.buildDialog(this, getString(R.string.app_name), getString(R.string.message_exit));
        // The yes button gets its listener after it is created, because that listener is built
        // with the button itself.
        Button buttonYes = BalanceView.addButton(dialog, getString(R.string.button_yes), 0, null);
        buttonYes.setOnClickListener(new MultiActionClickListener(this, buttonYes, dialog, 4));
        // The no button's listener is also built with the yes button. onDialogButtonClick finishes
        // only when the tapped view is that yes button.
        BalanceView.addButton(dialog, getString(R.string.button_no), 1, new MultiActionClickListener(this, buttonYes, dialog, 4));
    }

    /**
     * The exit dialog: closes it, and the app too when the button tapped is the given one (yes).
     */
    public static void onDialogButtonClick(ActivityMain activity, Button buttonYes, Dialog dialog, View view) {
        dialog.dismiss();
        if (view == buttonYes) activity.finish();
    }

    /**
     * position is the index in items, which follows the order of SCREENS.
     */
    public static void onListItemClick(List items, TextView textView, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        ((ActivityMain) textView.getContext()).openScreen(position);
    }
}
