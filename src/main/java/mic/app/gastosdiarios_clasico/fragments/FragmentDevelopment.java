/*
 * Keeps an in-memory draft of category names for one account and one sign, fills it from the
 * database in load() and shows it as a single-choice list. The add buttons open an input dialog
 * whose OK handler appends a trimmed name, or "parent: name" for a subcategory of the checked row,
 * and skips blanks and duplicates. The filter button flips the sign between "-" and "+" and
 * reloads, so unsaved draft names of the old sign are lost. Save inserts into table_categories
 * only the draft names not yet stored for that account and sign. The click handlers are static,
 * take the fragment as their first argument and are reached through listener objects built with an
 * index.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.models.ModelCategories;
import mic.app.gastosdiarios_clasico.utils.BalanceView;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Drafts the categories of the first selected account, expenses or incomes (filter): categories
 * and subcategories ("Category: subcategory") are added to the draft, and save writes the new
 * ones. Appearance chooses the theme.
 */
public class FragmentDevelopment extends Fragment {

    /**
     * The draft's order is both what the list shows and the position that save writes; load
     * rebuilds it and only add makes it grow.
     */
    private final ArrayList<String> draft = new ArrayList<>();
    private Context context;
    private Functions functions;
    private Database database;
    private CustomDialog customDialog;
    private Theme theme;
    private View view;
    private ListView listView;
    /**
     * "-" is expenses and "+" is incomes, and the screen starts on expenses.
     */
    private String account, sign = "-";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_development, container, false);
        // onAttach runs before onCreateView, so context is already set when these helpers are
        // built.
        functions = new Functions(context);
        database = new Database(context);
        customDialog = new CustomDialog(context);
        // The account is read once here and stays fixed while this view lives.
        account = database.getFirstSelectedAccount();
        listView = view.findViewById(R.id.listView);
        setTheme();
        load();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void setTheme() {
        theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTextView(R.id.textTitle);
        // false opens the category input and true opens the subcategory input.
        theme.setButton(R.id.buttonAddCategory).setOnClickListener(v -> showInput(false));
        theme.setButton(R.id.buttonAddSubcategory).setOnClickListener(v -> showInput(true));
        int[] ids = {R.id.buttonAppearance, R.id.buttonFilter, R.id.buttonSave};
        // The index in ids is the action handed to each button's listener, so reordering the array
        // changes which action a button runs; setTheme runs again after a theme change and wires
        // the same buttons once more.
        for (int kind = 0; kind < ids.length; kind++) theme.setButton(ids[kind]).setOnClickListener(new DevelopmentButtonListener(this, kind));
    }

    private void load() {
        draft.clear();
        // Everything in the draft is replaced by the stored names, including names that were added
        // but not saved.
        draft.addAll(database.getCategories(account, sign));
        refresh();
    }

    private void refresh() {
        String type = context.getString(sign.equals("+") ? R.string.income : R.string.expense);
        ((TextView) view.findViewById(R.id.textTitle)).setText(context.getString(R.string.development_title, account, type));
        // A new adapter is built on every refresh so the rows take the theme's current text color.
        listView.setAdapter(BalanceView.getAdapter(context, android.R.layout.simple_list_item_single_choice, draft, theme.getTextColor()));
    }

    /**
     * Shared by the category, subcategory and appearance inputs: tapping an item copies it into
     * the edit text and cancel closes the dialog. Each caller wires the OK button after this
     * returns, so OK does something different for each.
     */
    private Dialog showInput(String title, String text, List<String> items) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_development, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(title);
        EditText editText = customDialog.setEditDialog(R.id.editText);
        editText.setText(text);
        BalanceView.setList(dialog, items, new DialogItemClickListener(this, items, editText, dialog, 1));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogButtonListener(this, dialog, 1));
        return dialog;
    }

    private void showInput(boolean subcategory) {
        int checked = listView.getCheckedItemPosition();
        // A subcategory needs a checked parent row; otherwise draft.get(-1), INVALID_POSITION,
        // would throw when the title is built.
        if (subcategory && checked == ListView.INVALID_POSITION) {
            functions.toast(R.string.development_choose_category);
            return;
        }
        // The names every account uses with this sign, to pick from.
        List<String> names = new ArrayList<>();
        for (ModelCategories item : database.getListRowCategories("", sign, account, true)) names.add(item.getCategory());
        // The subcategory title names the checked draft entry it will hang under.
        String title = subcategory ? context.getString(R.string.development_subcategory_of, draft.get(checked))
                : context.getString(R.string.development_add_category);
        Dialog dialog = showInput(title, "", names);
        EditText editText = dialog.findViewById(R.id.editText);
        // The last argument is 0 for a subcategory and 1 for a category, and it decides which add
        // handler the OK tap reaches.
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogTextButtonListener(this, editText, dialog, subcategory ? 0 : 1));
    }

    private void add(String name, Dialog dialog) {
        // A blank or already present name is ignored, but the list still refreshes and the dialog
        // closes; with a draft of [Food], adding "Food" leaves the draft as it was.
        if (!name.isEmpty() && !draft.contains(name)) draft.add(name);
        refresh();
        dialog.dismiss();
    }

    public static void onAddCategoryClick(FragmentDevelopment fragment, EditText editText, Dialog dialog, View v) {
        fragment.add(editText.getText().toString().trim(), dialog);
    }

    public static void onAddSubcategoryClick(FragmentDevelopment fragment, EditText editText, Dialog dialog, View v) {
        // The checked row is read again when OK is tapped; showInput only checked that a row was
        // checked when the dialog opened.
        String parent = fragment.draft.get(fragment.listView.getCheckedItemPosition());
        String name = editText.getText().toString().trim();
        // With the parent "Food" and the typed text "  Bread ", this passes "Food: Bread". Blank
        // text passes "", which add ignores, so "Food: " alone is never added.
        fragment.add(name.isEmpty() ? "" : parent + ": " + name, dialog);
    }

    public static void onInputListItemClick(FragmentDevelopment fragment, List items, EditText editText, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // Tapping a suggestion only fills the text field; the name is added when OK is tapped.
        editText.setText((String) items.get(position));
    }

    public static void onAppearanceClick(FragmentDevelopment fragment, View v) {
        List<String> themes = fragment.functions.getListFromResource(R.array.development_themes);
        // The input starts with the current theme's color name and lists the themes from
        // development_themes to choose from.
        Dialog dialog = fragment.showInput(fragment.context.getString(R.string.development_appearance), fragment.theme.getColor(), themes);
        fragment.customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogButtonListener(fragment, dialog, 0));
    }

    public static void onAcceptDialogClick(FragmentDevelopment fragment, Dialog dialog, View v) {
        String color = ((EditText) dialog.findViewById(R.id.editText)).getText().toString().trim();
        // Only names from the resource array are accepted; an unknown name shows a toast and
        // leaves the dialog open.
        if (!fragment.functions.getListFromResource(R.array.development_themes).contains(color)) {
            fragment.functions.toast(R.string.development_theme_unknown);
            return;
        }
        fragment.theme.setNewTheme(color);
        // setTheme builds a fresh Theme for the new color and wires the buttons again, and refresh
        // rebuilds the list adapter with the new text color.
        fragment.setTheme();
        fragment.refresh();
        dialog.dismiss();
    }

    public static void onCancelDialogClick(FragmentDevelopment fragment, Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onFilterClick(FragmentDevelopment fragment, View v) {
        // Switching sign reloads from the database, so draft names not yet saved for the old sign
        // are dropped.
        fragment.sign = fragment.sign.equals("-") ? "+" : "-";
        fragment.load();
    }

    /**
     * Writes the draft's new names, after the account's categories of that sign.
     */
    public static void onSaveClick(FragmentDevelopment fragment, View v) {
        List<String> saved = fragment.database.getCategories(fragment.account, fragment.sign);
        for (int i = 0; i < fragment.draft.size(); i++) {
            // Names already stored are skipped, so a second save right after the first inserts
            // nothing.
            if (saved.contains(fragment.draft.get(i))) continue;
            ContentValues values = new ContentValues();
            values.put("category", fragment.draft.get(i));
            values.put("sign", fragment.sign);
            values.put("account", fragment.account);
            values.put("icon", "icon_category_others");
            // The position is the draft index. The stored names come first in the draft, so with 4
            // stored and 2 added the new rows get positions 4 and 5.
            values.put("position", i);
            fragment.database.getWritableDatabase().insert("table_categories", null, values);
        }
        // The toast appears whatever the number of rows inserted, zero included.
        fragment.functions.toast(R.string.message_toast_01);
    }
}
