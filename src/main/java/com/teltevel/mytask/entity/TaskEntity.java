package com.teltevel.mytask.entity;

/**
 * One row of the task centre: its name, what it earns, and its state as the task list answer
 * gives it (FragmentDailyTask and FragmentNewTask build the rows; the adapters switch on the
 * name and the state).
 */
public class TaskEntity {
    private String taskName;
    private String taskDes;
    private String state;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDes() {
        return taskDes;
    }

    public void setTaskDes(String taskDes) {
        this.taskDes = taskDes;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
