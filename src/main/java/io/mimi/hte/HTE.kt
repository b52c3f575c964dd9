/*
 * Wraps a single shared HTENativeWrapper in a process-wide singleton, so every call acts on the
 * same native engine. Initialisation reads the device's output sample rate and buffer size from
 * AudioManager, creates the engine, attaches this object as its status listener and then
 * initialises the test. Integer status codes from the native callbacks are turned into enums and
 * passed to the optional listeners. Most other members forward straight to the wrapper; shutdown
 * also drops both listeners.
 */
package io.mimi.hte

import android.content.Context
import android.media.AudioManager
import org.json.JSONObject

/**
 * An object interface of the native Hearing Test Engine (HTE).
 */
@Suppress("unused")
object HTE : HTENativeWrapper.StatusListener {

    /**
     * Null listeners silently drop status changes; both are reset to null by shutdown, so they
     * must be set again after a new initialisation.
     */
    var engineStatusChangedListener: ((EngineStatusType) -> Unit)? = null
    var testStatusChangedListener: ((TestStatusType) -> Unit)? = null

    private const val DEFAULT_FREQUENCY = 4000
    private val hte = HTENativeWrapper()

    /**
     * check throws IllegalStateException with this message when init returns false.
     */
    fun initOrThrow(context: Context, testScriptType: TestScriptType, earSideType: EarSideType, freq: Int = DEFAULT_FREQUENCY) {
        check(init(context, testScriptType, earSideType, freq)) { "HTE failed to initialize for $testScriptType." }
    }

    private fun init(context: Context, testScriptType: TestScriptType, earSideType: EarSideType, freq: Int): Boolean {
        val (sampleRate, bufferSize) = getRates(context)

        // The engine is created and the listener registered before hte.init, so status changes
        // raised during init can be forwarded to the listeners.
        hte.createEngine(sampleRate, bufferSize)
        hte.listener = this
        hte.registerCallbackAsStatusChangedListener()

        // The sample rate from getRates is passed both here and to createEngine, keeping engine
        // and test on the same rate; freq is widened to Double.
        return hte.init(earSideType.value, freq.toDouble(), testScriptType.value, sampleRate)
    }

    // HTENativeWrapper.StatusListener

    override fun callbackEngineStatus(status: Int) {
        // fromInt throws for any unmapped code, so an unexpected native status raises an Exception
        // inside this callback.
        val engineStatusType = EngineStatusType.fromInt(status)
        engineStatusChangedListener?.invoke(engineStatusType)
    }

    override fun callbackTestStatus(status: Int) {
        val testStatusType = TestStatusType.fromInt(status)
        testStatusChangedListener?.invoke(testStatusType)
    }

    // HTENativeWrapper

    fun clearReports()             = hte.clearReports()
    fun getAverageDbSpl():    Float = hte.averageDbSpl
    fun getAverageRmsDb():    Float = hte.averageRmsDb
    fun getCurrentRmsDb():    Float = hte.currentRmsDb
    fun getCurrentTestStatus()      = TestStatusType.fromInt(hte.testStatus)
    fun getEngineSampleRate(): Double = hte.sampleRate
    fun getLoudnessLevel():   Float = hte.loudnessLevel
    fun getLoudnessRating()         = AmbientLoudnessRating.fromInt(hte.loudnessRating)
    /**
     * The JSONObject constructor throws JSONException if the native string is not a valid JSON
     * object.
     */
    fun getMeasurements() = JSONObject(hte.getMeasurementsAsJsonString())
    /**
     * The INITIAL_PROGRESS_VALUE sentinel is reported as 0f, so callers only see real progress
     * values.
     */
    fun getProgress() = hte.progress.let { if (it == HTENativeWrapper.INITIAL_PROGRESS_VALUE) 0f else it }
    /**
     * Null reports make let yield null and null != false is true, so null is returned; an empty
     * string gives true, also null; any other string is parsed into a JSONObject.
     */
    fun getReports(): JSONObject? = if ((hte.reports)?.let{it.length === 0} != false) null else JSONObject(hte.reports)
    fun getVersion() = hte.version
    fun isMonitoring() = hte.isMonitoring

    fun reset()                                                                   = hte.reset()
    /**
     * The enum is passed to the native layer as its rawValue.
     */
    fun setInteractionMode(mode: TestInteractionMode)                             = hte.setInteractionMode(mode.rawValue())
    fun setIsResponding(enabled: Boolean)                                         = hte.setIsResponding(enabled)
    fun setMicSensitivityOffset(offsetDB: Float)                                  = hte.setMicSensitivityOffset(offsetDB)
    /**
     * The recording device id is applied only when the monitor was created; a null id leaves the
     * device choice unchanged.
     */
    fun setupAmbientMonitor(context: Context, recordingDeviceId: Int?) :Boolean = getRates(context).let { (sampleRate, bufferSize) ->
        hte.createAmbientMonitor(sampleRate, bufferSize).also { monitorCreated ->
            if (monitorCreated) recordingDeviceId?.let { hte.setRecordingDeviceId(it) }
        }
    }

    /**
     * Shuts down the native engine and clears the status listeners.
     */
    fun shutdown() {
        hte.shutdownEngine()
        engineStatusChangedListener = null
        testStatusChangedListener = null
    }
    fun start(): Boolean           = hte.start()
    fun startMonitoring(): Boolean = hte.startMonitoring()
    fun startRecording()           = hte.startRecording()
    fun stop()                     = hte.stop()
    fun stopMonitoring(): Boolean  = hte.stopMonitoring()
    fun stopRecording()            = hte.stopRecording()
    fun tearDownAmbientMonitor()   = hte.tearDownAmbientMonitor()

    /**
     * Returns the sample rate and buffer frame size of this device.
     */
    private fun getRates(context: Context): Pair<Int, Int> {
        // With properties "48000" and "192" this returns Pair(48000, 192); a missing or
        // non-numeric property makes parseInt throw NumberFormatException.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        return arrayOf(
            AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE,
            AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER

        ).map { property ->

            Integer.parseInt(audioManager.getProperty(property))

        }.let { (sampleRate, bufferSize) ->
            Pair(sampleRate, bufferSize)
        }
    }
}
