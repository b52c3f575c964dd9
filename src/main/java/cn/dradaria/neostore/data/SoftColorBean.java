/*
 * Holds a status code, the two end colors of a background gradient, and a button's background and
 * text colors, all as color strings. It is Serializable rather than Parcelable. The static factory
 * supplies a fallback set of colors.
 */
package cn.dradaria.neostore.data;

import java.io.Serializable;

/**
 * @Desc 背景色和按钮颜色，和对应的文字颜色
 * 
 */
public class SoftColorBean implements Serializable {
    private int status;
    private String bgStartColor;
    private String bgEndColor;
    private String buttonBgColor;
    private String buttonTextColor;

    public static SoftColorBean getDefaultSoftColorBean() {
        SoftColorBean softColorBean = new SoftColorBean();
        // Each call returns a new object with status -1, so changing one copy leaves later
        // defaults intact.
        softColorBean.setStatus(-1);
        // The colors are #RRGGBB strings; start and end give the two ends of the background.
        softColorBean.setBgStartColor("#FFECA8");
        softColorBean.setBgEndColor("#FFFDF9");
        softColorBean.setButtonTextColor("#FDB815");
        softColorBean.setButtonBgColor("#FDF3CC");
        return softColorBean;
    }

    public String getBgEndColor() {
        return bgEndColor;
    }

    public String getBgStartColor() {
        return bgStartColor;
    }

    public String getButtonBgColor() {
        return buttonBgColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public int getStatus() {
        return status;
    }

    public void setBgEndColor(String bgEndColor) {
        this.bgEndColor = bgEndColor;
    }

    public void setBgStartColor(String bgStartColor) {
        this.bgStartColor = bgStartColor;
    }

    public void setButtonBgColor(String buttonBgColor) {
        this.buttonBgColor = buttonBgColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
