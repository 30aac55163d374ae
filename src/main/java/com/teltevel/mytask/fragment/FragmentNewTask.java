/*
 * Shows the seven new-user tasks as rows of a RecyclerView. The constructor puts the NewTask
 * states, the login and binding flags and the account strings into the fragment arguments, and
 * onCreate reads them all back, so a rebuilt fragment shows the same data. onActivityCreated picks
 * a state for each row and hands the list, the login callback and the account strings to
 * NewTaskRvAdapter.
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
import com.teltevel.mytask.adapter.NewTaskRvAdapter;
import com.teltevel.mytask.entity.TaskEntity;
import com.teltevel.mytask.entity.TaskListEntity;
import com.teltevel.mytask.parser.IToLogin;

import java.util.ArrayList;

/**
 * Lint is suppressed because the callers hand the data to the non-default constructor, which
 * keeps it in the arguments.
 */
@SuppressLint("ValidFragment")
public class FragmentNewTask extends Fragment {

    private RecyclerView rvNewTask;
    private NewTaskRvAdapter adapter;

    private String isLogin;
    private IToLogin toLogin;
    private String isOrg;
    private String invitation;
    private String kbnumber;
    private String uid;
    private String passport;
    private TaskListEntity.NewTask newTask;
    String isBindWeChat;

    /**
     * The system rebuilds the fragment with this constructor; onCreate takes the data back from
     * the arguments and toLogin from the host activity.
     */
    public FragmentNewTask() {
    }

    /**
     * NewTask goes in with putSerializable, so it must stay Serializable along with its enclosing
     * TaskListEntity; toLogin is kept only in the field and is lost when the fragment is rebuilt.
     */
    public FragmentNewTask(TaskListEntity.NewTask newTask, String isBindWeChat, String isLogin, IToLogin toLogin, String passport, String uid, String isOrg, String invitation, String kbnumber) {
        Bundle arguments = new Bundle();
        arguments.putString("isLogin", isLogin);
        arguments.putString("isBindWeChat", isBindWeChat);
        arguments.putSerializable("newTask", newTask);
        arguments.putString("passport", passport);
        arguments.putString("uid", uid);
        arguments.putString("isOrg", isOrg);
        arguments.putString("invitation", invitation);
        arguments.putString("kbnumber", kbnumber);
        setArguments(arguments);
        this.toLogin = toLogin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        isLogin = arguments.getString("isLogin");
        isBindWeChat = arguments.getString("isBindWeChat");
        // This is null if null was passed to the constructor, a case onActivityCreated handles.
        newTask = (TaskListEntity.NewTask) arguments.getSerializable("newTask");
        passport = arguments.getString("passport");
        uid = arguments.getString("uid");
        isOrg = arguments.getString("isOrg");
        invitation = arguments.getString("invitation");
        kbnumber = arguments.getString("kbnumber");
        // Falls back to the host activity, which must implement IToLogin or this cast throws
        // ClassCastException.
        if (toLogin == null) {
            toLogin = (IToLogin) getActivity();
        }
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
        // Titles and descriptions are parallel arrays of seven entries, indexed together with
        // taskStatus.
        String[] taskTitles = new String[]{"注册并登录", "绑定微信公众号", "首次签到", "首次看完一节课", "首次完成一套试卷", "首次关注名师", "首次关注用户"};
        String[] taskDess = new String[]{"注册并登录成功可获得10k币", "绑定微信公众号可获得3k币", "首次签到可获得3k币", "看完任意一节课程获得2k币", "完成之后并提交可获得2k币", "首次关注任意一名师可获得2k币", "关注一用户可获得2k币"};
        String[] taskStatus;
        // Being logged out ("0") or having no NewTask gives seven "0" states; otherwise the states
        // come from NewTask. For example, isLogin "1" with newTask null shows every row as "0".
        if (isLogin.equals("0")) {
            taskStatus = new String[]{"0", "0", "0", "0", "0", "0", "0"};
        } else if (newTask != null) {
            // The getter order must follow taskTitles: register and log in, WeChat official
            // account, sign-in, lesson, test paper, teacher, user; a null field passes through as
            // a null state.
            taskStatus = new String[]{newTask.getNovicetaskRegorlog(), newTask.getNovicetaskPublicnumber(),
                    newTask.getNovicetaskSign(), newTask.getNovicetaskLesson(), newTask.getNovicetaskReplyquestion(), newTask.getNovicetaskTeacher(), newTask.getNovicetaskUser()};
        } else {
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
        // passport, uid, isOrg, invitation and kbnumber are only passed on to the adapter; this
        // fragment does not read them.
        adapter = new NewTaskRvAdapter(R.layout.item_task, list, toLogin, isLogin, passport, uid, isOrg, invitation, kbnumber);
        rvNewTask.setAdapter(adapter);
    }
}
