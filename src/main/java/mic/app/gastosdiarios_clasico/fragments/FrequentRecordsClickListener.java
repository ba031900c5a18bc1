/*
 * Dispatches clicks from the frequent-records screen's views to nine static handlers of
 * FragmentFrequentRecords, passing the fragment instance it was built with and the clicked view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

public final class FrequentRecordsClickListener implements View.OnClickListener {

    public final FragmentFrequentRecords records;
    public final int action;

    public FrequentRecordsClickListener(FragmentFrequentRecords records, int action) {
        this.records = records;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Codes 0 to 7 name a handler each; 8 and any other value, such as 42, reach the category
        // handler through the default branch.
        switch (action) {
            case 0 -> FragmentFrequentRecords.onIncomeSignClick(records, view);
            case 1 -> FragmentFrequentRecords.onExpenseSignClick(records, view);
            case 2 -> FragmentFrequentRecords.onEachClick(records, view);
            case 3 -> FragmentFrequentRecords.onFrequentsClick(records, view);
            case 4 -> FragmentFrequentRecords.onAddRecordClick(records, view);
            case 5 -> FragmentFrequentRecords.onCalendarClick(records, view);
            case 6 -> FragmentFrequentRecords.onRepetitionsClick(records, view);
            case 7 -> FragmentFrequentRecords.onAccountsClick(records, view);
            default -> FragmentFrequentRecords.onCategoryClick(records, view);
        }
    }

}
