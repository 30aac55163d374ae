/*
 * Base class for background work. A subclass implements run(), and start() hands the job's single
 * Runnable to its ThreadPool. The callbacks onPostRun, onCanceled and onTimeOut are delivered on
 * the main thread through one static Handler shared by all jobs. The worker thread may arm a
 * timeout message, runs the job, and then posts a finished or canceled message unless the timeout
 * already fired; handling either message removes the pending timeout. mIsTimeOut, mCanceled and
 * mFinished are shared between the worker and main threads.
 */
package com.teltevel.courseworks.utils.job;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.teltevel.courseworks.MyApplication;
import com.jiongbull.jlog.JLog;
import com.sina.weibo.sdk.utils.NetworkHelper;

public abstract class Job {

    /**
     * Shared by every Job subclass, it gives default names Job-0, Job-1 and so on in construction
     * order.
     */
    private static int count;
    private static final int MSG_FINISHED = 1;
    private static final int MSG_CANCELED = 2;
    private static final int MSG_TIME_OUT = 3;
    /**默认超时时间*/
    private int mMaxTime = 30*1000;

    /**是否已经完成*/
    private boolean mFinished;

    /**名称*/
    private String mName;

    /**ThreadPool*/
    private ThreadPool mThreadPool;

    /**用于在主线程去处理任务完成的逻辑*/
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISHED:
                    try {
                        ((Job) msg.obj).onPostRun();
                        // Removing the pending timeout keyed on this job keeps onTimeOut from
                        // firing after onPostRun.
                        mHandler.removeMessages(MSG_TIME_OUT, msg.obj);
                    } catch (Error e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_CANCELED:
                    try {
                        Job job = ((Job) msg.obj);
                        job.mCanceled = true;
                        job.onCanceled();
                        mHandler.removeMessages(MSG_TIME_OUT, job);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_TIME_OUT:
                    try {
                        Job job = ((Job) msg.obj);
                        // The flag is volatile because the worker thread reads it after run()
                        // returns, to skip the finish and cancel paths.
                        job.mIsTimeOut = true;
                        job.onTimeOut();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
            }
        }
    };

    protected void onPostRun() {
    }

    protected void onCanceled() {
    }

    protected void onTimeOut() {
    }

    /**
     * Job是否被取消
     */
    private boolean mCanceled;

    /**是否超时*/
    private volatile boolean mIsTimeOut;

    /**
     * 取消任务
     */
    public void cancel() {
        // remove cancels the job's Future, interrupting it if it is running, and clears
        // mThreadPool. A job cancelled while still queued never runs, so onCanceled is never
        // called for it.
        if (mThreadPool != null) {
            mThreadPool.remove(this);
        }
        mCanceled = true;
    }

    /**
     * 判断任务是否为取消
     *
     * @return true代表被取消
     */
    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Job详细任务，需要继承此类 实现此方法完成任务
     */
    protected abstract void run();

    public Job() {
        // Each job starts bound to JobManager.getInstance(); ThreadPool.put later rebinds it to
        // the pool it is actually put into.
        mName = "Job-" + count++;
        mThreadPool = JobManager.getInstance();
    }

    /**
     * 通过线程池开始该任务
     */
    public void start() {
        // After cancel or remove, the pool reference is null, so start does nothing.
        if (mThreadPool == null) {
            return;
        }
        mThreadPool.put(this);
    }

    /**
     * 获取超时时间
     */
    public int getMaxTime() {
        return mMaxTime;
    }

    /**
     * 设置超时时间
     * @param maxTime 毫秒
     */
    public void setMaxTime(int maxTime) {
        // The value is read when the job starts running, so a change made after that does not move
        // an already armed timeout.
        mMaxTime = maxTime;
    }

    /**
     * 真正的运行还是运行在此Runnable之下
     */
    private final Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // The timeout is armed only when NetworkHelper.isMobileNetwork returns false. With the
            // default 30000 ms, a job still inside run() after 30 s gets onTimeOut and, once it
            // returns, no onPostRun; run() itself is not interrupted.
            if(!NetworkHelper.isMobileNetwork(MyApplication.getInstance())) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TIME_OUT, Job.this), mMaxTime);
            }
            try {
                Job.this.run();
                JLog.d(TAG,mName+" finished, bye!");
            }catch (Exception e){
                JLog.e(TAG,"job failed"+e);
            }
            // After a timeout, the job is left registered in its pool and no further message is
            // posted.
            if(mIsTimeOut) {
                return;
            }

            if (isCanceled()) {
                // This path returns before the pool removal below; cancel() has already unbound
                // the job.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_CANCELED, Job.this));
                return;
            }
            // mFinished is set before the message is posted, so isFinish is true by the time
            // onPostRun runs.
            mFinished = true;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_FINISHED, Job.this));

            if (mThreadPool != null) {
                mThreadPool.remove(Job.this);
            }
        }
    };

    protected Runnable getRunnable() {
        return mRunnable;
    }

    /**
     * 判断该Job是否已运行结束
     *
     * @return false代表未结束,True代表结束了
     */
    public boolean isFinish() {
        return mFinished;
    }

    /**
     * 获取名称
     */
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * 设置ThreadPool
     */
    final protected void setThreadPool(ThreadPool threadPool) {
        // ThreadPool.put calls this to bind the job, and ThreadPool.remove calls it with null to
        // unbind it.
        this.mThreadPool = threadPool;
    }

    /**
     * 回收时从线程池中移除
     */
    @Override
    protected void finalize() throws Throwable {
        if (mThreadPool != null) {
            mThreadPool.remove(this);
        }
        super.finalize();
    }

    protected static final String TAG = "Job";

}
