/*
 * Routes a home-screen dialog click, with the fragment and dialog stored here, to one of three
 * FragmentHome handlers.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;

public final class HomeDialogClickListener implements View.OnClickListener {
    
    public final FragmentHome home;
    public final Dialog dialog;
    public final int action;

    public HomeDialogClickListener(FragmentHome home, Dialog dialog, int action) {
        this.home = home;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Action 0 picks add-record, 1 picks change-view, and 2 or any other value picks the
        // filter-flow handler.
        switch (action) {
            case 0 -> FragmentHome.onAddRecordDialogClick(home, dialog, view);
            case 1 -> FragmentHome.onChangeViewDialogClick(home, dialog, view);
            default -> FragmentHome.onFilterFlowDialogClick(home, dialog, view);
        }
    }

}
