/*
 * Result of recording a user score: a message and an integer status, each set and read through
 * accessors; the status reads 0 until it is set.
 */
package cn.dradaria.neostore.model.score;

public class RecordUserScoreResult {
    private String mMessage;
    private int mStatus;

    public String getMessage() {
        return mMessage;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
