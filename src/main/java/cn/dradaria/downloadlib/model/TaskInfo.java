/*
 * Mutable record of one task's id, name, path, type, size and integer status. The status holds one
 * of four private codes, from 0 for idle to 3 for finished. The mark methods write these codes,
 * and isPaused, isFinished and isPausedStatus test them.
 */
package cn.dradaria.downloadlib.model;

public class TaskInfo {
    private int taskId;
    private String name;
    private String path;
    private int type;
    private int status;
    private long size;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_DOWNLOADING = 2;
    private static final int STATE_FINISHED = 3;

    /**
     * Static form of isPaused for a raw status code: isPausedStatus(1) is true and
     * isPausedStatus(2) is false.
     */
    public static boolean isPausedStatus(int status){
        return status == STATE_PAUSED ;
    }

    public TaskInfo() {
        this.taskId = -1;
        this.size = -1;
        this.name = "";
        this.path = "";
        this.type = 0;
        this.status = STATE_IDLE;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public int getStatus() {
        return this.status;
    }

    public long getSize() {
        return this.size;
    }

    public boolean isFinished() {
        return this.status == STATE_FINISHED;
    }

    public boolean isPaused() {
        return this.status == STATE_PAUSED;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Accepts any int without checking it; a code outside 0 to 3 makes both isPaused and
     * isFinished return false.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void markFinished() {
        this.status = STATE_FINISHED;
    }

    public void markPaused() {
        this.status = STATE_PAUSED;
    }

    public void markDownloading() {
        this.status = STATE_DOWNLOADING;
    }

    /**
     * Writes 0, the same code as STATE_IDLE.
     */
    public void markIdle() {
        this.status = 0;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
