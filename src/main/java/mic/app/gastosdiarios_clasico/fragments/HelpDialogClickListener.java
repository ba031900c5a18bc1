/*
 * Handles the two buttons of a help dialog by passing the fragment, the dialog and the clicked
 * view to FragmentHelp's list or grid handler; action 0 selects list, anything else grid.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.view.View;

public final class HelpDialogClickListener implements View.OnClickListener {

    public final FragmentHelp help;
    public final Dialog dialog;
    public final int action;

    public HelpDialogClickListener(FragmentHelp help, Dialog dialog, int action) {
        this.help = help;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> FragmentHelp.onChangeToListClick(help, dialog, v);
            default -> FragmentHelp.onChangeToGridClick(help, dialog, v);
        }
    }

}
