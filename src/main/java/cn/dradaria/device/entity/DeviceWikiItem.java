/*
 * Plain holder for a wiki entry's code, name, preview image URL, position and id. deviceCode and
 * deviceName start as empty strings, while previewImageUrl starts as null. Callers therefore have
 * to check for both "" and null, because the setters also accept null.
 */
package cn.dradaria.device.entity;

import org.jetbrains.annotations.Nullable;

public final class DeviceWikiItem {
  private @Nullable String deviceCode = "";
  private @Nullable String previewImageUrl;
  private @Nullable String deviceName = "";
  /**
   * pos and id both default to 0, so 0 can mean either a real value or one that was never set.
   */
  private int pos;
  private int id;

  @Nullable
  public final String getDeviceCode() {
    return deviceCode;
  }

  @Nullable
  public final String getDeviceName() {
    return deviceName;
  }

  public final int getId() {
    return id;
  }

  public final int getPos() {
    return pos;
  }

  @Nullable
  public final String getPreviewImageUrl() {
    return previewImageUrl;
  }

  public final void setDeviceCode(@Nullable String deviceCode) {
    this.deviceCode = deviceCode;
  }

  public final void setDeviceName(@Nullable String deviceName) {
    this.deviceName = deviceName;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setPos(int pos) {
    this.pos = pos;
  }

  public final void setPreviewImageUrl(@Nullable String previewImageUrl) {
    this.previewImageUrl = previewImageUrl;
  }
}
