/*
 * Response extending j_2 that holds one int mask, either left at 0 by the no-arg constructor or
 * given an initial value through setMask.
 */
package ota.model;

import com.jieli.jl_bt_ota.model.base.j_2;

/**
 * 获取目标特征标志
 */
public class GetTargetFeatureMapResponse  extends j_2 {

    private int mask;

    public GetTargetFeatureMapResponse() {
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    @Override
    public String toString() {
        return "GetTargetFeatureMapResponse{" +
                "mask=" + mask +
                '}';
    }

    public GetTargetFeatureMapResponse(int mask) {
        this.setMask(mask);
    }
}
