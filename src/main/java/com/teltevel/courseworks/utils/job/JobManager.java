package com.teltevel.courseworks.utils.job;

/**
 * The pool that Job.start() runs jobs in: 3 core threads, up to 5, normal thread priority.
 */
public class JobManager extends ThreadPool {

    private static volatile JobManager instance;

    private JobManager() {
        super(3, 5, 0L, Thread.NORM_PRIORITY);
    }

    public static JobManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (JobManager.class) {
            if (instance == null) {
                instance = new JobManager();
            }
        }
        return instance;
    }
}
