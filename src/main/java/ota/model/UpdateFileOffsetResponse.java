/*
 * Response extending j_2 that carries two ints, updateFileFlagOffset and updateFileFlagLen, each 0
 * until set.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

public class UpdateFileOffsetResponse  extends j_2 {
    private int updateFileFlagOffset;

    private int updateFileFlagLen;

    public int getUpdateFileFlagLen() {
        return updateFileFlagLen;
    }

    public int getUpdateFileFlagOffset() {
        return updateFileFlagOffset;
    }

    /**
     * Both setters return this, so new
     * UpdateFileOffsetResponse().setUpdateFileFlagOffset(o).setUpdateFileFlagLen(n) builds a
     * complete instance in one expression.
     */
    public UpdateFileOffsetResponse setUpdateFileFlagLen(int updateFileFlagLen) {
        this.updateFileFlagLen = updateFileFlagLen;
        return this;
    }

    public UpdateFileOffsetResponse setUpdateFileFlagOffset(int updateFileFlagOffset) {
        this.updateFileFlagOffset = updateFileFlagOffset;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateFileOffsetResponse{" +
                "updateFileFlagOffset=" + updateFileFlagOffset +
                ", updateFileFlagLen=" + updateFileFlagLen +
                '}';
    }
}
