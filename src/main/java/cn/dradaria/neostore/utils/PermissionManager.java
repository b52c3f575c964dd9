/*
 * Builds an ordered, grouped list of permission descriptions for requested permission names from a
 * name-to-type mapping stored in the permission preferences. A lazily created singleton holds that
 * mapping. The mapping is seeded from a bundled XML resource on a background thread, may be
 * replaced through setPermissionMap, and is reloaded from the stored version_map and default_type
 * whenever it is empty.
 */
package cn.dradaria.neostore.utils;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import cn.dradaria.device.R;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.data.PermissionBean;
import cn.dradaria.neostore.data.PermissionBeans;
import cn.dradaria.neostore.utils.thread.BackgroundThread;
import analytics.params.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PermissionManager {
  private static final String TAG = "PermissionManager";

  private static PermissionManager instance;

  public static PermissionManager getInstance() {
    synchronized (PermissionManager.class) {
      if (instance == null) {
        instance = new PermissionManager();
      }
    }

    return instance;
  }

  private PermissionBeans permissionMap;
  private Comparator<PermissionBean> comparator;

  private PermissionManager() {
    // Sorting by type keeps same-type permissions next to each other, which the grouping pass in
    // buildPermissionList relies on.
    comparator = new Comparator<PermissionBean>() {
      @Override
      public int compare(PermissionBean permissionBean, PermissionBean t1) {
        return permissionBean.getType().compareTo(t1.getType());
      }
    };

    permissionMap = new PermissionBeans();
  }

  private void loadPermissionMapFromPrefs() {
    if (permissionMap == null) {
      permissionMap = new PermissionBeans();
    }

    String mapJson = AppPrefs.getPermissionString("version_map", "");
    String defType = AppPrefs.getPermissionString("default_type", "");

    permissionMap.parseFromJson(mapJson);
    permissionMap.setDefaultType(defType);
  }

  public void loadInitPermissionXml() {
    new BackgroundThread(new Runnable() {
      @Override
      public void run() {
        XmlResourceParser xmlResourceParser = null;
        try {
          xmlResourceParser = ContextHolder.getAppContext().getResources().getXml(R.xml.init_permission);

          String tag = "";
          int code = 0;
          String map = null;
          String defType = null;

          // For each map, code or type start tag the first attribute is read, so when a tag
          // repeats, its last value wins.
          while (xmlResourceParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
            if (xmlResourceParser.getEventType() == XmlResourceParser.START_TAG) {
              tag = xmlResourceParser.getName();

              if (TextUtils.equals(tag, "map")) {
                map = xmlResourceParser.getAttributeValue(0);
              } else if (TextUtils.equals(tag, "code")) {
                code = Integer.parseInt(xmlResourceParser.getAttributeValue(0));
              } else if (TextUtils.equals(tag, "type")) {
                defType = xmlResourceParser.getAttributeValue(0);
              }
            }

            xmlResourceParser.next();
          }

          // Preferences change only when a map was found, and setPermissionMap(null) then reloads
          // the mapping from them. A non-numeric code throws and is caught below.
          if (!TextUtils.isEmpty(map)) {
            AppPrefs.setPermissionInt("version_code", code);
            AppPrefs.setPermissionString("version_map", map);
            AppPrefs.setPermissionString("default_type", defType);
            setPermissionMap(null);
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (xmlResourceParser != null) {
            xmlResourceParser.close();
          }
        }
      }
    }).start();
  }

  public ArrayList<PermissionBean> buildPermissionList(String[] permissions) {
    if (permissions == null) {
      return null;
    }

    // Reloading here covers calls made before any mapping was set or seeded.
    if (permissionMap == null || permissionMap.getBeans() == null || permissionMap.getBeans().size() == 0) {
      loadPermissionMapFromPrefs();
    }

    String defaultType = permissionMap.getDefaultType();
    ArrayList<PermissionBean> beans = permissionMap.getBeans();

    ArrayList<PermissionBean> uncoverBeans = new ArrayList<>();
    ArrayList<PermissionBean> coverBeans = new ArrayList<>();
    ArrayList<PermissionBean> compositeBeans = new ArrayList<>();

    // Each name starts as an unmapped bean with the default type and is swapped for the first
    // mapped bean whose name matches once both names are trimmed.
    for (String permission : permissions) {
      PermissionBean defaultBean = new PermissionBean(permission, defaultType);
      uncoverBeans.add(defaultBean);

      for (PermissionBean pb : beans) {
        String name = pb.getName();

        if (TextUtils.equals(permission.trim(), name.trim())) {
          uncoverBeans.remove(defaultBean);
          coverBeans.add(pb);

          break;
        }
      }
    }

    Collections.sort(coverBeans, comparator);
    compositeBeans.addAll(coverBeans);
    compositeBeans.addAll(uncoverBeans);

    ArrayList<PermissionBean> resultList = new ArrayList<>();

    int size = compositeBeans.size();

    // Example: with a mapping of A and B to type x, default type d, and a request for A, B, C, the
    // result is A(x), then B with a null type, then C(d). A null type marks a bean that continues
    // the previous group. Because each bean is compared with the previous composite bean, a run of
    // any length keeps only its first type.
    for (int i = 0; i < size; i ++) {
      if (i == 0) {
        resultList.add(compositeBeans.get(i));
      } else {
        PermissionBean pre = compositeBeans.get(i - 1);
        PermissionBean cur = compositeBeans.get(i);

        if (TextUtils.equals(cur.getType(), pre.getType())) {
          resultList.add(new PermissionBean(cur.getName(), null));
        } else {
          resultList.add(cur);
        }
      }
    }

    return resultList;
  }

  /**
   * A null or empty mapping just reloads from preferences. Otherwise the given object becomes
   * current. If its version code differs from the stored one, the code is persisted along with its
   * message and default type; if the codes are equal, the object is refilled from the stored JSON.
   */
  public void setPermissionMap(PermissionBeans permissionMap) {
    if (permissionMap == null || permissionMap.getBeans() == null || permissionMap.getBeans().size() == 0) {
      loadPermissionMapFromPrefs();
    } else {
      this.permissionMap = permissionMap;
      int localCode = AppPrefs.getPermissionInt("version_code", 0);
      int remoteCode = this.permissionMap.getCode();

      if (localCode != remoteCode) {
        AppPrefs.setPermissionInt("version_code", remoteCode);
        AppPrefs.setPermissionString("version_map", this.permissionMap.getMessage());
        AppPrefs.setPermissionString("default_type", this.permissionMap.getDefaultType());
      } else {
        String mapJson = AppPrefs.getPermissionString("version_map", "");
        String defType = AppPrefs.getPermissionString("default_type", "");

        this.permissionMap.parseFromJson(mapJson);
        this.permissionMap.setDefaultType(defType);
      }
    }
  }
}
