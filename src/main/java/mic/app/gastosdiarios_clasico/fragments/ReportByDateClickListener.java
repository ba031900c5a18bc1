/*
 * Dispatches clicks on the date report screen to ten static handlers of FragmentReportByDate, each
 * given the stored fragment and the clicked view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

public final class ReportByDateClickListener implements View.OnClickListener {

    public final FragmentReportByDate date;
    public final int action;

    public ReportByDateClickListener(FragmentReportByDate date, int action) {
        this.date = date;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Codes 0 to 8 select a handler each; 9 and any other value go to the clear-data handler,
        // so a wrong code runs that handler instead of failing.
        switch (action) {
            case 0 -> FragmentReportByDate.onPeriodClick(date, view);
            case 1 -> FragmentReportByDate.onFrequentsClick(date, view);
            case 2 -> FragmentReportByDate.onExportClick(date, view);
            case 3 -> FragmentReportByDate.onDropboxImportClick(date, view);
            case 4 -> FragmentReportByDate.onBackupsListClick(date, view);
            case 5 -> FragmentReportByDate.onDropboxExportClick(date, view);
            case 6 -> FragmentReportByDate.onAccountsMenuClick(date, view);
            case 7 -> FragmentReportByDate.onRecordsClick(date, view);
            case 8 -> FragmentReportByDate.onCalendarClick(date, view);
            default -> FragmentReportByDate.onClearDataClick(date, view);
        }
    }

}
