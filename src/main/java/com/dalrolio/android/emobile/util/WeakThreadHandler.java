package com.dalrolio.android.emobile.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Utility helper class that can alloy async work to continue without holding a hard reference
 * to it's original class, allowing the garbage collector to prune the parent class normally.
 */
public class WeakThreadHandler {

    public final Map<UUID, WeakReference<HandlerThread>> threadReferences =
            new HashMap<>();

    /**
     * Binds a {@link Handler} to a {@link HandlerThread}, which gets posted a {@link Runnable}.
     * Adds the reference to the Thread to a {@link Map}. Maps it to an {@link UUID}
     * provided from the caller to match the request with the Map entry.
     *
     * @param threadName Name of the thread
     * @param id         {@link UUID} issued from the caller
     * @param runnable   {@link Runnable}
     */
    public void post(String threadName, UUID id, Runnable runnable) {
        // Each call starts a new HandlerThread. It keeps running until quitSafely is called with
        // the same id.
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // A live thread is not collected, so this reference stays valid while the thread runs.
        WeakReference<HandlerThread> reference = new WeakReference<>(thread);
        // A repeated id replaces the earlier entry, and that earlier thread can then no longer be
        // quit through this map.
        threadReferences.put(id, reference);
        handler.post(runnable);
    }

    /**
     * Quits a {@link HandlerThread} safely with a passed {@link UUID}. Checks this
     * {@link Map} for a value at the location of the {@link UUID}passed in as an argument. If the
     * reference exists and the {@link WeakReference#get()} doesn't return null, {@link
     * HandlerThread#quitSafely()}. Removes the {@link UUID} and it's reference from the
     * {@link Map}
     *
     * @param id {@link UUID}
     */
    public void quitSafely(UUID id) {
        @SuppressWarnings("rawtypes")
        WeakReference reference = this.threadReferences.get(id);
        if (reference != null) {
            HandlerThread thread = (HandlerThread) reference.get();
            // The entry is removed only when the thread is still reachable. A cleared reference
            // stays in the map.
            if (thread != null) {
                thread.quitSafely();
                this.threadReferences.remove(id);
            }
        }
    }
}
