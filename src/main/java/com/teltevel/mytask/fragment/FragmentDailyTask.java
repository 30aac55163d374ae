/*
 * Shows the four daily tasks as rows of a RecyclerView. The constructor stores the task states and
 * the login flag in the fragment arguments, and onCreate reads them back. onCreateView inflates
 * the list, and onActivityCreated then builds one TaskEntity per task and hands the list to
 * DailyTaskRvAdapter together with the login callback.
 */
package com.teltevel.mytask.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevel.mytask.R;
import com.teltevel.mytask.adapter.DailyTaskRvAdapter;
import com.teltevel.mytask.entity.TaskEntity;
import com.teltevel.mytask.parser.IToLogin;

import java.util.ArrayList;

/**
 * @Description: 每日任务
 */
@SuppressLint("ValidFragment")
public class FragmentDailyTask extends Fragment {

    private RecyclerView rvDailyTask;
    private DailyTaskRvAdapter adapter;

    private String isLogin;
    private IToLogin toLogin;
    private String lookTask;
    private String questionTask;
    private String shareTask;
    private String todaySign;

    /**
     * The system rebuilds the fragment with this constructor; onCreate takes the data back from
     * the arguments and toLogin from the host activity.
     */
    public FragmentDailyTask() {
    }

    /**
     * The data goes into the fragment's arguments, so that a rebuilt fragment shows it too.
     */
    public FragmentDailyTask(String lookTask, String questionTask, String shareTask, String todaySign, String isLogin, IToLogin toLogin) {
        Bundle arguments = new Bundle();
        arguments.putString("lookTask", lookTask);
        arguments.putString("questionTask", questionTask);
        arguments.putString("shareTask", shareTask);
        arguments.putString("todaySign", todaySign);
        arguments.putString("isLogin", isLogin);
        setArguments(arguments);
        this.toLogin = toLogin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        lookTask = arguments.getString("lookTask");
        questionTask = arguments.getString("questionTask");
        shareTask = arguments.getString("shareTask");
        todaySign = arguments.getString("todaySign");
        isLogin = arguments.getString("isLogin");
        // The host activity must implement IToLogin, or this cast throws ClassCastException; when
        // the six-argument constructor was used, the callback passed there is kept instead.
        if (toLogin == null) {
            toLogin = (IToLogin) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes from the XML are not
        // applied by this call.
        View view = View.inflate(getContext(), R.layout.fragment_daily_task, null);
        rvDailyTask = (RecyclerView) view.findViewById(R.id.rv_daily_task);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Titles (sign-in, share a course, watch lessons, do questions) and descriptions are
        // parallel arrays; index i of each, together with taskStates[i], forms one row.
        String[] taskTitles = new String[]{"签到", "分享课程", "看课", "做题"};
        String[] taskDess = new String[]{"连续签到可得2k币", "分享两次可得2k币", "看课满30分钟可得2k币", "做题超10道可获得1k币"};
        // Only a sign-in state of "1" is rewritten, to "2", before it becomes the first row's
        // state; for example "0" stays "0" and "1" shows as "2".
        if (todaySign.equals("1")) {
            todaySign = "2";
        }
        // The order must match taskTitles: sign-in, share, look, question.
        String[] taskStates = new String[]{todaySign, shareTask, lookTask, questionTask};
        ArrayList<TaskEntity> list = new ArrayList<TaskEntity>();
        for (int i = 0; i < taskTitles.length; i++) {
            TaskEntity taskEntity = new TaskEntity();
            taskEntity.setTaskName(taskTitles[i]);
            taskEntity.setTaskDes(taskDess[i]);
            taskEntity.setState(taskStates[i]);
            list.add(taskEntity);
        }
        // toLogin and isLogin go on to the adapter; this method does not use them itself.
        adapter = new DailyTaskRvAdapter(R.layout.item_task, list, toLogin, isLogin);
        rvDailyTask.setAdapter(adapter);
    }
}
