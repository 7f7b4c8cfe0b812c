/*
 * Bundles the three executors the app hands work to: one for disk work, one for network calls and
 * one that runs tasks on the Android main thread. The second constructor lets callers supply their
 * own executors.
 */
package com.dalrolio.android.emobile;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalrolio.android.emobile.util.WeakThreadHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application: disk IO, network IO and the main thread.
 */
public class AppExecutors {

    public final Executor diskIOExecutor;
    public final Executor networkIOExecutor;
    public final Executor mainThreadExecutor;

    /**
     * The single-thread disk executor runs disk tasks one at a time in submission order, while the
     * network pool runs up to three tasks at once.
     */
    public AppExecutors() {
        this(
                Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor()
        );
    }

    public AppExecutors(Executor diskIOExecutor, Executor networkIOExecutor,
                        Executor mainThreadExecutor) {
        this.diskIOExecutor = diskIOExecutor;
        this.networkIOExecutor = networkIOExecutor;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    public Executor diskIO() {
        return diskIOExecutor;
    }

    public Executor mainThread() {
        return mainThreadExecutor;
    }

    public Executor networkIO() {
        return networkIOExecutor;
    }

    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable command) {
            // Posts to the main looper's queue, so the command runs later on the main thread even
            // when execute is called from the main thread.
            handler.post(command);
        }
    }

    // Application-wide handler
    public static final WeakThreadHandler weakThreadHandler  = new WeakThreadHandler();
}
