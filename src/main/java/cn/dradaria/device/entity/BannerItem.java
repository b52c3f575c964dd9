/*
 * Abstract base for banner entries. A subclass supplies previewImage, and the base keeps a
 * selection flag plus an image width and height. These start as false, 0 and 0 until their setters
 * run.
 */
package cn.dradaria.device.entity;

import org.jetbrains.annotations.NotNull;

public abstract class BannerItem {

  private boolean isSelected;

  private int imageWidth;
  private int imageHeight;

  /**
   * Subclasses must return a non-null image reference; the base class never reads it itself.
   */
  public abstract @NotNull String previewImage();

  public final void setImageHeight(int imageHeight) {
    this.imageHeight = imageHeight;
  }

  public final int getImageHeight() {
    return imageHeight;
  }

  public final void setImageWidth(int imageWidth) {
    this.imageWidth = imageWidth;
  }

  public final int getImageWidth() {
    return imageWidth;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public boolean isSelected() {
    return isSelected;
  }
}
