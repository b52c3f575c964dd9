/*
 * Holds one record with a device id, device code, version code and file URL. Only device_code and
 * version_code have setters; device_id and file_url can only be read here, so they stay 0 and null
 * unless assigned some other way.
 */
package cn.dradaria.device.entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BluetoothAddressFile {
  private long device_id;
  private @Nullable String device_code;
  private @Nullable String version_code;
  private @Nullable String file_url;

  public final @Nullable String getDevice_code() {
    return device_code;
  }

  public final long getDevice_id() {
    return device_id;
  }

  public final @Nullable String getFile_url() {
    return file_url;
  }

  public final @Nullable String getVersion_code() {
    return version_code;
  }

  public final void setDevice_code(@Nullable String device_code) {
    this.device_code = device_code;
  }

  public final void setVersion_code(@Nullable String version_code) {
    this.version_code = version_code;
  }

  /**
   * Wraps each string in single quotes; a null field prints as the word null inside them, so a
   * record with no device code shows device_code='null', which is not the same as an empty code
   * ''.
   */
  @NotNull
  @Override
  public String toString() {
    return "BluetoothAddressFile(device_id="
        + device_id
        + ", device_code='"
        + device_code
        + "', version_code='"
        + version_code
        + "', file_url='"
        + file_url
        + "')";
  }
}
