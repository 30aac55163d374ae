/*
 * Wraps a ThreadPoolExecutor that has a ten-slot bounded queue, and keeps a weak map from each
 * submitted Job to its Future so jobs can be cancelled singly or all at once. put submits the
 * job's Runnable and binds the job to this pool. remove and purge cancel Futures with
 * interruption, and shutdown purges before stopping the executor. put, remove and purge are
 * synchronized on the pool instance.
 */
package com.teltevel.courseworks.utils.job;

import com.jiongbull.jlog.JLog;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPool {

    private final ThreadPoolExecutor mPool;
    /**
     * Weak keys let an otherwise unreachable Job drop out of the map without an explicit remove.
     */
    private final WeakHashMap<Job, Future<?>> mThreads = new WeakHashMap<>();
    private final ArrayBlockingQueue<Runnable> mBlockQueue = new ArrayBlockingQueue<Runnable>(
            10);

    protected static final String TAG = "ThreadPool";

    public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                      final int threadPriority) {
        // Threads above corePoolSize are created only once mBlockQueue is full, and with a
        // keepAliveTime of 0 they end as soon as they go idle.
        mPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, TimeUnit.SECONDS, mBlockQueue,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r);
                        thread.setPriority(threadPriority);
                        return thread;
                    }
                }, new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r,
                                                  ThreadPoolExecutor executor) {
                        // The rejected task is not in the queue, so this simply drops it: the job
                        // never runs, yet put still records its Future and binds the job.
                        executor.remove(r);
                    }
                });
    }

    /**
     * 将job放入线程池
     */
    synchronized void put(Job job) {
        if (job == null) {
            return;
        }
        LogUtil.d(TAG, "Put " + job.getName() + " into thread pool!");
        // submit wraps the Runnable in a Future, and any rejection happens inside this call.
        Future<?> future = mPool.submit(job.getRunnable());
        job.setThreadPool(this);
        mThreads.put(job, future);
    }

    /**
     * 从线程池中删除指定的一个job
     */
    synchronized void remove(Job job) {
        if (job == null) {
            return;
        }
        Future<?> future = mThreads.remove(job);
        if (future != null) {
            // cancel(true) interrupts a running job; a queued one will not run.
            future.cancel(true);
        }
        mPool.remove(job.getRunnable());
        job.setThreadPool(null);
    }

    /**
     * 清除所有任务
     */
    synchronized void purge() {
        mPool.purge();
        // Clearing the queue discards every waiting task without running it, before the Futures of
        // tracked jobs are cancelled.
        mBlockQueue.clear();
        if (!mThreads.isEmpty()) {
            Set<Job> jobs = mThreads.keySet();
            Future<?> future;
            for (Job job : jobs) {
                future = mThreads.get(job);
                JLog.d(TAG, "Purge thread pool, " + job.getName() + " removed!");
                if (future != null) {
                    future.cancel(true);
                }
            }
            mThreads.clear();
        }
    }

    /**
     * Do shutdown
     */
    public void shutdown() {
        // Purging first discards waiting tasks and cancels tracked ones. shutdown then makes the
        // executor reject every later put, which the handler drops.
        purge();
        mPool.shutdown();
    }

}
