/*
 * Describes one update version: its device code, version code and name, content text, time,
 * download URL, checksum and forced-upgrade type. Every field except ota_id is final and is filled
 * by the only constructor, which sets defaults. So an instance built here holds empty strings and
 * zeroes. ota_id is not final but has no setter, so it stays 0 in this class.
 */
package cn.dradaria.device.entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OtaVersion {
  private long ota_id;
  private final @NotNull String device_code;

  private final @NotNull String update_content;
  private final @NotNull String version_code;
  private final @NotNull String version_name;
  private final @Nullable Long update_time;
  private final @NotNull String download_url;
  private final @Nullable String checksum;
  private final @Nullable Integer force_upgrade_type;

  public final @Nullable String getChecksum() {
    return checksum;
  }

  public final @NotNull String getDevice_code() {
    return device_code;
  }

  public final @NotNull String getDownload_url() {
    return download_url;
  }

  public final @Nullable Integer getForce_upgrade_type() {
    return force_upgrade_type;
  }

  public final long getOta_id() {
    return ota_id;
  }

  public final @NotNull String getUpdate_content() {
    return update_content;
  }

  public final @Nullable Long getUpdate_time() {
    return update_time;
  }

  public final @NotNull String getVersion_code() {
    return version_code;
  }

  public final @NotNull String getVersion_name() {
    return version_name;
  }

  public OtaVersion() {
    this.device_code = "";
    this.update_content = "";
    this.version_code = "";
    this.version_name = "";
    this.update_time = 0L;
    this.download_url = "";
    this.checksum = "";
    this.force_upgrade_type = 0;
  }
}
