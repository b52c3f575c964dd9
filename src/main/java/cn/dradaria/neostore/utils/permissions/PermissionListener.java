/*
 * Streams per-permission results, then one completion signal, for a request.
 */
package cn.dradaria.neostore.utils.permissions;

public interface PermissionListener {

  void onResult(PermissionResult result);

  void onComplete();
}
