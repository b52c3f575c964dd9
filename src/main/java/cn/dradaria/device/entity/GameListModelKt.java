/*
 * Turns a numeric order status into its localized label by looking up a string resource through
 * AppUiUtilsKt.getStringValue.
 */
package cn.dradaria.device.entity;

import cn.dradaria.baseres.utils.AppUiUtilsKt;
import cn.dradaria.device.R;

import org.jetbrains.annotations.NotNull;

public final class GameListModelKt {
  /**
   * Codes 0 to 7 and code 9 each have their own resource. Code 8, negative numbers and any other
   * value fall to the default, so fhStatus(8) returns "" rather than a label.
   */
  public static final @NotNull String fhStatus(int status) {
    switch (status) {
      case 0:
        return AppUiUtilsKt.getStringValue(R.string.fh_order_status_unpaid);
      case 1:
        return AppUiUtilsKt.getStringValue(R.string.fh_order_status_paid);
      case 2:
        return AppUiUtilsKt.getStringValue(R.string.fh_order_status_shipped);
      case 3:
        return AppUiUtilsKt.getStringValue(R.string.fh_order_status_success);
      case 4:
        return AppUiUtilsKt.getStringValue(R.string.fh_order_status_close);
      case 5:
        return AppUiUtilsKt.getStringValue(R.string.fh_order_status_refund_in_progress);
      case 6:
        return AppUiUtilsKt.getStringValue(R.string.fh_order_status_delete);
      case 7:
        return AppUiUtilsKt.getStringValue(R.string.fh_order_status_refund_success);
      case 9:
        return AppUiUtilsKt.getStringValue(R.string.fh_order_status_submit_refund);
      // An empty string, never null, so callers can show the result directly but cannot tell an
      // unknown code from a blank label.
      default:
        return "";
    }
  }
}
