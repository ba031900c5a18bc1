/*
 * Sends clicks from the help screen to FragmentHelp: action 0 to the expand-all handler and any
 * other value to the backup-dialog handler, each given the stored fragment and the view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

public final class HelpClickListener implements View.OnClickListener {

    public final FragmentHelp help;
    public final int action;

    public HelpClickListener(FragmentHelp help, int action) {
        this.help = help;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> FragmentHelp.onExpandAllClick(help, v);
            default -> FragmentHelp.onShowBackupDialogClick(help, v);
        }
    }

}
