/*
 * Bridges an ANC settings interface to Gaia audio-curation traffic: setter calls become
 * SetAcInfoRequest commands, and requestAncState sends ConfigureAcRequest queries. All requests go
 * to GaiaClientService's request manager with the context from ContextHolder. Replies come back
 * through publicationListener, and dispatchInfo routes them by ACInfo kind into the cached fields
 * and three listener lists. registerPublications must be called before any reply arrives.
 * unregisterPublications both detaches that listener and drops every registered callback.
 */
package cn.dradaria.device.manager3.anc

import android.content.Context
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.neostore.ContextHolder
import com.qualcomm.qti.gaiaclient.core.data.ACInfo
import com.qualcomm.qti.gaiaclient.core.data.Reason
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.Feature
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.c_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.ToggleState
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.AudioCurationListener
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConfigureAcRequest
import com.qualcomm.qti.gaiaclient.core.requests.qtil.SetAcInfoRequest
import gaia.service.GaiaClientService

class AncRepository : AncControl {

    /**
     * These callbacks receive AC_FEATURE_STATE updates. The list is an ArrayList, so a listener
     * added twice is notified twice, and each remove drops only one copy.
     */
    private val featureStateListeners = ArrayList<AncControl.AncSettingCallback>()
    /**
     * Filled by addStateListener and notified on MODE replies.
     */
    private val modeListeners = ArrayList<AncControl.AncCurationCallback>()
    /**
     * Filled by addModeListener and notified on GAIN replies, matching applyMode, which sends
     * GAIN.
     */
    private val gainListeners = ArrayList<AncControl.AncModeCallback>()

    /**
     * Kinds queried one by one, in this order, after the feature-state query in requestAncState.
     */
    private val FETCH_INFOS = arrayOf(ACInfo.MODES_COUNT, ACInfo.MODE, ACInfo.GAIN)


    /**
     * Updated only from MODES_COUNT replies and stays 0 until one arrives; no listener is told
     * when it changes.
     */
    var modesCount: Int = 0
        private set

    /**
     * Last AC_FEATURE_STATE value received, or null until the first reply; unlike the other
     * caches, it can be written from outside.
     */
    var featureState: b_2? = null

    var currentMode: h_2? = null
        private set

    var currentGain: c_2? = null
        private set

    override fun addStateListener(listener: AncControl.AncCurationCallback) {
        modeListeners.add(listener)
    }

    override fun removeStateListener(listener: AncControl.AncCurationCallback) {
        modeListeners.remove(listener)
    }

    /**
     * Sends the new value as a MODE command. currentMode changes only when the MODE publication
     * comes back, not here.
     */
    override fun onCurationChanged(newActive: h_2) {
        sendCommand(ContextHolder.getContext(), ACInfo.MODE, newActive)
    }

    override fun addModeListener(listener: AncControl.AncModeCallback) {
        gainListeners.add(listener)
    }

    override fun removeModeListener(listener: AncControl.AncModeCallback) {
        gainListeners.remove(listener)
    }

    /**
     * Issues four requests: a feature-state query built from Feature.ANC and ToggleState.Off, then
     * MODES_COUNT, MODE and GAIN queries. Results arrive later through dispatchInfo.
     */
    override fun requestAncState() {
        NeoLog.info(TAG, "fetchAncInfo ")

        sendQueryWithValue(
            ContextHolder.getContext(),
            ACInfo.AC_FEATURE_STATE,
            b_2(Feature.ANC, ToggleState.Off)
        )

        for (info in FETCH_INFOS) {
            fetchInfo(ContextHolder.getContext(), info);
        }
    }

    fun fetchInfo(context: Context, info: ACInfo) {
        sendQuery(context, info);
    }

    override fun applySetting(value: b_2) {
        sendCommand(ContextHolder.getContext(), ACInfo.AC_FEATURE_STATE, value)
    }

    override fun addSettingListener(listener: AncControl.AncSettingCallback) {
        featureStateListeners.add(listener);
    }

    override fun removeSettingListener(listened: AncControl.AncSettingCallback) {
        featureStateListeners.remove(listened);
    }

    override fun applyMode(localActive: c_2) {
        sendCommand(ContextHolder.getContext(), ACInfo.GAIN, localActive)
    }

    /**
     * A value whose type does not match its ACInfo kind, or a value of any other kind, is logged
     * and then dropped, so no cache or listener sees it.
     */
    private fun dispatchInfo(info: ACInfo, value: Any?) {
        NeoLog.info(TAG, "onAudioCurationInfo $info $value")
        when (info) {
            ACInfo.AC_FEATURE_STATE -> if (value is b_2) {
                notifyFeatureStateChanged(value)
            }

            ACInfo.GAIN -> if (value is c_2) {
                notifyGainChanged(value)
            }

            ACInfo.MODES_COUNT -> if (value is Int) {
                setModesCount(value)
            }

            ACInfo.MODE -> if (value is h_2) {
                notifyModeChanged(value)
            }

            else -> {}

        }

    }

    private fun sendQuery(context: Context, info: ACInfo) {
        val request = ConfigureAcRequest(info)
        GaiaClientService.getRequestManager().a(context, request)
    }

    /**
     * Like sendQuery, but the ConfigureAcRequest also carries a value; requestAncState uses it for
     * the feature-state query.
     */
    private fun sendQueryWithValue(context: Context, info: ACInfo, value: Any) {
        val request = ConfigureAcRequest(info, value)
        GaiaClientService.getRequestManager().a(context, request)
    }


    /**
     * The first SetAcInfoRequest argument is always null here.
     */
    private fun sendCommand(context: Context, info: ACInfo, value: Any?) {
        val request = SetAcInfoRequest(null, info, value)
        GaiaClientService.getRequestManager().a(context, request)
    }

    /**
     * The cache is updated before listeners run, so a listener that reads currentMode sees the new
     * value.
     */
    private fun notifyModeChanged(mode: h_2) {
        currentMode = mode;
        for (listener in modeListeners) {
            listener.onCurationUpdated(mode)
        }
    }

    private fun notifyGainChanged(gain: c_2) {
        currentGain = gain;
        for (listener in gainListeners) {
            listener.onModeChanged(gain)
        }
    }

    private fun setModesCount(newCount: Int) {
        modesCount = newCount
    }

    private fun notifyFeatureStateChanged(newState: b_2) {
        featureState = newState;
        for (listener in featureStateListeners) {
            listener.onSettingChanged(newState)
        }
    }


    companion object {
        private const val TAG = "ANCRepository"
    }

    /**
     * Kept as a single instance so that the same object is passed when registering and when
     * unregistering.
     */
    private val publicationListener = object : AudioCurationListener {
        override fun onAudioCurationInfo(info: ACInfo, value: Any?) {
            dispatchInfo(info, value)
        }

        override fun onAudioCurationError(info: ACInfo, reason: Reason) {
        }
    }

    /**
     * Hands publicationListener to the publication manager's d. Until this is called, no reply
     * reaches dispatchInfo and the caches stay at their defaults.
     */
    fun registerPublications() {
        GaiaClientService.getPublicationManager().d(publicationListener);
    }


    /**
     * Clears the callbacks before handing the listener to b, so later replies reach no outside
     * callback; the cached values are kept.
     */
    fun unregisterPublications() {
        featureStateListeners.clear();
        modeListeners.clear()
        gainListeners.clear()
        GaiaClientService.getPublicationManager().b(publicationListener);
    }
}
