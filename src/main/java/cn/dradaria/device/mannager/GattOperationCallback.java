/*
 * Callback for a GATT operation backed by a FileBackedCodec. onData receives the codec and a
 * length, onComplete marks the end, and onResult reports an int code with a message.
 */
package cn.dradaria.device.mannager;

import org.jetbrains.annotations.NotNull;

public interface GattOperationCallback {

    void onData(@NotNull FileBackedCodec data, int length);

    void onComplete();

    void onResult(int code, @NotNull String message);

    /**
     * Single instance, reached through RESULTS, whose getters return 1 for success, 2 for failure
     * and 3 for timeout; code can compare onResult codes against these getters.
     */
    final class OperationResults {
        static final OperationResults INSTANCE = new OperationResults();
        private static final int RESULT_SUCCESS = 1;
        private static final int RESULT_FAILURE = 2;
        private static final int RESULT_TIMEOUT = 3;

        private OperationResults() {}

        public final int getResultSuccess() {
            return RESULT_SUCCESS;
        }

        public final int getResultFailure() {
            return RESULT_FAILURE;
        }

        public final int getResultTimeout() {
            return RESULT_TIMEOUT;
        }
    }

    @NotNull
    OperationResults RESULTS = OperationResults.INSTANCE;
}
