/*
 * Shows the five currency format settings as a list, under a preview of two sample amounts
 * formatted by Currency, and lets each setting be changed. A tap stores the setting's position in
 * item and opens either the symbol dialog or a list of choices. The static handlers then write the
 * chosen value to the shared preferences under the matching KEYS entry and call show to redraw.
 * List positions map to stored values through getChoices and MARKS, so both must keep the same
 * order. Removing the keys brings back the defaults.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.MultiActionClickListener;
import mic.app.gastosdiarios_clasico.activities.MultiItemClickListener;
import mic.app.gastosdiarios_clasico.utils.BalanceView;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The currency format kept in the preferences that Currency.format reads, with a preview.
 */
public class FragmentCurrencyFormat extends Fragment {

    // In the order of R.array.format_items.
    private static final String[] KEYS = {"currency_symbol", "currency_position", "currency_decimals",
            "currency_decimal_separator", "currency_group_separator"};
    // The choices of the decimal mark, then of the thousands mark.
    private static final String[][] MARKS = {{".", ","}, {",", ".", " ", "'"}};
    private Context context;
    private Functions functions;
    private SharedPreferences preferences;
    private CustomDialog customDialog;
    private Theme theme;
    private TextView textPreview;
    private ListView listView;
    /**
     * Position of the tapped setting in R.array.format_items, kept for onFormatDialogItemClick.
     */
    private int item;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_format, container, false);
        functions = new Functions(context);
        preferences = functions.getSharedPreferences();
        customDialog = new CustomDialog(context);

        theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        TextView textHeader = view.findViewById(R.id.textHeader);
        textHeader.setBackgroundResource(theme.getSettingsHeaderBackground());
        textHeader.setTextColor(theme.getSettingsHeaderTextColor());
        textPreview = theme.setTotalText(R.id.textPreview);
        listView = theme.setListView(R.id.listView);
        listView.setOnItemClickListener(new MultiFragmentItemClickListener(3, this));
        theme.setButton(R.id.buttonDefault).setOnClickListener(v -> confirmDefault());
        show();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void show() {
        Currency currency = new Currency(context);
        // The two samples, a large positive amount and a negative one, exercise grouping, decimals
        // and the sign.
        textPreview.setText(currency.format(1234567.891) + "\n" + currency.format(-42.5));
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        // These defaults apply to unset preferences: "$", position 0, 2 decimals and the default
        // locale's separators; the marks are quoted so a space mark stays visible.
        String[] values = {preferences.getString(KEYS[0], "$"),
                functions.getElementFromResource(preferences.getInt(KEYS[1], 0), R.array.format_positions),
                String.valueOf(preferences.getInt(KEYS[2], 2)),
                "\"" + preferences.getString(KEYS[3], String.valueOf(symbols.getDecimalSeparator())) + "\"",
                "\"" + preferences.getString(KEYS[4], String.valueOf(symbols.getGroupingSeparator())) + "\""};
        // values is indexed like names, so R.array.format_items needs five entries in KEYS order.
        String[] names = getResources().getStringArray(R.array.format_items);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) items.add(names[i] + ": " + values[i]);
        listView.setAdapter(BalanceView.getAdapter(context, android.R.layout.simple_list_item_1, items, theme.getTextColor()));
    }

    private List<String> getChoices(int item) {
        if (item == 1) return functions.getListFromResource(R.array.format_positions);
        // The list position equals the number of decimals, and that position is what gets stored.
        if (item == 2) return Arrays.asList("0", "1", "2", "3");
        List<String> list = new ArrayList<>();
        // Items 3 and 4 read MARKS[0] and MARKS[1]: decimal marks show as "1.5" and "1,5",
        // thousands marks as "1,000", "1.000", "1 000" and "1'000", in MARKS order so each
        // position maps back to its mark.
        for (String mark : MARKS[item - 3]) list.add(item == 3 ? "1" + mark + "5" : "1" + mark + "000");
        return list;
    }

    private void showSymbolDialog() {
        Dialog dialog = FragmentSettings.buildSymbolDialog(customDialog, preferences);
        EditText editText = dialog.findViewById(R.id.editText1);
        // Tapping a suggested symbol only fills the edit text; nothing is saved until the button
        // is pressed.
        BalanceView.setList(dialog, functions.getListFromResource(R.array.currency_symbols), new MultiItemClickListener(this, editText, dialog, 4));
        // The first button carries the dialog and the edit text to onDialogViewClick, which saves;
        // the second passes a null answer, which only closes the dialog.
        FragmentSettings.setButtons(dialog, new MultiActionClickListener(this, dialog, editText, 13),
                new MultiActionClickListener(this, null, dialog, 12));
    }

    private void confirmDefault() {
        Dialog dialog = BalanceView.buildDialog(context, getString(R.string.format_title), getString(R.string.format_default_question));
        // Only yes passes a non-null answer, which is what makes onDialogButtonClick reset the
        // format.
        BalanceView.addButton(dialog, getString(R.string.button_yes), 0, new MultiActionClickListener(this, "default", dialog, 12));
        BalanceView.addButton(dialog, getString(R.string.button_no), 1, new MultiActionClickListener(this, null, dialog, 12));
    }

    public static void onFormatItemClick(FragmentCurrencyFormat fragment, AdapterView<?> parent, View view, int position, long id) {
        fragment.item = position;
        // Position 0 is the symbol, which is typed freely, so it gets its own dialog instead of a
        // list.
        if (position == 0) {
            fragment.showSymbolDialog();
            return;
        }
        Dialog dialog = BalanceView.buildDialog(fragment.context, fragment.getResources().getStringArray(R.array.format_items)[position], "");
        BalanceView.setList(dialog, fragment.getChoices(position), new RecordsItemClickListener(fragment, dialog, 1));
        BalanceView.addButton(dialog, fragment.getString(R.string.close), 0, new MultiActionClickListener(fragment, null, dialog, 12));
    }

    public static void onFormatDialogItemClick(FragmentCurrencyFormat fragment, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences.Editor editor = fragment.preferences.edit();
        // Items 1 and 2 store the list position; items 3 and 4 store the mark itself, looked up in
        // MARKS by the same position.
        if (fragment.item < 3) editor.putInt(KEYS[fragment.item], position);
        else editor.putString(KEYS[fragment.item], MARKS[fragment.item - 3][position]);
        editor.apply();
        dialog.dismiss();
        fragment.show();
    }

    public static void onDialogItemClick(FragmentCurrencyFormat fragment, View editText, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        ((EditText) editText).setText(String.valueOf(parent.getItemAtPosition(position)));
    }

    public static void onDialogViewClick(FragmentCurrencyFormat fragment, Dialog dialog, View editText, View view) {
        // The typed symbol is saved without its surrounding spaces.
        fragment.preferences.edit().putString(KEYS[0], ((EditText) editText).getText().toString().trim()).apply();
        dialog.dismiss();
        fragment.show();
    }

    /**
     * An answer (the default question's yes) puts the format back to its defaults.
     */
    public static void onDialogButtonClick(FragmentCurrencyFormat fragment, String answer, Dialog dialog, View view) {
        dialog.dismiss();
        if (answer == null) return;
        SharedPreferences.Editor editor = fragment.preferences.edit();
        // Removing the keys, rather than writing values, makes each read in show fall back to its
        // default.
        for (String key : KEYS) editor.remove(key);
        editor.apply();
        fragment.show();
    }
}
