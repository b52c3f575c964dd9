// Stand-in for the zupgrade SDK's native Bsdiff (not served): applies a BSDIFF40 patch (bzip2
// blocks, read with the served commons-compress) to an old file to write the new one.
package com.zupgrade.sdk.util;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class Bsdiff {
    /** Writes newPath from oldPath and the patch at patchPath; 0 on success, -1 on any failure. */
    public int applyPatchToOldApk(String oldPath, String newPath, String patchPath) {
        try {
            byte[] oldData = Files.readAllBytes(Paths.get(oldPath));
            byte[] patch = Files.readAllBytes(Paths.get(patchPath));
            byte[] newData = patch(oldData, patch);
            try (OutputStream out = new FileOutputStream(newPath)) {
                out.write(newData);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    static byte[] patch(byte[] oldData, byte[] patch) throws IOException {
        if (patch.length < 32 || !new String(patch, 0, 8, "US-ASCII").equals("BSDIFF40")) {
            throw new IOException("not a BSDIFF40 patch");
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length
                || newSize > Integer.MAX_VALUE) {
            throw new IOException("corrupt patch header");
        }
        int diffStart = (int) (32 + ctrlLen);
        int extraStart = (int) (diffStart + diffLen);
        try (DataInputStream ctrl = block(patch, 32, (int) ctrlLen);
             DataInputStream diff = block(patch, diffStart, (int) diffLen);
             DataInputStream extra = block(patch, extraStart, patch.length - extraStart)) {
            byte[] newData = new byte[(int) newSize];
            byte[] triple = new byte[24];
            int oldPos = 0;
            int newPos = 0;
            while (newPos < newSize) {
                ctrl.readFully(triple);
                long addLen = offtin(triple, 0);
                long copyLen = offtin(triple, 8);
                long seek = offtin(triple, 16);
                if (addLen < 0 || copyLen < 0 || newPos + addLen + copyLen > newSize) {
                    throw new IOException("corrupt patch control");
                }
                diff.readFully(newData, newPos, (int) addLen);
                for (int i = 0; i < addLen; i++) {
                    int o = oldPos + i;
                    if (o >= 0 && o < oldData.length) {
                        newData[newPos + i] += oldData[o];
                    }
                }
                newPos += (int) addLen;
                oldPos += (int) addLen;
                extra.readFully(newData, newPos, (int) copyLen);
                newPos += (int) copyLen;
                oldPos += (int) seek;
            }
            return newData;
        }
    }

    private static DataInputStream block(byte[] patch, int start, int length) throws IOException {
        InputStream raw = new ByteArrayInputStream(Arrays.copyOfRange(patch, start, start + length));
        return new DataInputStream(new BZip2CompressorInputStream(raw));
    }

    /** bsdiff's 8-byte sign-and-magnitude little-endian integer. */
    private static long offtin(byte[] buf, int offset) {
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }
}
