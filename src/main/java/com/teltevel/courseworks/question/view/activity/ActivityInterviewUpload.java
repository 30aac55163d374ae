/*
 * Upload hub for interview questions. The camera icon opens a BottomDialog picker, the picked
 * images come back through onActivityResult, and they are forwarded to ActivityInterviewEditor.
 * Two rows open the upload history and drafts screens. Upload progress arrives as
 * UploadPictureEvent posts on EventBus: the status line shows a running count, and the camera
 * stays disabled until a success or failure event. After that the title returns to its default
 * prompt two seconds later. Registration happens in initHead and is undone in onDestroy.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.model.UploadPictureEvent;
import com.teltevel.courseworks.question.widget.BottomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 面试传题
 */
public class ActivityInterviewUpload extends BaseActivityImpl {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_StateTitle)
    TextView tv_StateTitle;
    @InjectView(R.id.iv_Camera)
    ImageView iv_Camera;
    @InjectView(R.id.ll_menu)
    LinearLayout ll_menu;
    /**
     * Created in initView and needed by both clickCamera and onActivityResult, so it must exist
     * before either runs.
     */
    BottomDialog.Builder builder;//底部选图dialog

    public ActivityInterviewUpload() {
        super(R.layout.activity_interview_upload);
    }

    @Override
    protected void initHead() {
        // EventBus delivers events to onEventMainThread on the main thread, so the handler can
        // touch views directly.
        EventBus.getDefault().register(this);//订阅
        initView();
    }

    private void initView() {
        tvTitle.setText("面试传题");
        builder = new BottomDialog.Builder(this);
        iv_Camera.setEnabled(true);
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }
    @OnClick(R.id.iv_Camera)
    protected void clickCamera(){
        ActionRecord.getInstance().addAction("3","Updatapiture","").commit();
        // Each tap records an action and then opens a new picker dialog from the same builder.
        builder.create(9).show();

    }
    @OnClick(R.id.rl_History)
    protected void clickHistory(){
        startActivity(new Intent(this,ActivityUploadHistory.class));

    }
    @OnClick(R.id.rl_Drafts)
    protected void clickDrafts(){
        startActivity(new Intent(this,ActivityInterviewDrafts.class));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The builder decodes the picker's result, and the callback receives the chosen image
        // paths. "from" tells the editor which screen opened it.
        builder.loadActivityResult(requestCode, resultCode, data, new BottomDialog.Builder.ImageDatasImpl() {
            @Override
            public void getimageDatas(ArrayList<String> imageDatas) {
                Intent intent =new Intent(ActivityInterviewUpload.this,ActivityInterviewEditor.class);
                intent.putStringArrayListExtra("imagelist",imageDatas);
                intent.putExtra("from","ActivityInterviewUpload");

                startActivity(intent);
            }
        });
    }
    /**
     * Counts the in-progress events of the current batch. For a batch of 3, three state-3 events
     * show "正在上传（1/3）", "（2/3）" and "（3/3）"; state 1 or 2 resets it to 0, so the next batch starts
     * again at 1.
     */
    int count;
    public void onEventMainThread(UploadPictureEvent event){
        switch (event.getUploadSuccessState()){
            case 1://上传成功
                count=0;
                iv_Camera.setClickable(true);
                iv_Camera.setEnabled(true);
                tv_StateTitle.setText("上传成功！");
                titleDelayedShow();
                break;
            case 2://上传失败
                count =0;
                iv_Camera.setClickable(true);
                iv_Camera.setEnabled(true);
                tv_StateTitle.setText("未上传成功，存入草稿箱");
                titleDelayedShow();
                break;
            case 3://正在上传
                count++;
                tv_StateTitle.setText("正在上传（"+count+"/"+ event.getUploadPicTotalCount()+"）");
                // The camera is locked while a batch is uploading, and only states 1 and 2 unlock
                // it.
                iv_Camera.setClickable(false);
                iv_Camera.setEnabled(false);
                break;
        }
    }

    private void titleDelayedShow() {
        // The Handler is created on the main thread, where the event handler runs, so the delayed
        // reset also updates the view on the main thread.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                tv_StateTitle.setText("上传优质试题即有机会获得优惠券哦~");
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
