/*
 * Describes a stepped progress record: the current stage, the step size, a total, and begin, end
 * and current positions. It has only plain accessors and a Parcelable round trip. The write side
 * and the read side keep the order stage, step, total, begin, end, current.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftStatusBean implements Parcelable {
    private int stage;// 当前的阶段
    private int step;// 步长
    private int total;// 总的进度
    /**
     * Positions start at -1 while stage, step and total start at 0, so a default instance reports
     * -1 for all three positions until they are set.
     */
    private int begin = -1;// 开始的位置
    private int end = -1;// 结束的位置
    private int current = -1;// 当前的位置

    /**
     * GiftCouponBean.getStatus returns an instance built here when it holds no status.
     */
    public GiftStatusBean() {
    }

    /**
     * @return 当前的进度
     */
    public int getCurrent() {
        return current;
    }

    /**
     * @return 开始阶段的进度
     */
    public int getBegin() {
        return begin;
    }

    /**
     * @return 阶梯变化的步长
     */
    public int getStep() {
        return step;
    }

    /**
     * @return 总的进度
     */
    public int getTotal() {
        return total;
    }

    /**
     * @return 结束阶段的进度
     */
    public int getEnd() {
        return end;
    }

    /**
     * @return 当前的阶段
     */
    public int getStage() {
        return stage;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public static final Creator<GiftStatusBean> CREATOR = new Creator<GiftStatusBean>() {
        public GiftStatusBean createFromParcel(Parcel source) {
            return new GiftStatusBean(source);
        }

        public GiftStatusBean[] newArray(int size) {
            return new GiftStatusBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads six ints in exactly this order. Since all six are ints, a
        // reorder would not fail; it would silently swap values.
        dest.writeInt(this.stage);
        dest.writeInt(this.step);
        dest.writeInt(this.total);
        dest.writeInt(this.begin);
        dest.writeInt(this.end);
        dest.writeInt(this.current);
    }

    /**
     * Overwrites the -1 defaults with whatever was written, so a position is -1 after a round trip
     * only if it was -1 when written.
     */
    protected GiftStatusBean(Parcel in) {
        this.stage = in.readInt();
        this.step = in.readInt();
        this.total = in.readInt();
        this.begin = in.readInt();
        this.end = in.readInt();
        this.current = in.readInt();
    }
}
