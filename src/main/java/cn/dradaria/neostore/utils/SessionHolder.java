/*
 * Static holder for a session key and a list of integer ids; setSession refills that same list, so
 * any list obtained from getIds sees the new contents.
 */
package cn.dradaria.neostore.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionHolder {

  static String key;
  static List<Integer> ids =  new ArrayList<>();

  public static List<Integer> getIds() {
    return ids;
  }

  public static String getKey() {
    return key;
  }

  public static boolean hasValidKey() {
    // True whenever the key is non-empty, even if the list is empty.
    if (!TextUtils.isEmpty(key) && ids != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Set key and ids.
   * @param key the key
   * @param ids the ids
   */
  public static void setSession(String key, List<Integer> ids) {
    SessionHolder.key = key;
    SessionHolder.ids.clear();
    SessionHolder.ids.addAll(ids);
  }

}
