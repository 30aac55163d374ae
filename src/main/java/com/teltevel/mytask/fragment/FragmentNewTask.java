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
import com.teltevel.mytask.adapter.NewTaskRvAdapter;
import com.teltevel.mytask.entity.TaskEntity;
import com.teltevel.mytask.entity.TaskListEntity;
import com.teltevel.mytask.parser.IToLogin;

import java.util.ArrayList;

/**
 * Lint is suppressed because this fragment's data comes through the non-default constructor.
 */
@SuppressLint("ValidFragment")
public class FragmentNewTask extends Fragment {

    private RecyclerView rvNewTask;
    private NewTaskRvAdapter adapter;

    private final String isLogin;
    private final IToLogin toLogin;
    private final String isOrg;
    private final String invitation;
    private final String kbnumber;
    private final String uid;
    private final String passport;
    private final TaskListEntity.NewTask newTask;
    String isBindWeChat;

    public FragmentNewTask(TaskListEntity.NewTask newTask, String isBindWeChat, String isLogin, IToLogin toLogin, String passport, String uid, String isOrg, String invitation, String kbnumber) {
        this.isLogin = isLogin;
        this.isBindWeChat = isBindWeChat;
        this.newTask = newTask;
        this.toLogin = toLogin;
        this.passport = passport;
        this.uid = uid;
        this.isOrg = isOrg;
        this.invitation = invitation;
        this.kbnumber = kbnumber;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_new_task, null);
        rvNewTask = (RecyclerView) view.findViewById(R.id.rv_new_task);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] taskTitles = new String[]{"注册并登录", "绑定微信公众号", "首次签到", "首次看完一节课", "首次完成一套试卷", "首次关注名师", "首次关注用户"};
        String[] taskDess = new String[]{"注册并登录成功可获得10k币", "绑定微信公众号可获得3k币", "首次签到可获得3k币", "看完任意一节课程获得2k币", "完成之后并提交可获得2k币", "首次关注任意一名师可获得2k币", "关注一用户可获得2k币"};
        String[] taskStatus;
        // A logged-out user ("0") sees every task as "0" even if newTask holds data, because login
        // is checked before newTask.
        if (isLogin.equals("0")) {
            taskStatus = new String[]{"0", "0", "0", "0", "0", "0", "0"};
        } else if (newTask != null) {
            // The getter order must match taskTitles row by row. The loop indexes taskDess and
            // taskStatus by taskTitles.length, so all three arrays need seven entries.
            taskStatus = new String[]{newTask.getNovicetaskRegorlog(), newTask.getNovicetaskPublicnumber(),
                    newTask.getNovicetaskSign(), newTask.getNovicetaskLesson(), newTask.getNovicetaskReplyquestion(), newTask.getNovicetaskTeacher(), newTask.getNovicetaskUser()};
        } else {
            // A logged-in user with no newTask falls back to the same all-"0" states.
            taskStatus = new String[]{"0", "0", "0", "0", "0", "0", "0"};
        }
        ArrayList<TaskEntity> list = new ArrayList<TaskEntity>();
        for (int i = 0; i < taskTitles.length; i++) {
            TaskEntity taskEntity = new TaskEntity();
            taskEntity.setTaskName(taskTitles[i]);
            taskEntity.setTaskDes(taskDess[i]);
            taskEntity.setState(taskStatus[i]);
            list.add(taskEntity);
        }
        // rvNewTask is assigned in onCreateView, which runs before onActivityCreated.
        adapter = new NewTaskRvAdapter(R.layout.item_task, list, toLogin, isLogin, passport, uid, isOrg, invitation, kbnumber);
        rvNewTask.setAdapter(adapter);
    }
}
