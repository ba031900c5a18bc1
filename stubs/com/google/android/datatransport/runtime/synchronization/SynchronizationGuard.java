// Stand-in for datatransport's SynchronizationGuard (excluded from the build): runs a critical
// section under the guard's lock and hands back its result.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {

    interface CriticalSection {
        Object execute();
    }

    /**
     * In the library this method is abstract; here a default body locks on the guard itself.
     */
    default Object runCriticalSection(CriticalSection section) {
        synchronized (this) {
            return section.execute();
        }
    }
}
