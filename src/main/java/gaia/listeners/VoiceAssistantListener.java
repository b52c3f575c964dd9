/*
 * Sets and fetches the selected VoiceAssistant and fetches the supported ones, and returns a u3_2
 * from getAssistantPublisher. The deprecated fetchAll default always throws, so callers use the
 * two fetch methods instead.
 */
package gaia.listeners;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.VoiceAssistant;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.u3_2;

public interface VoiceAssistantListener {

    void setSelectedAssistant(VoiceAssistant voiceAssistant);

    void fetchSelectedAssistant();

    void fetchSupportedAssistants();

    @Deprecated
    default void fetchAll() {
        throw new RuntimeException("fetchAll() has been deprecated, please use fetchSupportedAssistants() or fetchSelectedAssistant() instead.");
    }

    u3_2 getAssistantPublisher();
}
