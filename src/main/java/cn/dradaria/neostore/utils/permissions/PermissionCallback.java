/*
 * Receives one overall verdict per request from PermissionManager: granted or denied.
 */
package cn.dradaria.neostore.utils.permissions;

public interface PermissionCallback {

  void onGranted();
  
  void onDenied();
}
