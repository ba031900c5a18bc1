// Stand-in for the adservices library's internal coroutine-to-future adapter (the real library
// does not hold this member): completes the future's completer with the Deferred's outcome.
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

public final class CoroutineAdapterKt {

    private CoroutineAdapterKt() {
    }

    /**
     * Returns the tag, which the adapter shows as the future's debug string.
     */
    public static Object a(Deferred deferred, Object tag, CallbackToFutureAdapter.Completer completer) {
        deferred.invokeOnCompletion(cause -> {
            if (cause instanceof CancellationException)
                completer.setCancelled();
            else if (cause != null)
                completer.setException(cause);
            else
                completer.set(deferred.getCompleted());
            return Unit.INSTANCE;
        });
        return tag;
    }
}
