// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the options of an upgrade: where to resume, the chunk size and whether to erase when resuming.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public final class UpdateOptions {
    private final int resumePoint;
    private final int chunkSize;
    private final boolean eraseAtResume;

    private UpdateOptions(int resumePoint, int chunkSize, boolean eraseAtResume) {
        this.resumePoint = resumePoint;
        this.chunkSize = chunkSize;
        this.eraseAtResume = eraseAtResume;
    }

    public static UpdateOptions create(int resumePoint, int chunkSize) {
        return new UpdateOptions(resumePoint, chunkSize, false);
    }

    public static UpdateOptions createForResume(int resumePoint, int chunkSize, boolean eraseAtResume) {
        return new UpdateOptions(resumePoint, chunkSize, eraseAtResume);
    }

    public int getResumePoint() {
        return resumePoint;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public boolean shouldEraseAtResume() {
        return eraseAtResume;
    }
}
