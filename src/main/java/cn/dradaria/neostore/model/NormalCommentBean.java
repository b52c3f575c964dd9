/*
 * Plain holder for a list of Comment objects, one separately stored Comment and two int counts;
 * setters only store and getters only return, with no checks on any value.
 */
package cn.dradaria.neostore.model;

import java.util.List;

public class NormalCommentBean {

    /**
     * Both counts start at zero, so an instance never filled from data reports zero rather than a
     * sentinel.
     */
    private int mCurrentVersionTotal = 0; // 当前版本评论总条数
    private int mOldVersionTotal = 0;// 旧版本评论总条数
    /**
     * No default: getCommentList returns null until setCommentList is called, and the list is kept
     * by reference, so later changes to it show through here.
     */
    private List<Comment> mCommentList;
    private Comment mRubblishComment;

    public List<Comment> getCommentList() {
        return mCommentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.mCommentList = commentList;
    }

    public int getCurrentVersionTotal() {
        return mCurrentVersionTotal;
    }

    public void setCurrentVersionTotal(int currentVersionTotal) {
        this.mCurrentVersionTotal = currentVersionTotal;
    }

    public int getOldVersionTotal() {
        return mOldVersionTotal;
    }

    public void setOldVersionTotal(int oldVersionTotal) {
        this.mOldVersionTotal = oldVersionTotal;
    }

    public Comment getRubblishComment() {
        return mRubblishComment;
    }

    public void setRubblishComment(Comment rubblishComment) {
        this.mRubblishComment = rubblishComment;
    }
}
