/*
 * Builds a stream analyser for a type; only GAIA is handled, wired to the GAIA manager's analyser
 * callback.
 */
package gaia.stream;

import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyserType;
import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.d_2;

import gaia.service.GaiaClientService;

public final class StreamAnalyserFactory {

    public static StreamAnalyser create(StreamAnalyserType type) {
        if (type == StreamAnalyserType.GAIA) {
            return  new d_2(
                    GaiaClientService.getGaiaManager().getAnalyserCallback()
            );
        }
        // Any other type, including null, is logged and yields null, so callers must check the
        // result.
        Log.w(TAG, "[buildDataAnalyser] unexpected type: type=" + type);
        return null;
    }

    private static final String TAG = "StreamAnalyserFactory";

}
