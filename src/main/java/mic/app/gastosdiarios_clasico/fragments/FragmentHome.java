/*
 * Home screen: each view in BUTTONS gets a HomeClickListener built with its index, and a current
 * sign is kept that the income and expense images show and the add-record screen receives. Choices
 * made in dialogs (export target, report view, sign, period, account selection) come back to
 * static handlers, which read the tapped button's tag or the list position, often store the result
 * in shared preferences, and then call update to redraw the balance. onResume redraws the balance
 * and calls BackupManager.continueDropbox with the activity. Account selection writes the selected
 * column of table_accounts directly.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.activities.ActivityStore;
import mic.app.gastosdiarios_clasico.activities.MultiItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dropbox.DropboxV2;
import mic.app.gastosdiarios_clasico.files.BackupManager;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.utils.BalanceView;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * FragmentAddRecord gets the chosen sign ("+" / "-") and, from the calculator, the amount as its
 * arguments "sign" and "amount".
 */
public class FragmentHome extends Fragment {

    // Index = HomeClickListener's action: 16 is the accounts menu.
    private static final int[] BUTTONS = {R.id.buttonIntro, R.id.buttonInfo, R.id.buttonExport, R.id.imageIncome,
            R.id.buttonImport, R.id.buttonView3d, R.id.buttonAdd, R.id.buttonAds, R.id.buttonList, R.id.buttonFilter,
            R.id.buttonReview, R.id.imageExpense, R.id.buttonRecord, R.id.buttonCalculator, R.id.buttonDropboxImport,
            R.id.buttonDropboxExport, R.id.buttonAccounts};
    private Context context;
    private Functions functions;
    private Database database;
    private SharedPreferences preferences;
    private BalanceView balanceView;
    private Theme theme;
    private View view;
    /**
     * Starts on expenses and changes only through the income and expense images or the sign
     * dialog.
     */
    private String sign = "-";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        functions = new Functions(context);
        database = new Database(context);
        preferences = functions.getSharedPreferences();
        balanceView = new BalanceView(context);
        theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        for (int i = 0; i < BUTTONS.length; i++) {
            // Only Button views get button styling; ImageButton is not a Button subclass, so the
            // income and expense images keep the pictures that showSign sets.
            if (view.findViewById(BUTTONS[i]) instanceof Button) theme.setButton(BUTTONS[i]);
            view.findViewById(BUTTONS[i]).setOnClickListener(new HomeClickListener(this, i));
        }
        showSign();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume so the balance takes in changes made on other screens.
        update();
        new BackupManager(context).continueDropbox(requireActivity());
    }

    public void update() {
        balanceView.show(view);
    }

    private void showSign() {
        ((ImageButton) view.findViewById(R.id.imageIncome)).setImageResource(
                sign.equals("+") ? theme.getIncomeEnabled() : theme.getIncomeDisabled());
        ((ImageButton) view.findViewById(R.id.imageExpense)).setImageResource(
                sign.equals("-") ? theme.getExpenseEnabled() : theme.getExpenseDisabled());
    }

    private void open(Fragment fragment) {
        ((ActivityMain) requireActivity()).showFragment(fragment);
    }

    private void openAddRecord(String amount) {
        Bundle arguments = new Bundle();
        arguments.putString("sign", sign);
        // Without an amount the "amount" argument is left out rather than stored as null.
        if (amount != null) arguments.putString("amount", amount);
        Fragment fragment = new FragmentAddRecord();
        fragment.setArguments(arguments);
        open(fragment);
    }

    private Dialog buildDialog(int title) {
        return BalanceView.buildDialog(context, getString(title), "");
    }

    private void showButtons(int title, int array, int kind) {
        Dialog dialog = buildDialog(title);
        // kind tells HomeDialogClickListener which handler receives a tap on these buttons.
        BalanceView.addButtons(dialog, array, new HomeDialogClickListener(this, dialog, kind));
    }

    private void showAccounts() {
        ArrayList<ModelAccounts> items = database.getListRowAccounts(database.getFirstSelectedAccount());
        Dialog dialog = buildDialog(R.string.home_accounts);
        ListView listView = dialog.findViewById(R.id.listView);
        AdapterListAccounts adapter = new AdapterListAccounts(context, functions.isTablet(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MultiItemClickListener(this, items, adapter, 8));
        BalanceView.addClose(dialog);
        // Closing the account list redraws the balance so it follows the new selection.
        dialog.setOnDismissListener(d -> update());
    }

    public static void onIntroClick(FragmentHome home, View view) {
        home.open(new FragmentIntro01());
    }

    public static void onInfoClick(FragmentHome home, View view) {
        home.balanceView.showDialog();
    }

    public static void onExportClick(FragmentHome home, View view) {
        BackupManager manager = new BackupManager(home.context);
        // The name is stamped to the second with US-locale digits, so two exports in the same
        // second get the same file name.
        String name = "backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".sqlite";
        // Index 0 is the source database file and index 1 the target; onBackupDialogClick reads
        // them by these indexes.
        List<File> files = Arrays.asList(manager.getDatabaseFile(), manager.getFileContainer(name));
        Dialog dialog = home.buildDialog(R.string.home_export);
        BalanceView.addButtons(dialog, R.array.home_backups, new MixedClickHandler(home, files, manager, dialog));
    }

    public static void onBackupDialogClick(FragmentHome home, List files, BackupManager manager, Dialog dialog, View view) {
        dialog.dismiss();
        // Tag 1 sends the data to Dropbox; any other tag copies the database file to the named
        // backup and says in a dialog whether the copy worked.
        if ((int) view.getTag() == 1) {
            FragmentReportByDate.exportToDropbox(home.context);
        } else {
            File backup = (File) files.get(1);
            BalanceView.addClose(BalanceView.buildDialog(home.context, home.getString(R.string.home_export),
                    manager.copyFile((File) files.get(0), backup) ? home.getString(R.string.message_backup_saved) + "\n"
                            + backup.getName() : home.getString(R.string.message_error_try_again)));
        }
    }

    /**
     * Restoring a backup from the device is the database screen's job.
     */
    public static void onImportClick(FragmentHome home, View view) {
        home.open(new FragmentDatabase());
    }

    public static void onChangeIncomeClick(FragmentHome home, View view) {
        home.sign = "+";
        home.showSign();
    }

    public static void onChangeExpenseClick(FragmentHome home, View view) {
        home.sign = "-";
        home.showSign();
    }

    public static void onView3dClick(FragmentHome home, View view) {
        home.showButtons(R.string.home_view3d, R.array.home_views, 1);
    }

    public static void onChangeViewDialogClick(FragmentHome home, Dialog dialog, View view) {
        dialog.dismiss();
        // Tag 0 means the report by date. The choice is also stored as report_type_graph before
        // that report opens.
        boolean byDate = (int) view.getTag() == 0;
        home.preferences.edit().putString("report_type_graph", byDate ? "reports_by_date" : "reports_by_category").apply();
        home.open(byDate ? new FragmentReportByDate() : new FragmentReportByCategory());
    }

    public static void onAddRecordClick(FragmentHome home, View view) {
        home.openAddRecord(null);
    }

    public static void onToRecordClick(FragmentHome home, View view) {
        home.showButtons(R.string.home_add, R.array.home_signs, 0);
    }

    public static void onAddRecordDialogClick(FragmentHome home, Dialog dialog, View view) {
        dialog.dismiss();
        // Tag 0 picks income and any other tag picks expense; the images update before the
        // add-record screen opens.
        home.sign = (int) view.getTag() == 0 ? "+" : "-";
        home.showSign();
        home.openAddRecord(null);
    }

    /**
     * The ad space leads to the store, where the ads can be removed.
     */
    public static void onAdsClick(FragmentHome home, View view) {
        home.startActivity(new Intent(home.context, ActivityStore.class));
    }

    public static void onViewListClick(FragmentHome home, View view) {
        home.open(new FragmentMovementList());
    }

    public static void onFilterClick(FragmentHome home, View view) {
        home.showButtons(R.string.home_filter, R.array.home_periods, 2);
    }

    public static void onFilterFlowDialogClick(FragmentHome home, Dialog dialog, View view) {
        dialog.dismiss();
        // The tapped button's tag is stored as the period index, and the balance is redrawn with
        // it.
        home.preferences.edit().putInt("home_period", (int) view.getTag()).apply();
        home.update();
    }

    public static void onReviewClick(FragmentHome home, View view) {
        try {
            // The market URI needs an app that can open it; without one the exception is caught
            // and a toast is shown.
            home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + home.context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            home.functions.toast(R.string.home_no_market);
        }
    }

    public static void onCalculatorClick(FragmentHome home, View view) {
        // The calculator starts at "0" and its result goes to openAddRecord as the amount, with
        // the current sign.
        DialogCalculator.newInstance(home.context, "0", home::openAddRecord).show(home.getParentFragmentManager(), "calculator");
    }

    public static void onDropboxImportClick(FragmentHome home, View view) {
        new DropboxV2(home.context).requestBackupList();
    }

    public static void onDropboxExportClick(FragmentHome home, View view) {
        FragmentReportByDate.exportToDropbox(home.context);
    }

    public static void onAccountsMenuClick(FragmentHome home, View view) {
        Dialog dialog = home.buildDialog(R.string.home_accounts);
        List<String> items = home.functions.getListFromResource(R.array.home_selection);
        BalanceView.setList(dialog, items, new MultiItemClickListener(home, dialog, items));
    }

    public static void onDialogItemClick(FragmentHome home, Dialog dialog, List items, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Stored one-based, so position 0 is saved as 1, the single-account mode
        // onAccountItemClick checks. Positions 0 and 1 also open the account list, while later
        // positions only redraw the balance.
        home.preferences.edit().putInt("account_selection", position + 1).apply();
        if (position < 2) home.showAccounts();
        home.update();
    }

    /**
     * With one account the one tapped becomes the only selected one; with several it is added or
     * taken out.
     */
    public static void onAccountItemClick(FragmentHome home, ArrayList items, AdapterListAccounts adapter, AdapterView<?> parent, View view, int position, long id) {
        String account = ((ModelAccounts) items.get(position)).getAccount();
        // Without a stored value the mode counts as single selection.
        boolean one = home.preferences.getInt("account_selection", 1) == 1;
        // In single mode the tapped account always becomes selected; otherwise it toggles, turning
        // selected only if it was not.
        boolean selected = one || !home.database.getSelectedAccounts().contains(account);
        SQLiteDatabase db = home.database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("selected", false);
        // In single mode every account is cleared first, so only the tapped one ends up selected.
        if (one) db.update("table_accounts", values, null, null);
        values.put("selected", selected);
        db.update("table_accounts", values, "account=?", new String[]{account});
        items.clear();
        // The rows are read again so the list shows the stored selection.
        items.addAll(home.database.getListRowAccounts(account));
        adapter.notifyDataSetChanged();
        home.update();
    }
}
