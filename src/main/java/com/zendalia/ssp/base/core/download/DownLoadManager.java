package com.zendalia.ssp.base.core.download;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.media3.common.util.j0_2;
import androidx.media3.common.util.k0_2;

import appquery.AppDownloadInfo;
import appquery.AppQueryResult;

import cn.dradaria.NotificationBuilderFactory;
import cn.dradaria.NotificationApiInit;
import cn.dradaria.ns_lib.app_query.network.AppQueryClient;
import cn.dradaria.ns_lib.app_query.network.request.AppQueryRequest;

import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.download.bean.DownloadItem;
import com.zendalia.ssp.base.core.download.database.DownloadDBManager;
import com.zendalia.ssp.base.core.download.listener.DownloadListener;
import com.zendalia.ssp.base.core.frame.schedule.ThreadManager;
import com.zendalia.ssp.base.core.report.track.ReportTrackerManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.utils.FileUtils;
import com.zendalia.ssp.base.utils.InstallAppUtil;
import com.zendalia.ssp.base.utils.InstallUtil;
import com.zendalia.ssp.base.utils.KeyUtil;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.NetworkUtils;
import com.zendalia.ssp.base.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import retrofit2.Response;

public class DownLoadManager {

  protected static WeakReference<Context> mContextWeak;
  public static boolean sIsFromSDK;
  private static DownLoadManager manager;
  public Ad mAdInfo;
  InstallAppUtil mInstallUtil = new InstallAppUtil();
  private ArrayList<DownloadItem> mItems = new ArrayList<DownloadItem>();
  private DecimalFormat fileDecimalFormat =
      new DecimalFormat("#0.##");// 使用DecimalFormat格式化将要显示的下载进度数据，使显示结果只保留两位小数

  private DownLoadManager() {
    try {
      mItems = DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).query();
    } catch (Exception e) {
      e.printStackTrace();
    }
    init(false);
  }

  public static synchronized DownLoadManager getInstance(WeakReference<Context> contextWeak) {
    mContextWeak = contextWeak;
    LogUtils.i("DownLoadManager mContextWeak:" + mContextWeak);
    if (manager == null) {
      manager = new DownLoadManager();
    }

    return manager;
  }

  /**
   * 根据包名获取应用名称
   */
  private String getProgramNameByPackageName(String packName) {
    if (mContextWeak.get() == null) {
      return null;
    }
    PackageManager pm = mContextWeak.get().getPackageManager();
    String name = null;
    try {
      name = pm.getApplicationLabel(pm.getApplicationInfo(packName, PackageManager.GET_META_DATA))
          .toString();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return name;
  }


  public int getVersionCode(String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return -1;
    }
    if (mContextWeak.get() == null) {
      LogUtils.i("getVersionCode  mContextWeak：  " + mContextWeak);
      return -1;
    }
    PackageInfo pi = null;
    PackageManager pm = mContextWeak.get().getApplicationContext().getPackageManager();
    try {
      pi = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
      LogUtils.i("getVersionCode  pi.versionCode：  " + pi.versionCode);
      return pi.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 查询下载任务，在重启应用后，根据任务状态进行不同的动作(状态更新、进度显示与启动相关下载任务)
   */
  public void init(boolean init) {
    try {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) mContextWeak.get().getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      boolean isWifi = false;
      boolean available = false;
      boolean connected = false;

      for (DownloadItem item : mItems) {
        switch (item.getCurrentState()) {
          case 1:
          case 2:
            if (init) {
              break;
            }
            // 其余状态：WiFi 下重新下载，否则置为等待状态
          default:
            if (activeNetInfo != null) {
              available = activeNetInfo.isAvailable();
              isWifi = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
              connected = activeNetInfo.isConnected();
            }
            if (activeNetInfo != null && available && isWifi && connected) {
              download(item);
            } else {
              item.setCurrentState(4);
              setNotificationBuilder(item);
            }
            break;
          case 5:
            LogUtils.e("下载完成");
            File file = new File(item.getSavePath());
            if (!file.exists() || file.length() != item.getCurrentFileSize()) {
              if (activeNetInfo != null) {
                available = activeNetInfo.isAvailable();
                isWifi = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
                connected = activeNetInfo.isConnected();
              }
              if (activeNetInfo != null && available && isWifi && connected) {
                download(item);
              } else {
                item.setCurrentState(4);
                setNotificationBuilder(item);
              }
            } else {
              setNotificationBuilder(item);
            }
            break;

          case 6:
            if (isAppInstalled(item.getPackageName(mContextWeak.get()))) {
              setNotificationBuilder(item);
            }
            break;
        }
      }
    } catch (Exception e) {

    }
  }

  private void onDownloadState(DownloadItem item, String type) {
    if (item != null) {
      String urlList = "";
      switch (type) {
        case "downloaded_tracker":// 下载完成
          urlList = item.getDownloadedTracker();
          break;
        case "installed_tracker":// 安装完成
          urlList = item.getInstalledTracker();
          break;
        case "open_tracker":// 打开
          urlList = item.getOpenTracker();
          if (!TextUtils.isEmpty(urlList)) {
            urlList = urlList.replace("__ACTP__", 1 + "");
          }
          break;
        case "s_downloaded_tracker":// 开始下载
          urlList = item.getStartDownloadTracker();
          break;
        case "deep_link_tracker":// deeplink
          urlList = item.getDeepLinkTracker();
          break;
        case "click_tracker":// 点击
          urlList = item.getClickTracker();
          break;
      }
      if (TextUtils.isEmpty(urlList)) {
        return;
      }
      try {
        onDownloadState(urlList, item.getSoftSrc());
      } catch (Exception e) {
        LogUtils.w("发送监播时发生错误");
        e.printStackTrace();
      }
      if (mContextWeak.get() != null) {
        DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext())
            .deleteTracker(item, type);
      }

    }
  }

  /**
   * 不同的下载任务状态更改 Notification
   */
  @SuppressLint("WrongConstant")
  synchronized private void setNotificationBuilder(DownloadItem item) {
    if (item == null) {
      return;
    }
    try {
      int Version = android.os.Build.VERSION.SDK_INT;// 当前系统版本
      int max = 0;
      String msg = "";
      String ticker = "";
      Intent contentHandleReciverintent =
          new Intent();// 响应 Notification 点击事件Intent
      Intent deleteHandleReciverintent = new Intent();// 响应 Notification 删除事件Intent
      int currentPercent = (int) ((double) item.getLocalFileSize() / item.getCurrentFileSize()
          * 100);// 计算当前进度条百分比
      currentPercent = Integer.parseInt(fileDecimalFormat.format(currentPercent));
      String percent = "";// 拼接通知栏进度提示语
      LogUtils.d("setNotificationBuilder state:" + item.getCurrentState());
      switch (item.getCurrentState()) {
        case 1:
          msg = "点击暂停下载";
          ticker = "正在下载";
          percent = "" + (currentPercent > 100 ? 100 : currentPercent < 0 ? 0 : currentPercent)
              + "%";
          max = 100;
          contentHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_DOWNLOAD_PAUSE");
          deleteHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_CANCEL_DOWNLOAD");
          if (item.getAdDownLoadListener() != null) {
            item.getAdDownLoadListener().onDownloadProcess(percent, item.getLocalFileSize(),
                item.getCurrentFileSize());
          }
          if (item.getListener() != null) {
            item.getListener().onProgress("" + percent, item);
          }
          break;
        case 2:
          msg = "等待下载中";
          ticker = "等待下载中";
          percent = "" + (currentPercent > 100 ? 100 : currentPercent < 0 ? 0 : currentPercent)
              + "%";
          max = 100;
          contentHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_DOWNLOAD_PAUSE");
          deleteHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_CANCEL_DOWNLOAD");
          break;

        case 3:
          msg = "点击继续下载";
          ticker = "暂停下载";
          percent = "" + (currentPercent > 100 ? 100 : currentPercent < 0 ? 0 : currentPercent)
              + "%";
          max = 100;
          contentHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_DOWNLOAD_CONTINUE");
          deleteHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_CANCEL_DOWNLOAD");
          break;

        case 4:
          msg = "点击开始下载";
          ticker = "准备开始下载";
          contentHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_DOWNLOAD_CONTINUE");
          deleteHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_CANCEL_DOWNLOAD");
          break;

        case 5:
          msg = "点击安装";
          ticker = "下载完成";
          contentHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_DOWNLOAD_INSTALL");
          deleteHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_CANCEL_DOWNLOAD");
          if (item.getAdDownLoadListener() != null) {
            item.getAdDownLoadListener().onDownloadSuccess(item.getReqId());
          }
          break;

        case 8:
          msg = "下载出错，点击取消下载";
          ticker = "下载出错";
          contentHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_ERROR_DOWNLOAD");
          DownLoadManager.getInstance(mContextWeak).cancelDownload(item);
          break;

        case 6:
          msg = "点击打开应用";
          ticker = "应用安装完成";
          contentHandleReciverintent
              .setAction("com.ssp.download.action.ACTION_DOWNLOAD_OPEN");
          contentHandleReciverintent.putExtra(
              "package_name", item.getPackageName(mContextWeak.get()));
          contentHandleReciverintent.putExtra(
              "notification_id", item.getDownLoadUrl().hashCode());
          contentHandleReciverintent.putExtra(
              "open_tracks_url", item.getOpenTracker());
          contentHandleReciverintent.putExtra("soft_src", item.getSoftSrc());
          if (item.getAdDownLoadListener() != null) {
            item.getAdDownLoadListener().onInstallSuccess(item.getReqId());
          }
          break;
        case 7:
          // 应用已打开不创建Notification
          return;
        default:
          return;
      }
      contentHandleReciverintent.putExtra("download_url", item.getDownLoadUrl());
      deleteHandleReciverintent.putExtra("download_url", item.getDownLoadUrl());
      PendingIntent contentPendingIntent;
      PendingIntent deletePendingIntent;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        contentPendingIntent = PendingIntent
            .getBroadcast(mContextWeak.get(), item.getDownLoadUrl().hashCode(),
                contentHandleReciverintent,
                PendingIntent.FLAG_IMMUTABLE);
        deletePendingIntent = PendingIntent
            .getBroadcast(mContextWeak.get(), item.getDownLoadUrl().hashCode(),
                deleteHandleReciverintent,
                PendingIntent.FLAG_IMMUTABLE);
      } else {
        contentPendingIntent = PendingIntent
            .getBroadcast(mContextWeak.get(), item.getDownLoadUrl().hashCode(),
                contentHandleReciverintent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        deletePendingIntent = PendingIntent
            .getBroadcast(mContextWeak.get(), item.getDownLoadUrl().hashCode(),
                deleteHandleReciverintent,
                PendingIntent.FLAG_UPDATE_CURRENT);
      }

      if (item.getBuilder() == null) {
        if (Version >= android.os.Build.VERSION_CODES.O) {
          if (item.getCurrentState() == 6) {
            LogUtils.d("setNotificationBuilder Builder channel_ssp_installed:");
            NotificationApiInit.init();
            // create BuilderWithChannel by using channel_id
            item.setBuilder(
                NotificationBuilderFactory.createBuilder(mContextWeak.get(), "channel_ssp_installed"));
          } else {
            NotificationApiInit.init();
            // create BuilderWithChannel by using channel_id
            item.setBuilder(
                NotificationBuilderFactory.createBuilder(mContextWeak.get(), "channel_ssp"));
          }
        } else {
          item.setBuilder(new Notification.Builder(mContextWeak.get()));
        }
        if (item.getCurrentState() == 8
            || item.getCurrentState() == 7
            || item.getCurrentState() == 6
            || item.getCurrentState() == 5) {
          item.getBuilder().setAutoCancel(true);
        } else {
          item.getBuilder().setAutoCancel(false);
        }
        item.getBuilder()
            .setTicker(ticker)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(item.getName())
            .setContentText(msg)
            .setContentInfo(percent)
            .setProgress(max, currentPercent, false)
            .setContentIntent(contentPendingIntent)
            .setDeleteIntent(deletePendingIntent);
      } else {
        if (item.getCurrentState() == 8
            || item.getCurrentState() == 7
            || item.getCurrentState() == 6
            || item.getCurrentState() == 5) {
          item.getBuilder().setAutoCancel(true);

        } else {
          item.getBuilder().setAutoCancel(false);
        }
        item.getBuilder()
            .setProgress(max, currentPercent, false)
            .setTicker(ticker)
            .setContentText(msg)
            .setContentIntent(contentPendingIntent)
            .setDeleteIntent(deletePendingIntent)
            .setContentInfo(percent)
            .setContentTitle(item.getName());
      }

      NotificationManager mNotificationManager =
          (NotificationManager) mContextWeak.get()
              .getSystemService(Context.NOTIFICATION_SERVICE);

      if (Version >= android.os.Build.VERSION_CODES.O) {
        try {
          item.getBuilder().setFullScreenIntent(null, true);
          if (item.getCurrentState() == 6) {
            LogUtils.d("setNotificationBuilder creat channel:");
            item.getBuilder().setChannelId("channel_ssp_installed");
            item.getBuilder().setPriority(128);
            k0_2.a();
            NotificationChannel channel = j0_2
                .a("channel_ssp_installed", "ssp_installed",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
          } else {
            k0_2.a();
            NotificationChannel channel = j0_2
                .a("channel_ssp", "ssp", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      Notification notification = item.getBuilder().build();
      mNotificationManager.notify(item.getDownLoadUrl().hashCode(), notification);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void removeNotification(int notifyId) {
    NotificationManager mNotificationManager =
        (NotificationManager) Utils.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE);
    mNotificationManager.cancel(notifyId);
  }

  /**
   * 当根据状态进行处理后，调用进行动作
   */
  private void start(DownloadItem item) {
    LogUtils.i("downloadWithShow item.getCurrentState():" + item.getCurrentState());
    switch (item.getCurrentState()) {
      case 1:

      case 2:
        Utils.showToastSafe("正在下载");
        break;
      case 5:
        File file = new File(item.getSavePath());
        if (file.exists() && file.length() == item.getCurrentFileSize()) {
          Utils.showToastSafe("下载完成");
          setNotificationBuilder(item);// 本地已存在满足条件的文件，更改Notification状态
          installApp(item);// 下载成功后安装应用
          break;
        }
        // 本地文件不完整，重新下载
      default:
        download(item);
        break;

      case 6:
        setNotificationBuilder(item);
        String packName = item.getPackageName(mContextWeak.get());
        if (isAppInstalled(packName)) {
          openApp(item);
        }
        break;
    }

  }

  public void download(final DownloadItem item) {
    if (item == null) {
      return;
    }

    if (NetworkUtils.isNetworkConnected(mContextWeak.get())) {
      item.setCurrentState(2);
      Utils.showToastSafe("开始下载");
      setNotificationBuilder(item);
      DownloadProcessor processor = new DownloadProcessor(item);
      processor.setListener(new DownloadListener() {
        @Override
        public void onStart(DownloadItem downloadItem) {
          try {
            // 监测状态变更
            DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).update(downloadItem);
            setNotificationBuilder(downloadItem);
            onDownloadState(downloadItem, "click_tracker");// 点击
            onDownloadState(downloadItem, "s_downloaded_tracker");// 开始下载
            if (item.getListener() != null) {
              item.getListener().onDownloadStart(downloadItem);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onProcessing(DownloadItem item) {
          setNotificationBuilder(item);
        }

        @Override
        public void onStop(DownloadItem item) {
          try {
            setNotificationBuilder(item);
            DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).update(item);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFinish(DownloadItem downloadItem) {
          try {
            LogUtils.i("onFinish item.isGuangdiantong():" + item.isGuangdiantong()
                + ",item.getPackageName():" + item.getPackageName(mContextWeak.get()));

            boolean installApp = isAppInstalled(downloadItem.getPackageName(mContextWeak.get()));
            if (installApp) {
              openApp(downloadItem);
              downloadItem.setCurrentState(6);
            } else {
              installApp(downloadItem);
            }

            setNotificationBuilder(downloadItem);
            // 根据上报任务更新数据库记录
            DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).update(downloadItem);
            onDownloadState(downloadItem, "downloaded_tracker");// 下载完成

            if (item.getListener() != null) {
              item.getListener().onDownloaded(downloadItem);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onError(DownloadItem downloadItem, int errorType, String errorMsg) {
          setNotificationBuilder(downloadItem);
          if (item.getListener() != null) {
            item.getListener().onDownloadError(downloadItem, errorType, errorMsg);
          }
          if (item.getAdDownLoadListener() != null) {
            item.getAdDownLoadListener().onDownLoadError(item.getReqId(), errorType, errorMsg);
          }
        }
      });
      processor.process();
    }
  }


  public void downloadWithShow(final DownloadItem item) {
    ThreadManager.getShortPool().execute(new Runnable() {

      @Override
      public void run() {
        asyncDownload(item);
      }
    });
  }

  /**
   * 存储任务至本地 启动任务下载
   */
  synchronized private void asyncDownload(DownloadItem item) {
    if (item == null || TextUtils.isEmpty(item.getDownLoadUrl())) {
      LogUtils.w("downLoadUrl is Empty");
      return;
    }
    if (item.adinfo != null && item.adinfo.apk != null && 1 == item.adinfo.apk.apk_url_type) {
      String refrshurl = "";
      LogUtils.i("getAppstoreDlUrl item.getDescription():" + item.getDescription());
      if (!TextUtils.isEmpty(item.getDescription())) {
        refrshurl = getAppstoreDlUrl(item.getDescription());
      }
      LogUtils.i("getAppstoreDlUrl refrshurl:" + refrshurl);
      LogUtils.i("getAppstoreDlUrl oldurl:" + item.getDownLoadUrl());
      if (!TextUtils.isEmpty(refrshurl)) {
        item.setDownLoadUrl(refrshurl);

        item.setStartDownloadTracker(item.getStartDownloadTracker()
            .replace("__URL_RET__", 1 + ""));
        item.setDownloadedTracker(item.getDownloadedTracker()
            .replace("__URL_RET__", 1 + ""));
      }
      LogUtils.i("getAppstoreDlUrl new url:" + item.getDownLoadUrl());
    }
    item.setStartDownloadTracker(item.getStartDownloadTracker()
        .replace("__URL_RET__", 0 + ""));
    item.setDownloadedTracker(item.getDownloadedTracker()
        .replace("__URL_RET__", 0 + ""));
    // 判断是否需要新文件名
    String downDir = FileUtils.getDownloadDir();
    if (TextUtils.isEmpty(item.getDownloadName())) {
      item.setSavePath(downDir + KeyUtil.getMD5(item.getDownLoadUrl()) + ".apk");
    } else {
      String savePath = downDir + item.getDownloadName();
      if (!isInsideDir(downDir, savePath)) {
        savePath = downDir + KeyUtil.getMD5(item.getDownLoadUrl()) + ".apk";
      }
      item.setSavePath(savePath);
    }
    // 创建下载目录
    boolean exsit = FileUtils.createDirs(downDir);
    if (!exsit) {
      LogUtils.e("创建目录失败，中断下载任务");
      return;
    }
    // 判断本地记录是否存在重复数据

    int index = mItems.indexOf(item);
    /*******************根据下载APK和生成的文件路径路径参数生成存储实体(成员变量)开始************************/
    LogUtils.i("downloadWithShow position:" + index);
    if (index != -1) {
      DownloadItem oldItem = mItems.get(index);
      oldItem.setClickTracker(item.getClickTracker());
      oldItem.setDownloadedTracker(item.getDownloadedTracker());
      oldItem.setInstalledTracker(item.getInstalledTracker());
      oldItem.setOpenTracker(item.getOpenTracker());
      oldItem.setDeepLinkTracker(item.getDeepLinkTracker());
      oldItem.setDeepLink(item.getDeepLink());
      oldItem.setNetType(item.getNetType());
      item = oldItem;
    } else {
      LogUtils.i("downloadWithShow sdk add item pkgname:"
          + item.getPackageName(mContextWeak.get()));

      mItems.add(item);

    }
    try {
      DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).add(item);
    } catch (Exception e) {
      e.printStackTrace();
    }

    /*******************根据下载APK和生成的文件路径路径参数生成存储实体(成员变量)结束************************/
    start(item);
  }

  private static boolean isInsideDir(String dir, String path) {
    try {
      String base = new File(dir).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return target.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * 向应用商店查询该包名的最新下载地址，查询失败时返回空字符串
   */
  private String getAppstoreDlUrl(String packName) {
    int supportedArch = AppQueryClient.getInstance().getSupportedArch();
    AppQueryRequest request = new AppQueryRequest();
    request.setPackageName(packName);
    request.setSupportedArch(supportedArch);
    request.setQueryType(1);
    LogUtils.i("getAppstoreDlUrl packName:" + packName + ",supportedArch:" + supportedArch);
    try {
      Response response = AppQueryClient.getInstance().requestDownloadUrl(request);
      if (response != null && response.isSuccessful()) {
        AppDownloadInfo info = (AppDownloadInfo) ((AppQueryResult) response.body()).getData();
        if (info != null) {
          String refreshUrl = info.getDownloadUrl();
          LogUtils.i("getAppstoreDlUrl refreshurl:" + refreshUrl);
          return refreshUrl;
        }
        LogUtils.i("getAppstoreDlUrl业务错误码:" + ((AppQueryResult) response.body()).getCode());
      } else if (response != null) {
        LogUtils.i("getAppstoreDlUrl错误码：" + response.code() + "," + response.message());
      }
    } catch (Exception e) {
      LogUtils.i("getAppstoreDlUrlerror: " + e.getMessage());
    }
    return "";
  }

  private class IActivityManagerHandler implements InvocationHandler {

    private Object mBase;

    IActivityManagerHandler(Object base) {
      mBase = base;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      if (method.getName().equals("startActivity")) {
        try {
          if (args[1] instanceof String) {
            boolean fromSdk = sIsFromSDK;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      return method.invoke(mBase, args);
    }

  }

  public DownloadItem getDownloadItem(String downUrl) {
    if (TextUtils.isEmpty(downUrl)) {
      return null;
    }
    try {
      for (DownloadItem downloadItem : mItems) {
        LogUtils.i("getDownloadItem downloadUrl:" + downUrl + ",item:" + downloadItem.toString());
        if (downUrl.equals(downloadItem.getDownLoadUrl())) {
          return downloadItem;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void installApp(DownloadItem item) {
    LogUtils.d("installApp");
    if (item == null) {
      return;
    }
    try {
      boolean isInstall = false;
      String packName = item.getPackageName(mContextWeak.get());
      LogUtils.i("install packName:" + packName);
      if (!TextUtils.isEmpty(packName)) {
        isInstall = isAppInstalled(packName);
        LogUtils.i("install isInstall:" + isInstall);
        if (isInstall) {
          int notificationId = item.getDownLoadUrl().hashCode();
          String openTrack = item.getOpenTracker();
          String softSrc = item.getOpenTracker();
          onDownloadState(item, "installed_tracker");// 下载完成对应的安装完成
          sendOpenTrackers(softSrc, openTrack);
          openApp(packName, notificationId);
          DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).delete(item);
          mItems.remove(item);
          return;
        }
      }
      File file = new File(item.getSavePath());
      LogUtils.i("install item.getSavePath():" + item.getSavePath());
      if (!file.exists()) {
        download(item);// 文件不存在，重新下载
        return;
      }
      sIsFromSDK = true;
      LogUtils.d("installApp item.ismIsSilentInstall():" + item.ismIsSilentInstall());
      if (item.ismIsSilentInstall()) {
        //1.  调用静默安装
        //2.   未安装成功 ，走普通安装
        String authorities = mContextWeak.get().getPackageName() + ".fileProvider";
        if (!TextUtils.isEmpty(Config.mPorviderName)) {
          authorities = Config.mPorviderName;
        }
        isInstall = mInstallUtil
            .installApp(mContextWeak.get(), file, item.getPackageName(mContextWeak.get()),
                authorities);
        LogUtils.d("installApp bIsInstallSuc:" + isInstall);
        if (!isInstall) {
          LogUtils.d("not support silent install");
          normalInstall(item, file);
        }
      } else {
        normalInstall(item, file);
      }
    } catch (Exception e) {
      LogUtils.e("自动调起安装界面失败");
      e.printStackTrace();
    }
  }

  public void normalInstall(DownloadItem item, File file) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      LogUtils.i("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
      LogUtils.i("install sdk N");
      try {
        String authorities = mContextWeak.get().getPackageName() + ".fileProvider";
        if (!TextUtils.isEmpty(Config.mPorviderName)) {
          authorities = Config.mPorviderName;
        }
        LogUtils.i("install providerName:" + authorities);
        LogUtils.i("install sdk file:" + file.getAbsolutePath());
        LogUtils.i("install sdk file1:" + ContextCompat
            .getExternalFilesDirs(mContextWeak.get(), null)[0].getAbsolutePath());
        Uri contentUri = FileProvider.getUriForFile(mContextWeak.get(), authorities, file);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
        intent.putExtra("EXTRA_CALLING_PACKAGE", mContextWeak.get().getPackageName());
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        mContextWeak.get().startActivity(intent);

      } catch (Exception e) {
        e.printStackTrace();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContextWeak.get().startActivity(intent);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void slientInstall(DownloadItem item, File file) {
    try {
      LogUtils.i("slientInstall item.getSavePath():" + item.getSavePath());
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      if (Build.VERSION.SDK_INT >= 28) {
        if (InstallUtil
            .installAPI28(mContextWeak.get(), item.getSavePath()) == 1) {
          return;
        }
      }

      String packageName = mContextWeak.get().getPackageName();
      LogUtils.i("slientInstall getPackageName:" + packageName);

      new ProcessBuilder(new String[]{"pm", "install", "-r", "-i", packageName,
          item.getSavePath()}).start();
    } catch (Exception e) {
      e.printStackTrace();
      normalInstall(item, file);
    }
  }

  public void installedApp(final String packageName) {
    if (TextUtils.isEmpty(packageName))
      return;
    try {
      final DownloadItem item = getDownloadItemByPackName(packageName);
      LogUtils.i("sdk installedApp  item:" + item + ",packageName:" + packageName);
      if (item == null) {
        try {
          DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext())
              .recordInstallFailedInfo(getProgramNameByPackageName(packageName), packageName);
        } catch (Exception e) {
          LogUtils.i("installedApp Exception:" + e.getMessage());
        }
        LogUtils.i(
            String.format("sdk 没有找到AppName : %s 的下载任务", getProgramNameByPackageName(packageName)));
        return;
      }
      item.setCurrentState(6);
      DownLoadManager.getInstance(mContextWeak).setNotificationBuilder(item);
      ThreadManager.getShortPool().execute(new Runnable() {
        @Override
        public void run() {
          if (mContextWeak != null) {
            Utils.sendAdInstall(mContextWeak.get(), item.adinfo,
                packageName, "source_sdk");
          }
        }
      });
      onDownloadState(item, "installed_tracker");// 安装完成
      LogUtils.i(String.format("installedApp item.getListener()", item.getListener()));
      if (item.getListener() != null) {
        item.getListener().onInstalled(item);
      }
      //广点通只保留监播，删除数据库记录
      if (item.isGuangdiantong()) {
        try {
          DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).delete(item);
          mItems.remove(item);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      String deepLink = item.getDeepLink();
      if (!TextUtils.isEmpty(deepLink)) {
        try {
          Intent intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
          if (deepLink.startsWith("http") && getInstance(mContextWeak)
              .isAppInstalled("cn.dradaria.browser")) {
            intent.setPackage("cn.dradaria.browser");
          }
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          PackageManager packageManager = mContextWeak.get().getPackageManager();
          ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
          if (info != null) {
            try {
              Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            mContextWeak.get().startActivity(intent);
            LogUtils.d("DeepLink 2 跳转成功   ：  " + deepLink);
            onDownloadState(item, "deep_link_tracker");
            onDownloadState(item, "open_tracker");// 打开
            DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).delete(item);
            mItems.remove(item);

            if (item.getListener() != null) {
              item.getListener().onOpened(item);
            }

            LogUtils.d("DeepLink 2 跳转成功   ：  " + deepLink);

          } else {
            LogUtils.w("DeepLink 2 NotFound  :  " + deepLink);
          }
          return;
        } catch (ActivityNotFoundException e) {
          LogUtils.w("DeepLink 2 NotFound  :  " + deepLink);
          return;
        } catch (URISyntaxException e) {
          e.printStackTrace();
          LogUtils.w("DeepLink 2 NotFound  :  " + deepLink);
          return;
        }

      }

      try {

        onDownloadState(item, "open_tracker");// 打开
        DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).delete(item);
        mItems.remove(item);

      } catch (Exception e) {
        e.printStackTrace();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void sendOpenTrackers(String openTrackers, String softSrc) {
    if (TextUtils.isEmpty(openTrackers) || "[]".equals(openTrackers)) {
      LogUtils.d("监播地址为空");
      return;
    }
    try {
      if (openTrackers.length() > 2) {
        openTrackers = openTrackers.replace("__ACTP__", 2 + "").replace("[", "").replace("]", "");
        String[] openTrackersArray = openTrackers.split(",");
        ReportTrackerManager.getInstance().reportTrack(
            new HashSet<>(Arrays.asList(openTrackersArray)), softSrc);
      }
    } catch (Exception e) {
    }
  }

  private void onDownloadState(String url, String softSrc) throws Exception {
    if (TextUtils.isEmpty(url) || "[]".equals(url)) {
      LogUtils.d("监播地址为空");
      return;
    }
    if (url.length() > 2) {
      url = url.replace("[", "").replace("]", "");
      String[] monitorArray = url.split(",");
      ReportTrackerManager.getInstance()
          .reportTrack(new HashSet<>(Arrays.asList(monitorArray)), softSrc);
    }
  }

  public boolean openApp(String packName, int notifyId) {

    try {
      if (TextUtils.isEmpty(packName)) {
        return false;
      }

      PackageManager pm = mContextWeak.get().getPackageManager();
      Intent intent = null;
      intent = pm.getLaunchIntentForPackage(packName);

      if (intent == null) {
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packName);
        List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
        ResolveInfo ri = apps.iterator().next();
        if (ri == null)
          return false;

        String packageName = ri.activityInfo.packageName;
        String className = ri.activityInfo.name;

        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        ComponentName cn = new ComponentName(packageName, className);

        intent.setComponent(cn);
      }

      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mContextWeak.get().startActivity(intent);// Notification 点击跳转 Activity
      return true;
    } catch (Exception e) {
      if (notifyId != -1) {
        removeNotification(notifyId);// 应用无法启动时移除通知
      }
      e.printStackTrace();
    }
    return false;

  }

  private void openApp(DownloadItem item) {
    try {
      if (item != null && openApp(item.getPackageName(mContextWeak.get()),
          item.getDownLoadUrl().hashCode())) {
        onDownloadState(item, "open_tracker");// 打开
        DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).delete(item);
        mItems.remove(item);
        if (item.getListener() != null) {
          item.getListener().onOpened(item);
        }
      }
    } catch (Exception e) {
      LogUtils.d("应用启动失败");
      e.printStackTrace();
      LogUtils.w("应用启动失败");
    }
  }

  private void modifyFrom() {
    try {
      Class<?> cls1 = Class.forName("android.app.ActivityManagerNative");
      Field field1 = cls1.getDeclaredField("gDefault");
      field1.setAccessible(true);
      Object obj1 = field1.get(null);// gDefault

      // 获取gDefault的值,创建代理对象给gDefault
      Class<?> cls2 = Class.forName("android.util.Singleton");// gDefault的定义类型
      Field field2 = cls2.getDeclaredField("mInstance");// gDefault中属性为mInstance
      field2.setAccessible(true);
      Object obj2 = field2.get(obj1);// mInstance

      Class<?> cls3 = Class.forName("android.app.IActivityManager");
      Class<?>[] interfaces = new Class[]{cls3};

      // 创建一个代理，替换mInstance
      Object proxy = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), interfaces,
          new IActivityManagerHandler(obj2));
      field2.set(obj1, proxy);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private DownloadItem getDownloadItemByPackName(String packName) {
    LogUtils.i("getDownloadItemByPackName  packName:" + packName);
    for (DownloadItem item : mItems) {
      LogUtils.i(
          "getDownloadItemByPackName  item.getPackageName(mContextWeak.get()):" + item
              .getPackageName(mContextWeak.get()));
      if (packName.equals(item.getPackageName(mContextWeak.get()))) {
        return item;
      }
    }
    return null;
  }

  public boolean isAppInstalled(String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return false;
    }
    if (mContextWeak.get() == null) {
      LogUtils.i("isAppInstalled  mContextWeak：  " + mContextWeak);
      return false;
    }
    List<ApplicationInfo> list =
        mContextWeak.get().getPackageManager().getInstalledApplications(0);
    for (ApplicationInfo ai : list) {
      if (ai.packageName.equals(packageName)) {
        return true;
      }
    }
    return false;
  }

  public void pauseDownload(DownloadItem item) {
    if (item == null) {
      return;
    }
    item.setCurrentState(3);
    // 暂停
  }

  public void cancelDownload(DownloadItem item) {
    if (item == null) {
      return;
    }
    try {
      item.setCurrentState(7);
      DownloadDBManager.getInstance(mContextWeak.get().getApplicationContext()).delete(item);
      mItems.remove(item);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
