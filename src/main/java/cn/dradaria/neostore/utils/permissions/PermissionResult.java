/*
 * Immutable pair of a permission name and whether it was granted.
 */
package cn.dradaria.neostore.utils.permissions;

public class PermissionResult {

  // 权限名称
  public final String permissionName;

  // 是否允许
  public final boolean granted;

  public PermissionResult(String permissionName, boolean granted) {
    this.permissionName = permissionName;
    this.granted = granted;
  }
}
