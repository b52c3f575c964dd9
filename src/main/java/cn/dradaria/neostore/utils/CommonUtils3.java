/*
 * Static helpers used across the app: package lookups and version reads through the package
 * manager, a redirect-following URL probe, a shell command runner, an MD5 hex digest over a string
 * plus a key, sorted parameter strings, JSON merging, text, size and time formatting, and file
 * URIs through a FileProvider. Most methods are independent and keep no state. isDoubleClick is
 * the exception: it keeps the last accepted click time in a static field. The two running-status
 * updates hand a content-provider write to a background PriorityThread and return at once. Many
 * failures are swallowed and reported as a sentinel such as -1, 0, an empty string or null rather
 * than an exception.
 */
package cn.dradaria.neostore.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import androidx.core.content.FileProvider;

import cn.dradaria.neostore.ContextHolder;

import threading.PriorityThread;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils3 {

  private static final String TAG = "CommonUtils";

  /**
   * Time in milliseconds of the last click that isDoubleClick accepted as a single click; it
   * starts at 0 and is shared by all callers.
   */
  private static long lastClickTime;

  /**
   * get version code for given application.
   *
   * @param context the application context
   * @param packageName application package name
   * @return integer version code, -1 when failed
   */
  public static int getVersionCode(Context context, String packageName) {
    // Returns -1 for any failure, including a package that isn't installed, whereas
    // getPackageVersionCode returns 0 in that case.
    int versionCode = -1;
    try {
      PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
      versionCode = pi.versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * Starts the redirect walk at depth 0, so at most 20 requests are made. The result is the final
   * URL that answered 200, not the response body, or an empty string.
   */
  public static String getUrlContent(String url) {
    return getUrlContent(url, 0);
  }

  /**
   * Null or empty input is returned as given; otherwise every occurrence is replaced, so
   * "middlemiddle" becomes "realreal".
   */
  public static String replaceMiddleWithReal(String url) {
    if (!TextUtils.isEmpty(url) && url.contains("middle")) {

      // 将字符串中所有匹配 String 的子字符串都替换为另一个 String。
      return url.replace("middle", "real");
    }
    return url;
  }

  /**
   * A call within 500 ms of the last accepted one counts as a double click and returns true
   * without moving lastClickTime, so the window is measured from the first click. Example: calls
   * at 1000, 1300 and 1600 ms give false, true, false, because 1600 - 1000 = 600. A gap of exactly
   * 0 ms also counts as a new single click.
   */
  public static boolean isDoubleClick() {
    final long time = System.currentTimeMillis();
    final long timeD = time - lastClickTime;
    if (0L < timeD && timeD < 500) {
      return true;
    }
    lastClickTime = time;
    return false;
  }

  public static boolean isPackageInstalled(String packageName) {
    try {
      ContextHolder.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static boolean isListEmpty(List<?> list) {
    return list == null || list.isEmpty();
  }

  public static boolean isAndroid10OrLater() {
    // P is API 28, so this is true from API 29 upward.
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
  }

  public static boolean isPptvDevice() {
    // Logs the model, then compares it exactly, case included, against one fixed model string.
    String model = String.valueOf(Build.MODEL);
    NeoLog.debug("isPPTV-model:" + model);
    return TextUtils.equals(model, "PP5320");
  }

  /**
   * Copies keys in argument order, so a key present in several objects keeps the value from the
   * last one. A null array gives null, an empty array gives a new empty object, and null entries
   * are skipped.
   */
  public static JSONObject mergeJson(JSONObject... jsonObjects) {
    if (jsonObjects == null) {
      return null;
    } else if (jsonObjects.length == 0) {
      return new JSONObject();
    }

    JSONObject result = new JSONObject();
    for (JSONObject json : jsonObjects) {
      if (json != null) {
        Iterator<?> keyIterator = json.keys();
        while (keyIterator.hasNext()) {
          String key = keyIterator.next().toString();
          Object value = json.opt(key);
          // opt returns null only for an absent key; JSONObject.NULL values are not null and are
          // copied.
          if (value == null) {
            continue;
          }
          try {
            result.put(key, value);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return result;
  }

  /** 根据时长数值转换成格式化输出的字符串 */
  public static String formatDuration(long milliSecond) {
    // Rounds up to whole seconds before splitting. 59,001 ms becomes 60 s and prints "01:00";
    // 3,661,500 ms becomes 3662 s and prints "01:01:02". The hours field appears only when at
    // least one full hour remains.
    long totalSeconds = (long) Math.ceil(milliSecond / 1000.0);
    long seconds = totalSeconds % 60;
    long miniutes = (totalSeconds / 60L) % 60;
    long hours = totalSeconds / 3600;
    return hours > 0
        ? String.format(
        Locale.US,
        "%02d:%02d:%02d",
        hours,
        miniutes,
        seconds)
        : String.format(
            Locale.US, "%02d:%02d", miniutes, seconds);
  }

  /** 扫描媒体文件. */
  public static void scanMediaFile(String path) {
    if (TextUtils.isEmpty(path)) {
      return;
    }
    // The scan runs asynchronously with no completion callback, so the file may not be indexed yet
    // when this returns.
    MediaScannerConnection.scanFile(ContextHolder.getAppContext(), new String[] {path}, null, null);
  }

  /*
   * 自定义排序规则，这里是按照key的字符进行的排序
   * 例如：当传输的是key1=12, key2=45那么排序后的处理成 key1=12key2=45
   * 例如：当传输的是key1=[13,12]那么值排序后处理成key1=12key1=13
   */
  public static String buildSortedParams(HashMap map) {
    // TreeMap orders the keys by natural String order, so the keys must be Strings and none may be
    // null. Example: {b=2, a=[3,1]} produces "a=1a=3b=2", with no separator between pairs.
    Map<String, Object> treeMap = new TreeMap<String, Object>();
    treeMap.putAll(map);
    Set<String> keySetTree = treeMap.keySet();
    StringBuffer paramValues = new StringBuffer();
    for (String key : keySetTree) {
      Object obj = treeMap.get(key);
      if (obj instanceof List) {
        List list = (List) obj;
        // Sorts the caller's list in place, so its order stays changed after the call; the
        // elements must be mutually Comparable.
        Collections.sort(list);
        for (Object o : list) {
          paramValues.append(key);
          paramValues.append("=");
          paramValues.append(String.valueOf(o));
        }
      } else {
        paramValues.append(key);
        paramValues.append("=");
        // StringBuffer appends a null value as the text "null".
        paramValues.append(treeMap.get(key));
      }
    }
    return paramValues.toString();
  }

  /** 根据传入的状态，更新推荐是否正在运行 */
  public static void updateRecommendRunningStatus(final boolean isRunning) {
    // The write runs on a new PriorityThread, so the caller returns before the provider sees it.
    // Two quick calls start separate threads with no ordering between them.
    new PriorityThread(
            new Runnable() {

              @Override
              public void run() {
                // isRunning carries the flag and runningReason tells which event set it; both go
                // in one update with no selection, so the provider decides which rows change.
                ContentValues values = new ContentValues();
                values.put("isRunning", isRunning);
                if (isRunning) {
                  values.put("runningReason", "isReceiveRecommend");
                } else {
                  values.put("runningReason", "isReceiveRecommendFalse");
                }

                Uri uri = Uri.parse("content://cn.dradaria.neostore.RunningStatusProvider");
                ContentResolver resolver = ContextHolder.getAppContext().getContentResolver();
                resolver.update(uri, values, null, null);
              }
            })
        .start();
  }

  /** 根据传入的状态，更新下载服务是否正在运行 */
  public static void updateDownloadRunningStatus(final boolean isRunning) {
    // Same pattern as updateRecommendRunningStatus, but with download reasons and a different
    // provider authority.
    new PriorityThread(
            new Runnable() {

              @Override
              public void run() {
                ContentValues values = new ContentValues();
                values.put("isRunning", isRunning);
                if (isRunning) {
                  values.put("runningReason", "download_service_running");
                } else {
                  values.put("runningReason", "download_service_over");
                }

                Uri uri = Uri.parse("content://cn.dradaria.externdevice.RunningStatusProvider");
                ContentResolver resolver = ContextHolder.getAppContext().getContentResolver();
                resolver.update(uri, values, null, null);
              }
            })
        .start();
  }

  public static byte[] bitmapToPngBytes(Bitmap bitmap) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 100 has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
    return baos.toByteArray();
  }

  /**
   * 将格式化后文本中的 content 部分换成指定样式
   *
   * @param context 样式获取上下文
   * @param format 文字格式
   * @param content 需要转变样式的内容
   * @param style 转换的样式
   * @return 配置后带有样式的 SpannableStringBuilder
   */
  public static SpannableStringBuilder buildHighlightText(
      Context context, String format, String content, int style) {
    // A null or empty format or content yields an empty builder. The span covers the first
    // occurrence of content in the formatted text: format "Found %s apps" with "12" gives "Found
    // 12 apps", styled from index 6 to 8. If the format's own literal text contains content
    // earlier, that earlier spot is styled instead.
    if (!TextUtils.isEmpty(format) && !TextUtils.isEmpty(content)) {
      String replaceStr = String.format(format, content);
      SpannableStringBuilder builder = new SpannableStringBuilder(replaceStr);
      TextAppearanceSpan span = new TextAppearanceSpan(context, style);
      builder.setSpan(
          span,
          replaceStr.indexOf(content),
          replaceStr.indexOf(content) + content.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return builder;
    } else {
      return new SpannableStringBuilder();
    }
  }

  /**
   * Adds 256 to negative bytes to get 0 to 255, and pads values under 16 with a leading zero, so
   * each byte becomes two lowercase hex digits: -1 gives "ff" and 10 gives "0a".
   */
  private static String bytesToHex(byte[] bytes) {
    String md5str = "";
    int digital;
    for (int i = 0; i < bytes.length; i++) {
      digital = bytes[i];
      if (digital < 0) {
        digital += 256;
      }
      if (digital < 16) {
        md5str += "0";
      }
      md5str += Integer.toHexString(digital);
    }
    return md5str;
  }

  /**
   * package exist.
   *
   * @param packageName the package name
   * @return boolean exists or not
   */
  public static boolean isPackageExists(String packageName) {
    // Null and empty names are rejected first. Unlike isPackageInstalled, any exception from the
    // lookup, not only a missing package, yields false.
    if (packageName == null || "".equals(packageName)) {
      return false;
    }
    PackageInfo localPackageInfo = null;
    try {
      localPackageInfo =
          ContextHolder.getAppContext().getPackageManager().getPackageInfo(packageName, 8192);
    } catch (Exception e) {
      return false;
    }
    return localPackageInfo != null;
  }

  /**
   * unInstall Package.
   *
   * @param packageName the packageName
   */
  public static void uninstallPackage(String packageName) {
    // Empty input throws instead of returning; a missing uninstall activity is only logged.
    if (TextUtils.isEmpty(packageName)) {
      throw new IllegalArgumentException("invalid param");
    }
    try {
      Uri packageURI = Uri.parse("package:" + packageName);
      Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
      // NEW_TASK is required because the activity is started from the application context, not
      // from an Activity.
      uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ContextHolder.getAppContext().startActivity(uninstallIntent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 将dp转换为与之相等的px
   */
  public static int dpToPx(Context context, float value) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds positive results to the nearest pixel: 3 dp at density
    // 1.5 gives 4.5 + 0.5 = 5.
    return (int) (value * scale + 0.5f);
  }

  /**
   * Runs the command directly, without a shell, and returns one string. It holds a leading
   * newline, every stdout line, every stderr line, then "result=<exit code>". On IOException the
   * message is appended in place of the exit code. On interruption the interrupt flag is restored
   * and the text gathered so far is returned.
   */
  public static String execShellCommand(String[] command) {
    ProcessBuilder processBuilder = new ProcessBuilder(command);
    Process process = null;
    BufferedReader successReader = null;
    BufferedReader errorReader = null;
    StringBuilder successMsg = new StringBuilder("\n");
    final int waitResult;
    try {
      process = processBuilder.start();
      successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
      final BufferedReader errorSource = errorReader;
      final StringBuilder errorMsg = new StringBuilder();
      // stderr is drained on its own thread while this thread reads stdout, so a process that
      // fills one pipe cannot stall while the other is being read.
      Thread errorThread =
          new Thread(
              new Runnable() {
                @Override
                public void run() {
                  try {
                    String line;
                    while ((line = errorSource.readLine()) != null) {
                      errorMsg.append(line).append("\n");
                    }
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
              });
      errorThread.start();
      String s;
      while ((s = successReader.readLine()) != null) {
        successMsg.append(s).append("\n");
      }
      // Joining first makes errorMsg complete before it is appended, and puts all stderr text
      // after all stdout text.
      errorThread.join();
      successMsg.append(errorMsg);
      NeoLog.info("command->wait for");
      // waitFor is reached only after both streams hit end of file; the exit code is then
      // appended.
      waitResult = process.waitFor();
      successMsg.append("result=").append(waitResult).append("\n");
    } catch (IOException e) {
      e.printStackTrace();
      successMsg.append(e.getMessage());
    } catch (InterruptedException e) {
      e.printStackTrace();
      Thread.currentThread().interrupt();
    } finally {
      try {
        // Cleanup runs on every path, including after start throws, when the process and both
        // readers are still null.
        if (process != null) {
          process.destroy();
        }
        if (successReader != null) {
          successReader.close();
        }
        if (errorReader != null) {
          errorReader.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return successMsg.toString();
  }

  /**
   * Follows 301 and 302 responses by hand, since automatic redirects are off, and returns the URL
   * that finally answered 200. Each hop passes tries as the next depth, so calls at depths 0 to 19
   * make at most 20 requests, and a redirect seen at depth 19 returns an empty string. Other
   * status codes, a missing Location header and an IOException also give an empty string.
   */
  public static String getUrlContent(String url, int depth) {
    int tries = depth + 1; // try count
    HttpURLConnection conn = null;
    try {
      URL urlObj = new URL(url);
      conn = (HttpURLConnection) urlObj.openConnection();
      conn.setInstanceFollowRedirects(false);
      conn.setConnectTimeout(5000); // 超时时间5s
      if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
          || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
        String redirectUrl = conn.getHeaderField("Location");
        if (redirectUrl == null) {
          return "";
        }
        // The prefix test also treats https URLs as absolute.
        if (!redirectUrl.startsWith("http")) {
          // A relative Location is rebuilt from the current request's protocol, host and port.
          redirectUrl =
              new URL(urlObj.getProtocol(), urlObj.getHost(), urlObj.getPort(), redirectUrl)
                  .toString();
        }
        if (tries < 20) {
          return getUrlContent(redirectUrl, tries);
        }
      } else if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
        return url;
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (conn != null) {
        // This finally block runs only after any recursive call returns, so each connection stays
        // open while the later hops are tried.
        conn.disconnect();
      }
    }
    return "";
  }

  /**
   * Ellipsizes a string.  If the string is longer than {@code maxLength}
   * characters, returns the first {@code maxLength-1} characters of the string
   * appended with "...".
   */
  public static String ellipsize(String string, int maxLength) {
    // The result is maxLength + 2 characters long: "abcdef" with 4 gives "abc...". For any longer
    // string, maxLength must be at least 1, or substring throws.
    if (string != null && string.length() > maxLength) {
      return string.substring(0, maxLength - 1) + "...";
    } else {
      return string;
    }
  }

  /**
   * This and the other size, count, date, speed and time wrappers below pass straight through to
   * TimeFormatter.
   */
  public static String formatSizeShort(long bytes) {
    return TimeFormatter.formatSizeShort(bytes);
  }

  public static String formatSizeCompact(long bytes) {
    return TimeFormatter.formatSizeCompact(bytes);
  }

  /**
   * Uses strict comparisons and integer division, so only the largest unit shows. 3600 prints 60
   * plus the minute string, 3661 prints 1 plus the hour string, and 0 or less gives an empty
   * string. The unit strings come from resources and are appended with no space.
   */
  public static String formatSecondsText(int seconds) {
    StringBuilder builder = new StringBuilder();
    if (seconds > 3600) {
      builder.append(seconds / 3600);
      builder.append(
          ContextHolder.getContextResources().getString(cn.dradaria.utils.R.string.hour));
    } else if (seconds > 60) {
      builder.append(seconds / 60);
      builder.append(
          ContextHolder.getContextResources().getString(cn.dradaria.utils.R.string.minte));
    } else if (seconds > 0) {
      builder.append(seconds);
      builder.append(
          ContextHolder.getContextResources().getString(cn.dradaria.utils.R.string.second));
    }
    return builder.toString();
  }

  public static String formatCountShort(long count) {
    return TimeFormatter.formatCountShort(count);
  }

  public static String formatDateShort(long count) {
    return TimeFormatter.formatDateShort(count);
  }

  public static String formatSpeed(long bytePerSecond) {
    return TimeFormatter.formatSpeed(bytePerSecond);
  }

  public static String formatRelativeTime(long targetTimeMillis) {
    return TimeFormatter.formatRelativeTime(targetTimeMillis);
  }

  public static String formatPlayCount(long playCount) {
    return TimeFormatter.formatPlayCount(playCount);
  }

  public static String formatRemainingTime(long remainingSeconds) {
    return TimeFormatter.formatRemainingTime(remainingSeconds);
  }

  /**
   * get current version number.
   *
   * @return the version code
   */
  public static int getAppVersionCode() {
    // Returns 0 if the app's own package can't be found.
    int versionCode = 0;
    try {
      Context ctx = ContextHolder.getAppContext();
      PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
      versionCode = packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  public static int getPackageVersionCode(String packageName) {
    // Only NameNotFoundException is caught; a package that isn't installed gives 0.
    int versionCode = 0;
    PackageInfo packInfo = null;
    try {
      packInfo =
          ContextHolder.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
      versionCode = packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * get current version name.
   *
   * @return the version name
   */
  public static String getAppVersionName(Context ctx) {
    // Defaults to an empty string when the lookup fails.
    String version = "";
    try {
      PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
      version = packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  public static String getCurrentTimeSeconds() {
    // Integer division drops the milliseconds, so the value is in whole Unix seconds.
    long currentTime = System.currentTimeMillis() / 1000;
    return String.valueOf(currentTime);
  }

  public static String computeMd5(String signParams, String key) {
    // A null signParams throws, while a null key is concatenated as the text "null". The MD5 of
    // signParams + key in UTF-8 is returned as 32 lowercase hex characters, or null if any step
    // throws.
    if (signParams == null) {
      throw new UnsupportedOperationException();
    }
    try {
      signParams += key;
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] byteArrayData = digest.digest(signParams.getBytes("utf-8"));
      return bytesToHex(byteArrayData);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * dump stack trace to a readable string.
   *
   * @param e the exception to dump
   * @return string dump
   */
  public static String stackTraceToString(Exception e) {
    StringBuilder builder = new StringBuilder();
    // Lists only this exception's own frames, each on a tab-indented line starting with "at";
    // causes are not included.
    builder.append(e.toString()).append("\n");
    StackTraceElement[] stack = e.getStackTrace();
    if (stack != null) {
      for (StackTraceElement element : stack) {
        builder.append("\tat ");
        builder.append(element.toString());
        builder.append("\n");
      }
    }
    return builder.toString();
  }

  public static Uri getFileUri(Context context, File file) {
    Uri fileUri = null;
    // Returns null for a null file or context, and also when the file lies outside the paths the
    // provider is configured for.
    if (file != null && context != null) {
      try {
        fileUri =
            FileProvider.getUriForFile(context, "cn.dradaria.externdevice.FileProvider", file);
      } catch (IllegalArgumentException e) {
        NeoLog.info("getFileUri the given File is outside the paths supported by the provider ");
      }
    }
    return fileUri;
  }

  public static Uri getFileUriFromPath(Context context, String filePath) {
    // A null path gives null; any other path behaves as getFileUri.
    if (filePath == null) {
      return null;
    }
    return getFileUri(context, new File(filePath));
  }
}
