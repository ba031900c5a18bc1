/*
 * Dispatches clicks on the movement-list screen to nine static handlers of FragmentMovementList,
 * each receiving the fragment passed at construction and the clicked view.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.view.View;

public final class MovementListClickListener implements View.OnClickListener {

    public final FragmentMovementList list;
    public final int action;

    public MovementListClickListener(FragmentMovementList list, int action) {
        this.list = list;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Codes 0 to 7 pick a handler each; 8 and any unknown value, such as 12, go to the
        // close-date handler.
        switch (action) {
            case 0 -> FragmentMovementList.onSaveClick(list, view);
            case 1 -> FragmentMovementList.onFilterClick(list, view);
            case 2 -> FragmentMovementList.onBackClick(list, view);
            case 3 -> FragmentMovementList.onOpenMenuClick(list, view);
            case 4 -> FragmentMovementList.onRecordsMenuClick(list, view);
            case 5 -> FragmentMovementList.onCalendarClick(list, view);
            case 6 -> FragmentMovementList.onDropboxUploadClick(list, view);
            case 7 -> FragmentMovementList.onReportClick(list, view);
            default -> FragmentMovementList.onCloseDateClick(list, view);
        }
    }

}
