/*
 * Lists one account's categories, all incomes before all expenses, and edits them through dialogs
 * built on a single CustomDialog. Tapping a row opens a menu: option 0 opens the form filled with
 * that row, and any other option asks to delete it. The form keeps its state in fields. category
 * holds the row being edited, or null for a new one; icon holds the chosen icon name; the sign
 * rides on the sign button's tag. Saving rejects an empty or duplicate name and writes
 * table_categories. A rename also updates that account's rows in the four record tables. Every
 * change reloads the list.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;
import mic.app.gastosdiarios_clasico.models.ModelCategories;
import mic.app.gastosdiarios_clasico.utils.CustomDialog;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * The income and expense categories of the account given in the extra "account". Renaming a
 * category renames it in the account's records; deleting it leaves their records as they are.
 */
public class ActivityEditCategories extends Activity {

    /**
     * These tables name a category by its text, so a rename must update each of them to keep their
     * rows pointing at the renamed category.
     */
    private static final String[] TABLES = {"table_movements", "table_automatics", "table_agenda", "table_budgets"};
    private Database database;
    private Functions functions;
    private CustomDialog customDialog;
    private Theme theme;
    private ListView listCategories;
    /**
     * Rebuilt by loadCategories. Clicked list positions index into it, so its order must match the
     * adapter's rows.
     */
    private ArrayList<ModelCategories> categories;
    /**
     * The row that the form or the delete confirmation acts on; null while a new category is being
     * created.
     */
    private ModelCategories category;
    private ImageView imageIcon;
    /**
     * icon is the resource entry name of the form's current icon, and the gallery replaces it.
     */
    private String account, icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_categories);
        database = new Database(this);
        functions = new Functions(this);
        customDialog = new CustomDialog(this);
        // Opened from a menu with no account, it shows the first selected one.
        account = getIntent().hasExtra("account") ? getIntent().getStringExtra("account") : database.getFirstSelectedAccount();
        theme = new Theme(this, getWindow().getDecorView());
        theme.setLayoutMain(R.id.layoutMain);
        theme.setTextView(R.id.textTitle).setText(account);
        theme.setButton(R.id.buttonAdd).setOnClickListener(v -> showForm(null));
        listCategories = theme.setListView(R.id.listCategories);
        listCategories.setOnItemClickListener(new MultiItemClickListener(this, listCategories, null, 0));
        loadCategories();
    }

    private void loadCategories() {
        // Incomes ("+") are added before expenses ("-"), so a list position counts across both
        // groups.
        categories = new ArrayList<>(database.getListRowCategories("", "+", account, false));
        categories.addAll(database.getListRowCategories("", "-", account, false));
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        for (ModelCategories item : categories) {
            Map<String, Object> row = new HashMap<>();
            // icon_category_others is passed as the fallback drawable for this row's icon name.
            row.put("icon", FragmentAccounts.getIconId(this, item.getIcon(), R.drawable.icon_category_others));
            row.put("category", item.getCategory());
            // Any sign other than "+" is labelled as an expense.
            row.put("type", getString(item.getSign().equals("+") ? R.string.income : R.string.expense));
            rows.add(row);
        }
        listCategories.setAdapter(FragmentAccounts.getAdapter(this, rows, R.layout.row_category,
                new String[]{"icon", "category", "type"}, new int[]{R.id.imageIcon, R.id.textCategory, R.id.textSign}, theme.getTextColor()));
    }

    private void showForm(ModelCategories row) {
        category = row;
        // A new category starts as an expense with the generic icon.
        String sign = row == null ? "-" : row.getSign();
        icon = row == null ? "icon_category_others" : row.getIcon();
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_category, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(row == null ? R.string.categories_new : R.string.categories_edit);
        customDialog.setEditDialog(R.id.editName).setText(row == null ? "" : row.getCategory());
        Button spinnerSign = customDialog.setSpinnerDialog(R.id.spinnerSign);
        spinnerSign.setText(sign.equals("+") ? R.string.income : R.string.expense);
        // The tag, not the label, carries the sign that onDialogButtonClick reads when saving.
        spinnerSign.setTag(sign);
        // Kept in a field so that onGalleryItemClick can show the picked icon in this same form.
        imageIcon = dialog.findViewById(R.id.imageIcon);
        imageIcon.setImageResource(FragmentAccounts.getIconId(this, icon, R.drawable.icon_category_others));
        // Both views share kind 2. onDialogViewClick tells them apart by type, since the sign
        // button is a TextView and the icon is an ImageView.
        spinnerSign.setOnClickListener(new MultiActionClickListener(this, dialog, spinnerSign, 2));
        imageIcon.setOnClickListener(new MultiActionClickListener(this, dialog, imageIcon, 2));
        customDialog.setButtonDialog(R.id.buttonSave).setOnClickListener(new MultiActionClickListener(this, spinnerSign, dialog, 1));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new CategoriesClickListener(this, dialog, 1));
    }

    /**
     * A category of the list: its menu, to edit or delete it.
     */
    public static void onDialogItemClick(ActivityEditCategories activity, View list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        Dialog menu = activity.customDialog.buildDialog(R.layout.dialog_listview, true);
        // The menu's listener gets the clicked position and the row's name view. onListItemClick
        // uses them to fetch the row and to word the delete question.
        activity.functions.createListToChoose(menu, "", activity.functions.getListFromResource(R.array.categories_menu))
                .setOnItemClickListener(new CategoryItemClickListener(activity, activity.categories, position, view.findViewById(R.id.textCategory), menu));
    }

    public static void onListItemClick(ActivityEditCategories activity, ArrayList items, int position, TextView textView, Dialog dialog, AdapterView<?> parent, View view, int option, long id) {
        dialog.dismiss();
        ModelCategories row = (ModelCategories) items.get(position);
        // Option 0 edits the row; any other option goes on to the delete confirmation.
        if (option == 0) {
            activity.showForm(row);
            return;
        }
        // Remembered so that the confirm button's handler knows which _id to delete.
        activity.category = row;
        Dialog confirm = activity.customDialog.buildDialog(R.layout.dialog_confirm, true);
        activity.customDialog.setTextDialog(R.id.textBody).setText(activity.getString(R.string.categories_delete_question, textView.getText()));
        activity.customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new CategoriesClickListener(activity, confirm, 0));
        activity.customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new CategoriesClickListener(activity, confirm, 1));
    }

    public static void onFirstDialogButtonClick(ActivityEditCategories activity, Dialog dialog, View v) {
        // The delete goes by the _id kept in category by onListItemClick; none of TABLES is
        // touched.
        activity.database.getWritableDatabase().delete("table_categories", "_id = ?", new String[]{String.valueOf(activity.category.getId())});
        dialog.dismiss();
        activity.functions.toast(R.string.message_toast_02);
        activity.loadCategories();
    }

    public static void onSecondDialogButtonClick(ActivityEditCategories activity, Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The form's sign or icon: the list of both signs, or the gallery.
     */
    public static void onDialogViewClick(ActivityEditCategories activity, Dialog dialog, View target, View v) {
        // Button is a subclass of TextView, so this branch handles the sign button and the icon
        // view falls through to the gallery.
        if (target instanceof TextView) {
            List<String> items = activity.functions.getListFromResource(R.array.home_signs);
            Dialog list = activity.customDialog.buildDialog(R.layout.dialog_listview, true);
            activity.functions.createListToChoose(list, ((TextView) target).getText().toString(), items)
                    .setOnItemClickListener(new DialogItemClickListener(activity, items, (TextView) target, list, 0));
        } else {
            FragmentAccounts.showGallery(activity, activity, activity.customDialog, false);
        }
    }

    public static void onSelectionListItemClick(ActivityEditCategories activity, ArrayList items, TextView textView, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        textView.setText((String) items.get(position));
        // The home_signs array must list income first, because position 0 becomes "+" and every
        // other position becomes "-".
        textView.setTag(position == 0 ? "+" : "-");
        dialog.dismiss();
    }

    public static void onGalleryItemClick(ActivityEditCategories activity, AdapterGallerySectioned adapter, boolean account, Dialog dialog, RecyclerView recyclerView, int position, View v) {
        // Section headers are not icons, so a tap on one is ignored and the gallery stays open.
        if (adapter.isSection(position)) return;
        // The entry name is stored rather than the numeric id, matching the icon names that
        // loadCategories resolves again through getIconId.
        activity.icon = activity.getResources().getResourceEntryName(adapter.getIcon(position));
        activity.imageIcon.setImageResource(adapter.getIcon(position));
        dialog.dismiss();
    }

    public static void onDialogButtonClick(ActivityEditCategories activity, Button spinnerSign, Dialog dialog, View v) {
        String name = ((EditText) dialog.findViewById(R.id.editName)).getText().toString().trim();
        String sign = (String) spinnerSign.getTag();
        // id 0 marks a new category. An edited row's own id is skipped in the duplicate test:
        // saving "Food" (id 5) unchanged finds only row 5 with that name, so it passes.
        int id = activity.category == null ? 0 : activity.category.getId();
        boolean exists = false;
        // A name counts as taken only under the same sign, so an income and an expense may share a
        // name. The comparison is exact, so "food" and "Food" are different names.
        for (ModelCategories item : activity.categories)
            exists |= item.getId() != id && item.getSign().equals(sign) && item.getCategory().equals(name);
        SQLiteDatabase db = activity.database.getWritableDatabase();
        // The test runs after the trim, so a name made only of spaces counts as empty.
        if (name.isEmpty() || exists) {
            activity.functions.toast(name.isEmpty() ? R.string.accounts_name_empty : R.string.accounts_name_exists);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("category", name);
        values.put("sign", sign);
        values.put("icon", activity.icon);
        if (id == 0) {
            values.put("account", activity.account);
            // The new row's position is the current count across both signs, which puts it after
            // all the others: with 7 categories loaded, it gets 7.
            values.put("position", activity.categories.size());
            db.insert("table_categories", null, values);
        } else {
            db.update("table_categories", values, "_id = ?", new String[]{String.valueOf(id)});
            // Clearing values means the record tables receive only the new name, not the sign or
            // the icon.
            values.clear();
            values.put("category", name);
            // Rows are matched by account and the old name, taken from category before any reload.
            // This also runs when the name is unchanged, rewriting rows with the same value.
            for (String table : TABLES)
                db.update(table, values, "account = ? AND category = ?", new String[]{activity.account, activity.category.getCategory()});
        }
        dialog.dismiss();
        activity.functions.toast(R.string.message_toast_01);
        activity.loadCategories();
    }
}
