/*
 * Abstract base that holds an optional file and leaves the byte-level work to subclasses.
 * transform takes an input range, given as array, offset and length, plus an output array and
 * offset; readByte returns an int for a position. The file can be checked with exists and removed
 * with deleteFile.
 */
package cn.dradaria.device.mannager;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class FileBackedCodec {

    @Nullable
    private final File file;

    public FileBackedCodec(@Nullable File file) {
        this.file = file;
    }

    /**
     * A file that does not exist also fails isFile, so the early return covers both a null file
     * and an absent one, and delete runs only when exists() is true. Errors are printed, not
     * thrown.
     */
    public void deleteFile() {
        try {
            if (!this.exists()) {
                File file = this.file;
                if (file != null ? !file.isFile() : true) {
                    return;
                }
            }

            if (this.file != null) {
                this.file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public abstract void transform(@Nullable byte[] input, int inputOffset, int length, @NotNull byte[] output, int outputOffset);

    public abstract int readByte(int position);

    public final boolean exists() {
        File file = this.file;
        return file != null ? file.exists() : false;
    }

    @Nullable
    public final File getFile() {
        return this.file;
    }
}
