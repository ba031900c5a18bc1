/*
 * Dispatches clicks on the category report screen to fourteen static handlers of
 * FragmentReportByCategory, one per action code, each given the fragment stored here and the
 * clicked view. Period, export, backup, account, calendar, grouping and paging controls all share
 * this one class.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

public final class ReportByCategoryClickListener implements View.OnClickListener {

    public final FragmentReportByCategory category;
    public final int action;

    public ReportByCategoryClickListener(FragmentReportByCategory category, int action) {
        this.category = category;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Codes 0 to 12 pick a handler each; 13 and every other value fall to the move-to-date
        // handler, so an out-of-range code such as 99 still runs that handler instead of throwing.
        switch (action) {
            case 0 -> FragmentReportByCategory.onPeriodClick(category, view);
            case 1 -> FragmentReportByCategory.onFrequentsClick(category, view);
            case 2 -> FragmentReportByCategory.onExportClick(category, view);
            case 3 -> FragmentReportByCategory.onDropboxImportClick(category, view);
            case 4 -> FragmentReportByCategory.onBackupsListClick(category, view);
            case 5 -> FragmentReportByCategory.onDropboxExportClick(category, view);
            case 6 -> FragmentReportByCategory.onAccountsMenuClick(category, view);
            case 7 -> FragmentReportByCategory.onRecordsClick(category, view);
            case 8 -> FragmentReportByCategory.onCalendarClick(category, view);
            case 9 -> FragmentReportByCategory.onCategoryMenuClick(category, view);
            case 10 -> FragmentReportByCategory.onClearDataClick(category, view);
            case 11 -> FragmentReportByCategory.onLoadMoreClick(category, view);
            case 12 -> FragmentReportByCategory.onChangeGroupClick(category, view);
            default -> FragmentReportByCategory.onMoveToDateClick(category, view);
        }
    }

}
