/*
 * Lazily created singleton pool for UI-side jobs, with five core threads, eight at most and the
 * highest thread priority.
 */
package com.teltevel.courseworks.utils.job;

public class UIThreadPool extends ThreadPool {
    protected static final String TAG = "DataRequestThreadPool";

    private static UIThreadPool instance;

    private UIThreadPool() {
        // Priority 10 is Thread.MAX_PRIORITY. 5 jobs run, 10 queue, 3 extra threads start, and the
        // 19th concurrent job is rejected.
        super(5, 8, 0L, 10);
    }

    public static UIThreadPool getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (UIThreadPool.class) {
            if (instance == null) {
                instance = new UIThreadPool();
            }
        }
        return instance;
    }

    public static void submit(Job job) {
        getInstance().put(job);
    }

    public static void stop() {
        getInstance().shutdown();
    }
}
