/*
 * Holds one card's display data as plain mutable fields with one getter and one setter each.
 * Nothing is validated or derived, so every int starts at zero and every string at null until its
 * setter runs.
 */
package cn.dradaria.neostore.data;

public class AppCardInfo {
    private int position;
    private int type;
    private String title;
    private String url;
    private String description;
    /**
     * Stored as given; nothing here sorts by it or checks its range.
     */
    private int sortOrder;
    private int count;
    /**
     * Width and height are separate ints with no check that either is positive, so a fresh
     * instance reports 0 for both.
     */
    private int width;
    private int height;

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getCount() {
        return count;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
