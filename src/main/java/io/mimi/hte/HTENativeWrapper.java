/*
 * Binds Java to a native library that is loaded when the class is initialized, and declares native
 * entry points for an engine, test progress and reports, ambient monitoring, recording and
 * loudness. Native code calls back into the two callback methods, which forward integer status
 * codes to the optional listener; with no listener set, the codes are dropped.
 */
package io.mimi.hte;

final class HTENativeWrapper {

  static {
    // Runs once at class initialization; if the library cannot be found, UnsatisfiedLinkError is
    // thrown and the class cannot be used.
    System.loadLibrary("hte-native-lib");
  }

  static float INITIAL_PROGRESS_VALUE = -1.0f;

  interface StatusListener {
    void callbackTestStatus(final int testStatus);

    void callbackEngineStatus(final int engineStatus);
  }

  /**
   * Package-private and read at each callback, so a listener set or cleared later takes effect
   * from the next status code.
   */
  StatusListener listener;

  // Called from the JNI layer
  void callbackEngineStatus(final int engineStatus) {
    if (listener != null) {
      listener.callbackEngineStatus(engineStatus);
    }
  }

  // Called from the JNI layer
  void callbackTestStatus(final int testStatus) {
    if (listener != null) {
      listener.callbackTestStatus(testStatus);
    }
  }

  /* Native methods */

  native void createEngine(final int gender, final int locale);

  native void shutdownEngine();

  native boolean init(int age, double latency, int latencyMs, int bufferSize);

  native void reset();

  native float getProgress();

  native String getReports();

  native void clearReports();

  native boolean start();

  native boolean isMonitoring();

  native boolean startMonitoring();

  native boolean stopMonitoring();

  native boolean createAmbientMonitor(int sampleRate, int inputStreamBufferSize);

  native void tearDownAmbientMonitor();

  native double getSampleRate();

  native float getCurrentRmsDb();

  native float getAverageRmsDb();

  native float getAverageDbSpl();

  native void stop();

  native int getTestStatus();

  native void startRecording();

  native void stopRecording();

  native float getLoudnessLevel();

  native int getLoudnessRating();

  native void setInteractionMode(int mode);

  native void setIsResponding(boolean isResponding);

  native void setMicSensitivityOffset(final float offset);

  native void setRecordingDeviceId(int deviceId);

  native String getVersion();

  native void registerCallbackAsStatusChangedListener();

  native String getMeasurementsAsJsonString();

}
