/*
 * Holds the record of one download: its id, url, name, size, progress, a numeric state, and start
 * and end times. Each field is set and read on its own through setters and getters; nothing here
 * checks ranges or ties progress to state, so callers keep them consistent. The times are longs
 * while the size is an int.
 */
package cn.dradaria.neostore.data;

public class DownloadTask implements DataModel {
    private long endTime;
    private long startTime;
    private int state;
    private String url;
    private int progress;
    private String name;
    private int size;
    private int id;


    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public int getProgress() {
        return progress;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public int getId() {
        return id;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setId(int id) {
        this.id = id;
    }
}
