/*
 * Lets a FragmentReportByCategory refresh or update run as a Runnable: action 0 calls the refresh
 * and every other value the update, each with the stored fragment.
 */
package mic.app.gastosdiarios_clasico.fragments;

public final class ReportByCategoryRunnable implements Runnable {

    public final FragmentReportByCategory category;
    public final int action;

    public ReportByCategoryRunnable(FragmentReportByCategory category, int action) {
        this.category = category;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0 -> FragmentReportByCategory.onReportRefresh(category);
            default -> FragmentReportByCategory.onReportUpdate(category);
        }
    }

}
