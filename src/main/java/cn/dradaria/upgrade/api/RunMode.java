/*
 * Converts a run mode to a string and back. Each subclass's parcel writes a type tag and then its
 * fields, all joined with SPLIT_CHAR. The static unparcel splits on that character and rebuilds
 * the matching subclass. Tag "F" gives a foreground mode with a notification icon resource id and
 * a title. Any other tag, or any input that throws while parsing (null, too few fields, a
 * non-numeric icon), gives a background mode, so callers never get null.
 */
package cn.dradaria.upgrade.api;

import app.util2.Logger;

/**
 * 运行模式
 */
public abstract class RunMode {

    private static final String TAG = "RunMode";

    /**
     * Field separator, a single character with code 2. A title must not contain it, because
     * unparcel keeps only the text up to the next separator as the title.
     */
    private static final String SPLIT_CHAR = String.valueOf((char) 2);

    // 以下表示具体的runMode类型，即parcel方法得到的结果的第一个类型
    private static final String MODE_F = "F";
    private static final String MODE_B = "B";

    /**
     * 将此对象转化为一个String
     */
    public abstract String parcel();

    /**
     * 将String转化为对应的RunMode对象
     *
     * @param parcelledRunMode 将字符串转化为Runmode对象
     * @return 如果转化失败了，调用者一定拿到一个正常的Runmode的对象，
     * 至少是BackgroundRunMode。
     */
    public static RunMode unparcel(String parcelledRunMode) {
        RunMode runMode;
        try {
            // Example: "F", "17" and "Updating" joined by the separator split into
            // ["F","17","Updating"], giving icon 17 and that title. A null input throws here and
            // lands in the catch.
            String[] allParams = parcelledRunMode.split(SPLIT_CHAR);
            String type = allParams[0];
            if (MODE_F.equals(type)) {
                // F模式
                runMode = new ForegroundRunMode(Integer.parseInt(allParams[1]),
                        allParams[2]);
            } else {
                // 其他情况默认为后台模式
                runMode = new BackgroundRunMode();
            }
        } catch (Exception e) {
            // 只要是不能正确解析的
            Logger.error(TAG, "unparcel error:" + parcelledRunMode);
            // Any exception, including ArrayIndexOutOfBounds for a bare "F" or
            // NumberFormatException for a bad icon, falls back to background mode.
            runMode = new BackgroundRunMode();
        }
        return runMode;
    }

    /**
     * 前台模式
     */
    public static class ForegroundRunMode extends RunMode {

        private int resIcon;

        private String title;

        /**
         * 前台模式可以自定义icon和title
         *
         * @param resIcon 通知的icon
         * @param title   通知的标题
         */
        public ForegroundRunMode(int resIcon, String title) {
            this.resIcon = resIcon;
            this.title = title;
        }


        /**
         * 获取通知的icon
         *
         * @return icon的资源id
         */
        public int getNotificationIcon() {
            return resIcon;
        }

        /**
         * 获取通知的标题
         */
        public String getNotificationTitle() {
            return title;
        }

        @Override
        public String parcel() {
            // The icon is written in decimal to match parseInt in unparcel. A null title is
            // written as the text "null" and comes back as that string.
            return MODE_F + SPLIT_CHAR + resIcon + SPLIT_CHAR + title;
        }
    }

    /**
     * 后台模式
     */
    public static class BackgroundRunMode extends RunMode {

        /**
         * Ignores its argument and always returns a new background mode.
         */
        public static BackgroundRunMode unparcel(String parcelledRunMode) {
            return new BackgroundRunMode();
        }

        @Override
        public String parcel() {
            // String.split drops the trailing empty piece, so unparcel sees only the tag "B".
            return MODE_B + SPLIT_CHAR;
        }
    }

}
