/*
 * Shows help topics from two parallel string arrays, help_titles and help_texts, in either a list
 * or a grid that share one adapter over items. expanded holds one flag per title, and update
 * rebuilds items, appending the text under each title whose flag is set, then notifies the
 * adapter. Tapping a topic flips its flag, and the expand button opens every topic unless all are
 * already open, in which case it closes them all. A view dialog switches between the list and the
 * grid, and a backup dialog explains backups and can open the database screen.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.utils.BalanceView;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Help topics in a list or a grid; a tap opens or closes one topic, expand all opens every one.
 */
public class FragmentHelp extends Fragment {

    private Context context;
    private Theme theme;
    private View view;
    private Button buttonExpand;
    private String[] titles, texts;
    /**
     * Indexed like titles and texts; texts needs at least as many entries as titles, or update
     * throws on texts[i].
     */
    private boolean[] expanded;
    private final List<String> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_help, container, false);
        theme = new Theme(context, view);
        theme.setLayoutMain(R.id.layoutMain);
        titles = getResources().getStringArray(R.array.help_titles);
        texts = getResources().getStringArray(R.array.help_texts);
        expanded = new boolean[titles.length];
        buttonExpand = theme.setButton(R.id.buttonExpand);
        buttonExpand.setOnClickListener(new HelpClickListener(this, 0));
        theme.setButton(R.id.buttonBackup).setOnClickListener(new HelpClickListener(this, 1));
        theme.setButton(R.id.buttonView).setOnClickListener(v -> showViewDialog());
        // Subclassed only to paint each row in the theme's text color; the root of
        // simple_list_item_1 is a TextView, which makes the cast hold.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setTextColor(theme.getTextColor());
                return textView;
            }
        };
        // The topics start in the list.
        showTopics(R.id.listView, R.id.gridView);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void update() {
        items.clear();
        // An expanded topic becomes its title, a blank line and its text, for example
        // "Accounts\n\n" followed by that topic's text.
        for (int i = 0; i < titles.length; i++) items.add(expanded[i] ? titles[i] + "\n\n" + texts[i] : titles[i]);
        adapter.notifyDataSetChanged();
    }

    private void showTopics(int shown, int hidden) {
        // Only one of the two views is visible at a time; the shown one gets the shared adapter
        // and a fresh click listener, so the open topics stay as they were across a switch.
        view.findViewById(hidden).setVisibility(View.GONE);
        AbsListView topics = view.findViewById(shown);
        topics.setVisibility(View.VISIBLE);
        topics.setAdapter(adapter);
        topics.setOnItemClickListener((parent, v, position, id) -> {
            expanded[position] = !expanded[position];
            update();
        });
        // Fills items for the first display and after each switch.
        update();
    }

    private void showViewDialog() {
        Dialog dialog = BalanceView.buildDialog(context, getString(R.string.help_view), "");
        String[] views = getResources().getStringArray(R.array.help_views);
        // help_views needs at least two entries, one label for each way to show the topics.
        BalanceView.addButton(dialog, views[0], 0, new HelpDialogClickListener(this, dialog, 0));
        BalanceView.addButton(dialog, views[1], 1, new HelpDialogClickListener(this, dialog, 1));
    }

    public static void onExpandAllClick(FragmentHelp help, View view) {
        boolean expand = false;
        // expand ends true if any topic is closed. With flags [true, false] every topic opens;
        // with [true, true] every topic closes, and the button then offers the opposite action.
        for (boolean open : help.expanded) expand |= !open;
        Arrays.fill(help.expanded, expand);
        help.buttonExpand.setText(expand ? R.string.help_collapse : R.string.help_expand);
        help.update();
    }

    public static void onChangeToListClick(FragmentHelp help, Dialog dialog, View view) {
        dialog.dismiss();
        help.showTopics(R.id.listView, R.id.gridView);
    }

    public static void onChangeToGridClick(FragmentHelp help, Dialog dialog, View view) {
        dialog.dismiss();
        help.showTopics(R.id.gridView, R.id.listView);
    }

    /**
     * What the backups are, with a way to the database screen where they are made and restored.
     */
    public static void onShowBackupDialogClick(FragmentHelp help, View view) {
        Dialog dialog = BalanceView.buildDialog(help.context, help.getString(R.string.help_backups),
                help.getString(R.string.help_backup_text));
        // The dialog is dismissed before the database screen replaces this one.
        BalanceView.addButton(dialog, help.getString(R.string.help_open), 0, v -> {
            dialog.dismiss();
            ((ActivityMain) help.requireActivity()).showFragment(new FragmentDatabase());
        });
        BalanceView.addButton(dialog, help.getString(R.string.close), 1, new DialogActionClickListener(dialog, 19));
    }
}
