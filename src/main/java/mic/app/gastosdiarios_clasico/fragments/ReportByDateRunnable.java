/*
 * Lets FragmentReportByDate run either of two report tasks as a Runnable: code 0 shows the report
 * and any other code updates it, each through a static method taking the stored fragment.
 */
package mic.app.gastosdiarios_clasico.fragments;

/**
 * Runnable for {@link FragmentReportByDate}; {@link #kind} selects which task is run.
 */
public final class ReportByDateRunnable implements Runnable {

    public final int kind;
    public final FragmentReportByDate fragment;

    public ReportByDateRunnable(FragmentReportByDate fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: FragmentReportByDate.showReport(fragment); break;
            default: FragmentReportByDate.updateReport(fragment); break;
        }
    }
}
