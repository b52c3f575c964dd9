/*
 * Holds a linked resource's title, subtitle, label, summary and url as plain strings. AppDetail
 * keeps one as linkInfo and takes its url from here whenever it is set, so a null url here makes
 * AppDetail.getUrl return null rather than the fallback.
 */
package cn.dradaria.neostore.data;

public class ResourceBean implements DataModel {
    private String subtitle;
    private String label;
    private String url;
    private String summary; //简介
    private String title;

    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
