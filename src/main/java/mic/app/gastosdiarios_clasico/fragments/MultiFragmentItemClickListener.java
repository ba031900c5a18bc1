/*
 * Dispatches list item clicks for eight screens and a backups dialog through one class. The code
 * fixed at construction selects whose static handler runs and what type the stored object is cast
 * to, and each handler gets the standard item-click arguments unchanged.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import mic.app.gastosdiarios_clasico.dialogs.DialogBackups;

/**
 * Item-click listener shared by several screens; {@link #kind} selects which screen's handler
 * receives the click.
 */
public final class MultiFragmentItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    /**
     * Must be an instance of the class that kind selects: 0 accounts, 1 agenda, 2 budgets, 3
     * currency format, 4 frequent records, 5 movement list, 6 report by category, 7 report by
     * date, and anything else backups. A mismatch throws ClassCastException on the first click.
     */
    public final Fragment fragment;

    /**
     * Takes kind as the first argument, unlike the other listeners here.
     */
    public MultiFragmentItemClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0: FragmentAccounts.onAccountItemClick((FragmentAccounts) fragment, parent, view, position, id); break;
            case 1: FragmentAgenda.onAgendaItemClick((FragmentAgenda) fragment, parent, view, position, id); break;
            case 2: FragmentBudgets.onBudgetItemClick((FragmentBudgets) fragment, parent, view, position, id); break;
            case 3: FragmentCurrencyFormat.onFormatItemClick((FragmentCurrencyFormat) fragment, parent, view, position, id); break;
            case 4: FragmentFrequentRecords.onRecordItemClick((FragmentFrequentRecords) fragment, parent, view, position, id); break;
            case 5: FragmentMovementList.onMovementItemClick((FragmentMovementList) fragment, parent, view, position, id); break;
            case 6: FragmentReportByCategory.onReportItemClick((FragmentReportByCategory) fragment, parent, view, position, id); break;
            case 7: FragmentReportByDate.onReportItemClick((FragmentReportByDate) fragment, parent, view, position, id); break;
            default: DialogBackups.onBackupItemClick((DialogBackups) fragment, parent, view, position, id); break;
        }
    }
}
