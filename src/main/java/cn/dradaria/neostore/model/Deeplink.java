/*
 * Link entry whose id, title, icon URL and target URL are set once in the constructor and only
 * read afterwards; toString lists all four.
 */
package cn.dradaria.neostore.model;

public class Deeplink {
    private int mDeeplinkId;
    private String mTitle;
    private String mIconUrl;
    private String mUrl;

    /**
     * No argument is validated, so null strings are stored and printed as null.
     */
    public Deeplink(int deeplinkId, String title, String iconUrl, String url) {
        mDeeplinkId = deeplinkId;
        mTitle = title;
        mIconUrl = iconUrl;
        mUrl = url;
    }

    public int getDeeplinkId() {
        return mDeeplinkId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "Deeplink{" +
                "mDeeplinkId=" + mDeeplinkId +
                ", mTitle='" + mTitle + '\'' +
                ", mIconUrl='" + mIconUrl + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
