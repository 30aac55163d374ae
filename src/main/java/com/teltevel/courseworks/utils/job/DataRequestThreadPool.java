/*
 * Lazily created singleton pool for data request jobs, with three core threads, eight at most and
 * thread priority 8. submit and stop forward to the shared ThreadPool put and shutdown.
 */
package com.teltevel.courseworks.utils.job;

public class DataRequestThreadPool extends ThreadPool {
    protected static final String TAG = "DataRequestThreadPool";

    private static DataRequestThreadPool instance;

    private DataRequestThreadPool() {
        // Extra threads start only once the ten-slot queue is full. So 3 jobs run, 10 wait, 5 more
        // threads start, and the 19th concurrent job is rejected.
        super(3, 8, 0L, 8);
    }

    public static DataRequestThreadPool getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DataRequestThreadPool.class) {
            if (instance == null) {
                instance = new DataRequestThreadPool();
            }
        }
        return instance;
    }

    public static void submit(Job job) {
        getInstance().put(job);
    }

    /**
     * After this, getInstance keeps returning the shut-down pool, so later submissions are
     * rejected and dropped.
     */
    public static void stop() {
        getInstance().shutdown();
    }
}
