// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the options of an upgrade: where to resume, the chunk size and whether to erase when resuming.
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

import android.net.Uri;

public final class UpdateOptions {
    private final Uri fileLocation;
    private final int resumePoint;
    private final int chunkSize;
    private final boolean eraseAtResume;

    private UpdateOptions(int resumePoint, int chunkSize, boolean eraseAtResume) {
        this.fileLocation = null;
        this.resumePoint = resumePoint;
        this.chunkSize = chunkSize;
        this.eraseAtResume = eraseAtResume;
    }

    /**
     * A new upgrade (resume point 0) of the file at fileLocation with this chunk size. The three flags
     * tune the absent upgrade engine; this stand-in keeps none of them.
     */
    public UpdateOptions(Uri fileLocation, boolean flag1, boolean flag2, boolean flag3, int chunkSize) {
        this.fileLocation = fileLocation;
        this.resumePoint = 0;
        this.chunkSize = chunkSize;
        this.eraseAtResume = false;
    }

    /** The firmware file; null for options built from a resume point alone. */
    public Uri getFileLocation() {
        return fileLocation;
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
