/*
 * Base class for stream analysers: subclasses implement analyse and reset, and report found data
 * through the callback fixed at construction.
 */
package gaia.stream;

import androidx.annotation.NonNull;

import com.qualcomm.qti.gaiaclient.core.tasks.f_2;

public abstract class StreamAnalyser {

    private final AnalyserCallback callback;

    public StreamAnalyser(AnalyserCallback callback) {
        this.callback = callback;
    }

    public AnalyserCallback getCallback() {
        return callback;
    }

    public abstract void analyse(@NonNull f_2 task, byte[] data);
    public abstract void reset();
}
