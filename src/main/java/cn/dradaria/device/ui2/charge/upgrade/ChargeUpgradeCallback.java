package cn.dradaria.device.ui2.charge.upgrade;

import org.jetbrains.annotations.NotNull;

public interface ChargeUpgradeCallback {
    /**
     * Shared instance exposing the state codes: idle 0, downloading 1, failed 2.
     */
    @NotNull
    static final UpgradeState2 STATE = UpgradeState2.INSTANCE;

    /**
     * Push failed because the file is too large: the next free code after the states; the tree
     * gives no value.
     */
    int ERROR_FILE_TOO_LARGE = 3;

    void onDataReceived(@NotNull byte[] data);

    void onStateChanged(int state);

    void onUpgradeProgress(int progress);

    /**
     * The private constructor makes INSTANCE the only object; codes are read only through its
     * getters.
     */
    public final static class UpgradeState2 {
        private static final int IDLE = 0;
        private static final int DOWNLOADING = 1;
        private static final int FAILED = 2;
        static final UpgradeState2 INSTANCE;

        static {
            INSTANCE = new UpgradeState2();
        }

        private UpgradeState2() {
        }


        public final int getDownloading() {
            return DOWNLOADING;
        }

        public final int getFailed() {
            return FAILED;
        }

        public final int getIdle() {
            return IDLE;
        }

    }

}
