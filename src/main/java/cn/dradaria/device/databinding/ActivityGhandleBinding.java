/*
 * Binds the views of the activity_ghandle layout to typed fields, so callers reach them without
 * repeated lookups. inflate builds the view tree and hands its root to bind, which searches that
 * tree by resource id and fills one final field per view. Nineteen child views are required: if
 * any is not found, bind throws. iv_game, ll_card_panel and tv_device_name are optional and may be
 * left null. Every field is set once in the private constructor and never reassigned, so an
 * instance reflects only the tree it was bound to.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class ActivityGhandleBinding implements ViewBinding {
  /**
   * Root of the inflated tree, private and exposed through getRoot. bind casts the view it is
   * given to LinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final ImageView iv3d;

  /**
   * Optional: bind does not null-check this lookup, so the field is null whenever no view with id
   * iv_game exists under the root.
   */
  @Nullable
  public final ImageView ivGame;

  /**
   * Optional like ivGame: null when no ll_card_panel view is found under the root.
   */
  @Nullable
  public final LinearLayout llCardPanel;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llGame;

  /**
   * Filled from id ll_handle_panel; this field and several below carry names that differ from
   * their ids, so trace them in the layout by id.
   */
  @NonNull
  public final LinearLayout handlePanelLayout;

  @NonNull
  public final LinearLayout handleTestLayout;

  @NonNull
  public final LinearLayout keySettingLayout;

  @NonNull
  public final LinearLayout llLamp;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final RecyclerView rvMyGame;

  /**
   * Optional: null when no tv_device_name view is found, so callers must check it before use.
   */
  @Nullable
  public final TextView tvDeviceName;

  /**
   * Filled from id tv_ota_version.
   */
  @NonNull
  public final MarqueeTextView otaVersionText;

  @NonNull
  public final ImageView versionTipMain;

  @NonNull
  public final RecyclerView myGameList;

  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final TextView connectButton;

  /**
   * Called only from bind, after every required lookup has succeeded. Arguments are stored
   * unchanged in the matching fields.
   */
  private ActivityGhandleBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton btnConnect, @NonNull TextView btnDisconnect,
      @NonNull ImageView iv3d, @Nullable ImageView ivGame, @Nullable LinearLayout llCardPanel,
      @NonNull LinearLayout llConnect, @NonNull LinearLayout llGame,
      @NonNull LinearLayout handlePanelLayout, @NonNull LinearLayout handleTestLayout,
      @NonNull LinearLayout keySettingLayout, @NonNull LinearLayout llLamp, @NonNull LinearLayout llOta,
      @NonNull LinearLayout llOtaNew, @NonNull LinearLayout versionLayout,
      @NonNull RecyclerView rvMyGame, @Nullable TextView tvDeviceName,
      @NonNull MarqueeTextView otaVersionText, @NonNull ImageView versionTipMain, @NonNull RecyclerView myGameList, @NonNull LinearLayout gameLayout, @NonNull TextView connectButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.iv3d = iv3d;
    this.ivGame = ivGame;
    this.llCardPanel = llCardPanel;
    this.llConnect = llConnect;
    this.llGame = llGame;
    this.handlePanelLayout = handlePanelLayout;
    this.handleTestLayout = handleTestLayout;
    this.keySettingLayout = keySettingLayout;
    this.llLamp = llLamp;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.versionLayout = versionLayout;
    this.rvMyGame = rvMyGame;
    this.tvDeviceName = tvDeviceName;
    this.otaVersionText = otaVersionText;
    this.versionTipMain = versionTipMain;
    this.myGameList = myGameList;
    this.gameLayout = gameLayout;
    this.connectButton = connectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGhandleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGhandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // while attaching stays under this method's control. The explicit addView below then attaches
    // the root only when asked.
    View root = inflater.inflate(R.layout.activity_ghandle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGhandleBinding bind(@NonNull View rootView) {
    // id always holds the id currently being searched. When a lookup fails and control leaves the
    // block, id names the view that was not found.
    int id;
    // Each required lookup breaks out of this labeled block on null. Getting through the whole
    // block means every required view exists, and the binding is returned from inside it.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      MarqueeRadioButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_3d;
      ImageView iv3d = ViewBindings.findChildViewById(rootView, id);
      if (iv3d == null) {
        break missingId;
      }

      // No null check here: if iv_game is absent, ivGame stays null and binding continues.
      // ll_card_panel and tv_device_name below are handled the same way.
      id = R.id.iv_game;
      ImageView ivGame = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_card_panel;
      LinearLayout llCardPanel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ll_game;
      LinearLayout llGame = ViewBindings.findChildViewById(rootView, id);
      if (llGame == null) {
        break missingId;
      }

      id = R.id.ll_handle_panel;
      LinearLayout handlePanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (handlePanelLayout == null) {
        break missingId;
      }

      id = R.id.ll_handle_test;
      LinearLayout handleTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (handleTestLayout == null) {
        break missingId;
      }

      id = R.id.ll_key_setting;
      LinearLayout keySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (keySettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_lamp;
      LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);
      if (llLamp == null) {
        break missingId;
      }

      id = R.id.ll_ota;
      LinearLayout llOta = ViewBindings.findChildViewById(rootView, id);
      if (llOta == null) {
        break missingId;
      }

      id = R.id.ll_ota_new;
      LinearLayout llOtaNew = ViewBindings.findChildViewById(rootView, id);
      if (llOtaNew == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.rv_my_game;
      RecyclerView rvMyGame = ViewBindings.findChildViewById(rootView, id);
      if (rvMyGame == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_ota_version;
      MarqueeTextView otaVersionText = ViewBindings.findChildViewById(rootView, id);
      if (otaVersionText == null) {
        break missingId;
      }

      id = R.id.version_tip_main;
      ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
      if (versionTipMain == null) {
        break missingId;
      }

      id = R.id.my_game_list;
      RecyclerView myGameList = ViewBindings.findChildViewById(rootView, id);
      if (myGameList == null) {
        break missingId;
      }

      id = R.id.game_layout;
      LinearLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.connect_button;
      TextView connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many neighbouring
      // parameters share a type, so a swap would still compile but bind the wrong views.
      return new ActivityGhandleBinding((LinearLayout) rootView, actionBar, btnConnect, btnDisconnect,
          iv3d, ivGame, llCardPanel, llConnect, llGame, handlePanelLayout, handleTestLayout, keySettingLayout,
          llLamp, llOta, llOtaNew, versionLayout, rvMyGame, tvDeviceName, otaVersionText, versionTipMain, myGameList, gameLayout, connectButton);
    }
    // Reached only through break. getResourceName turns the numeric id into a package:id/name
    // string, so an absent ll_ota gives a message ending in id/ll_ota.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
