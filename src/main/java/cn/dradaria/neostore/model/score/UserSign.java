/*
 * Holds a single integer sign flag, which reads 0 until setSignFlag is called.
 */
package cn.dradaria.neostore.model.score;

public class UserSign{

    private int mSignFlag;

    public int getSignFlag() {
        return mSignFlag;
    }

    public void setSignFlag(int mSignFlag) {
        this.mSignFlag = mSignFlag;
    }
}
