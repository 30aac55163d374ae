/*
 * Shows a user's practice statistics: a round progress widget, a test count, a question count and
 * a line chart. initContent fills the question count from the launching intent. initHead logs the
 * click and posts the report request. The response callback parses the JSON into DataReportResult
 * and pushes its values into the views. The correct rate then animates the round widget through a
 * shared Timer, which stops itself at the target and is also cancelled in onDestroy.
 */
package com.teltevel.courseworks.question.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.model.DataReportResult;
import com.teltevel.courseworks.question.widget.MyLineChartView;
import com.teltevel.courseworks.question.widget.RoundlProgresWithNum;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

public class ActivityDataReport extends BaseActivityImpl {


    @InjectView(R.id.roundprogres)
    RoundlProgresWithNum roundlProgresWithNum;
    @InjectView(R.id.tv_TestCount)
    TextView tv_TestCount;

    @InjectView(R.id.tv_QusetionCount)
    TextView tv_QusetionCount;
    @InjectView(R.id.tv_TestDays)
    TextView tv_TestDays;
    @InjectView(R.id.iv_back)
    ImageView iv_back;

    @InjectView(R.id.myLineChartView)
    MyLineChartView myLineChartView;

    /**
     * The single Timer drives the progress animation. A cancelled Timer accepts no new tasks, so
     * after it stops at its target or in onDestroy, it cannot animate again.
     */
    Timer timer=new Timer();

    public ActivityDataReport() {
        super(R.layout.activity_data_report);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initHead() {
        initData();
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {
        // The count arrives as a string extra named questionCount; if that extra is missing,
        // getStringExtra returns null and null is passed to setText.
        tv_QusetionCount.setText(getIntent().getStringExtra("questionCount"));
    }

    @OnClick(R.id.iv_back)
    public void finishActivity(){
        finish();
    }

    private void initData() {
        // Records a ClickShuJuBaoGao action that carries the saved UID as its id parameter, before
        // the report request is sent.
        ActionRecord.getInstance().addAction("3", "ClickShuJuBaoGao", "").addParam("id", SharedPrefsUtils.getValue(Constant.UID, "")).commit();
        HashMap<String, String> map = UrlUtils.addQuestionVersionInfo();
        OkHttpClientManager.post(UrlUtils.getDataReport(), map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) {
                try {

                    // The response body is read as a string once. If reading throws an
                    // IOException, the stack trace is printed and no view is updated.
                    loadJsonDataReportDetails(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadJsonDataReportDetails(String json) {
        DataReportResult dataReportResult = GsonUtiles.getInstance().fromJson(json, DataReportResult.class);

        // A count of zero or less leaves that widget or text view untouched, so it keeps whatever
        // the layout shows.
        if (dataReportResult.getQuestionCount() > 0) {
            roundlProgresWithNum.setHasData();
        }

        if (dataReportResult.getPaperCount() > 0) {
            tv_TestCount.setText(dataReportResult.getPaperCount() + "");
        }
        initRoundlProgressBar(dataReportResult.getCorrectDay());
        myLineChartView.setData(dataReportResult.getCorrectList());
    }

    /**
     * 设置圆形进度条
     *
     * @param correctDay
     */
    private void initRoundlProgressBar(float correctDay) {
        roundlProgresWithNum.setProgress(0);
        roundlProgresWithNum.setMax(1000);
        // The rate is scaled to the 0 to 1000 range set by setMax. For example, 0.734 gives
        // Math.round(734.0) = 734, so the ring stops at 734 of 1000.
        final int Correct = Math.round(correctDay * 1000);
        // The task runs at once and then every 5 ms, adding 1 per tick until the progress reaches
        // Correct. A target of 734 takes about 734 ticks, roughly 3.7 seconds. A target of 0 or
        // below cancels the timer on the first tick.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ActivityDataReport.this.roundlProgresWithNum.getProgress() >= Correct) {
                    timer.cancel();
                } else {
                    ActivityDataReport.this.roundlProgresWithNum.setProgress(ActivityDataReport.this.roundlProgresWithNum.getProgress() + 1);
                }
            }
        }, 0, 5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation if the screen is destroyed before the progress reaches its target.
        timer.cancel();
    }
}
