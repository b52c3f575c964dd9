package jieli.ota.param;

import com.jieli.jl_bt_ota.model.base.d_2;
import com.jieli.jl_bt_ota.util.b_2;

/**
 * 通知升级文件内容大小参数
 */
public class NotifyUpdateContentSizeParam extends d_2 {
    private int contentSize;
    private int currentProgress;

    public NotifyUpdateContentSizeParam(int contentSize) {
        this.contentSize = contentSize;
        this.currentProgress = 0;
    }

    public int getContentSize() {
        return contentSize;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public NotifyUpdateContentSizeParam setContentSize(int contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    public NotifyUpdateContentSizeParam setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        return this;
    }

    @Override
    public byte[] a() {
        // Zero or negative progress sends the size alone. Positive progress appends it after the
        // size, in the eight-byte form below.
        if (currentProgress <= 0) {
            return b_2.w(contentSize);
        } else {
            // This assumes each encoding is at most four bytes. Longer encodings make the second
            // arraycopy throw.
            byte[] data = new byte[8];
            byte[] temp = b_2.w(contentSize);
            byte[] temp2 = b_2.w(currentProgress);
            System.arraycopy(temp, 0, data, 0, temp.length);
            System.arraycopy(temp2, 0, data, temp.length, temp2.length);
            return data;
        }
    }

    @Override
    public String toString() {
        return "NotifyUpdateContentSizeParam{" +
                "contentSize=" + contentSize +
                ", currentProgress=" + currentProgress +
                "} " + super.toString();
    }
}
