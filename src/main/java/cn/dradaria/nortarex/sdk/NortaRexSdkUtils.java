/*
 * Declares a final class that has no members and cannot be instantiated.
 */
package cn.dradaria.nortarex.sdk;

public final class NortaRexSdkUtils
{
  private NortaRexSdkUtils()
  {
  }
}
