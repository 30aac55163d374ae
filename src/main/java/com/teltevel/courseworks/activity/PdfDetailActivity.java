/*
 * Downloads a lesson's PDF, shows it page by page, reports study progress and offers a button for
 * the next catalogue entry. initData takes the course structure from DataHolder and the location,
 * title and position from the intent. loadPdf builds the URL, and downloadPdf saves the file to
 * one fixed path in public DCIM. On success, showPdf marks the lesson in progress and renders the
 * file; reaching the last page marks it complete through updateCourseProgress. playNextPosition
 * picks the next screen by the entry's type.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.course.model.CourseStruct;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DataHolder;
import com.teltevel.courseworks.entity.PlayInfo;
import com.teltevel.courseworks.m3u8.manger.OnLinePlayM3u8Manger;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.List;

import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;

public class PdfDetailActivity extends BaseActivity {

    private CourseStruct courseStruct;
    private List<CatologueItem> catologues;
    private DBCourse dbCourse;
    private String title;
    private int position;
    private PDFView pdfView;
    private TextView tvTitle;
    private TextView tvPage1;
    private TextView tvPage2;
    private RoundTextView rtvNextPlay;
    /**
     * The lesson location from the intent; loadPdf turns it into the download URL.
     */
    private String location;
    private int courseType;
    private RoundLinearLayout llPage;
    /**
     * Set only in playPdf, just before a following PDF screen is started, so that onDestroy leaves
     * the shared file alone.
     */
    private boolean keepPdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_detail);

        initData();
        loadPdf();
    }

    private void initData() {
        Intent intent = getIntent();

        courseType = intent.getIntExtra("courseType", 0);
        // The caller must have stored the structure under "courseStruct" first; playNextPosition
        // stores it again before launching the next screen.
        courseStruct = (CourseStruct) DataHolder.getInstance().getData("courseStruct");
        catologues = courseStruct.getCatologues();
        dbCourse = courseStruct.getDbCourse();
        location = intent.getStringExtra("location");
        title = intent.getStringExtra("title");
        // Index of this lesson in catologues; -1 when the extra is missing.
        position = intent.getIntExtra(Constant.POSTION, -1);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPage1 = (TextView) findViewById(R.id.pageTv1);
        tvPage2 = (TextView) findViewById(R.id.pageTv);
        rtvNextPlay = (RoundTextView) findViewById(R.id.rtv_next_play);
        llPage = (RoundLinearLayout) findViewById(R.id.ll_page);

        llPage.setVisibility(View.GONE);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvTitle.setText(title);
        rtvNextPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNextPosition();
            }
        });

        // True when this is the last entry. For example, with 5 entries and position 4, the next
        // button is made unclickable and painted grey.
        if ((position + 1) == (catologues.size()))
        {
            //已经是最后一章节
            rtvNextPlay.setClickable(false);
            rtvNextPlay.getDelegate().setBackgroundColor(0xffb2b2b2);
        }
    }

    private void loadPdf() {
        String pdfUrl = UrlUtils.getPdfUrl(location);
        JLog.e("PDFUrl----" + pdfUrl);
        downloadPdf(pdfUrl);
    }

    public void showPdf(File file) {
        // "c" means completed. Any other status is sent as in progress before rendering, so a
        // finished lesson is never downgraded.
        String status = catologues.get(position).getStatus();
        JLog.e("PDFStatus-----" + status);
        if (!status.equals("c")) {   //如果当前状态已经是学习完成,就不进行更新
            updateCourseProgress(position, STUDY_STATUS_STUDING);
        }
        pdfView.fromFile(file)
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Together with tvPage1 this reads as, for example, "3 of 10".
                        tvPage2.setText(" of " + nbPages);
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        tvPage1.setText((page + 1) + "");
                        // page is zero-based. With 10 pages, page index 9 gives 9 + 1 == 10, so
                        // the lesson is reported complete every time the last page becomes
                        // current.
                        if ((page + 1) == pageCount) {
                            //学习完成
                            updateCourseProgress(position, STUDY_STATUS_COMPLETE);
                        }
                    }
                })
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {
                        // Every scroll callback shows the page indicator and starts its own
                        // 3-second thread to hide it. The bar therefore goes away 3 s after any
                        // single callback, not only after the last one.
                        llPage.setVisibility(View.VISIBLE);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llPage.setVisibility(View.GONE);
                                        }
                                    });

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                })
                .spacing(10)
                .load();
    }

    public void downloadPdf(String url) {
        showProgressDialog();

        // Every instance resolves the same DCIM/kgc.pdf path, so a new download writes over the
        // earlier file.
        File file = Environment.getExternalStoragePublicDirectory(getDesPath());

        HttpUtils httpUtils = new HttpUtils();
        // In xUtils the two false flags turn off resuming a partial download and renaming the
        // saved file.
        httpUtils.download(url, file.getPath(), false, false, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                JLog.e("onStart");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                JLog.e("onLoading", current + "/" + total);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The path is rebuilt from getDesPath instead of being read from responseInfo,
                // which gives the same file.
                File file = Environment.getExternalStoragePublicDirectory(getDesPath());

                showPdf(file);
                closeProgressDialog();

                JLog.e("onSuccess", responseInfo.result.getPath());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the dialog closes and the error is only logged; no PDF is shown and
                // no progress is reported.
                closeProgressDialog();
                JLog.e("onFailure", msg + "   " + error.getMessage());

            }
        });


    }

    /**
     * One fixed file name, deleted in onDestroy unless a next PDF screen took it over.
     */
    public String getDesPath() {
        return Environment.DIRECTORY_DCIM + "/kgc.pdf";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every screen shares one path, so deleting it here would remove the file that the
        // following PDF screen is writing or showing.
        if (!keepPdfFile) {
            FileUtil.deleteFile(Environment.getExternalStoragePublicDirectory(getDesPath()));
        }
    }


    /**
     * 向后台上传当前课程的学习进度
     */
    public void updateCourseProgress(int positionIndex, int studyStatus) {
        // For guests the method returns before touching any item, so the local statuses are not
        // updated either.
        if (!Constant.isLogin()) { // 如果是未登录，不更新课程信息.
            return;
        }
        // Every report sends a fixed percentage of "5" and a study time of "0", whatever the real
        // progress is.
        String StudyPercent = "5";
        String studyTime = "0";
        CatologueItem catologueItem = catologues.get(positionIndex);
        // The chapter entry is looked up by the child's stored parent index; its id goes in the
        // request as parentId.
        CatologueItem parentItem = catologues.get(catologueItem.getParentPosition());
        // 拼接课程ID和课程状态的字符串
        String lessonStauts = getlessonStatus(catologueItem, positionIndex, studyStatus);
        String itemId = catologueItem.getId();// 子课程ID
        String parentId = parentItem.getId();// 父课程ID

        // The result is ignored: both callbacks are empty, so a failed upload leaves no trace
        // beyond the local status change.
        String tempUril = UrlUtils.getUpdateCourseProgressUrl(dbCourse, lessonStauts, itemId, StudyPercent, parentId, studyTime, MyApplication.FID);
        OkHttpClientManager.getResoutAnty(tempUril, new OkCallback<String>(new OkJsonParser<String>() {
        }) {
            @Override
            public void onSuccess(int i, String s) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * 拼接课程状态字符串
     *
     * @param catologueItem 当前播放的课程
     * @param replaceIndex  替换课程位置
     * @param studyStatus   替换课程状态
     * @return
     */
    private String getlessonStatus(CatologueItem catologueItem, int replaceIndex, int studyStatus) {
        // Walks the entries after the parent until the next type 1 entry or the end of the list,
        // adding "id:status," for each one. The entry at replaceIndex gets "c" or "i", and its
        // in-memory status is set to match. For example, children 31 and 32 with statuses "c" and
        // "i", with 32 replaced as complete, give "31:c,32:c" once the last comma is cut off.
        String lessonStauts = "";
        for (int i = catologueItem.getParentPosition() + 1; i < catologues.size(); i++) {
            CatologueItem item = catologues.get(i);
            if (item.getType() == 1) {
                break;
            }
            if (i == replaceIndex) {
                if (studyStatus == STUDY_STATUS_COMPLETE) {
                    lessonStauts += item.getId() + ":" + "c" + ",";
                    item.setStatus("c");
                } else {
                    lessonStauts += item.getId() + ":" + "i" + ",";
                    item.setStatus("i");
                }

                continue;
            }
            lessonStauts += item.getId() + ":" + item.getStatus() + ",";
        }
        return lessonStauts.substring(0, lessonStauts.length() - 1);
    }

    /**
     * Only STUDY_STATUS_COMPLETE is checked for; any other value is written as "i".
     */
    private static final int STUDY_STATUS_STUDING = 1;

    private static final int STUDY_STATUS_COMPLETE = 2;

    public void playNextPosition() {
        // Saves the next index as the selected position before the type checks; the xml branch
        // puts the old value back.
        setSelectPosition(position + 1);

        // Needs an entry at position + 1; on the last entry initData has already made the button
        // unclickable.
        CatologueItem checkedItem = catologues.get(position + 1);
        // A type 2 "flv" entry is played from its own location, with CDN MP4 URLs for anything
        // that is not .m3u8. "flv" matches none of the checks that follow, so only this branch
        // runs.
        if (checkedItem.getType() == 2 && checkedItem.getScoType().equals("flv")) {
            String url = checkedItem.getScoLocation();

            if (!url.endsWith(".m3u8")) {
                url = UrlUtils.getMp4CdnUrl(url);
            }

            PlayInfo playInfo = new PlayInfo();
            playInfo.playurl = url;
            playInfo.whatchTime = checkedItem.getWhatchTime();  //记忆回放
            JLog.e("55555>11>::" + checkedItem.getId());
            JLog.e("5555555555::m1l1:>>" + checkedItem.getPreAndChildPos());
            playInfo.rowPos = checkedItem.getId();
            playInfo.preAndChildPos = checkedItem.getPreAndChildPos();

            Intent playIntent = new Intent(this,
                    ActivityJbitPlayer.class);
            playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playIntent.putExtra("playInfo", playInfo);
            DataHolder.getInstance().setData("courseStruct", courseStruct);
            playIntent.putExtra("courseType", courseType);
            startActivity(playIntent);
            finish();
        }
        if (checkedItem.getScoType().equals("m3u8")) {
            JLog.e("当前播放的视频类型", "" + checkedItem.getType());
            JLog.e("当前播放的视频类型", "" + checkedItem.getScoType());
            // The player gets a fixed loopback address instead of the entry's location, with the
            // lyrics URL and the resume time taken from the entry.
            OnLinePlayM3u8Manger.LoadeM3u8Data(checkedItem); //开始加载视频文件
            String lrcUrl = checkedItem.getScoLrc();

            PlayInfo playInfo = new PlayInfo();
            playInfo.playurl = "http://127.0.0.1:12345/online.m3u8";
            playInfo.lrcurl = lrcUrl;
            playInfo.whatchTime = checkedItem.getWhatchTime();  //记忆回放
            JLog.e("55555>>1122::" + checkedItem.getId());
            JLog.e("5555555555::m1l1:>>" + checkedItem.getPreAndChildPos());
            playInfo.rowPos = checkedItem.getId();
            playInfo.preAndChildPos = checkedItem.getPreAndChildPos();

            JLog.e("lrcUrl1", "" + lrcUrl);
            Intent playIntent = new Intent(this, ActivityJbitPlayer.class);
            playIntent.putExtra("playInfo", playInfo);
            DataHolder.getInstance().setData("courseStruct", courseStruct);
            playIntent.putExtra("courseType", courseType);
            startActivityForResult(playIntent, Constant.ACTIVITY_REQUEST_CODE_EXAM);
            finish();
        } else if (checkedItem.getScoType().equals("xml")) {
            // Puts the stored selection back to this lesson before opening the exam for the next
            // entry.
            setSelectPosition(position);
            AppUtiles.openActivityExam(checkedItem.getScoLocation(), courseType, courseStruct);
            finish();
        } else if (checkedItem.getScoType().equals("pdf")){
            // A following PDF entry opens in a new instance of this screen through playPdf.
            playPdf(position + 1);
        }
    }

    public void playPdf(int position) {
        // This parameter hides the field; the index passed in, not this screen's own position, is
        // stored and sent as the extra.
        setSelectPosition(position);

        Intent playIntent = new Intent(this, PdfDetailActivity.class);
        playIntent.putExtra("location", catologues.get(position).getScoLocation());
        playIntent.putExtra("title", catologues.get(position).getDbLesson().getTitle());
        playIntent.putExtra(Constant.POSTION, position);
        playIntent.putExtra("courseType", courseType);
        // Set before starting the next screen, so this instance's onDestroy keeps the file that
        // screen will download again.
        keepPdfFile = true;
        startActivity(playIntent);

        // Closes this screen once the next one is launched.
        onBackPressed();
    }

    public int getSelectPosition() {
        // The key is the course id followed by "selectPosition"; for example, id 42 reads
        // "42selectPosition", and -1 is returned when nothing is stored.
        return SharedPrefsUtils.getValue(dbCourse.getId() + "selectPosition", -1);
    }

    public void setSelectPosition(int position) {
        // Builds the same key as getSelectPosition, going through courseStruct to the DBCourse
        // that initData copied into dbCourse.
        SharedPrefsUtils.putValue(courseStruct.getDbCourse().getId() + "selectPosition", position);
    }
}
