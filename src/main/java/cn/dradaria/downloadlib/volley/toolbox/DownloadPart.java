package cn.dradaria.downloadlib.volley.toolbox;

import java.io.Serializable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One byte range of a download, start and end inclusive, with how many of its bytes are written.
 * The unfinished parts of a package are saved so a later run resumes them.
 */
public class DownloadPart implements Serializable {
    public long start;
    public long end;
    private long writtenSize;

    public DownloadPart(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Splits [0, contentLength) into parts of blockSize bytes; without a block size, into one part
     * per thread.
     */
    public static ConcurrentLinkedQueue<DownloadPart> createParts(long contentLength, long blockSize, int threadCount) {
        ConcurrentLinkedQueue<DownloadPart> parts = new ConcurrentLinkedQueue<>();
        if (contentLength <= 0) {
            parts.add(new DownloadPart(0, -1));
            return parts;
        }
        long block = blockSize > 0 ? blockSize : (contentLength + Math.max(threadCount, 1) - 1) / Math.max(threadCount, 1);
        for (long from = 0; from < contentLength; from += block) {
            parts.add(new DownloadPart(from, Math.min(from + block, contentLength) - 1));
        }
        return parts;
    }

    public long getLength() {
        return end - start + 1;
    }

    public long getWrittenSize() {
        return writtenSize;
    }

    public void setWrittenSize(long writtenSize) {
        this.writtenSize = writtenSize;
    }

    public long getDownloadedBytes() {
        return writtenSize;
    }

    /** A part of unknown end (end < start) is finished only when its transfer said so. */
    public boolean isFinished() {
        return end >= start && writtenSize >= getLength();
    }

    public boolean acceptsBytes(int len) {
        return end < start || writtenSize + len <= getLength();
    }

    public boolean addBytes(int len) {
        if (!acceptsBytes(len)) {
            return false;
        }
        writtenSize += len;
        return true;
    }

    @Override
    public String toString() {
        return "DownloadPart[" + start + "-" + end + ", written=" + writtenSize + "]";
    }
}
