/*
 * Lets the user define a custom question bank and send it to the server. initLogic requests the
 * top-level skill points, and onResponse passes them to initDropDownMenu, whose selection sets
 * titleId and titleName and resets the form. Two seek bars snap to three stops that set
 * questionDifficulty and origin, and the name field keeps only letters, digits and CJK characters.
 * The chosen skills come back from another screen through onActivityResult into skillsMap, names
 * and skillIdDetails. completeCustom checks these, posts them as JSON and, on code "1", returns a
 * TestCustomCard with result code 30.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.adapter.ActivityQuestionWrongListAdapter;
import com.teltevel.courseworks.question.adapter.CustomQuestionSkillsRVAdapter;
import com.teltevel.courseworks.question.model.QuestionCustomSkillPoint;
import com.teltevel.courseworks.question.model.TestCustomCard;
import com.teltevel.courseworks.question.parsel.ICustomQuestionCompl;
import com.teltevel.courseworks.question.widget.DropDownMenu;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCustomQuestion extends BaseActivityImpl implements CustomQuestionSkillsRVAdapter.CallBack{

    @InjectView(R.id.sb_difficulty)
    SeekBar sbDifficulty;
    @InjectView(R.id.sb_source)
    SeekBar sbSource;
    @InjectView(R.id.rtv_chose_skill_point)
    RoundTextView rtvChoseSkillPoint;
    @InjectView(R.id.rv_skills)
    RecyclerView rvSkills;
    @InjectView(R.id.et_question_name)
    EditText et_question_name;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.drop_menu)
    DropDownMenu dropDownMenu;
    @InjectView(R.id.rtv_ok)
    RoundTextView rtvOk;

    /**
     * Adapter of the drop-down list; it is replaced on every initDropDownMenu call and marks the
     * checked row.
     */
    ActivityQuestionWrongListAdapter activityQuestionWrongListAdapter;
    // 当前选择
    int checkpos = 0;
    /**
     * Difficulty level 1 to 3 from the difficulty bar; 2 is the middle stop, progress 50, and
     * onBackPressed treats 2 as untouched.
     */
    private int questionDifficulty = 2;
    /**
     * Source level 1 to 3 from the source bar, with the same default of 2.
     */
    private int origin = 2;

    private ICustomQuestionCompl iCustomQuestionCompl;
    /**
     * Maps skill id to skill name for the chosen skills. It is passed to the skill screen and
     * refilled from its result, and its size decides whether submitting and a direct exit are
     * allowed.
     */
    private HashMap<Integer,String> skillsMap = new HashMap<>();
    /**
     * names and skillIdDetails are built from skillsMap's values and keys in the same iteration
     * order, so index i in both lists refers to the same skill; deleteSkill relies on this
     * pairing.
     */
    private ArrayList<String> names ;
    private ArrayList<Integer> skillIdDetails;
    private CustomQuestionSkillsRVAdapter adapter;
    /**
     * Request body built by completeCustom, with the custom fields wrapped under "testCustom".
     */
    private JSONObject jsonObject;
    private  String titleName;
    /**
     * Id of the selected drop-down entry; it stays 0 until a list has loaded, which
     * choseSkillPoint checks.
     */
    private  int titleId;

    public ActivityCustomQuestion() {
        super(R.layout.activity_custom_question);
    }

    @Override
    protected void initHead() {
        // The length warning stays hidden until the name goes over nine characters.
        tvHint.setVisibility(View.GONE);

    }



    //设置下拉列表
    private void initDropDownMenu(final LinkedList<QuestionCustomSkillPoint> skillPoints) {

        List<View> popupViews = new ArrayList<>();
        final List<String> headers = new ArrayList<>();
        List<String> data = new ArrayList<>();

        for (int i = 0; i < skillPoints.size(); i++) {
            data.add(skillPoints.get(i).getName());
        }
        // Reads entry checkpos, so the list must not be empty. On the first load checkpos is 0, so
        // the first entry becomes the header and the selected direction.
        titleName = skillPoints.get(checkpos).getName();
        titleId = skillPoints.get(checkpos).getId();
        headers.add(titleName);

        final ListView homeWorkDetailListView = new ListView(this);
        homeWorkDetailListView.setDividerHeight(0);
       activityQuestionWrongListAdapter = new ActivityQuestionWrongListAdapter(this, data);
        homeWorkDetailListView.setAdapter(activityQuestionWrongListAdapter);

        popupViews.add(homeWorkDetailListView);
        dropDownMenu.clearTabMenuViewCount();
        dropDownMenu.setDropDownMenu(headers, popupViews);
        //选择题库目录
        homeWorkDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped row and also the index into skillPoints, because data was filled
                // in the same order.
                checkpos = i;
                titleId = skillPoints.get(checkpos).getId();
                titleName = skillPoints.get(checkpos).getName();
                activityQuestionWrongListAdapter.setCheckItem(checkpos);
                dropDownMenu.setTabText(skillPoints.get(checkpos).getName());
                dropDownMenu.closeMenu();
                // Changing the direction clears the chosen skills, the name and the sliders, so
                // skills picked under the previous titleId are not sent with the new one.
                initCustomQuestom();
            }
        });
    }

    /**
     * Restores the defaults: both bars at 50 with levels 2, an empty name, a hidden hint, and an
     * empty skill list and map. After this runs, onBackPressed sees an untouched form again.
     */
    private void initCustomQuestom() {
        sbDifficulty.setProgress(50);
        sbSource.setProgress(50);
        questionDifficulty = 2;
        origin = 2;
        et_question_name.setText("");
        tvHint.setVisibility(View.GONE);
        if (adapter != null)
        adapter.removeAllData();
        skillsMap.clear();
    }

    @Override
    protected void initContent() {
        iCustomQuestionCompl = new ICustomQuestionCompl(this);
    }

    @Override
    protected void initLogic() {


        et_question_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // More than nine characters shows the hint and makes the OK button unclickable, so
                // only a name of at most nine characters can be submitted.
                if (s.length() > 9){
                    tvHint.setVisibility(View.VISIBLE);
                    rtvOk.setClickable(false);
                }else {
                    tvHint.setVisibility(View.GONE);
                    rtvOk.setClickable(true);
                }

                String editable = s.toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    // Writing the filtered text back fires this watcher again. The second time the
                    // text already equals its filtered form, so it stops there. setSelection keeps
                    // the cursor at the end. For example, "ab-1 c" becomes "ab1c".
                    et_question_name.setText(str);
                    //设置新的光标所在位置
                    et_question_name.setSelection(str.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                String str = stringFilter(editable.toString());
                // Shows the notice when the text still differs from its filtered form.
                if (!editable.equals(str)) {
                    ToastUtils.show("只支持中英文与数字");
                }
            }
        });

        // Starts loading the drop-down list. The result arrives in onResponse, or onFailure shows
        // the error view.
        iCustomQuestionCompl.getSkillPointList(1,-1);
        showProgressDialog();

        sbDifficulty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is read once, so the setProgress in an earlier branch does not change
                // which later branch matches. Up to 25 snaps to 0 and level 1, 26 to 75 snaps to
                // 50 and level 2, and above 75 snaps to 100 and level 3. For example, releasing at
                // 30 gives 50 and difficulty 2.
                int seekBarValue = seekBar.getProgress();
                if (seekBarValue <= 25){
                    seekBar.setProgress(0);
                    questionDifficulty = 1;
                }
                if (seekBarValue > 25 && seekBarValue <=75){
                    seekBar.setProgress(50);
                    questionDifficulty = 2;
                }
                if (seekBarValue > 75) {
                    seekBar.setProgress(100);
                    questionDifficulty = 3;
                }
            }
        });

        sbSource.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same snapping as the difficulty bar, but it sets origin.
                int seekBarValue = seekBar.getProgress();
                if (seekBarValue <= 25){
                    seekBar.setProgress(0);
                    origin = 1;
                }
                if (seekBarValue > 25 && seekBarValue <=75){
                    seekBar.setProgress(50);
                    origin = 2;
                }
                if (seekBarValue > 75) {
                    seekBar.setProgress(100);
                    origin = 3;
                }
            }
        });

    }

    @OnClick(R.id.rtv_ok)

    public void completeCustom(){
        // isConnect is checked first, so nothing is validated or sent while it reports false.
        if (!isConnect()) return;

        if (et_question_name.getText().length() == 0){
            ToastUtils.show("请填写题库名称哦~");
            return;
        }

        // skillIdDetails is only built once skills have been chosen, so this check must stay
        // before the loop below.
        if (skillsMap.size() == 0){
            ToastUtils.show("请选择出题技能点哦~");
            return;
        }

        try {
             jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            json.put("examSkillId",titleId);
            json.put("examSkillName",et_question_name.getText().toString());
            // Each id is followed by a comma, including the last one: [3, 7] gives "3,7,".
            String skillIds = "";
            for (int i = 0; i < skillIdDetails.size(); i++) {
                skillIds += String.valueOf(skillIdDetails.get(i)) + ",";
            }
            json.put("skillIdDetails",skillIds);
            json.put("questionDifficulty",questionDifficulty);
            json.put("origin",origin);
            jsonObject.put("testCustom",json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is added under "json" to the map from UrlUtils.addQuestionVersionInfo and
        // posted to UrlUtils.addTestCustom.
        HashMap mHashMap = UrlUtils.addQuestionVersionInfo();
        JLog.e(jsonObject.toString());
        mHashMap.put("json",jsonObject.toString());

        OkHttpClientManager.post(UrlUtils.addTestCustom(), mHashMap, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
                ToastUtils.show("网络请求失败，请稍后再试");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JSONObject jObj = new JSONObject(response.body().string());
                    String code = jObj.getString("code");
                    String msg = jObj.getString("msg");
                    // Only code "1" counts as success. Any other code shows the server's msg and
                    // keeps the screen open.
                    if ("1".equals(code)) {
                        // Records the completion with the user id, direction, difficulty and
                        // source before the result is returned.
                        ActionRecord.getInstance().addAction("3", "ClickWanChengDingZhi","")
                                .addParam("id", SharedPrefsUtils.getValue(Constant.UID,""))
                                .addParam("fangXiang",titleId)
                                .addParam("nanDu",questionDifficulty)
                                .addParam("tiMuLaiYuan",origin)
                                .commit();
                        JSONObject mJSONObject = jObj.getJSONObject("testCustom");
                        TestCustomCard mTestCustomCard = new TestCustomCard();
                        mTestCustomCard.setId(mJSONObject.getInt("id"));
                        mTestCustomCard.setExamSkillName(mJSONObject.getString("examSkillName"));
                        Intent intent = new Intent();
                        intent.putExtra("testCustomCard",mTestCustomCard);
                        // Returns the new card's id and name to the caller under result code 30,
                        // then closes the screen.
                        setResult(30,intent);
                        finish();
                    } else {
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show("数据解析失败，请稍后再试");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void exit(){
        // The result code is set before onBackPressed, so it stays set even when the confirmation
        // dialog keeps the screen open.
        setResult(Constant.ACTIVITY_RESULT_CODE_ADD_COMMENT_SUCCESS);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The form counts as untouched only when there are no skills, both levels are 2 and the
        // name is empty; in that case back works normally.
        if (skillsMap.size() == 0 && (questionDifficulty == 2 && origin == 2) && et_question_name.getText().length() == 0){
            super.onBackPressed();
        }else {
            // Otherwise a confirmation dialog appears. Its Cancel callback finishes the screen,
            // and Confim leaves it open.
            DiaglogUtiles.showConfirmContinueDialog("您还没有完成题库订制，确认退出？",this,
                    "我再想想", "退出", new DiaglogUtiles.DialogListener() {
                        @Override
                        public void Confim() {
                        }

                        @Override
                        public void Cancel() {
                            finish();
                        }
                    });
        }
    }

    @OnClick(R.id.rtv_chose_skill_point)
    public void choseSkillPoint(){
        // titleId is 0 until the drop-down list has loaded, so the skill screen is only opened
        // with a loaded id.
        if (titleId == 0){
            ToastUtils.show("获取ID失败，请稍后再试");
        }else {
            // The current skillsMap is passed along so the skill screen can start from the
            // existing selection.
            AppUtiles.openActivityChoseSkillPoint(this,titleName,titleId,skillsMap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with result 1 is handled; 1 is the result code the skill screen sets from
        // its done view. Any other result leaves the selection as it was.
        if (requestCode == 1) {
            if (resultCode == 1) {
                skillsMap.clear();
                // The returned map is copied into the existing skillsMap, and both lists are then
                // rebuilt from it.
                skillsMap.putAll((HashMap<Integer,String>)data.getSerializableExtra("map"));
                names = new ArrayList<String>(skillsMap.values());
                skillIdDetails =new ArrayList<Integer>(skillsMap.keySet());

                initRV();
            }

        }
    }

    @Override
    public <T> void onResponse(T result) {
        super.onResponse(result);
        hideErrowView();
        if (result != null) {
            // result is cast to the list of skill points; a null result builds no menu.
            initDropDownMenu((LinkedList<QuestionCustomSkillPoint>) result);
        }
    }
    private void initRV() {
        // A new adapter over names is built on each call, with this activity as the callback that
        // receives deleteSkill.
        adapter = new CustomQuestionSkillsRVAdapter(ActivityCustomQuestion.this, this,names);
        rvSkills.setAdapter(adapter);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    public void onFailure() {
        super.onFailure();
        showErrowView();
    }
    @Override
    public void deleteSkill(int positon) {
        // positon indexes names and skillIdDetails together. The id is read from skillIdDetails to
        // remove the map entry before that list entry is removed.
        names.remove(positon);
        skillsMap.remove(skillIdDetails.get(positon));
        skillIdDetails.remove(positon);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // A reload repeats the initial list request.
        iCustomQuestionCompl.getSkillPointList(1,-1);
        showProgressDialog();
    }
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Matches any character outside A–Z, a–z, 0–9 and the CJK range U+4E00 to U+9FA5; every
        // match is removed, then the result is trimmed.
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
