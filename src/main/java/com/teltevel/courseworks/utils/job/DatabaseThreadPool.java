/*
 * Lazily created singleton pool for database jobs: two core threads, at most MAX_THREAD_COUNT, and
 * a low thread priority of 3.
 */
package com.teltevel.courseworks.utils.job;

public class DatabaseThreadPool extends ThreadPool {
    private static final int MAX_THREAD_COUNT = 8;
    private static DatabaseThreadPool instance;

    private DatabaseThreadPool() {
        // 2 running jobs plus 10 queued fill the pool. Then up to 6 extra threads start, so the
        // 19th concurrent job is rejected.
        super(2, MAX_THREAD_COUNT, 0L, 3);
    }

    public static DatabaseThreadPool getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DatabaseThreadPool.class) {
            if (instance == null) {
                instance = new DatabaseThreadPool();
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
