/*
 * Request that sends equalizer values for an index range from start to end to the music processing
 * listener through setEqualizer. One constructor takes an array directly, and another fills an
 * array with a single repeated value. execute completes whether or not a listener is registered.
 */
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualcomm.qti.gaiaclient.core.requests.core.BaseRequest;

import gaia.listeners.MusicProcessingListener;
import gaia.service.GaiaClientService;

public class SetValueRangeRequest extends BaseRequest<Void, Void, Void> {

    private final int start;
    private final int end;
    private final double[] values;

    /**
     * Create a 1-value range request.
     * @param value the value to set.
     */
    public SetValueRangeRequest(int index, double value) {
        this(index, index, value);
    }

    public SetValueRangeRequest(int start, int end, double value) {

        super(null);
        this.start = start;
        this.end = end;
        // This is the length of the inclusive range, clamped at zero. For example, start 2 and end
        // 4 give 3 entries, while start 5 and end 3 give an empty array.
        int arrayLength = Math.max(end - start + 1, 0);
        double[] valuesTmp = new double[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            valuesTmp[i] = value;
        }
        this.values = valuesTmp;
    }

    public SetValueRangeRequest(int start, int end, @NonNull double[] values) {
        super(null);
        this.start = start;
        this.end = end;
        // The array is stored as given, and its length is not checked against the range.
        this.values = values;
    }

    @Override
    protected void onCancel() {
        //Nothing to do
    }

    @Override
    public void execute(@Nullable Context context) {
        MusicProcessingListener musicProcessingListener= GaiaClientService.getQtilManager().getMusicProcessingListener();
        if (musicProcessingListener != null) {
            musicProcessingListener.setEqualizer(start, end, this.values);
        }
        complete(null);
    }

}
