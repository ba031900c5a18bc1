/*
 * Wraps three FragmentAccounts tasks in one Runnable type, and the code fixed at construction
 * picks which task each run performs.
 */
package mic.app.gastosdiarios_clasico.fragments;

/**
 * Runnable for {@link FragmentAccounts}; {@link #kind} selects which task is run.
 */
public final class AccountsRunnable implements Runnable {

    public final int kind;
    public final FragmentAccounts accounts;

    public AccountsRunnable(FragmentAccounts accounts, int kind) {
        this.kind = kind;
        this.accounts = accounts;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: FragmentAccounts.onBackgroundUpdated(accounts); break;
            // Only this branch calls an instance method on the fragment; the other two go through
            // its static helpers.
            case 1: accounts.updateOnBackground(); break;
            default: FragmentAccounts.loadAccounts(accounts); break;
        }
    }
}
