/*
 * Holds a continuous sign-in day count and two string lists, one of extra tasks and one of task
 * scores.
 */
package cn.dradaria.neostore.model.score;

import java.util.ArrayList;

public class UserSignTask{


    private ArrayList<String> mExtraTask;

    private ArrayList<String> mTaskScore;

    private int mContinuousSignDay;

    public int getContinuousSignDay() {
        return mContinuousSignDay;
    }

    public ArrayList<String> getExtraTask() {
        return mExtraTask;
    }

    public ArrayList<String> getTaskScore() {
        return mTaskScore;
    }

    public void setContinuousSignDay(int mContinuousSignDay) {
        this.mContinuousSignDay = mContinuousSignDay;
    }

    /**
     * Both lists are stored and returned by reference, so the caller and this object share them,
     * and each reads null until it is set.
     */
    public void setExtraTask(ArrayList<String> mExtraTask) {
        this.mExtraTask = mExtraTask;
    }

    public void setTaskScore(ArrayList<String> mTaskScore) {
        this.mTaskScore = mTaskScore;
    }
}
