/*
 * Carries five counters as plain int fields with matching getters and setters, each starting at
 * zero.
 */
package cn.dradaria.neostore.data;

public class AppCountInfo {
    private int downloadCount;

    private int installCount;

    private int openCount;

    private int updateCount;

    /**
     * Kept as its own stored value: nothing here adds up the other four counters, so setting
     * downloadCount to 3 and installCount to 2 leaves totalCount at 0 until setTotalCount is
     * called.
     */
    private int totalCount;

    public int getDownloadCount() {
        return downloadCount;
    }

    public int getInstallCount() {
        return installCount;
    }

    public int getOpenCount() {
        return openCount;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setInstallCount(int installCount) {
        this.installCount = installCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
