/*
 * Holds a task-list result as two groups of string fields, one for daily tasks and one for
 * new-user tasks, plus a code string. The whole tree is Serializable so that FragmentNewTask can
 * place the NewTask part in its Bundle arguments. Both groups are non-static inner classes, so
 * each instance belongs to an enclosing TaskListEntity. Every value is kept as a String, and no
 * field is checked or converted here.
 */
package com.teltevel.mytask.entity;

import java.io.Serializable;

/**
 * @Description: 任务列表Entity
 */
public class TaskListEntity implements Serializable {

    private DayTask dayTask;
    private NewTask newTask;
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null until setDayTask has been called, since no field is set when the entity is
     * constructed.
     */
    public DayTask getDayTask() {
        return dayTask;
    }

    public void setDayTask(DayTask dayTask) {
        this.dayTask = dayTask;
    }

    public NewTask getNewTask() {
        return newTask;
    }

    public void setNewTask(NewTask newTask) {
        this.newTask = newTask;
    }

    /**
     * As an inner class it can only be created through an enclosing instance, as in entity.new
     * DayTask(), and it keeps a reference to that instance.
     */
    public class DayTask implements Serializable {
        /**
         * The three states are plain strings with no fixed set of values enforced here;
         * FragmentDailyTask takes states under the same names as Strings, and only its sign-in
         * state is rewritten before the strings reach its adapter.
         */
        private String shareTask;
        private String questionTask;
        private String lookTask;

        public String getShareTask() {
            return shareTask;
        }

        public void setShareTask(String shareTask) {
            this.shareTask = shareTask;
        }

        public String getQuestionTask() {
            return questionTask;
        }

        public void setQuestionTask(String questionTask) {
            this.questionTask = questionTask;
        }

        public String getLookTask() {
            return lookTask;
        }

        public void setLookTask(String lookTask) {
            this.lookTask = lookTask;
        }
    }


    /**
     * When a Bundle holding an instance is written out, Java serialization also writes the
     * enclosing TaskListEntity through the inner class's hidden outer reference, and this works
     * only because that class is Serializable as well.
     */
    public class NewTask implements Serializable {
        private String novicetaskSuggest;//意见反馈
        private String id;
        private String novicetaskCoupon;
        private String novicetaskPost;
        private String novicetaskReplypost;
        /**
         * State of the third row in FragmentNewTask, the first sign-in.
         */
        private String novicetaskSign;
        private String novicetaskInviteorreg;
        private String novicetaskDowapporlog;
        private String novicetaskNickname;
        private String userId;
        private String novicetaskBundemail;
        private String novicetaskBundnum;
        private String novicetaskProfile;
        private String novicetaskUphpic;
        /**
         * FragmentNewTask shows this as the state of its first row, register and log in.
         */
        private String novicetaskRegorlog;
        /**
         * State of the fourth row in FragmentNewTask, finishing a first lesson.
         */
        private String novicetaskLesson;
        private String novicetaskQq;
        /**
         * State of the second row in FragmentNewTask, binding the WeChat official account.
         */
        private String novicetaskPublicnumber;
        /**
         * State of the fifth row in FragmentNewTask, completing and submitting a first test paper.
         */
        private String novicetaskReplyquestion;
        /**
         * State of the sixth row in FragmentNewTask, first following a noted teacher.
         */
        private String novicetaskTeacher;
        /**
         * State of the seventh row in FragmentNewTask, first following a user; the seven row
         * fields are read there in a fixed order that must match its titles.
         */
        private String novicetaskUser;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNovicetaskTeacher() {
            return novicetaskTeacher;
        }

        public void setNovicetaskTeacher(String novicetaskTeacher) {
            this.novicetaskTeacher = novicetaskTeacher;
        }

        public String getNovicetaskQq() {
            return novicetaskQq;
        }

        public void setNovicetaskQq(String novicetaskQq) {
            this.novicetaskQq = novicetaskQq;
        }

        public String getNovicetaskPublicnumber() {
            return novicetaskPublicnumber;
        }

        public void setNovicetaskPublicnumber(String novicetaskPublicnumber) {
            this.novicetaskPublicnumber = novicetaskPublicnumber;
        }

        public String getNovicetaskReplyquestion() {
            return novicetaskReplyquestion;
        }

        public void setNovicetaskReplyquestion(String novicetaskReplyquestion) {
            this.novicetaskReplyquestion = novicetaskReplyquestion;
        }

        public String getNovicetaskLesson() {
            return novicetaskLesson;
        }

        public void setNovicetaskLesson(String novicetaskLesson) {
            this.novicetaskLesson = novicetaskLesson;
        }

        /**
         * A null here reaches the adapter as a null row state, because FragmentNewTask substitutes
         * "0" only when the whole NewTask is missing or the user is logged out.
         */
        public String getNovicetaskRegorlog() {
            return novicetaskRegorlog;
        }

        public void setNovicetaskRegorlog(String novicetaskRegorlog) {
            this.novicetaskRegorlog = novicetaskRegorlog;
        }

        public String getNovicetaskUphpic() {
            return novicetaskUphpic;
        }

        public void setNovicetaskUphpic(String novicetaskUphpic) {
            this.novicetaskUphpic = novicetaskUphpic;
        }

        public String getNovicetaskProfile() {
            return novicetaskProfile;
        }

        public void setNovicetaskProfile(String novicetaskProfile) {
            this.novicetaskProfile = novicetaskProfile;
        }

        public String getNovicetaskBundnum() {
            return novicetaskBundnum;
        }

        public void setNovicetaskBundnum(String novicetaskBundnum) {
            this.novicetaskBundnum = novicetaskBundnum;
        }

        public String getNovicetaskBundemail() {
            return novicetaskBundemail;
        }

        public void setNovicetaskBundemail(String novicetaskBundemail) {
            this.novicetaskBundemail = novicetaskBundemail;
        }

        public String getNovicetaskNickname() {
            return novicetaskNickname;
        }

        public void setNovicetaskNickname(String novicetaskNickname) {
            this.novicetaskNickname = novicetaskNickname;
        }

        public String getNovicetaskDowapporlog() {
            return novicetaskDowapporlog;
        }

        public void setNovicetaskDowapporlog(String novicetaskDowapporlog) {
            this.novicetaskDowapporlog = novicetaskDowapporlog;
        }

        public String getNovicetaskInviteorreg() {
            return novicetaskInviteorreg;
        }

        public void setNovicetaskInviteorreg(String novicetaskInviteorreg) {
            this.novicetaskInviteorreg = novicetaskInviteorreg;
        }

        public String getNovicetaskSign() {
            return novicetaskSign;
        }

        public void setNovicetaskSign(String novicetaskSign) {
            this.novicetaskSign = novicetaskSign;
        }

        public String getNovicetaskPost() {
            return novicetaskPost;
        }

        public void setNovicetaskPost(String novicetaskPost) {
            this.novicetaskPost = novicetaskPost;
        }

        public String getNovicetaskReplypost() {
            return novicetaskReplypost;
        }

        public void setNovicetaskReplypost(String novicetaskReplypost) {
            this.novicetaskReplypost = novicetaskReplypost;
        }

        public String getNovicetaskUser() {
            return novicetaskUser;
        }

        public void setNovicetaskUser(String novicetaskUser) {
            this.novicetaskUser = novicetaskUser;
        }

        public String getNovicetaskSuggest() {
            return novicetaskSuggest;
        }

        public void setNovicetaskSuggest(String novicetaskSuggest) {
            this.novicetaskSuggest = novicetaskSuggest;
        }

        public String getNovicetaskCoupon() {
            return novicetaskCoupon;
        }

        public void setNovicetaskCoupon(String novicetaskCoupon) {
            this.novicetaskCoupon = novicetaskCoupon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
