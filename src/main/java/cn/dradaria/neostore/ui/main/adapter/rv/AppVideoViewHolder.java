/*
 * Shows an app's cover image, name and summary, and plays the app's first video inline with a
 * Media3 ExoPlayer when its newest version is a VersionBeanEX marked as video. bindData resets
 * mute, URLs and hasVideo before reading them from the bean. A play tap either resumes a ready,
 * paused player or builds a new one through playVideo and preparePlayer. That player's listener
 * moves the views between the cover, loading and playing states. The player is dropped and the
 * cover shown on scroll-out, attach, detach, page pause, playback end and playback error.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.utils.DimensionKt;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.DeviceNavigationKt;
import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.VersionBeanEX;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.VideoVo;
import cn.dradaria.neostore.network.NetWorkType;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.view.RoundSurfaceView;
import cn.dradaria.neostore.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * As a LifecycleEventObserver it receives the owner's pause and resume once addLifecycleObserver
 * has registered it; removeLifecycleObserver stops this.
 */
public class AppVideoViewHolder extends RecyclerView.ViewHolder implements LifecycleEventObserver {

  private final String logTag = "AppVideoViewHolder";
  /**
   * Maps to player volume 0f or 1f. It is reset to true on every bindData, and new players read it
   * in preparePlayer.
   */
  private boolean muted = true;
  private boolean started = false;
  /**
   * Set from VersionBeanEX.isVideo. The cover and pause views show the play button only while this
   * is true.
   */
  private boolean hasVideo = false;
  private boolean exposed = false;
  /**
   * Set true when playback ends. The next play tap passes it to reportPlayVideo and then clears
   * it.
   */
  private boolean playFinished = false;
  /**
   * This is null whenever no playback exists. preparePlayer creates it, stopPlayer and
   * releasePlayer null it, and every use checks for null.
   */
  private ExoPlayer player;
  private String previewUrl;
  private String videoUrl;
  private View itemRoot;
  private RoundSurfaceView videoView;
  private RelativeLayout previewLayout;
  private ImageView coverImage;
  private TextView appNameText;
  private TextView summaryText;
  private ImageView playButton;
  private LinearLayout loadingLayout;
  private ImageView volumeButton;
  private AppInfoBean appInfo;
  private Context context;
  /**
   * Kept so the listener can be detached before the player is released.
   */
  private Player.Listener playerListener;

  public AppVideoViewHolder(View inflate) {
    super(inflate);
    this.itemRoot = inflate;
    coverImage = inflate.findViewById(R.id.bg_view);
    appNameText = inflate.findViewById(R.id.tv_app_name);
    summaryText = inflate.findViewById(R.id.tv_summary);
    previewLayout = inflate.findViewById(R.id.video_preview);
    playButton = inflate.findViewById(R.id.video_play_button);
    videoView = inflate.findViewById(R.id.video_view);
    loadingLayout = inflate.findViewById(R.id.video_loading);
    volumeButton = inflate.findViewById(R.id.iv_volume);
    volumeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            toggleVolume();
          }
        });
    playButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Without a network the tap only shows a toast and changes no state.
            if (NetworkUtils.getNetWorkType(v.getContext()) == NetWorkType.TYPE_NONE) {
              ToastUtil.showToast(R.string.media_play_no_net, Toast.LENGTH_SHORT);
              return;
            }
            // A player that is READY but not playing is resumed in place. Any other case,
            // including a null player after playback ended, shows the loading view and builds a
            // fresh player from videoUrl, which starts from the beginning.
            if (player != null
                && player.getPlaybackState() == Player.STATE_READY
                && player.isPlaying() == false) {
              player.play();
              started = false;
              showPlayView();
            } else {
              showLoadingView();
              playVideo(videoUrl);
            }
            // playFinished is read before being cleared, so the report reflects whether this tap
            // follows a completed playback.
            reportPlayVideo(playFinished);
            playFinished = false;
            started = false;
          }
        });
    // bindData sets a new listener on this same view, replacing this one.
    inflate.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onContainerClick();
          }
        });
  }

  private void onContainerClick() {}

  /**
   * If url is empty, preparePlayer shows the cover and leaves player null, so play() is skipped.
   */
  private void playVideo(String url) {
    preparePlayer(url);
    if (player != null) {
      player.play();
    }
  }

  /**
   * Unlike releasePlayer, this also calls stop() and resets started. Scroll-out, attach and detach
   * use it.
   */
  private void stopPlayer() {
    if (player != null) {
      if (playerListener != null) {
        // The listener is detached first so callbacks produced by stop() or release() do not reach
        // this holder's view logic.
        player.removeListener(playerListener);
        playerListener = null;
      }
      player.stop();
      player.release();
      player = null;
    }
    started = false;
  }

  private void releasePlayer() {
    if (player != null) {
      if (playerListener != null) {
        player.removeListener(playerListener);
        playerListener = null;
      }
      player.release();
      player = null;
    }
  }

  /**
   * Any earlier player is released first, so a holder owns at most one player. context comes from
   * bindData, which must run before this method.
   */
  private void preparePlayer(String url) {
    // 清理之前的 player（如果有）
    releasePlayer();
    if (TextUtils.isEmpty(url)) {
      showCoverView();
      return;
    }

    // 2. 创建并配置 ExoPlayer
    player = new ExoPlayer.Builder(context).build();
    player.setVideoSurfaceHolder(videoView.getHolder());
    player.setMediaItem(MediaItem.fromUri(url));
    // A new player starts with the current mute setting.
    player.setVolume(muted ? 0f : 1f);
    // Preparation is asynchronous, and readiness arrives as STATE_READY in the listener below.
    player.prepare();

    playerListener =
        new Player.Listener() {
          @Override
          public void onIsPlayingChanged(boolean isPlaying) {
            // Only the start of playback switches views here; a pause leaves them as they are.
            if (isPlaying) {
              showPlayView();
            }
          }

          @Override
          public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {
              case Player.STATE_READY:
                NeoLog.infoWithTag(logTag, "onPrepared");
                doVideoPlay();
                break;

              // computeProgress runs before releasePlayer because it reads position and duration
              // from player, which is null afterwards and would give "0.00".
              case Player.STATE_ENDED:
                started = false;
                playFinished = true;
                reportReplayExposure();
                reportPlaySuccess(true, computeProgress());
                showCoverView();
                // releasePlayer also removes this listener, so no further callbacks arrive.
                releasePlayer();
                break;
            }
          }

          @Override
          public void onPlayerError(PlaybackException error) {
            NeoLog.errorWithTag(logTag, "onError " + error);
            // A network connection failure gets its own toast, and every other error code gets the
            // generic one.
            if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) {
              ToastUtil.showToast(R.string.media_play_neterror, Toast.LENGTH_SHORT);
            } else {
              ToastUtil.showToast(R.string.media_play_error_other, Toast.LENGTH_SHORT);
            }
            onEventPlayFailed("ErrorCode:" + error.errorCode);
            showCoverView();
            releasePlayer();
          }
        };

    player.addListener(playerListener);
  }

  private void doVideoPlay() {
    NeoLog.infoWithTag(logTag, "doVideoPlay");
  }

  /**
   * This method and the report methods below log a tagged line with the app name only when appInfo
   * and its newest version are non-null.
   */
  private void onEventPlayFailed(String errorcode) {
    if (appInfo != null && appInfo.getNewestVersion() != null) {
      appInfo.getNewestVersion();
      NeoLog.debugWithTag(logTag, "e_" + "PlayFailed " + appInfo.getName());
    }
  }

  private void reportPlayVideo(boolean exposure) {
    if (appInfo != null && appInfo.getNewestVersion() != null) {
      appInfo.getNewestVersion();
      NeoLog.debugWithTag(logTag, "e_" + "PlayVideo " + appInfo.getName());
    }
  }

  private void reportSwitchVoice(boolean muteStatus) {
    if (appInfo != null && appInfo.getNewestVersion() != null) {
      appInfo.getNewestVersion();
      NeoLog.debugWithTag(logTag, "e_" + "SwitchVoice " + appInfo.getName());
    }
  }

  private void reportReplayExposure() {
    if (appInfo != null && appInfo.getNewestVersion() != null) {
      appInfo.getNewestVersion();
      NeoLog.debugWithTag(logTag, "e_" + "RePlayBtnExposure " + appInfo.getName());
    }
  }

  /**
   * This runs only while exposed is false.
   */
  private void reportExposure() {
    if (!exposed) {
      if (appInfo != null && appInfo.getNewestVersion() != null) {
        NeoLog.debugWithTag(logTag, "e_" + "game_exposure " + appInfo.getName());
        Map<String, String> params = new HashMap<>();
        appInfo.getNewestVersion();
      }
    }
  }

  private void reportPlaySuccess(boolean videoPlayComplete, String playProgress) {
    if (appInfo != null && appInfo.getNewestVersion() != null) {
      appInfo.getNewestVersion();
      NeoLog.debugWithTag(logTag, "e_" + "PlaySuccess " + appInfo.getName());
    }
  }

  /**
   * In the cover state the loading view, video surface and volume button are gone and the preview
   * is visible. The play button is reset to the play icon only when hasVideo is true. Each
   * visibility is compared before it is set.
   */
  private void showCoverView() {
    NeoLog.infoWithTag(logTag, "showCoverView");
    if (loadingLayout != null) {
      if (loadingLayout.getVisibility() != View.GONE) {
        loadingLayout.setVisibility(View.GONE);
      }
    }
    if (videoView != null) {
      if (videoView.getVisibility() != View.GONE) {
        videoView.setVisibility(View.GONE);
      }
    }
    if (volumeButton != null) {
      if (volumeButton.getVisibility() != View.GONE) {
        volumeButton.setVisibility(View.GONE);
      }
    }
    if (previewLayout != null) {
      if (previewLayout.getVisibility() != View.VISIBLE) {
        previewLayout.setVisibility(View.VISIBLE);
      }
    }
    if (playButton != null & hasVideo == true) {
      playButton.setImageResource(R.drawable.video_play);
      if (playButton.getVisibility() != View.VISIBLE) {
        playButton.setVisibility(View.VISIBLE);
      }
    }
  }

  private void showLoadingView() {
    NeoLog.infoWithTag(logTag, "showLoadingView");
    if (previewLayout != null) {
      if (previewLayout.getVisibility() != View.GONE) {
        previewLayout.setVisibility(View.GONE);
      }
    }
    if (playButton != null) {
      if (playButton.getVisibility() != View.GONE) {
        playButton.setVisibility(View.GONE);
      }
    }
    if (volumeButton != null) {
      if (volumeButton.getVisibility() != View.GONE) {
        volumeButton.setVisibility(View.GONE);
      }
    }
    if (videoView != null) {
      if (videoView.getVisibility() != View.VISIBLE) {
        videoView.setVisibility(View.VISIBLE);
      }
    }
    if (loadingLayout != null) {
      if (loadingLayout.getVisibility() != View.VISIBLE) {
        loadingLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * This shows the pause icon only when hasVideo is true and touches no other view.
   */
  private void showPauseView() {
    NeoLog.infoWithTag(logTag, "showPauseView");
    if (playButton != null & hasVideo == true) {
      playButton.setImageResource(R.drawable.video_pause);
      playButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The volume icon is refreshed from muted only when the button becomes visible; after that,
   * toggleVolume keeps it current.
   */
  private void showPlayView() {
    if (previewLayout != null) {
      if (previewLayout.getVisibility() != View.GONE) {
        previewLayout.setVisibility(View.GONE);
      }
    }
    if (playButton != null) {
      if (playButton.getVisibility() != View.GONE) {
        playButton.setVisibility(View.GONE);
      }
    }
    if (loadingLayout != null) {
      if (loadingLayout.getVisibility() != View.GONE) {
        loadingLayout.setVisibility(View.GONE);
      }
    }
    if (videoView != null) {
      if (videoView.getVisibility() != View.VISIBLE) {
        NeoLog.infoWithTag(logTag, "showPlayView");
        videoView.setVisibility(View.VISIBLE);
      }
    }
    if (volumeButton != null) {
      if (volumeButton.getVisibility() != View.VISIBLE) {
        volumeButton.setImageResource(muted ? R.drawable.video_volume_off : R.drawable.video_volume_on);
        volumeButton.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 计算当前播放进度（0~1 之间的比例）
   *
   * @return 保留两位小数的字符串（如 "0.23"）
   */
  private String computeProgress() {
    // With a null player both values are 0, so the result is "0.00". ExoPlayer reports an unknown
    // duration as the negative C.TIME_UNSET, which also leaves progress at 0.
    long totalDurationMs = (player != null) ? player.getDuration() : 0;
    long currentPositionMs = (player != null) ? player.getCurrentPosition() : 0;

    // 转换为秒，向上取整
    long currentPositionSec = (long) Math.ceil(currentPositionMs / 1000.0);
    long totalDurationSec = (long) Math.ceil(totalDurationMs / 1000.0);

    float progress = 0f;
    if (0L < totalDurationSec) {
      // The result is the plain ratio. For example, a position of 23,400 ms becomes 24 s and a
      // duration of 100,000 ms becomes 100 s, so 24 * 100.0 / 100 / 100 = 0.24 and the method
      // returns "0.24".
      progress = (float) (currentPositionSec * 100.0 / totalDurationSec / 100);
    }

    String progressStr = "0.00";
    try {
      // String.format uses the default locale, so some locales produce a comma separator, as in
      // "0,24".
      progressStr = String.format("%.2f", progress);
    } catch (Exception e) {
      NeoLog.errorWithTag(logTag, "getProgress error " + e.getMessage());
    }
    return progressStr;
  }

  /**
   * The three arguments go straight to isVisibleInParent. Once the surface is not visible the
   * player is stopped and the cover restored. videoView must be non-null.
   */
  public void onScrolled(int l, int t, int r) {
    NeoLog.debugWithTag(logTag, "onScrolled " + l);
    boolean isVisible = videoView.isVisibleInParent(l, t, r);
    if (isVisible == false) {
      stopPlayer();
      showCoverView();
    }
  }

  /**
   * This updates the icon and any live player; a player created later reads muted in
   * preparePlayer.
   */
  public void toggleVolume() {
    muted = !muted;
    if (volumeButton != null) {
      volumeButton.setImageResource(muted ? R.drawable.video_volume_off : R.drawable.video_volume_on);
    }
    if (player != null) {
      player.setVolume(muted ? 0f : 1f);
    }
    reportSwitchVoice(muted);
  }

  /**
   * Attach and detach both leave the holder at the cover with no player, so a recycled holder
   * never carries on an old video.
   */
  public void onAttached() {
    NeoLog.infoWithTag(logTag, "processAttached");
    stopPlayer();
    showCoverView();
  }

  public void onDetached() {
    NeoLog.infoWithTag(logTag, "processDetached");
    stopPlayer();
    showCoverView();
  }

  public void removeLifecycleObserver(LifecycleOwner lifecycleOwner) {
    if (lifecycleOwner != null) {
      lifecycleOwner.getLifecycle().removeObserver(this);
    }
  }

  @Override
  public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    NeoLog.infoWithTag(logTag, "onStateChanged event=" + event);

    switch (event) {
      // This uses releasePlayer, which leaves started unchanged, unlike stopPlayer.
      case ON_PAUSE:
        // 页面切到后台（如进入其他 Tab、返回桌面、锁屏等）
        NeoLog.infoWithTag(logTag, "Page switched out, releasing player");
        releasePlayer();
        showCoverView();
        break;

      case ON_RESUME:
        // 页面重新回到前台（如从后台返回、切回当前 Tab）
        NeoLog.infoWithTag(logTag, "Page resumed");
        // The player is rebuilt and prepared but not started. The cover stays up until a tap finds
        // it READY and not playing, then resumes it.
        if (player == null && !TextUtils.isEmpty(videoUrl)) {
          preparePlayer(videoUrl);
        }
        break;

      default:
        // 其他事件（如 ON_CREATE 等，可忽略）
        break;
    }
  }

  public void addLifecycleObserver(LifecycleOwner lifecycleOwner) {
    if (lifecycleOwner != null) {
      lifecycleOwner.getLifecycle().addObserver(this);
    }
  }

  /**
   * context is taken from itemView. Mute, URLs and hasVideo are reset first so values from a
   * previous item do not carry over into a recycled holder.
   */
  public void bindData(
      AppInfo entity, int position, InstallPresenterFactory presenterFactory) {
    NeoLog.debugWithTag(logTag, "bindViewHolder " + position);
    appInfo = entity.getAppInfoBean();
    context = itemView.getContext();

    appNameText.setText(appInfo.getName());
    summaryText.setText(appInfo.getSummary());

    muted = true;
    volumeButton.setImageResource(R.drawable.video_volume_off);
    previewUrl = "";
    videoUrl = "";
    hasVideo = false;
    if (appInfo != null && appInfo.getNewestVersion() != null) {
      VersionBean versionBean = appInfo.getNewestVersion();
      // Only a VersionBeanEX carries videos, and only the first one is used. hasVideo comes from
      // isVideo rather than from the URLs, so a null VideoVo leaves both URLs empty while hasVideo
      // may still be true.
      if (versionBean instanceof VersionBeanEX) {
        VersionBeanEX versionBeanEX = (VersionBeanEX) versionBean;
        if (versionBeanEX.getVideos() != null && versionBeanEX.getVideos().size() > 0) {
          VideoVo videoVo = versionBeanEX.getVideos().get(0);
          if (videoVo != null) {
            previewUrl = videoVo.getPreviewUrl();
            videoUrl = videoVo.getVideoUrl();
          }
          hasVideo = versionBeanEX.isVideo();
        }
      }
    }
    if (hasVideo == false) {
      if (playButton != null) {
        if (playButton.getVisibility() != View.GONE) {
          playButton.setVisibility(View.GONE);
        }
      }
    }

    // The cover gets a 13 dp radius on all four corners. previewUrl is "" when no video was found.
    float radius = DimensionKt.dpToPxFloat(13f, context);
    ImageLoader.loadWithCornerRadii(previewUrl, coverImage, radius, radius, radius, radius);

    // 设置数据到 ViewHolder
    this.itemRoot.setTag(appInfo);
    // This replaces the constructor's listener; a tap opens the app info for the bean from this
    // bind.
    itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DeviceNavigationKt.openAppInfo(v.getContext(), appInfo);
          }
        });
    reportExposure();
  }
}
