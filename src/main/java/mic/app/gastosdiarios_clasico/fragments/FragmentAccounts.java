/*
 * Shows the accounts from Database with their balances and a total, and edits them through dialogs
 * built with CustomDialog. Reloads run on a single-thread executor. updateOnBackground sorts the
 * accounts by the saved order, builds the list rows and the total, and then posts to the main
 * looper, where onBackgroundUpdated binds them to the ListView. Listener objects built with a kind
 * number are attached to the buttons, and the static methods below take the fragment and act on
 * its fields. The account form keeps its state (account, icon, date, color, include) in fields
 * from showForm until saveAccount. Each handler that writes to the database ends by calling
 * loadAccounts.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityEditCategories;
import mic.app.gastosdiarios_clasico.activities.ItemClickHandler;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.activities.MultiItemClickListener;
import mic.app.gastosdiarios_clasico.activities.SectionedItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios_clasico.adapters.ItemClickSupport;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalculator;
import mic.app.gastosdiarios_clasico.dialogs.DialogCalendar;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.models.ModelAccounts;
import mic.app.gastosdiarios_clasico.server.RequestExchangeRate;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The accounts with their balances; the total counts the included ones at their rates. Deleting or
 * renaming an account deletes or renames the rows of the other tables that name it.
 */
public class FragmentAccounts extends Fragment {

    /**
     * These are the tables that carry an account column. A rename updates the matching rows in
     * each one, and a delete removes them. table_accounts comes last, and saveAccount relies on
     * this loop renaming its row before the final update by the new name.
     */
    private static final String[] TABLES = {"table_movements", "table_categories", "table_automatics", "table_budgets", "table_agenda", "table_accounts"};
    /**
     * Six ARGB colours. The first is a new account's default. onDialogItemClick indexes this array
     * by the position picked from R.array.accounts_colors, so that array must keep the same order
     * and list no more than six entries.
     */
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFB8C00, 0xFF8E24AA, 0xFF757575};
    /**
     * A single worker thread, so the reloads queued by loadAccounts run one at a time, in the
     * order they were submitted.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private Functions functions;
    private Database database;
    private CustomDialog customDialog;
    private Currency currency;
    private SharedPreferences preferences;
    private Theme theme;
    private ListView listAccounts;
    private TextView textTotal;
    /**
     * Kept in the same order as rows, so a position in the ListView picks the matching
     * ModelAccounts.
     */
    private ArrayList<ModelAccounts> accounts = new ArrayList<>();
    private List<Map<String, Object>> rows = new ArrayList<>();
    /**
     * The sum of the included balances, each multiplied by its rate. It is set by
     * updateOnBackground and shown by onBackgroundUpdated.
     */
    private double total;
    /**
     * dialogList is replaced by each showList call. The listeners chained on that call receive the
     * new dialog.
     */
    private Dialog dialogForm, dialogOptions, dialogList;
    private EditText editName, editAmount, editRate;
    private Button spinnerCurrency, spinnerDate;
    private ImageView imageIcon, imageColor, imageSwitch;
    /**
     * Form state. account is null when adding. These fields are filled by showForm, changed by the
     * pickers and read by saveAccount.
     */
    private ModelAccounts account;
    private String icon, date;
    private int color;
    private boolean include;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accounts, container, false);
        // context is set in onAttach, which the fragment lifecycle calls before onCreateView, so
        // it is already available here.
        functions = new Functions(context);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        currency = new Currency(context);
        preferences = functions.getSharedPreferences();

        theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        // Each button is paired by index with the kind its AccountsClickListener receives: Add
        // gets 0, Transfer 10, Sort 13 and Menu -1.
        int[] ids = {R.id.buttonAdd, R.id.buttonTransfer, R.id.buttonSort, R.id.buttonMenu}, kinds = {0, 10, 13, -1};
        for (int i = 0; i < ids.length; i++) theme.setButton(ids[i]).setOnClickListener(new AccountsClickListener(this, kinds[i]));
        listAccounts = theme.setListView(R.id.listAccounts);
        listAccounts.setOnItemClickListener(new MultiFragmentItemClickListener(0, this));
        textTotal = theme.setTotalText(R.id.textTotal);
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
        // Back from the categories screen or another one, the balances may have changed.
        new Handler(Looper.getMainLooper()).post(new AccountsRunnable(this, 2));
    }

    /**
     * Returns the currency code of the default locale's country. Currency.getInstance throws
     * IllegalArgumentException when the locale has no supported country (a language-only locale,
     * for example), and "USD" is returned in that case.
     */
    public static String mainCurrency() {
        try {
            return java.util.Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "USD";
        }
    }

    public static int getIconId(Context context, String name, int other) {
        // getIdentifier returns 0 when no drawable has that name. A null name also gives 0, and in
        // both cases the fallback id other is returned.
        int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? other : id;
    }

    // The icons to choose from; an icon is stored by its resource name.
    public static void showGallery(Object owner, Context context, CustomDialog customDialog, boolean account) {
        // LinkedHashMap keeps the sections in insertion order, so the gallery shows the account
        // icons before the category icons.
        Map<String, int[]> sections = new LinkedHashMap<>();
        sections.put(context.getString(R.string.home_accounts), new int[]{R.drawable.icon_account_cash,
                R.drawable.icon_account_bank, R.drawable.icon_account_card});
        sections.put(context.getString(R.string.accounts_categories), new int[]{R.drawable.icon_category_food,
                R.drawable.icon_category_transport, R.drawable.icon_category_salary, R.drawable.icon_category_others});
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_gallery, true);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        AdapterGallerySectioned adapter = new AdapterGallerySectioned(context, sections);
        recyclerView.setLayoutManager(adapter.layoutManager(5));
        recyclerView.setAdapter(adapter);
        // The listener gets 1 when the gallery serves the account form and 0 otherwise.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new SectionedItemClickListener(owner, adapter, account, dialog, account ? 1 : 0));
    }

    private ArrayList<String> getAccountNames() {
        ArrayList<String> names = new ArrayList<>();
        for (ModelAccounts account : accounts) names.add(account.getAccount());
        return names;
    }

    /**
     * Looks the account up by name in accounts. The name must be present, because indexOf returns
     * -1 otherwise and get then throws.
     */
    private double getRate(String name) {
        return getRate(accounts.get(getAccountNames().indexOf(name)));
    }

    /**
     * An expense in one account and an income in the other, with one code; the income is the
     * amount at the two accounts' rates, so the total stays the same.
     */
    void writeTransfer(String from, String to, double amount) {
        // Both movements share the same date, time, category and code, and each names the other
        // account. Example: 100 moved from an account at rate 2 to one at rate 0.5 gives an
        // expense of 100 and an income of 100 * 2 / 0.5 = 400. In the total that is -100*2 +
        // 400*0.5 = 0.
        String code = functions.createCode(), date = functions.getDate(), time = functions.getTime(), category = context.getString(R.string.accounts_transfer);
        ContentValues values = new ContentValues();
        values.put("transfer", 1);
        // Each of the two rows is then flagged with transfer = 1, using the id that writeMovement
        // returned for it.
        for (long id : new long[]{database.writeMovement(from, category, amount, "-", date, time, to, code),
                database.writeMovement(to, category, amount * getRate(from) / getRate(to), "+", date, time, from, code)})
            database.getWritableDatabase().update("table_movements", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    private ListView showList(List<String> items, String current) {
        // Stores the new dialog in dialogList before returning its ListView. Callers chain
        // setOnItemClickListener on the result, and Java evaluates that receiver before the
        // arguments, so the listener gets this new dialogList and not an older one.
        dialogList = customDialog.buildDialog(R.layout.dialog_listview, true);
        return functions.createListToChoose(dialogList, current, items);
    }

    private void showChoice(int array, String current, View target) {
        showList(functions.getListFromResource(array), current).setOnItemClickListener(new MultiItemClickListener(this, target, dialogList, 1));
    }

    private void requestRate(String from, RequestExchangeRate.OnFinished listener) {
        // Asks for the rate that converts the given currency code into the device's main currency.
        new RequestExchangeRate(context).request(from, mainCurrency(), listener);
    }

    private void showForm(ModelAccounts row) {
        // Remembered so that saveAccount knows whether to add a new account or rename an existing
        // one.
        account = row;
        dialogForm = customDialog.buildDialog(R.layout.dialog_account, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(row == null ? R.string.accounts_new : R.string.accounts_edit);
        editName = customDialog.setEditDialog(R.id.editName);
        editRate = customDialog.setEditDialog(R.id.editRate);
        editAmount = customDialog.setEditDialog(R.id.editAmount);
        spinnerCurrency = customDialog.setSpinnerDialog(R.id.spinnerCurrency);
        spinnerDate = customDialog.setSpinnerDialog(R.id.spinnerDate);
        imageIcon = dialogForm.findViewById(R.id.imageIcon);
        imageColor = dialogForm.findViewById(R.id.imageColor);
        imageSwitch = dialogForm.findViewById(R.id.imageSwitch);
        int[] ids = {R.id.spinnerCurrency, R.id.imageIcon, R.id.imageColor, R.id.buttonCalculator, R.id.spinnerDate, R.id.buttonSave, R.id.buttonCancel};
        // Kinds 3 to 9 go in order to the currency spinner, icon, colour, calculator, date
        // spinner, Save and Cancel, which is why the id is looked up as ids[kind - 3].
        for (int kind = 3; kind <= 9; kind++) dialogForm.findViewById(ids[kind - 3]).setOnClickListener(new AccountsClickListener(this, kind));
        customDialog.setButtonDialog(R.id.buttonCalculator);
        customDialog.setButtonDialog(R.id.buttonSave);
        customDialog.setButtonDialog(R.id.buttonCancel);
        customDialog.setButtonDialog(R.id.buttonRate).setOnClickListener(new AccountsClickListener(this, 11));
        imageSwitch.setOnClickListener(new AccountsClickListener(this, 12));

        editName.setText(row == null ? "" : row.getAccount());
        // A new account starts in the main currency at rate 1, with an empty amount, today's date,
        // the cash icon, the first colour, and inclusion in the total.
        spinnerCurrency.setText(row == null ? mainCurrency() : getCurrency(row));
        editRate.setText(getRateText(row == null ? 1 : getRate(row)));
        editAmount.setText(row == null ? "" : functions.roundDouble(row.getInitialBalance()));
        date = row == null ? functions.getDate() : row.getInitialDate();
        spinnerDate.setText(functions.getDateToDisplay(date));
        icon = row == null ? "icon_account_cash" : row.getIcon();
        imageIcon.setImageResource(getIconId(context, icon, R.drawable.icon_account_cash));
        // The colour is stored as text and parsed back to an int for the preview.
        color = row == null ? COLORS[0] : functions.strToInt(row.getColor());
        imageColor.setBackgroundColor(color);
        include = row == null || row.isIncludeTotal();
        imageSwitch.setImageResource(include ? R.drawable.switch_on_small : R.drawable.switch_off_small);
    }

    private void saveAccount() {
        String name = editName.getText().toString().trim();
        // && binds tighter than ||, so a name is refused if it is empty or if another account
        // already has it. Example: editing "Cash" and keeping "Cash" passes because it equals the
        // current name. Renaming to an existing "Bank" fails, and adding "Bank" when it already
        // exists also fails.
        if (name.isEmpty() || getAccountNames().contains(name) && (account == null || !name.equals(account.getAccount()))) {
            functions.toast(name.isEmpty() ? R.string.accounts_name_empty : R.string.accounts_name_exists);
            return;
        }
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("account", name);
        // A new account has its categories created by name. An edit renames the account in every
        // table of TABLES, matching the old name, while values still holds only the account
        // column.
        if (account == null) database.createCategories(name);
        else for (String table : TABLES) db.update(table, values, "account = ?", new String[]{account.getAccount()});
        // The other columns are added only after the rename loop, so they are written to
        // table_accounts alone.
        values.put("currency", spinnerCurrency.getText().toString());
        values.put("rate", functions.strToDouble(editRate.getText().toString()));
        values.put("initial_balance", functions.strToDouble(editAmount.getText().toString()));
        values.put("initial_date", date);
        values.put("include_total", include);
        values.put("icon", icon);
        values.put("color", color);
        // The update matches by the new name. For an edit, the loop has already renamed the
        // table_accounts row. For a new account, it finds a row only if one with this name exists
        // by this point.
        db.update("table_accounts", values, "account = ?", new String[]{name});
        dialogForm.dismiss();
        functions.toast(R.string.message_toast_01);
        loadAccounts(this);
    }

    private static String getCurrency(ModelAccounts account) {
        // A null or empty currency counts as the main currency.
        return account.getCurrency() == null || account.getCurrency().isEmpty() ? mainCurrency() : account.getCurrency();
    }

    private static double getRate(ModelAccounts account) {
        // A rate of zero or below counts as 1, so it never zeroes a balance in the total and never
        // divides by zero in writeTransfer.
        return account.getRate() > 0 ? account.getRate() : 1;
    }

    // The rate as the server gave it, not rounded to cents.
    private static String getRateText(double rate) {
        // For example, 1.50 gives "1.5" and 100.0 gives "100". stripTrailingZeros alone would turn
        // 100.0 into 1E+2, and toPlainString writes it out in full.
        return BigDecimal.valueOf(rate).stripTrailingZeros().toPlainString();
    }

    public void updateOnBackground() {
        ArrayList<ModelAccounts> list = database.getListRowAccounts("");
        int order = preferences.getInt("accounts_order", 0);
        // Order 0 sorts by name ignoring case, and 1 sorts by balance from high to low. Any other
        // value keeps the order that Database returns.
        if (order == 0) list.sort((a, b) -> a.getAccount().compareToIgnoreCase(b.getAccount()));
        if (order == 1) list.sort((a, b) -> Double.compare(b.getBalance(), a.getBalance()));
        List<Map<String, Object>> rows = new ArrayList<>();
        double sum = 0;
        for (ModelAccounts account : list) {
            Map<String, Object> row = new HashMap<>();
            // Only included accounts count, each at its rate. Example: balances of 100 at rate 1
            // and 50 at rate 2, plus a third account left out, give a total of 200.
            if (account.isIncludeTotal()) sum += account.getBalance() * getRate(account);
            row.put("account", account.getAccount());
            row.put("icon", getIconId(context, account.getIcon(), R.drawable.icon_account_cash));
            row.put("color", functions.strToInt(account.getColor()));
            row.put("balance", currency.format(account.getBalance()));
            // The detail line is the currency code, followed by the not-in-total note for accounts
            // left out of the total.
            row.put("detail", getCurrency(account) + (account.isIncludeTotal() ? "" : " · " + context.getString(R.string.accounts_not_in_total)));
            rows.add(row);
        }
        // The list, rows and sum are built in locals and assigned only at the end, so rows,
        // accounts and total change together just before the main thread is asked to show them.
        this.rows = rows;
        accounts = list;
        total = sum;
        new Handler(Looper.getMainLooper()).post(new AccountsRunnable(this, 0));
    }

    /** Texts in the given colour; an imageColor view shows its colour. */
    public static SimpleAdapter getAdapter(Context context, List<? extends Map<String, ?>> rows, int layout, String[] from, int[] to, int color) {
        SimpleAdapter adapter = new SimpleAdapter(context, rows, layout, from, to);
        // TextViews get the colour first. Returning false for every view except imageColor lets
        // SimpleAdapter bind it as usual. imageColor instead takes its Integer data as a
        // background colour and returns true, which skips the default binding, so its data must be
        // an Integer.
        adapter.setViewBinder((view, data, text) -> {
            if (view instanceof TextView) ((TextView) view).setTextColor(color);
            if (view.getId() != R.id.imageColor) return false;
            view.setBackgroundColor((Integer) data);
            return true;
        });
        return adapter;
    }

    public static void onBackgroundUpdated(FragmentAccounts fragment) {
        // from and to pair up by position: the colour goes to imageColor, the icon id to
        // imageIcon, and the three texts to their TextViews.
        fragment.listAccounts.setAdapter(getAdapter(fragment.context, fragment.rows, R.layout.row_account,
                new String[]{"color", "icon", "account", "detail", "balance"},
                new int[]{R.id.imageColor, R.id.imageIcon, R.id.textAccount, R.id.textDetail, R.id.textBalance}, fragment.theme.getTextColor()));
        fragment.textTotal.setText(fragment.context.getString(R.string.accounts_total, fragment.currency.format(fragment.total)));
    }

    public static void loadAccounts(FragmentAccounts fragment) {
        // The reload is queued on the single worker thread instead of running on the caller's
        // thread.
        fragment.executor.execute(new AccountsRunnable(fragment, 1));
    }

    public static void onAddAccountClick(FragmentAccounts fragment, View v) {
        fragment.showForm(null);
    }

    public static void onAccountItemClick(FragmentAccounts fragment, AdapterView<?> parent, View view, int position, long id) {
        // position indexes accounts, which is valid because rows was built from the same sorted
        // list.
        ModelAccounts row = fragment.accounts.get(position);
        // Kept so that Edit and Delete act on this account through fragment.account.
        fragment.account = row;
        fragment.dialogOptions = fragment.customDialog.buildDialog(R.layout.dialog_account_options, true);
        fragment.customDialog.setTitleDialog(R.id.titleDialog).setText(row.getAccount());
        fragment.customDialog.setTextDialog(R.id.textBody).setText(fragment.context.getString(R.string.accounts_balance,
                fragment.currency.format(row.getBalance()) + " " + getCurrency(row)));
        EditText editRate = fragment.customDialog.setEditDialog(R.id.editRate);
        editRate.setText(getRateText(getRate(row)));
        ImageView imageRefresh = fragment.dialogOptions.findViewById(R.id.imageRefresh);
        // The refresh icon asks for the rate from this account's currency to the main currency and
        // stores it under this account's name.
        imageRefresh.setOnClickListener(new FormClickListener(fragment, imageRefresh, row.getAccount(), getCurrency(row), mainCurrency(), editRate));
        int[] ids = {R.id.buttonEdit, R.id.buttonDelete, R.id.buttonClose};
        // Edit gets kind 1, Delete gets kind 2 and Close gets kind 14.
        for (int i = 0; i < 3; i++) fragment.customDialog.setButtonDialog(ids[i]).setOnClickListener(new AccountsClickListener(fragment, i == 2 ? 14 : i + 1));
    }

    public static void onEditAccountClick(FragmentAccounts fragment, View v) {
        fragment.dialogOptions.dismiss();
        fragment.showForm(fragment.account);
    }

    public static void onDeleteAccountClick(FragmentAccounts fragment, View v) {
        fragment.dialogOptions.dismiss();
        Dialog dialog = fragment.customDialog.buildDialog(R.layout.dialog_confirm, true);
        fragment.customDialog.setTextDialog(R.id.textBody).setText(fragment.context.getString(R.string.accounts_delete_question, fragment.account.getAccount()));
        fragment.customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new AccountsDialogClickListener(fragment, dialog, 0));
        fragment.customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new AccountsDialogClickListener(fragment, dialog, 1));
    }

    public static void onDialogConfirmClick(FragmentAccounts fragment, Dialog dialog, View v) {
        // Removes every row that names the account in all six tables, including the account row
        // itself. fragment.account is the account set by onAccountItemClick.
        for (String table : TABLES)
            fragment.database.getWritableDatabase().delete(table, "account = ?", new String[]{fragment.account.getAccount()});
        dialog.dismiss();
        fragment.functions.toast(R.string.message_toast_02);
        loadAccounts(fragment);
    }

    public static void onDialogCancelClick(FragmentAccounts fragment, Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onCloseClick(FragmentAccounts fragment, View v) {
        fragment.dialogOptions.dismiss();
    }

    public static void onSelectCurrencyClick(FragmentAccounts fragment, View v) {
        fragment.showChoice(R.array.accounts_currencies, fragment.spinnerCurrency.getText().toString(), fragment.spinnerCurrency);
    }

    public static void onSelectColorClick(FragmentAccounts fragment, View v) {
        fragment.showChoice(R.array.accounts_colors, "", fragment.imageColor);
    }

    // A currency or a colour chosen for the view that opened the list.
    public static void onDialogItemClick(FragmentAccounts fragment, View target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        if (target == fragment.spinnerCurrency) {
            String code = fragment.functions.getElementFromResource(position, R.array.accounts_currencies);
            fragment.spinnerCurrency.setText(code);
            // Choosing the main currency sets the rate to 1 without a request. Any other currency
            // clears the field until the answer arrives.
            fragment.editRate.setText(code.equals(mainCurrency()) ? "1" : "");
            if (!code.equals(mainCurrency())) fragment.requestRate(code, new AccountsCallbacks(fragment));
        } else {
            // position comes from the colour list and must be a valid index into COLORS.
            fragment.color = COLORS[position];
            target.setBackgroundColor(fragment.color);
        }
        dialog.dismiss();
    }

    public static void onSelectIconClick(FragmentAccounts fragment, View v) {
        showGallery(fragment, fragment.context, fragment.customDialog, true);
    }

    public static void onGalleryItemClick(FragmentAccounts fragment, AdapterGallerySectioned adapter, boolean account, Dialog dialog, RecyclerView recyclerView, int position, View v) {
        // Taps on section headers are ignored and leave the gallery open.
        if (adapter.isSection(position)) return;
        // The icon is kept by its resource entry name, which is the form getIconId turns back into
        // an id.
        fragment.icon = fragment.context.getResources().getResourceEntryName(adapter.getIcon(position));
        fragment.imageIcon.setImageResource(adapter.getIcon(position));
        dialog.dismiss();
    }

    public static void onCalculatorClick(FragmentAccounts fragment, View v) {
        DialogCalculator.newInstance(fragment.context, fragment.editAmount.getText().toString(), new AccountsCallbacks(fragment))
                .show(fragment.getParentFragmentManager(), "calculator");
    }

    public static void onCalculatorResult(FragmentAccounts fragment, String number) {
        fragment.editAmount.setText(number);
    }

    public static void onCalendarClick(FragmentAccounts fragment, View v) {
        DialogCalendar.newInstance(fragment.context, fragment.date, new AccountsCallbacks(fragment))
                .show(fragment.getParentFragmentManager(), "calendar");
    }

    public static void onDateSelected(FragmentAccounts fragment, String date) {
        fragment.date = date;
        fragment.spinnerDate.setText(fragment.functions.getDateToDisplay(date));
    }

    public static void onIncludeInTotalClick(FragmentAccounts fragment, View v) {
        fragment.include = !fragment.include;
        fragment.imageSwitch.setImageResource(fragment.include ? R.drawable.switch_on_small : R.drawable.switch_off_small);
    }

    public static void onSaveClick(FragmentAccounts fragment, View v) {
        fragment.saveAccount();
    }

    public static void onCancelClick(FragmentAccounts fragment, View v) {
        fragment.dialogForm.dismiss();
    }

    public static void onExchangeRateClick(FragmentAccounts fragment, View v) {
        fragment.requestRate(fragment.spinnerCurrency.getText().toString(), new AccountsCallbacks(fragment));
    }

    public static void onExchangeRateFinished(FragmentAccounts fragment, Boolean success, String result) {
        // A null success counts as a failure, because Boolean.TRUE.equals(null) is false.
        if (Boolean.TRUE.equals(success)) fragment.editRate.setText(result);
        else fragment.functions.toast(R.string.message_error_try_again);
    }

    public static void onRequestExchangeRateClick(FragmentAccounts fragment, ImageView imageView, String name, String from, String to, EditText editRate, View v) {
        // The refresh icon stays disabled while the request runs. onExchangeRateResult enables it
        // again, whether the request succeeds or fails.
        imageView.setEnabled(false);
        new RequestExchangeRate(fragment.context).request(from, to, new PurchaseCallback(fragment, imageView, editRate, name));
    }

    // The rate asked from an account's menu is stored for that account at once.
    public static void onExchangeRateResult(FragmentAccounts fragment, ImageView imageView, String name, EditText editRate, Boolean success, String result) {
        imageView.setEnabled(true);
        if (!Boolean.TRUE.equals(success)) {
            fragment.functions.toast(R.string.message_error_try_again);
            return;
        }
        editRate.setText(result);
        ContentValues values = new ContentValues();
        values.put("rate", fragment.functions.strToDouble(result));
        // The rate is written straight to table_accounts for that name, and the reload that
        // follows makes the total use it.
        fragment.database.getWritableDatabase().update("table_accounts", values, "account = ?", new String[]{name});
        loadAccounts(fragment);
    }

    public static void onTransferClick(FragmentAccounts fragment, View v) {
        ArrayList<String> names = fragment.getAccountNames();
        Dialog dialog = fragment.customDialog.buildDialog(R.layout.dialog_transfer, true);
        fragment.customDialog.setTitleDialog(R.id.titleDialog);
        EditText editAmount = fragment.customDialog.setEditDialog(R.id.editAmount);
        fragment.customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new MultiActionClickListener(fragment, dialog, editAmount, 7));
        fragment.customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new AccountsDialogClickListener(fragment, dialog, 1));
        int[] ids = {R.id.spinnerFrom, R.id.spinnerTo};
        for (int i = 0; i < ids.length; i++) {
            Button spinner = fragment.customDialog.setSpinnerDialog(ids[i]);
            // From defaults to the first account and To to the second. With fewer accounts, the
            // missing one stays empty, and onDialogViewClick refuses the transfer.
            spinner.setText(names.size() > i ? names.get(i) : "");
            spinner.setOnClickListener(view -> fragment.showList(names, spinner.getText().toString())
                    .setOnItemClickListener(new ItemClickHandler(names, spinner, fragment.dialogList, 1)));
        }
    }

    public static void onListItemClick(ArrayList items, TextView textView, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        textView.setText((String) items.get(position));
        dialog.dismiss();
    }

    /**
     * The transfer dialog's OK, with its amount field.
     */
    public static void onDialogViewClick(FragmentAccounts fragment, Dialog dialog, View editAmount, View v) {
        String from = ((TextView) dialog.findViewById(R.id.spinnerFrom)).getText().toString();
        String to = ((TextView) dialog.findViewById(R.id.spinnerTo)).getText().toString();
        double amount = fragment.functions.strToDouble(((EditText) editAmount).getText().toString());
        // Example: 50 from "Cash" to "Cash" is refused, and so is 0 from "Cash" to "Bank". 50 from
        // "Cash" to "Bank" is written.
        if (amount <= 0 || from.isEmpty() || to.isEmpty() || from.equals(to)) {
            fragment.functions.toast(R.string.accounts_transfer_invalid);
            return;
        }
        fragment.writeTransfer(from, to, amount);
        dialog.dismiss();
        fragment.functions.toast(R.string.message_toast_01);
        loadAccounts(fragment);
    }

    public static void onSortClick(FragmentAccounts fragment, View v) {
        List<String> items = fragment.functions.getListFromResource(R.array.accounts_order);
        // The saved order is an index into R.array.accounts_order. It stays in range because
        // onSaveItemClick stores a position picked from that same list.
        fragment.showList(items, items.get(fragment.preferences.getInt("accounts_order", 0)))
                .setOnItemClickListener(new AccountsListItemClickListener(fragment, items, fragment.dialogList, 0));
    }

    public static void onSaveItemClick(FragmentAccounts fragment, ArrayList items, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // The position becomes the order that updateOnBackground sorts by: 0 by name, 1 by
        // balance.
        fragment.preferences.edit().putInt("accounts_order", position).apply();
        dialog.dismiss();
        loadAccounts(fragment);
    }

    // The menu: the accounts, to edit the categories of one.
    public static void onMenuClick(FragmentAccounts fragment, View v) {
        ArrayList<String> names = fragment.getAccountNames();
        fragment.showList(names, "").setOnItemClickListener(new AccountsListItemClickListener(fragment, names, fragment.dialogList, 1));
    }

    public static void onAccountsItemClick(FragmentAccounts fragment, List items, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        Intent intent = new Intent(fragment.context, ActivityEditCategories.class);
        // The chosen name is passed to ActivityEditCategories as the "account" extra.
        intent.putExtra("account", (String) items.get(position));
        fragment.startActivity(intent);
    }
}
