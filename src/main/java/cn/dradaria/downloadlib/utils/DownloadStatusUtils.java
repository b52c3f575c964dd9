/*
 * Classifies integer download status codes into two groups: in progress (0, 2, 3, 4, 5) and
 * finished (1, 7, 9). Any other code, such as 6 or 8, belongs to neither group.
 */
package cn.dradaria.downloadlib.utils;

public class DownloadStatusUtils {

    public static boolean isInProgressStatus(int status) {
        return status == 0
                || status == 2
                || status == 3
                || status == 4
                || status == 5;
    }

    public static boolean isFinishedStatus(int status) {
        return status == 1
                || status == 7
                || status == 9;
    }

}
