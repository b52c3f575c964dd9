// Stand-in for the native Hearing Test Engine: it replaces io.mimi.hte.HTENativeWrapper (JNI methods
// of the absent libhte-native-lib.so). The engine runs in Java: a test script presents tones per
// frequency on a worker thread (played with AudioTrack where audio exists), moves the level down
// after a response and up after a miss, and records a threshold per frequency. The measurements
// JSON is this stand-in's own format. The ambient monitor has no microphone here and reads silence.
package io.mimi.hte;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HTENativeWrapper {

  static float INITIAL_PROGRESS_VALUE = -1.0f;

  // Test status codes of io.mimi.hte.TestStatusType; engine codes of EngineStatusType.
  private static final int TEST_READY = 1, TEST_RUNNING = 2, TEST_STOPPED = 3, TEST_FINISHED = 4;
  private static final int ENGINE_READY = 1, ENGINE_STOPPED = 3;
  // Script codes of io.mimi.hte.TestScriptType.
  private static final int PTT = 0, PTT_6_OCT = 1, PTT_PRACTICE = 2, MT = 3, MT_PRACTICE = 4;

  private static final int[] FREQUENCIES_6_OCT = {500, 1000, 2000, 3000, 4000, 6000, 8000};
  private static final int[] FREQUENCIES = {1000, 2000, 4000, 500};
  private static final int START_LEVEL_DB = 40, STEP_DOWN_DB = 10, STEP_UP_DB = 5;
  private static final int PRESENTATIONS_PER_FREQUENCY = 6;
  static long presentationMillis = 700;

  interface StatusListener {
    void callbackTestStatus(final int testStatus);

    void callbackEngineStatus(final int engineStatus);
  }

  StatusListener listener;

  private int sampleRate = 48000;
  private int earSide;
  private double frequency;
  private int script;
  private volatile int testStatus;
  private volatile float progress = INITIAL_PROGRESS_VALUE;
  private volatile boolean responding;
  private volatile boolean respondedInWindow;
  private int interactionMode;
  private boolean callbacksRegistered;
  private boolean monitoring;
  private boolean recording;
  private String reports;
  private JSONArray measurements = new JSONArray();
  private Thread worker;

  void callbackEngineStatus(final int engineStatus) {
    if (listener != null && callbacksRegistered) {
      listener.callbackEngineStatus(engineStatus);
    }
  }

  void callbackTestStatus(final int testStatus) {
    if (listener != null && callbacksRegistered) {
      listener.callbackTestStatus(testStatus);
    }
  }

  void createEngine(final int sampleRate, final int bufferSize) {
    this.sampleRate = sampleRate;
  }

  void shutdownEngine() {
    stop();
    callbackEngineStatus(ENGINE_STOPPED);
  }

  boolean init(int earSide, double frequency, int script, int sampleRate) {
    this.earSide = earSide;
    this.frequency = frequency;
    this.script = script;
    this.sampleRate = sampleRate;
    reset();
    callbackEngineStatus(ENGINE_READY);
    return true;
  }

  synchronized void reset() {
    stopWorker();
    measurements = new JSONArray();
    progress = INITIAL_PROGRESS_VALUE;
    setTestStatus(TEST_READY);
  }

  float getProgress() {
    return progress;
  }

  String getReports() {
    return reports;
  }

  void clearReports() {
    reports = null;
  }

  synchronized boolean start() {
    if (testStatus == TEST_RUNNING) return false;
    measurements = new JSONArray();
    progress = 0f;
    setTestStatus(TEST_RUNNING);
    worker = new Thread(this::runScript, "hte-stand-in");
    worker.start();
    return true;
  }

  private int[] frequencies() {
    switch (script) {
      case PTT_6_OCT: return FREQUENCIES_6_OCT;
      case PTT: case MT: return FREQUENCIES;
      case PTT_PRACTICE: case MT_PRACTICE: return new int[] {(int) frequency};
      default: return new int[0];
    }
  }

  private void runScript() {
    int[] frequencies = frequencies();
    try {
      if (frequencies.length == 0) {
        // Volume and tone/noise adjustment scripts play until stopped.
        while (!Thread.currentThread().isInterrupted()) present((int) frequency, START_LEVEL_DB);
        return;
      }
      for (int i = 0; i < frequencies.length; i++) {
        measurements.put(measure(frequencies[i]));
        progress = (i + 1) / (float) frequencies.length;
      }
      reports = new JSONObject().put("script", script).put("earSide", earSide)
          .put("frequencies", frequencies.length).toString();
      setTestStatus(TEST_FINISHED);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Up-down staircase at one frequency; the threshold is the lowest level that got a response. */
  private JSONObject measure(int frequencyHz) throws InterruptedException, JSONException {
    int level = START_LEVEL_DB;
    Integer threshold = null;
    JSONArray responses = new JSONArray();
    for (int n = 0; n < PRESENTATIONS_PER_FREQUENCY; n++) {
      boolean heard = present(frequencyHz, level);
      responses.put(new JSONObject().put("level", level).put("heard", heard));
      if (heard) {
        threshold = threshold == null ? level : Math.min(threshold, level);
        level -= STEP_DOWN_DB;
      } else {
        level += STEP_UP_DB;
      }
    }
    JSONObject result = new JSONObject().put("frequency", frequencyHz).put("responses", responses);
    result.put("threshold", threshold == null ? JSONObject.NULL : threshold);
    return result;
  }

  /** Plays one tone and reports whether the listener responded while it played. */
  private boolean present(int frequencyHz, int levelDb) throws InterruptedException {
    respondedInWindow = responding;
    playTone(frequencyHz, levelDb);
    Thread.sleep(presentationMillis);
    return respondedInWindow || responding;
  }

  private void playTone(int frequencyHz, int levelDb) {
    try {
      int samples = (int) (sampleRate * (presentationMillis / 1000.0));
      short[] pcm = new short[Math.max(samples, 1)];
      double amplitude = Short.MAX_VALUE * Math.pow(10, (levelDb - 100) / 20.0);
      for (int i = 0; i < pcm.length; i++) {
        pcm[i] = (short) (amplitude * Math.sin(2 * Math.PI * frequencyHz * i / sampleRate));
      }
      AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
          AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2, AudioTrack.MODE_STATIC);
      track.write(pcm, 0, pcm.length);
      float left = earSide == 1 ? 0f : 1f, right = earSide == 0 ? 0f : 1f;
      track.setStereoVolume(left, right);
      track.play();
    } catch (RuntimeException e) {
      // No audio output here; the presentation still runs for its duration.
    }
  }

  private void setTestStatus(int status) {
    testStatus = status;
    callbackTestStatus(status);
  }

  private void stopWorker() {
    Thread t = worker;
    worker = null;
    if (t != null) t.interrupt();
  }

  boolean isMonitoring() {
    return monitoring;
  }

  boolean startMonitoring() {
    monitoring = true;
    return true;
  }

  boolean stopMonitoring() {
    monitoring = false;
    return true;
  }

  boolean createAmbientMonitor(int sampleRate, int inputStreamBufferSize) {
    return true;
  }

  void tearDownAmbientMonitor() {
    monitoring = false;
  }

  double getSampleRate() {
    return sampleRate;
  }

  float getCurrentRmsDb() {
    return 0f;
  }

  float getAverageRmsDb() {
    return 0f;
  }

  float getAverageDbSpl() {
    return 0f;
  }

  synchronized void stop() {
    if (worker != null) {
      stopWorker();
      setTestStatus(TEST_STOPPED);
    }
  }

  int getTestStatus() {
    return testStatus;
  }

  void startRecording() {
    recording = true;
  }

  void stopRecording() {
    recording = false;
  }

  float getLoudnessLevel() {
    return 0f;
  }

  int getLoudnessRating() {
    return 0;
  }

  void setInteractionMode(int mode) {
    interactionMode = mode;
  }

  void setIsResponding(boolean isResponding) {
    responding = isResponding;
    if (isResponding) respondedInWindow = true;
  }

  void setMicSensitivityOffset(final float offset) {
  }

  void setRecordingDeviceId(int deviceId) {
  }

  String getVersion() {
    return "stand-in";
  }

  void registerCallbackAsStatusChangedListener() {
    callbacksRegistered = true;
  }

  String getMeasurementsAsJsonString() {
    try {
      return new JSONObject().put("script", script).put("earSide", earSide)
          .put("interactionMode", interactionMode).put("measurements", measurements).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
