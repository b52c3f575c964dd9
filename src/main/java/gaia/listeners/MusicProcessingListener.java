package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.data.MusicProcessingInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.v2_2;

public interface MusicProcessingListener {

    v2_2 getMusicPublisher();
    
    void setMusicMode(int modeId);

    void setMusicParam(int paramId, int value);

    void setMusicFeature(com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.j_2 musicFeature);

    /**
     * Sets equalizer values for bandId, starting at startBin.
     */
    void setEqualizer(int bandId, int startBin, double[] values);

    boolean applyMusicProcessing(MusicProcessingInfo info);

    /**
     * Asks the device for one music processing value; option narrows the query and may be null.
     */
    void fetchMusicProcessingInfo(MusicProcessingInfo info, Object option);

    /**
     * Asks the device for the user set's bands start to end inclusive.
     */
    void fetchUserSetConfiguration(int start, int end);
}
