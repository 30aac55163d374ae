package com.teltevel.courseworks.question.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseFragmentInternetFailed;
import com.teltevel.courseworks.question.model.QaObject;
import com.teltevel.courseworks.question.model.Question;
import com.teltevel.courseworks.question.utiles.QuestionUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.jiongbull.jlog.JLog;

import me.crosswall.photo.pick.util.CommonUrlUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 单选题历史作答情况
 */

public class ExamSQuestionHistoryStateFragment extends BaseFragmentInternetFailed
{

    private String questionHead;
    private Question question;
    private QaObject qaObject;

    /**
     * Builds the fragment with the question and its QA data stored as serializable arguments, so
     * both are back after the system recreates the fragment. The section header is not in the
     * arguments; it arrives through setQuestionHead and is carried in saved state instead.
     */
    public static ExamSQuestionHistoryStateFragment newInstance(Question question, QaObject qaObject)
    {
        ExamSQuestionHistoryStateFragment fragment = new ExamSQuestionHistoryStateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);
        bundle.putSerializable("qaObject", qaObject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The header is restored here, before the view is built, so a recreated fragment still
        // shows it even though no caller sets it again.
        if (savedInstanceState != null)
        {
            questionHead = savedInstanceState.getString("questionHead");
        }
        // The arguments bundle is the only source of question and qaObject; onCreateView reads
        // both fields.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            question = (Question) bundle.getSerializable("question");
            qaObject = (QaObject) bundle.getSerializable("qaObject");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.vote_erro_viewpager_item_s, container, false);
        holder.question = (TextView) view.findViewById(R.id.activity_prepare_test_question);
        settleQuestionPicLayout(view, question);
        holder.tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        holder.tv_question_type_desc_s = (TextView) view.findViewById(R.id.tv_question_type_desc_s);
        //题目大类
        if (StringUtils.isEmpty(questionHead))
        {
            holder.tv_question_type_desc_s.setVisibility(View.GONE);
        } else
        {
            holder.tv_question_type_desc_s.setVisibility(View.VISIBLE);
            holder.tv_question_type_desc_s.setText(questionHead);
        }
        String s = QuestionUtils.decryptQuestionTitle(question.getTitle());
        // The title from decryptQuestionTitle is followed by the score in parentheses and the unit
        // 分. The score passes through double2IntFormat first.
        holder.question.setText(s + "(" + com.teltevel.courseworks.utils.StringUtils.double2IntFormat(question.getQuestionScore()) + "分)");
        holder.tv_content_useranswer = (TextView) view.findViewById(R.id.tv_content_useranswer);
        holder.ll_FromWrongLayout1 = (LinearLayout) view.findViewById(R.id.ll_FromWrongLayout1);
        holder.ll_FromWrongLayout2 = (LinearLayout) view.findViewById(R.id.ll_FromWrongLayout2);
        holder.ll_FromWrongLayout3 = (LinearLayout) view.findViewById(R.id.ll_FromWrongLayout3);
        holder.ll_FromWrongLayout = (LinearLayout) view.findViewById(R.id.ll_FromWrongLayout);
        holder.tv_chineseName1 = (TextView) view.findViewById(R.id.tv_chineseName1);
        holder.tv_chineseName2 = (TextView) view.findViewById(R.id.tv_chineseName2);
        holder.tv_chineseName3 = (TextView) view.findViewById(R.id.tv_chineseName3);
        holder.tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
        holder.tv_time2 = (TextView) view.findViewById(R.id.tv_time2);
        holder.tv_time3 = (TextView) view.findViewById(R.id.tv_time3);
        holder.tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
        holder.tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
        holder.tv_content3 = (TextView) view.findViewById(R.id.tv_content3);
        holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        holder.iv_pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
        //解析作答答案
        String userAnswers = question.getUserAnswers();
        // A null or empty user answer shows a fixed placeholder. Any other value is parsed as
        // HTML, so tags in the stored answer are rendered rather than shown as text.
        if (com.teltevel.courseworks.utils.StringUtils.isEmpty(userAnswers))
        {
            holder.tv_content_useranswer.setText("您没有作答");
        } else
        {
            JLog.e(userAnswers);
            holder.tv_content_useranswer.setText(Html.fromHtml(userAnswers));
        }
        //解析正确答案
        if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(question.getAnswers()))
        {
            // The limit of 3 keeps any further pipes inside the last piece. For "B|x|a|b.png" the
            // pieces are "B", "x" and "a|b.png". Piece 0 is the shown answer and piece 1 is never
            // read. Piece 2 becomes the image path.
            String[] sArray = question.getAnswers().split("\\|", 3);
            // CRLF is replaced before lone CR, so "B\r\nC" becomes one line break and not two.
            holder.tv_answer.setText(sArray[0].replace("\r\n", "\n").replace("\r", "\n"));
            // An answer with only one or two pieces, such as "B" or "B|x", has no image, and the
            // answer picture is hidden.
            if (sArray.length > 2)
            {
                String picUrl = sArray[2];
                // The image path from the answer is relative and is prefixed with EXAM_IMAGE_URL
                // before loading.
                picUrl = CommonUrlUtils.EXAM_IMAGE_URL + picUrl;
                initImageview(holder.iv_pic, picUrl);
                holder.iv_pic.setVisibility(View.VISIBLE);
            } else
            {
                holder.iv_pic.setVisibility(View.GONE);
            }
        } else
        {
            // 暂无答案
            holder.tv_answer.setText("暂无参考答案，等一等吧，高手会来的！");
        }
        //解析高手解析
        if (qaObject != null)
        {
            String chineseName1 = qaObject.getChineseName1();
            String time1 = qaObject.getTime1();
            String content1 = qaObject.getContent1();
            // Each of the three expert entries is shown only when its name, time and content are
            // all non-empty. If any one is missing, the whole entry row is hidden.
            if (com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName1) || com.teltevel.courseworks.utils.StringUtils.isEmpty(time1) || com.teltevel.courseworks.utils.StringUtils.isEmpty(content1))
            {
                holder.ll_FromWrongLayout1.setVisibility(View.GONE);
            } else
            {
                holder.ll_FromWrongLayout1.setVisibility(View.VISIBLE);
                holder.tv_chineseName1.setText(chineseName1);
                // The raw time string is reformatted by TimeUtiles.strToTime. The content goes
                // through settleStringEnterChar so its line breaks survive HTML parsing.
                holder.tv_time1.setText(TimeUtiles.strToTime(time1));
                holder.tv_content1.setText(settleStringEnterChar(content1));
            }
            String chineseName2 = qaObject.getChineseName2();
            String time2 = qaObject.getTime2();
            String content2 = qaObject.getContent2();
            if (com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName2) || com.teltevel.courseworks.utils.StringUtils.isEmpty(time2) || com.teltevel.courseworks.utils.StringUtils.isEmpty(content2))
            {
                holder.ll_FromWrongLayout2.setVisibility(View.GONE);
            } else
            {
                holder.ll_FromWrongLayout2.setVisibility(View.VISIBLE);
                holder.tv_chineseName2.setText(chineseName2);
                holder.tv_time2.setText(TimeUtiles.strToTime(time2));
                holder.tv_content2.setText(settleStringEnterChar(content2));
            }
            String chineseName3 = qaObject.getChineseName3();
            String time3 = qaObject.getTime3();
            String content3 = qaObject.getContent3();
            if (com.teltevel.courseworks.utils.StringUtils.isEmpty(chineseName3) || com.teltevel.courseworks.utils.StringUtils.isEmpty(time3) || com.teltevel.courseworks.utils.StringUtils.isEmpty(content3))
            {
                holder.ll_FromWrongLayout3.setVisibility(View.GONE);
            } else
            {
                holder.ll_FromWrongLayout3.setVisibility(View.VISIBLE);
                holder.tv_chineseName3.setText(chineseName3);
                holder.tv_time3.setText(TimeUtiles.strToTime(time3));
                holder.tv_content3.setText(settleStringEnterChar(content3));
            }
            // The analysis picture is independent of the three entries. It can appear even when
            // every entry row is hidden.
            if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(qaObject.getAnalysisPicUrl()))
            {
                holder.iv_pic1.setVisibility(View.VISIBLE);
                String picUrl1 = CommonUrlUtils.EXAM_IMAGE_URL + qaObject.getAnalysisPicUrl();
                initImageview(holder.iv_pic1, picUrl1);
            } else
            {
                holder.iv_pic1.setVisibility(View.GONE);
            }
        } else
        {
            // With no QA data, all three entry rows are hidden. The visibility of the analysis
            // picture is not touched here, so it keeps its layout default.
            holder.ll_FromWrongLayout1.setVisibility(View.GONE);
            holder.ll_FromWrongLayout2.setVisibility(View.GONE);
            holder.ll_FromWrongLayout3.setVisibility(View.GONE);
        }
        // ll_FromWrongLayout is the inverse of the entry rows: it is visible only when all three
        // rows are GONE. This holds whether they were hidden for missing fields or for a null
        // qaObject.
        if ((holder.ll_FromWrongLayout1.getVisibility() == View.GONE) && (holder.ll_FromWrongLayout2.getVisibility() == View.GONE)
                && (holder.ll_FromWrongLayout3.getVisibility() == View.GONE))
            holder.ll_FromWrongLayout.setVisibility(View.VISIBLE);
        else
            holder.ll_FromWrongLayout.setVisibility(View.GONE);
        return view;
    }


    /**
     * The holder only groups the view references for one onCreateView call. A new one is made each
     * time and is not stored on the view.
     */
    private class ViewHolder
    {
        TextView question;
        ImageView iv_pic;
        ImageView iv_pic1;//高手解析

        TextView tv_answer;
        TextView tv_content_useranswer;
        TextView tv_question_type_desc_s;
        LinearLayout ll_Answer;

        LinearLayout ll_FromWrongLayout;
        LinearLayout ll_FromWrongLayout1;
        LinearLayout ll_FromWrongLayout2;
        LinearLayout ll_FromWrongLayout3;
        TextView tv_chineseName1;
        TextView tv_chineseName2;
        TextView tv_chineseName3;
        TextView tv_time1;
        TextView tv_time2;
        TextView tv_time3;
        TextView tv_content1;
        TextView tv_content2;
        TextView tv_content3;
    }


    /**
     * The header value is read only in onCreateView. A call made after the view exists does not
     * change what is already shown.
     */
    public void setQuestionHead(String questionHead)
    {
        this.questionHead = questionHead;
    }

    /**
     * Converts plain text with any mix of line endings into a Spanned that keeps its line breaks.
     * Html.fromHtml would otherwise fold raw newlines into spaces.
     */
    private Spanned settleStringEnterChar(String s)
    {
        // CRLF must be collapsed first. If lone CR were replaced first, "a\r\nb" would become
        // "a\n\nb" and render two breaks.
        String s1 = StringUtils.replace(s, "\r\n", "\n");
        // After normalising, every newline becomes <br>. For example "a\rb" becomes "a\nb" and
        // then "a<br>b".
        String s2 = s1.replace("\r", "\n").replace("\n", "<br>");
        // API 24 and later uses the overload that takes a mode flag. Older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return Html.fromHtml(s2, Html.FROM_HTML_MODE_COMPACT);
        } else
        {
            return Html.fromHtml(s2);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // A key is written only for a non-null header. On restore, getString then returns null,
        // which matches the value the fragment had.
        if (questionHead != null)
        {
            outState.putString("questionHead", questionHead);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        // The header is read from saved state again once the view state is restored. This gives
        // the same value onCreate already set from the same bundle.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
        {
            questionHead = savedInstanceState.getString("questionHead");
        }
    }
}
