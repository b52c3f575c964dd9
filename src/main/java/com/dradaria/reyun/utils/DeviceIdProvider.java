/*
 * Gathers hardware identifiers and reduces them to one device id. updateIds drives everything: it
 * optionally reloads cached lists from SharedPreferences, then merges ids from an optional content
 * provider and from TelephonyManager and the serial-number property. Those platform calls go
 * through Reflector, so an unavailable API yields null instead of an exception. The lists are then
 * sorted and saved back only if something changed. A local fallback id is kept or cleared
 * depending on whether any hardware id was found. getDeviceId then prefers an IMEI, then an MEID,
 * then the generated ids, and the listener hears when an id is replaced.
 */
package com.dradaria.reyun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class DeviceIdProvider {
   private static final String TAG = "DeviceId";
   public static final String IMEIS_KEY = "device_ids_imeis";
   public static final String MEIDS_KEY = "device_ids_meids";
   public static final String SERIAL_KEY = "device_ids_serial";
   public static final String GRNDID_KEY = "device_ids_grndid";
   public static final String LRNDID_KEY = "device_ids_lrndid";
   private static final String CACHE_PREF_NAME = "device_ids_cache";
   public static final String ZERO_DEVICE_ID = "00000000";
   public static final String ZERO_MEID = "00000000000000";
   /**
    * toHex only ever indexes the first 16 entries, so its output is lowercase hexadecimal.
    */
   private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
   /**
    * Called from readFromRemote when a remote grndId replaces a real local one, and from updateIds
    * when a stored lrndId is dropped because hardware ids appeared.
    */
   private IdChangeListener listener;
   /**
    * Content URI read by readFromRemote; when it is empty, no remote lookup happens.
    */
   private String remoteUri;
   /**
    * When true, any differing remote grndId overrides the local one. When false, the remote value
    * is only taken while the local one is still the placeholder.
    */
   private boolean notifyOnGrndIdChange;
   private DeviceIdProvider.Reflector reflector = new DeviceIdProvider.Reflector();
   /**
    * Both lists are kept free of duplicates by a contains check before every add, and updateIds
    * sorts them.
    */
   private ArrayList<String> imeis = new ArrayList();
   private ArrayList<String> meids = new ArrayList();
   /**
    * "00000000" is the unknown placeholder for serial and grndId; getDeviceId skips any id equal
    * to it.
    */
   private String serial = "00000000";
   /**
    * Generated id, cached by saveCache and possibly replaced by the remote provider. It stays at
    * the placeholder until it is loaded, received or generated.
    */
   private String grndId = "00000000";
   /**
    * Fallback id stored under its own key and never written by saveCache; null when none is
    * stored.
    */
   private String lrndId;

   public DeviceIdProvider(String remoteUri, boolean notifyOnGrndIdChange) {
      this.remoteUri = remoteUri;
      this.notifyOnGrndIdChange = notifyOnGrndIdChange;
   }

   // Sorts a device id into the IMEI list (15 chars) or the MEID list (8, 11, 14, 18 or 19 chars).
   private void classifyMobileId(String id, ArrayList<String> imeis, ArrayList<String> meids) {
      if(!TextUtils.isEmpty(id)) {
         int len = id.length();
         // Lengths 8 and 11 go straight to the MEID add, while 14 falls past the inner checks to
         // the same add.
         if(len != 8 && len != 11) {
            if(len != 14) {
               if(len == 15) {
                  if(!imeis.contains(id)) {
                     imeis.add(id);
                  }

                  return;
               }

               if(len != 18 && len != 19) {
                  // Any other length is logged and dropped.
                  Logger.logWarning("DeviceId", "invalid mobile id format " + id);
                  return;
               }
            }

            if(!meids.contains(id)) {
               meids.add(id);
            }
         } else if(!meids.contains(id)) {
            meids.add(id);
         }

      }
   }

   /**
    * Clearing first means a missing or empty stored value leaves lrndId null, which updateIds
    * reads as "no fallback id saved yet".
    */
   private void loadLrndId(Context context) {
      this.lrndId = null;

      SharedPreferences sp = context.getSharedPreferences("device_ids_cache", Context.MODE_PRIVATE);
      if(sp != null) {
         String id = sp.getString("device_ids_lrndid", (String)null);
         if(!TextUtils.isEmpty(id)) {
            this.lrndId = id;
         }
      }

   }

   /**
    * Replaces the lists and serial with cached values. The cached grndId only fills an empty or
    * placeholder in-memory value, so an id already set in memory wins. An exception is logged and
    * leaves the partly reset state in place.
    */
   private void loadCache(Context context) {
      this.imeis.clear();
      this.meids.clear();
      this.serial = "00000000";
      if(TextUtils.isEmpty(this.grndId)) {
         this.grndId = "00000000";
      }

      try {
         SharedPreferences sp = context.getSharedPreferences("device_ids_cache", Context.MODE_PRIVATE);
         if(sp != null) {
            this.parseIds(sp.getString("device_ids_imeis", (String)null), this.imeis);
            this.parseIds(sp.getString("device_ids_meids", (String)null), this.meids);
            String item = sp.getString("device_ids_serial", (String)null);
            if(!TextUtils.isEmpty(item)) {
               this.serial = item;
            }

            item = sp.getString("device_ids_grndid", (String)null);
            if(!TextUtils.isEmpty(item)) {
               if(TextUtils.isEmpty(this.grndId) || "00000000".equals(this.grndId)) {
                  this.grndId = item;
               }
            }
         }
      } catch (Exception e) {
         Logger.logException(e);
      }

   }

   /**
    * lrndId is not written here. apply() commits asynchronously.
    */
   private void saveCache(Context context) {
      SharedPreferences sp = context.getSharedPreferences("device_ids_cache", Context.MODE_PRIVATE);
      if(sp != null) {
         SharedPreferences.Editor editor = sp.edit();
         if(editor != null) {
            editor.putString("device_ids_imeis", this.joinIds(this.imeis));
            editor.putString("device_ids_meids", this.joinIds(this.meids));
            editor.putString("device_ids_serial", this.serial);
            editor.putString("device_ids_grndid", this.grndId);
            editor.apply();
         }
      }

   }

   /**
    * Builds a pipe-delimited string with leading and trailing pipes, skipping empty and
    * placeholder entries, so ["a","00000000","b"] gives "|a|b|". A null or empty list gives "",
    * while a list holding only placeholders gives "|".
    */
   private String joinIds(ArrayList<String> ids) {
      try {
         if(ids == null || ids.size() <= 0) {
            return "";
         } else {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = ids.iterator();

            while(iterator.hasNext()) {
               String id = (String)iterator.next();
               if(!TextUtils.isEmpty(id) && !"00000000".equals(id)) {
                  builder.append("|").append(id);
               }
            }

            builder.append("|");
            return builder.toString();
         }
      } catch (Exception e) {
         return "";
      }
   }

   /**
    * Passing null stores no usable value, so loadLrndId later reads it back as absent.
    */
   private void saveLrndId(Context context, String id) {
      this.lrndId = id;

      SharedPreferences sp = context.getSharedPreferences("device_ids_cache", Context.MODE_PRIVATE);
      if(sp != null) {
         SharedPreferences.Editor editor = sp.edit();
         if(editor != null) {
            editor.putString("device_ids_lrndid", this.lrndId);
            editor.apply();
         }
      }

   }

   /**
    * Each byte becomes two digits, one from its high nibble and one from its low nibble. The mask
    * 15 after the shift drops sign-extension bits, so byte 0xA5 gives "a5". 32 bytes give 64
    * characters.
    */
   private String toHex(byte[] bytes) {
      if(bytes != null) {
         StringBuilder ret = new StringBuilder(bytes.length * 2);

         for(int i = 0; i < bytes.length; ++i) {
            ret.append(HEX_DIGITS[bytes[i] >> 4 & 15]);
            ret.append(HEX_DIGITS[bytes[i] & 15]);
         }

         return ret.toString();
      } else {
         return "";
      }
   }

   /**
    * Inverse of joinIds. Splitting "|a|b|" yields an empty first piece, which is skipped, so only
    * "a" and "b" are added. Items are appended to the existing contents, and items already present
    * are not added twice.
    */
   private void parseIds(String ids, ArrayList<String> set) {
      if(!TextUtils.isEmpty(ids) && set != null) {
         String[] arr = ids.split("\\|", 0);
         if(arr != null) {
            int length = arr.length;

            for(int i = 0; i < length; ++i) {
               String item = arr[i];
               if(!TextUtils.isEmpty(item) && !set.contains(item)) {
                  set.add(item);
               }
            }

         }
      }
   }

   /**
    * Remote runs first so its serial and grndId are in place before readFromTelephony, which may
    * overwrite serial and only generates a grndId if none has arrived.
    */
   private void refresh(Context context) {
      this.readFromRemote(context);
      this.readFromTelephony(context);
   }

   private void readFromTelephony(Context context) {
      if(context != null) {
         try {
            Object manager = context.getSystemService(Context.TELEPHONY_SERVICE);
            if(manager != null) {
               // A null result or a count below 1 falls back to a single slot.
               Integer phoneCount = (Integer)this.reflector.invokeMethod(TelephonyManager.class, manager, "getPhoneCount", (Class)null, (Object)null);
               int slotCount = phoneCount == null ? 1 : phoneCount;
               if(slotCount < 1) {
                  slotCount = 1;
               }

               String item;
               int item1;
               for(item1 = 0; item1 < slotCount; ++item1) {
                  // An empty per-slot result is stored as the placeholder, so the IMEI list can
                  // hold "00000000". joinIds and getDeviceId skip that value.
                  item = (String)this.reflector.invokeMethod(TelephonyManager.class, manager, "getImei", Integer.TYPE, Integer.valueOf(item1));
                  if(TextUtils.isEmpty(item)) {
                     item = "00000000";
                  }

                  if(!this.imeis.contains(item)) {
                     this.imeis.add(item);
                  }
               }

               // The no-argument overload is also queried, and duplicates of the per-slot results
               // are filtered out.
               item = (String)this.reflector.invokeMethod(TelephonyManager.class, manager, "getImei", (Class)null, (Object)null);
               if(TextUtils.isEmpty(item)) {
                  item = "00000000";
               }

               if(!this.imeis.contains(item)) {
                  this.imeis.add(item);
               }

               String item2;
               for(item1 = 0; item1 < slotCount; ++item1) {
                  item2 = (String)this.reflector.invokeMethod(TelephonyManager.class, manager, "getMeid", Integer.TYPE, Integer.valueOf(item1));
                  // Unlike IMEIs, empty MEIDs are not stored, and the 14-zero MEID is rejected.
                  if(!TextUtils.isEmpty(item2) && !this.meids.contains(item2) && !"00000000000000".equals(item2)) {
                     this.meids.add(item2);
                  }
               }

               item2 = (String)this.reflector.invokeMethod(TelephonyManager.class, manager, "getMeid", (Class)null, (Object)null);
               if(!TextUtils.isEmpty(item2) && !this.meids.contains(item2) && !"00000000000000".equals(item2)) {
                  this.meids.add(item2);
               }

               for(item1 = 0; item1 < slotCount; ++item1) {
                  // getDeviceId may return either kind of id, so classifyMobileId sorts each
                  // result by its length.
                  String deviceId = (String)this.reflector.invokeMethod(TelephonyManager.class, manager, "getDeviceId", Integer.TYPE, Integer.valueOf(item1));
                  this.classifyMobileId(deviceId, this.imeis, this.meids);
               }

               String defaultDeviceId = (String)this.reflector.invokeMethod(TelephonyManager.class, manager, "getDeviceId", (Class)null, (Object)null);
               this.classifyMobileId(defaultDeviceId, this.imeis, this.meids);
            }

            // If SystemProperties cannot be loaded, classzz is null, invokeMethod returns null and
            // serial stays unchanged.
            String manufacturer = (String)this.reflector.getField(Build.class, Build.class, "MANUFACTURER");
            String model = (String)this.reflector.getField(Build.class, Build.class, "MODEL");
            Class classzz = this.reflector.loadClass("android.os.SystemProperties");
            String serialNo = (String)this.reflector.invokeMethod(classzz, classzz, "get", String.class, "ro.serialno");
            if(!TextUtils.isEmpty(manufacturer) && !TextUtils.isEmpty(model) && !TextUtils.isEmpty(serialNo)) {
               // The three parts are concatenated with no separator, and serial is only set when
               // all three are non-empty.
               this.serial = manufacturer + model + serialNo;
            }

            // No id yet: derive one from the serial and 32 random bytes.
            if("00000000".equals(this.grndId) || TextUtils.isEmpty(this.grndId)) {
               byte[] bytes = new byte[32];
               SecureRandom random = new SecureRandom();
               random.nextBytes(bytes);

               try {
                  // SHA-256 gives 32 bytes, which is 64 hex characters. If hashing fails, the
                  // random bytes themselves are hex-encoded, which is also 64 characters. The
                  // random input makes each generated id different, so the id only stays stable
                  // through the cache.
                  MessageDigest md = MessageDigest.getInstance("SHA-256");
                  md.update(this.serial.getBytes("UTF-8"));
                  md.update(bytes);
                  byte[] hash = md.digest();
                  this.grndId = this.toHex(hash);
               } catch (Exception e) {
                  e.printStackTrace();
                  this.grndId = this.toHex(bytes);
               }
            }
         } catch (Exception e) {
            // Any other failure stops the read early but keeps whatever ids were already gathered.
            Logger.logException(e);
         }
      }
   }

   /**
    * Only the cursor's first row is read. Its columns use the same names as the preference keys,
    * and its IMEIs and MEIDs are merged into the current lists. The cursor is closed in finally on
    * every path.
    */
   private void readFromRemote(Context context) {
      if(!TextUtils.isEmpty(this.remoteUri)) {
         Cursor cr = null;

         try {
            Logger.logDebug("DeviceId", "updateFromRemote:" + this.remoteUri);
            cr = context.getContentResolver().query(Uri.parse(this.remoteUri), (String[])null, (String)null, (String[])null, (String)null);
            if(cr != null && cr.moveToNext()) {
               this.parseIds(cr.getString(cr.getColumnIndex("device_ids_imeis")), this.imeis);
               this.parseIds(cr.getString(cr.getColumnIndex("device_ids_meids")), this.meids);
               String item = cr.getString(cr.getColumnIndex("device_ids_serial"));
               if(!TextUtils.isEmpty(item)) {
                  this.serial = item;
               }

               if(this.notifyOnGrndIdChange) {
                  String grnId = cr.getString(cr.getColumnIndex("device_ids_grndid"));
                  // The listener fires only when the replaced id was real rather than the
                  // placeholder, with fromRemote true.
                  if(!TextUtils.isEmpty(grnId) && !grnId.equals(this.grndId)) {
                     String oldId = this.grndId;
                     this.grndId = grnId;
                     if(!"00000000".equals(oldId) && this.listener != null) {
                        this.listener.onIdChanged(oldId, this.grndId, true);
                     }
                  }
               } else if("00000000".equals(this.grndId)) {
                  item = cr.getString(cr.getColumnIndex("device_ids_grndid"));
                  if(!TextUtils.isEmpty(item)) {
                     this.grndId = item;
                  }
               }
            } else {
               Logger.logDebug("DeviceId", "cr is null:");
            }
         } catch (Exception e) {
            Logger.logException(e);
         } finally {
            if(cr != null) {
               cr.close();
            }

         }

      }
   }

   /**
    * Takes the first non-placeholder IMEI, otherwise the first valid MEID, and appends "#" plus
    * the serial when the serial is known, so IMEI "X" with serial "S" gives "X#S". With no usable
    * hardware id it falls back to grndId, then lrndId, then the placeholder. Since updateIds sorts
    * the lists, "first" means lexicographically smallest.
    */
   public String getDeviceId() {
      String deviceId;
      int size = this.imeis.size();
      if(size > 0) {
         for(int size2 = 0; size2 < size; ++size2) {
            if(!"00000000".equals(this.imeis.get(size2))) {
               if("00000000".equals(this.serial)) {
                  deviceId = (String)this.imeis.get(size2);
               } else {
                  deviceId = (String)this.imeis.get(size2) + "#" + this.serial;
               }

               return deviceId;
            }
         }
      }

      size = this.meids.size();
      if(size > 0) {
         for(int size2 = 0; size2 < size; ++size2) {
            if(!"00000000".equals(this.meids.get(size2)) && !"00000000000000".equals(this.meids.get(size2))) {
               if("00000000".equals(this.serial)) {
                  deviceId = (String)this.meids.get(size2);
               } else {
                  deviceId = (String)this.meids.get(size2) + "#" + this.serial;
               }

               return deviceId;
            }
         }
      }

      if(!TextUtils.isEmpty(this.grndId) && !"00000000".equals(this.grndId)) {
         deviceId = this.grndId;
      } else if(!TextUtils.isEmpty(this.lrndId) && !"00000000".equals(this.lrndId)) {
         deviceId = this.lrndId;
      } else {
         deviceId = "00000000";
      }

      return deviceId;
   }

   public String getGrndId() {
      return this.grndId;
   }

   public String getImeis() {
      // Returns null rather than "" for an empty list.
      return this.imeis.size() > 0?this.joinIds(this.imeis):null;
   }

   /**
    * Sorts the shared list in place, which also changes the order getDeviceId sees, then returns
    * the smallest non-placeholder IMEI or null.
    */
   public String getFirstImei() {
      int size = this.imeis.size();
      if(size > 0) {
         Collections.sort(this.imeis);

         for(int i = 0; i < size && this.imeis.size() != 0 && i < this.imeis.size(); ++i) {
            if(!"00000000".equals(this.imeis.get(i))) {
               return (String)this.imeis.get(i);
            }
         }
      }

      return null;
   }

   public String getMeids() {
      return this.meids.size() > 0?this.joinIds(this.meids):null;
   }

   /**
    * IMEIs come before MEIDs in the joined string, and an id present in both lists appears twice.
    * Returns null only when both lists are empty.
    */
   public String getAllIds() {
      if(this.imeis.size() <= 0 && this.meids.size() <= 0) {
         return null;
      } else {
         ArrayList ids = new ArrayList();
         ids.addAll(this.imeis);
         ids.addAll(this.meids);
         return this.joinIds(ids);
      }
   }

   public String getSerial() {
      return this.serial;
   }

   /**
    * Synchronized, and does nothing for a null context. When readLocalCache is false, the current
    * in-memory state is the baseline for the change check.
    */
   public synchronized void updateIds(Context context, boolean readLocalCache) {
      try {
         if(context == null) {
            return;
         }

         if(readLocalCache) {
            this.loadCache(context);
         }

         // Snapshots taken before refresh are compared with the sorted lists afterwards, so
         // saveCache writes only on a real difference.
         ArrayList oldImeis = new ArrayList(this.imeis);
         ArrayList oldMeids = new ArrayList(this.meids);
         String oldSerial = this.serial;
         String oldGrndId = this.grndId;
         this.refresh(context);
         if(!this.imeis.isEmpty()) {
            Collections.sort(this.imeis);
         }

         if(!this.meids.isEmpty()) {
            Collections.sort(this.meids);
         }

         if(!oldImeis.equals(this.imeis) || !oldMeids.equals(this.meids) || !oldSerial.equals(this.serial) || !oldGrndId.equals(this.grndId)) {
            this.saveCache(context);
         }

         // lrndId is re-read on every call. Once any IMEI or MEID exists, a stored lrndId is
         // erased and the listener learns it was replaced by getDeviceId's result, with fromRemote
         // false. With no hardware ids and nothing stored, the current grndId is saved as lrndId.
         this.loadLrndId(context);
         if(this.imeis.size() > 0 || this.meids.size() > 0) {
            String oldLrndId = this.lrndId;
            if(oldLrndId != null) {
               this.saveLrndId(context, (String)null);
               if(this.listener != null) {
                  this.listener.onIdChanged(oldLrndId, this.getDeviceId(), false);
               }
            }
         } else if(this.lrndId == null) {
            this.saveLrndId(context, this.grndId);
         }
      } catch (Exception e) {
         Logger.logException(e);
      }

   }

   public void setListener(IdChangeListener listener) {
      this.listener = listener;
   }

   public interface IdChangeListener {
      void onIdChanged(String oldId, String newId, boolean fromRemote);
   }

   /**
    * Reflection helpers that catch any Exception and return null, so callers treat null as
    * unavailable. A null class argument is taken from the instance, or from the instance itself
    * when it is a Class, which is how static members are reached, for example Build.class passed
    * as both arguments.
    */
   private static class Reflector {
      private <T> T getField(Class<?> obj, Object objInstance, String fieldName) {
         if(objInstance != null && fieldName != null) {
            if(obj == null) {
               if(objInstance instanceof Class) {
                  obj = (Class)objInstance;
               } else {
                  obj = objInstance.getClass();
               }
            }

            try {
               // getDeclaredField searches only the given class, not its superclasses, and
               // setAccessible lets non-public fields be read.
               Field field = obj.getDeclaredField(fieldName);
               if(field != null) {
                  field.setAccessible(true);
                  return (T)field.get(objInstance);
               } else {
                  return null;
               }
            } catch (Exception e) {
               return null;
            }
         } else {
            return null;
         }
      }

      /**
       * Handles only methods with zero or one parameter, and a null paramClass selects the
       * no-argument overload. Like getField, it looks only at methods declared on the given class.
       */
      private <T> T invokeMethod(Class<?> obj, Object objInstance, String methodName, Class<?> paramClass, Object param) {
         if(objInstance != null && methodName != null) {
            if(obj == null) {
               if(objInstance instanceof Class) {
                  obj = (Class)objInstance;
               } else {
                  obj = objInstance.getClass();
               }
            }

            try {
               Method method = null;
               if(paramClass == null) {
                  method = obj.getDeclaredMethod(methodName, new Class[0]);
               } else {
                  method = obj.getDeclaredMethod(methodName, new Class[]{paramClass});
               }

               if(method != null) {
                  method.setAccessible(true);
                  return paramClass == null?(T)method.invoke(objInstance, new Object[0]):(T)method.invoke(objInstance, new Object[]{param});
               } else {
                  return null;
               }
            } catch (Exception e) {
               return null;
            }
         } else {
            return null;
         }
      }

      /**
       * Returns null for an empty name or when the class cannot be loaded.
       */
      private Class<?> loadClass(String className) {
         if(!TextUtils.isEmpty(className)) {
            try {
               return Class.forName(className);
            } catch (Exception e) {
               return null;
            }
         } else {
            return null;
         }
      }
   }
}
