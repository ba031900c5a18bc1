/*
 * Wraps a FragmentMovementList refresh or update as a Runnable so it can be passed wherever a
 * Runnable is taken; action 0 runs the refresh and any other value the update.
 */
package mic.app.gastosdiarios_clasico.fragments;

public final class MovementListRunnable implements Runnable {

    public final FragmentMovementList list;
    public final int action;

    public MovementListRunnable(FragmentMovementList list, int action) {
        this.list = list;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0 -> FragmentMovementList.onListRefresh(list);
            default -> FragmentMovementList.onListUpdate(list);
        }
    }

}
