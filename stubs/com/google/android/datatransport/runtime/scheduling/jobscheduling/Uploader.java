// Stand-in for datatransport's Uploader (excluded from the build): the two critical-section bodies
// CallbackDispatcher runs. It counts the events sent and, per log source, those dropped.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.HashMap;
import java.util.Map;

public class Uploader {

    private long sentEvents;
    private final Map<Object, Long> droppedEvents = new HashMap<>();

    // Returns how many events were sent.
    public static Object e(Uploader uploader, Iterable events) {
        int count = 0;
        for (Object ignored : events)
            count++;
        uploader.sentEvents += count;
        return count;
    }

    // Returns the dropped-event totals so far.
    public static Object h(Uploader uploader, HashMap counts) {
        for (Object key : counts.keySet())
            uploader.droppedEvents.merge(key, ((Number) counts.get(key)).longValue(), Long::sum);
        return new HashMap<>(uploader.droppedEvents);
    }
}
