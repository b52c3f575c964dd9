package gaia.stream;

/**
 * Called back by a StreamAnalyser with the data it has found.
 */
public interface AnalyserCallback {

    /**
     * Describe a method called when an analyser had found data in its buffer.
     * @param dataFound the found data.
     */
    void onData(byte[] dataFound);

}
