/*
 * Four tests on interview question uploads, each reached from iv_msct on the home. The first
 * builds an upload from a picked picture, a chosen job and a description. It sends the upload with
 * the server unreachable so that it lands in the drafts, then resends it from the drafts and finds
 * it in the history. The second fills the drafts store directly and checks row reuse in edit mode.
 * The third checks the opinion screen on an upload's review. The fourth binds the thumbnail
 * adapter by hand to check that a reused row drops its picture. photo() supplies the file that the
 * picker result points to.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.dao.impl.AllInterviewFailImpl;
import com.teltevel.courseworks.question.adapter.HistoryDetailsAapter;
import com.teltevel.courseworks.question.model.HistoryDetailsQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityChooseJob;
import com.teltevel.courseworks.question.view.activity.ActivityHistoryDetails;
import com.teltevel.courseworks.question.view.activity.ActivityInterviewDrafts;
import com.teltevel.courseworks.question.view.activity.ActivityInterviewEditor;
import com.teltevel.courseworks.question.view.activity.ActivityInterviewEvaluate;
import com.teltevel.courseworks.question.view.activity.ActivityInterviewUpload;
import com.teltevel.courseworks.question.view.activity.ActivityUploadHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.PickPhotosActivity;
import standin.server.StandInServer;

/**
 * An interview question sent while offline goes to the drafts, and is sent from there; an
 * empty opinion on the review of an upload is refused, and one sent keeps the review.
 */
@RunWith(AppTestRunner.class)
public class InterviewUploadTest {

    @Test
    public void anOfflineUploadIsDraftedThenSent() throws IOException {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.iv_msct).performClick();
        ActivityInterviewUpload upload = Bank.next(ActivityInterviewUpload.class);

        // A photo from the gallery.
        upload.findViewById(R.id.iv_Camera).performClick();
        // The camera icon opens a chooser dialog, and its gallery button starts PickPhotosActivity
        // for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        // The picker's reply is built by hand: an OK result whose string list extra holds the one
        // path photo() wrote. It is delivered to upload against the request it started, and upload
        // then opens the editor.
        Intent picked = new Intent().putStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAYLIST,
                new ArrayList<>(Collections.singletonList(photo().getPath())));
        shadowOf(upload).receiveResult(Bank.startedForResult(upload, PickPhotosActivity.class), Activity.RESULT_OK, picked);
        ActivityInterviewEditor editor = Bank.next(ActivityInterviewEditor.class);

        editor.findViewById(R.id.tv_CheckJob).performClick();
        // The first job in the list is picked and returned to the editor, which shows it as
        // tv_Job.
        ActivityChooseJob choose = Bank.next(ActivityChooseJob.class);
        ((ListView) choose.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Bank.returnResult(editor, choose);
        assertEquals("Java 开发工程师", Bank.text(editor, R.id.tv_Job));
        ((TextView) editor.findViewById(R.id.et_Describe)).setText("HashMap 的扩容");

        // The server is made unreachable so the send fails. The outcome shows as the state title
        // on upload, not on the editor.
        StandInServer.setUnreachable(true);
        Bank.pause();
        editor.findViewById(R.id.tv_RightButton).performClick();
        AppDriver.until(() -> "未上传成功，存入草稿箱".equals(Bank.text(upload, R.id.tv_StateTitle)));

        // The server is made reachable again before the drafts are opened, so the resend from the
        // draft can succeed.
        StandInServer.setUnreachable(false);
        upload.findViewById(R.id.rl_Drafts).performClick();
        ActivityInterviewDrafts drafts = Bank.next(ActivityInterviewDrafts.class);
        ListView saved = drafts.findViewById(R.id.lv_drafts);
        // Exactly one draft is saved, and its row carries the description typed earlier.
        assertEquals(1, saved.getAdapter().getCount());
        android.view.View draft = saved.getAdapter().getView(0, null, saved);
        assertEquals("HashMap 的扩容", ((TextView) draft.findViewById(R.id.tv_Describe)).getText().toString());
        // tv_Edite reopens the draft in a new editor that holds its data, so sending needs no
        // retyping.
        draft.findViewById(R.id.tv_Edite).performClick();
        ActivityInterviewEditor again = Bank.next(ActivityInterviewEditor.class);
        Bank.pause();
        again.findViewById(R.id.tv_RightButton).performClick();
        AppDriver.until(() -> "上传成功！".equals(Bank.text(upload, R.id.tv_StateTitle)));
        // A successful resend removes the draft, so the list still held as saved drops to zero
        // rows.
        AppDriver.until(() -> saved.getAdapter().getCount() == 0);

        upload.findViewById(R.id.rl_History).performClick();
        ActivityUploadHistory history = Bank.next(ActivityUploadHistory.class);
        RecyclerView sent = history.findViewById(R.id.rv_history);
        // The history loads asynchronously. Row 0 is the upload just sent, and it must show the
        // job chosen earlier.
        AppDriver.until(() -> sent.findViewHolderForAdapterPosition(0) != null);
        android.view.View row = sent.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Java 开发工程师", ((TextView) row.findViewById(R.id.tv_interview_position)).getText().toString());
    }

    @Test
    public void aDraftRowReusedInEditModeShowsItsOwnDraft() {
        ActivityIndex home = Bank.open();
        // Two drafts go straight into the store as JSON, each with an empty image list and the
        // same time, before the screens open. That way the drafts list reads both.
        AllInterviewFailImpl store = new AllInterviewFailImpl();
        store.insertInterviewFailInfo("{\"questionInterview\":{\"summary\":\"ArrayList 的扩容\",\"imageListjson\":\"[]\",\"time\":1700000000000}}");
        store.insertInterviewFailInfo("{\"questionInterview\":{\"summary\":\"线程池的参数\",\"imageListjson\":\"[]\",\"time\":1700000000000}}");
        home.findViewById(R.id.iv_msct).performClick();
        Bank.next(ActivityInterviewUpload.class).findViewById(R.id.rl_Drafts).performClick();
        ActivityInterviewDrafts drafts = Bank.next(ActivityInterviewDrafts.class);
        // cb_Check puts the drafts list into edit mode, the case under test.
        drafts.findViewById(R.id.cb_Check).performClick();
        ListView saved = drafts.findViewById(R.id.lv_drafts);
        // Newest first: the row of the second draft is reused for the first.
        android.view.View reused = saved.getAdapter().getView(1, saved.getAdapter().getView(0, null, saved), saved);
        TextView summary = reused.findViewById(R.id.tv_Describe);
        assertEquals("ArrayList 的扩容", summary.getText().toString());
        assertEquals(android.view.View.VISIBLE, summary.getVisibility());
    }

    @Test
    public void anOpinionOnTheReviewKeepsTheReview() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.iv_msct).performClick();
        Bank.next(ActivityInterviewUpload.class).findViewById(R.id.rl_History).performClick();
        RecyclerView sent = Bank.next(ActivityUploadHistory.class).findViewById(R.id.rv_history);
        AppDriver.until(() -> sent.findViewHolderForAdapterPosition(0) != null);
        // The click target is ll_history_item inside the row. It is kept so the same upload can be
        // reopened at the end.
        android.view.View row = sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_history_item);
        row.performClick();
        ActivityHistoryDetails details = Bank.next(ActivityHistoryDetails.class);
        String review = "数组加链表，按哈希定位桶，超过负载因子时扩容。";
        // The review text arrives asynchronously, and the final check expects this same text
        // unchanged.
        AppDriver.until(() -> review.equals(Bank.text(details, R.id.tv_tech_toward)));

        details.findViewById(R.id.ll_interview_evaluate).performClick();
        ActivityInterviewEvaluate evaluate = Bank.next(ActivityInterviewEvaluate.class);
        // An empty commit must show the tip inline and keep the screen open.
        evaluate.findViewById(R.id.btn_interview_commit).performClick();
        assertTrue(evaluate.findViewById(R.id.tv_interview_tips).isShown());
        assertEquals("请先填写您的意见", Bank.text(evaluate, R.id.tv_interview_tips));
        ((TextView) evaluate.findViewById(R.id.et_interview_evaluate)).setText("讲得清楚");
        evaluate.findViewById(R.id.btn_interview_commit).performClick();
        AppDriver.until(evaluate::isFinishing);
        // The same history row reopens the details in a new screen. Its review text is waited on
        // before it is compared.
        row.performClick();
        ActivityHistoryDetails again = Bank.next(ActivityHistoryDetails.class);
        AppDriver.until(() -> !Bank.text(again, R.id.tv_tech_toward).isEmpty());
        assertEquals(review, Bank.text(again, R.id.tv_tech_toward));
    }

    @Test
    public void aThumbnailRowReusedForAQuestionWithoutPictureShowsNoPicture() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.iv_msct).performClick();
        Bank.next(ActivityInterviewUpload.class).findViewById(R.id.rl_History).performClick();
        RecyclerView sent = Bank.next(ActivityUploadHistory.class).findViewById(R.id.rv_history);
        AppDriver.until(() -> sent.findViewHolderForAdapterPosition(0) != null);
        sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_history_item).performClick();
        ActivityHistoryDetails details = Bank.next(ActivityHistoryDetails.class);
        // The strip serves only as the parent for a hand-built adapter with its own two-item list;
        // the strip's own items play no part.
        RecyclerView strip = details.findViewById(R.id.rv_history);

        // A question with the upload's picture, then one whose picture address is empty.
        HistoryDetailsQuestion pictured = new HistoryDetailsQuestion();
        pictured.setImgUrl("https://a1.service.example/images/interview-1-1.png");
        HistoryDetailsQuestion plain = new HistoryDetailsQuestion();
        plain.setImgUrl("");
        HistoryDetailsAapter thumbnails = new HistoryDetailsAapter(details, new LinkedList<>(Arrays.asList(pictured, plain)));
        // One view holder is created and bound twice, as a list does when it reuses a row.
        HistoryDetailsAapter.ViewHolder row = thumbnails.onCreateViewHolder(strip, 0);
        ImageView thumbnail = row.itemView.findViewById(R.id.iv_history_item);
        thumbnails.onBindViewHolder(row, 0);
        // The picture loads asynchronously from its address, so the drawable is waited for.
        AppDriver.until(() -> thumbnail.getDrawable() != null);

        // Binding the empty address to the same holder must leave the image with no drawable
        // rather than the picture from position 0.
        thumbnails.onBindViewHolder(row, 1);
        Bank.idle();
        assertNull(thumbnail.getDrawable());
    }

    /** A small picture file, as the gallery hands one over. */
    private static File photo() throws IOException {
        // Writes a few fixed bytes to interview.png in the app's files directory, replacing any
        // earlier file. It returns that file so its path can go in the picker result.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "interview.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        }
        return file;
    }
}
