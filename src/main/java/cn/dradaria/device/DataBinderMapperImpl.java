/*
 * Finds the ViewDataBinding class that serves an inflated layout in this module. A layout resource
 * id is first narrowed to a dense local index through INTERNAL_LAYOUT_ID_LOOKUP. The root view's
 * tag string, such as "layout/activity_demo_0" or "layout-land/activity_bh4028_0", then picks the
 * exact configuration variant, and a binding of the matching class is built with the given
 * component. getLayoutId runs the other way, from such a tag back to the layout id through
 * InnerLayoutIdLookup, so a tag read from a view becomes the id that getDataBinder expects.
 * convertBrIdToString turns a numeric binding-variable id into its name, and collectDependencies
 * lists five further mappers. Every table is filled once in a static initializer and only read
 * after that.
 */
package cn.dradaria.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dradaria.device.databinding.AddDeviceViewBinding;
import cn.dradaria.device.databinding.AccelerateDialogBinding;
import cn.dradaria.device.databinding.AppDetailFragmentBinding;
import cn.dradaria.device.databinding.AppDetailFragmentBindingImpl;
import cn.dradaria.device.databinding.AppInstallItemBinding;
import cn.dradaria.device.databinding.AppListItemBinding2;
import cn.dradaria.device.databinding.ActivityDeviceScanBindingImpl;
import cn.dradaria.device.databinding.Bh4028ActivityBinding;
import cn.dradaria.device.databinding.Bh4028ActivityBinding2;
import cn.dradaria.device.databinding.Bh4028Binding;
import cn.dradaria.device.databinding.Bh4028FragmentBinding;
import cn.dradaria.device.databinding.Bh4028SettingsBinding;
import cn.dradaria.device.databinding.BannerIndicatorBinding;
import cn.dradaria.device.databinding.ChargeDetailBinding;
import cn.dradaria.device.databinding.LorvaLixItemBinding;
import cn.dradaria.device.databinding.ChargeItemBinding;
import cn.dradaria.device.databinding.ChargeOnlineScreenSettingBinding2;
import cn.dradaria.device.databinding.ChargeScreenSettingBinding3;
import cn.dradaria.device.databinding.ChargeSettingBinding;
import cn.dradaria.device.databinding.ClickSettingBinding;
import cn.dradaria.device.databinding.ConfirmDialogBinding;
import cn.dradaria.device.databinding.DeviceFragmentBinding;
import cn.dradaria.device.databinding.DeviceFragmentContainerBinding;
import cn.dradaria.device.databinding.FragmentPcGameDetailsBinding;
import cn.dradaria.device.databinding.GameAccelerateBinding;
import cn.dradaria.device.databinding.GameDetailsBindingImpl;
import cn.dradaria.device.databinding.GameImageBinding;
import cn.dradaria.device.databinding.GameListFragmentBinding2;
import cn.dradaria.device.databinding.GameModeBinding;
import cn.dradaria.device.databinding.GameOrderDetailsBinding;
import cn.dradaria.device.databinding.GameRequirementFragmentBinding;
import cn.dradaria.device.databinding.GameVideoDetailsBinding;
import cn.dradaria.device.databinding.HotAppGridBindingImpl;
import cn.dradaria.device.databinding.HotWordLayoutBinding;
import cn.dradaria.device.databinding.ImageViewBinding;
import cn.dradaria.device.databinding.ItemAppListBinding;
import cn.dradaria.device.databinding.LoginFhBinding;
import cn.dradaria.device.databinding.MobileGameFragmentBinding;
import cn.dradaria.device.databinding.GameManageFragmentBindingImpl;
import cn.dradaria.device.databinding.MyGameFragmentBinding2;
import cn.dradaria.device.databinding.NetworkAccelerateAppItemBinding;
import cn.dradaria.device.databinding.NetworkAccelerateBinding;
import cn.dradaria.device.databinding.PCGameCardBindingImpl;
import cn.dradaria.device.databinding.PCGameListFragmentBinding;
import cn.dradaria.device.databinding.PcGameDetailsBinding;
import cn.dradaria.device.databinding.PcGameDetailsBinding2;
import cn.dradaria.device.databinding.PcGameDetailsBinding3;
import cn.dradaria.device.databinding.PcGameDetailsFragmentBinding;
import cn.dradaria.device.databinding.PcGameDetailsVideoBinding;
import cn.dradaria.device.databinding.PcGameFragmentBinding;
import cn.dradaria.device.databinding.PcGameItemBinding;
import cn.dradaria.device.databinding.PcGameOrderDetailsBinding;
import cn.dradaria.device.databinding.PcGameOrderListFragmentBinding;
import cn.dradaria.device.databinding.RankAppListFragmentBinding2;
import cn.dradaria.device.databinding.SearchActivityBinding2;
import cn.dradaria.device.databinding.SearchPcGameBinding;
import cn.dradaria.device.databinding.SearchPcGameResultBinding;
import cn.dradaria.device.databinding.SearchPcGameResultBinding2;
import cn.dradaria.device.databinding.SearchPcGameResultInitBinding;
import cn.dradaria.device.databinding.SearchResultBinding;
import cn.dradaria.device.databinding.SearchResultBinding2;
import cn.dradaria.device.databinding.TitleLayoutBinding;
import cn.dradaria.device.databinding.TopicAppListBinding;
import cn.dradaria.device.databinding.TopicAppListBinding2;
import cn.dradaria.device.databinding.TopicStyleListBinding;
import cn.dradaria.device.databinding.VideoPlayerBinding;
import cn.dradaria.device.databinding.WebActionBarBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every instance gives the same answers, and every lookup reads the
 * static tables. The three lookups must stay consistent: each tag string tested in the switches
 * has to appear as a key in InnerLayoutIdLookup, and each layout id there has to have a local
 * index in INTERNAL_LAYOUT_ID_LOOKUP.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout indices run from 1 to 65 with no gaps, one per layout resource handled here. Zero
   * is never used because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats
   * any index above zero as a known layout. Adding a layout therefore takes a new constant, a put
   * in the static block and a case in the switch. Leaving out the put makes that layout return
   * null even if its case exists.
   */
  private static final int LAYOUT_ACCERELATEPROGRESSDIALOG = 1;

  private static final int LAYOUT_ACTIVITYBH4028 = 2;

  private static final int LAYOUT_ACTIVITYBH4028V2 = 3;

  private static final int LAYOUT_ACTIVITYDEMO = 4;

  private static final int LAYOUT_ACTIVITYEXOVIDEOPLAYER = 5;

  private static final int LAYOUT_ACTIVITYPCGAMEDETAILSH5 = 6;

  private static final int LAYOUT_ACTIVITYPCGAMEDETAILS = 7;

  private static final int LAYOUT_ACTIVITYPCGAMEORDERDETAILS = 8;

  private static final int LAYOUT_BANNEREXOVIDEOLAYOUT = 9;

  private static final int LAYOUT_BANNERIMAGELAYOUT = 10;

  private static final int LAYOUT_BANNERVIDEOLAYOUT = 11;

  private static final int LAYOUT_DEVICEPCGAMEITEMSINGLEV4 = 12;

  private static final int LAYOUT_DEVICEPCGAMEITEMV4 = 13;

  private static final int LAYOUT_DIALOGACCERELATEV4 = 14;

  private static final int LAYOUT_DIALOGONLINESCREENSETTINGV4 = 15;

  private static final int LAYOUT_DIALOGORDERCONFIRMV4 = 16;

  private static final int LAYOUT_FRAGMENTBH4028TOUCHCONTROLSETTING = 17;

  private static final int LAYOUT_FRAGMENTBH4028TOUCHCONTROLSETTINGV4 = 18;

  private static final int LAYOUT_FRAGMENTCHARGEONLINESCREENSETTINGV4 = 19;

  private static final int LAYOUT_FRAGMENTCHARGESCREENSETTINGV4 = 20;

  private static final int LAYOUT_FRAGMENTDEVICECONTAINERV4 = 21;

  private static final int LAYOUT_FRAGMENTDEVICEEMTPY = 22;

  private static final int LAYOUT_FRAGMENTDEVICELIST4 = 23;

  private static final int LAYOUT_FRAGMENTFHLOGIN = 24;

  private static final int LAYOUT_FRAGMENTGAMELIST4 = 25;

  private static final int LAYOUT_FRAGMENTGAMEMANAGE = 26;

  private static final int LAYOUT_FRAGMENTGAMELIBRARYCONTAINERV4 = 27;

  private static final int LAYOUT_FRAGMENTMOBILEGAMELIST4 = 28;

  private static final int LAYOUT_FRAGMENTMYGAMELIST = 29;

  private static final int LAYOUT_FRAGMENTPCGAMELIST4 = 30;

  private static final int LAYOUT_FRAGMENTPCGAMELISTLIST4 = 31;

  private static final int LAYOUT_FRAGMENTPCGAMEORDERLIST4 = 32;

  private static final int LAYOUT_FRAGMENTRANKAPPLIST = 33;

  private static final int LAYOUT_FRAGMENTTOPICAPPDETAIL4 = 34;

  private static final int LAYOUT_FRAGMENTTOPICAPPLIST4 = 35;

  private static final int LAYOUT_FRAGMENTUPDATELIST4 = 36;

  private static final int LAYOUT_GAMEMANAGEITEMV4 = 37;

  private static final int LAYOUT_GAMEREQUIREMENTDETAIL = 38;

  private static final int LAYOUT_GAMEREQUIREMENTDIALOG = 39;

  private static final int LAYOUT_GAMEINFOITEMV4 = 40;

  private static final int LAYOUT_GAMELIBRARYORDERITEMV4 = 41;

  private static final int LAYOUT_ITEMAPPINFO = 42;

  private static final int LAYOUT_ITEMBANNERSLIDEVIEWRECYCLER = 43;

  private static final int LAYOUT_ITEMCHARGEONLINESCREENSETTING = 44;

  private static final int LAYOUT_ITEMCHARGESCREENSETTINGV4 = 45;

  private static final int LAYOUT_ITEMHORIZONTALTOPICBG = 46;

  private static final int LAYOUT_ITEMLISTRECOMMENDRECYCLER = 47;

  private static final int LAYOUT_ITEMSCREENSHOTVIEWRECYCLER = 48;

  private static final int LAYOUT_LAYOUTORDERDETAILGOODSITEM = 49;

  private static final int LAYOUT_LAYOUTORDERDETAILKEY = 50;

  private static final int LAYOUT_LAYOUTSEARCHHOTAPP = 51;

  private static final int LAYOUT_LAYOUTSEARCHHOTWORD = 52;

  private static final int LAYOUT_LAYOUTTOPICSTYLELISTTITLE = 53;

  private static final int LAYOUT_MYGAMEITEM = 54;

  private static final int LAYOUT_MYGAMESETTINGDIALOG = 55;

  private static final int LAYOUT_PCGAMEBANNERINDICATORITEM = 56;

  private static final int LAYOUT_REALTIMESEARCHFRAGMENTLAYOUT = 57;

  private static final int LAYOUT_SEARCHACTIVITY = 58;

  private static final int LAYOUT_SEARCHHOTFRAGMENTLAYOUT = 59;

  private static final int LAYOUT_SEARCHPCGAMEACTIVITY = 60;

  private static final int LAYOUT_SEARCHPCGAMERESULTFRAGMENT = 61;

  private static final int LAYOUT_SEARCHPCGAMERESULTINITFRAGMENT = 62;

  private static final int LAYOUT_SEARCHREALTIMEPCGAMERESULTFRAGMENT = 63;

  private static final int LAYOUT_SEARCHRESULTFRAGMENT = 64;

  /**
   * Highest index. It equals the 65 passed as the initial capacity of INTERNAL_LAYOUT_ID_LOOKUP,
   * so the array does not have to grow while the static block fills it.
   */
  private static final int LAYOUT_WIFILIMITCONTENTDIALOG = 65;

  // Maps R.layout ids to the local layout indices above
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Each put keys the array by the R.layout resource id and stores the small local index. The
    // switch in getDataBinder can then work on the constants above rather than on resource ids.
    // Putting the same resource id twice would keep only the last index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accerelate_progress_dialog, LAYOUT_ACCERELATEPROGRESSDIALOG);
    // One put per layout resource, not per variant. The landscape and portrait forms of
    // activity_bh4028 share this single entry and are told apart later by the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bh4028, LAYOUT_ACTIVITYBH4028);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bh4028_v2, LAYOUT_ACTIVITYBH4028V2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_demo, LAYOUT_ACTIVITYDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exo_video_player, LAYOUT_ACTIVITYEXOVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pc_game_details_h5, LAYOUT_ACTIVITYPCGAMEDETAILSH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pcgame_details, LAYOUT_ACTIVITYPCGAMEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pcgame_order_details, LAYOUT_ACTIVITYPCGAMEORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_exo_video_layout, LAYOUT_BANNEREXOVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_image_layout, LAYOUT_BANNERIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_video_layout, LAYOUT_BANNERVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_pcgame_item_single_v4, LAYOUT_DEVICEPCGAMEITEMSINGLEV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_pcgame_item_v4, LAYOUT_DEVICEPCGAMEITEMV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_accerelate_v4, LAYOUT_DIALOGACCERELATEV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_online_screen_setting_v4, LAYOUT_DIALOGONLINESCREENSETTINGV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_confirm_v4, LAYOUT_DIALOGORDERCONFIRMV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bh4028_touch_control_setting, LAYOUT_FRAGMENTBH4028TOUCHCONTROLSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bh4028_touch_control_setting_v4, LAYOUT_FRAGMENTBH4028TOUCHCONTROLSETTINGV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_charge_online_screen_setting_v4, LAYOUT_FRAGMENTCHARGEONLINESCREENSETTINGV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_charge_screen_setting_v4, LAYOUT_FRAGMENTCHARGESCREENSETTINGV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_container_v4, LAYOUT_FRAGMENTDEVICECONTAINERV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_emtpy, LAYOUT_FRAGMENTDEVICEEMTPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list4, LAYOUT_FRAGMENTDEVICELIST4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fh_login, LAYOUT_FRAGMENTFHLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_list4, LAYOUT_FRAGMENTGAMELIST4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_manage, LAYOUT_FRAGMENTGAMEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gamelibrary_container_v4, LAYOUT_FRAGMENTGAMELIBRARYCONTAINERV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobilegame_list4, LAYOUT_FRAGMENTMOBILEGAMELIST4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_game_list, LAYOUT_FRAGMENTMYGAMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pcgame_list4, LAYOUT_FRAGMENTPCGAMELIST4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pcgame_list_list4, LAYOUT_FRAGMENTPCGAMELISTLIST4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pcgame_order_list4, LAYOUT_FRAGMENTPCGAMEORDERLIST4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rank_app_list, LAYOUT_FRAGMENTRANKAPPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_app_detail4, LAYOUT_FRAGMENTTOPICAPPDETAIL4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topic_app_list4, LAYOUT_FRAGMENTTOPICAPPLIST4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_list4, LAYOUT_FRAGMENTUPDATELIST4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_manage_item_v4, LAYOUT_GAMEMANAGEITEMV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_requirement_detail, LAYOUT_GAMEREQUIREMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_requirement_dialog, LAYOUT_GAMEREQUIREMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gameinfo_item_v4, LAYOUT_GAMEINFOITEMV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamelibrary_order_item_v4, LAYOUT_GAMELIBRARYORDERITEMV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_info, LAYOUT_ITEMAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_slide_view_recycler, LAYOUT_ITEMBANNERSLIDEVIEWRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_charge_online_screen_setting, LAYOUT_ITEMCHARGEONLINESCREENSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_charge_screen_setting_v4, LAYOUT_ITEMCHARGESCREENSETTINGV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horizontal_topic_bg, LAYOUT_ITEMHORIZONTALTOPICBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_recommend_recycler, LAYOUT_ITEMLISTRECOMMENDRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_screenshot_view_recycler, LAYOUT_ITEMSCREENSHOTVIEWRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_detail_goods_item, LAYOUT_LAYOUTORDERDETAILGOODSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_detail_key, LAYOUT_LAYOUTORDERDETAILKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_hotapp, LAYOUT_LAYOUTSEARCHHOTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_hotword, LAYOUT_LAYOUTSEARCHHOTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_topic_style_list_title, LAYOUT_LAYOUTTOPICSTYLELISTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mygame_item, LAYOUT_MYGAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mygame_setting_dialog, LAYOUT_MYGAMESETTINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pc_game_banner_indicator_item, LAYOUT_PCGAMEBANNERINDICATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.real_time_search_fragment_layout, LAYOUT_REALTIMESEARCHFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_activity, LAYOUT_SEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_hot_fragment_layout, LAYOUT_SEARCHHOTFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_pcgame_activity, LAYOUT_SEARCHPCGAMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_pcgame_result_fragment, LAYOUT_SEARCHPCGAMERESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_pcgame_result_init_fragment, LAYOUT_SEARCHPCGAMERESULTINITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_realtime_pcgame_result_fragment, LAYOUT_SEARCHREALTIMEPCGAMERESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_fragment, LAYOUT_SEARCHRESULTFRAGMENT);
    // Last of the 65 puts, one for each constant. The order of the puts does not matter to
    // SparseIntArray, which keeps its keys sorted on its own.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wifilimit_content_dialog, LAYOUT_WIFILIMITCONTENTDIALOG);
  }

  /**
   * Builds the binding for one root view. Example: layoutId R.layout.activity_bh4028 looks up to
   * index 2. A tag of "layout-land/activity_bh4028_0" then returns a Bh4028ActivityBinding,
   * "layout/activity_bh4028_0" returns an ActivityBh4028BindingImpl, and any other tag throws
   * IllegalArgumentException. An id missing from the table returns null without the tag ever being
   * read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id this module does not map comes back as 0 here, fails the test below and goes
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Read only once the layout is known. The tag names the layout folder and file the view came
      // from, and it is the only thing that separates the portrait and landscape variants of one
      // resource id.
      final Object tag = view.getTag();
      // A known layout with no tag cannot be matched to a variant, so this throws instead of
      // returning null. Null stays reserved for ids this mapper does not know, which keeps the two
      // failures distinct for the caller.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with every variant string of its layout and returns on the
      // first match. If none matches, it throws IllegalArgumentException naming the layout and the
      // received tag. No case falls through, because each one ends in a return or a throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCERELATEPROGRESSDIALOG: {
          // equals is called on the literal, so a non-String tag simply fails the comparison
          // rather than causing a cast error.
          if ("layout/accerelate_progress_dialog_0".equals(tag)) {
            return new cn.dradaria.device.databinding.GameListFragmentBindingImpl(component, view);
          }
          // Reached when the index is known but the tag names some other file. One example is a
          // view inflated from another layout but passed in with this layout's id.
          throw new IllegalArgumentException("The tag for accerelate_progress_dialog is invalid. Received: " + tag);
        }
        // Two variants share this index. The default folder and the landscape folder each get
        // their own binding class, so the object returned depends on which folder the view was
        // inflated from.
        case  LAYOUT_ACTIVITYBH4028: {
          if ("layout/activity_bh4028_0".equals(tag)) {
            return new cn.dradaria.device.databinding.ActivityBh4028BindingImpl(component, view);
          }
          // The landscape tag differs from the one above only in its folder prefix. Both strings
          // also appear as keys in InnerLayoutIdLookup, mapped to the same resource id.
          if ("layout-land/activity_bh4028_0".equals(tag)) {
            return new Bh4028ActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bh4028 is invalid. Received: " + tag);
        }
        // The landscape check comes first here. The two strings are distinct, so the order only
        // changes which comparison runs first, not the result.
        case  LAYOUT_ACTIVITYBH4028V2: {
          if ("layout-land/activity_bh4028_v2_0".equals(tag)) {
            return new Bh4028FragmentBinding(component, view);
          }
          if ("layout/activity_bh4028_v2_0".equals(tag)) {
            return new Bh4028ActivityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bh4028_v2 is invalid. Received: " + tag);
        }
        // Only the default-folder variant exists for this layout, so any landscape tag falls
        // through to the throw.
        case  LAYOUT_ACTIVITYDEMO: {
          if ("layout/activity_demo_0".equals(tag)) {
            return new ActivityDeviceScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXOVIDEOPLAYER: {
          if ("layout/activity_exo_video_player_0".equals(tag)) {
            return new VideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exo_video_player is invalid. Received: " + tag);
        }
        // Single-variant case. The result class is chosen only by the exact tag string, never by
        // inspecting the view's children.
        case  LAYOUT_ACTIVITYPCGAMEDETAILSH5: {
          if ("layout/activity_pc_game_details_h5_0".equals(tag)) {
            return new WebActionBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pc_game_details_h5 is invalid. Received: " + tag);
        }
        // Default and landscape variants again. A tag such as
        // "layout-land/activity_pcgame_details_0" reaches the second branch after the first
        // comparison fails.
        case  LAYOUT_ACTIVITYPCGAMEDETAILS: {
          if ("layout/activity_pcgame_details_0".equals(tag)) {
            return new FragmentPcGameDetailsBinding(component, view);
          }
          if ("layout-land/activity_pcgame_details_0".equals(tag)) {
            return new PcGameDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pcgame_details is invalid. Received: " + tag);
        }
        // Single-variant case. A mismatched tag is reported with its actual value, which helps
        // trace which layout file produced the view.
        case  LAYOUT_ACTIVITYPCGAMEORDERDETAILS: {
          if ("layout/activity_pcgame_order_details_0".equals(tag)) {
            return new PcGameOrderDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pcgame_order_details is invalid. Received: " + tag);
        }
        // Cases 9 to 11 each accept only the default-folder tag of their own banner layout.
        case  LAYOUT_BANNEREXOVIDEOLAYOUT: {
          if ("layout/banner_exo_video_layout_0".equals(tag)) {
            return new GameVideoDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_exo_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERIMAGELAYOUT: {
          if ("layout/banner_image_layout_0".equals(tag)) {
            return new GameImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_image_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERVIDEOLAYOUT: {
          if ("layout/banner_video_layout_0".equals(tag)) {
            return new PcGameDetailsVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_video_layout is invalid. Received: " + tag);
        }
        // Cases 12 and 13 differ only in their layout file names. A tag from one layout never
        // matches the other's case, even when both are used in the same list.
        case  LAYOUT_DEVICEPCGAMEITEMSINGLEV4: {
          if ("layout/device_pcgame_item_single_v4_0".equals(tag)) {
            return new PcGameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for device_pcgame_item_single_v4 is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEPCGAMEITEMV4: {
          if ("layout/device_pcgame_item_v4_0".equals(tag)) {
            return new PCGameCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_pcgame_item_v4 is invalid. Received: " + tag);
        }
        // Single-variant case with the usual two outcomes: a new binding when the tag matches,
        // otherwise an exception naming the tag.
        case  LAYOUT_DIALOGACCERELATEV4: {
          if ("layout/dialog_accerelate_v4_0".equals(tag)) {
            return new AccelerateDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_accerelate_v4 is invalid. Received: " + tag);
        }
        // Single-variant case. Like every case here, it returns a fresh binding object on each
        // call, so two calls with the same view yield two separate instances.
        case  LAYOUT_DIALOGONLINESCREENSETTINGV4: {
          if ("layout/dialog_online_screen_setting_v4_0".equals(tag)) {
            return new ChargeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_online_screen_setting_v4 is invalid. Received: " + tag);
        }
        // Landscape checked first, then the default folder. Each variant gets its own binding
        // class, and both strings map back to R.layout.dialog_order_confirm_v4 in getLayoutId.
        case  LAYOUT_DIALOGORDERCONFIRMV4: {
          if ("layout-land/dialog_order_confirm_v4_0".equals(tag)) {
            return new PcGameDetailsFragmentBinding(component, view);
          }
          if ("layout/dialog_order_confirm_v4_0".equals(tag)) {
            return new GameDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_confirm_v4 is invalid. Received: " + tag);
        }
        // The plain layout has only a default-folder variant. The _v4 layout in the next case has
        // both variants, so the two indices must not be merged.
        case  LAYOUT_FRAGMENTBH4028TOUCHCONTROLSETTING: {
          if ("layout/fragment_bh4028_touch_control_setting_0".equals(tag)) {
            return new ClickSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bh4028_touch_control_setting is invalid. Received: " + tag);
        }
        // Two variants: the landscape tag returns one binding class and the default tag another.
        case  LAYOUT_FRAGMENTBH4028TOUCHCONTROLSETTINGV4: {
          if ("layout-land/fragment_bh4028_touch_control_setting_v4_0".equals(tag)) {
            return new Bh4028Binding(component, view);
          }
          if ("layout/fragment_bh4028_touch_control_setting_v4_0".equals(tag)) {
            return new Bh4028SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bh4028_touch_control_setting_v4 is invalid. Received: " + tag);
        }
        // Two variants: the landscape tag is tested first, and the default-folder tag second.
        case  LAYOUT_FRAGMENTCHARGEONLINESCREENSETTINGV4: {
          if ("layout-land/fragment_charge_online_screen_setting_v4_0".equals(tag)) {
            return new ChargeSettingBinding(component, view);
          }
          if ("layout/fragment_charge_online_screen_setting_v4_0".equals(tag)) {
            return new ChargeOnlineScreenSettingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_charge_online_screen_setting_v4 is invalid. Received: " + tag);
        }
        // Single-variant case. Unlike the online-screen layout at index 19, this layout has no
        // landscape form here.
        case  LAYOUT_FRAGMENTCHARGESCREENSETTINGV4: {
          if ("layout/fragment_charge_screen_setting_v4_0".equals(tag)) {
            return new ChargeScreenSettingBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_charge_screen_setting_v4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICECONTAINERV4: {
          if ("layout/fragment_device_container_v4_0".equals(tag)) {
            return new DeviceFragmentContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_container_v4 is invalid. Received: " + tag);
        }
        // The layout name is matched exactly as spelled in the tag. Renaming the resource file
        // requires changing this string, the error text and the key in InnerLayoutIdLookup
        // together.
        case  LAYOUT_FRAGMENTDEVICEEMTPY: {
          if ("layout/fragment_device_emtpy_0".equals(tag)) {
            return new AddDeviceViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_emtpy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICELIST4: {
          if ("layout/fragment_device_list4_0".equals(tag)) {
            return new DeviceFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_list4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFHLOGIN: {
          if ("layout/fragment_fh_login_0".equals(tag)) {
            return new LoginFhBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fh_login is invalid. Received: " + tag);
        }
        // Single-variant case. It follows the same tag-equality check as the other list fragments
        // that come after it.
        case  LAYOUT_FRAGMENTGAMELIST4: {
          if ("layout/fragment_game_list4_0".equals(tag)) {
            return new GameListFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_list4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMEMANAGE: {
          if ("layout/fragment_game_manage_0".equals(tag)) {
            return new GameManageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_manage is invalid. Received: " + tag);
        }
        // The binding class is named here by its full package path, so no import is needed for it.
        case  LAYOUT_FRAGMENTGAMELIBRARYCONTAINERV4: {
          if ("layout/fragment_gamelibrary_container_v4_0".equals(tag)) {
            return new cn.dradaria.device.databinding.GameLibraryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gamelibrary_container_v4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILEGAMELIST4: {
          if ("layout/fragment_mobilegame_list4_0".equals(tag)) {
            return new MobileGameFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobilegame_list4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYGAMELIST: {
          if ("layout/fragment_my_game_list_0".equals(tag)) {
            return new MyGameFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_game_list is invalid. Received: " + tag);
        }
        // Cases 30 and 31 have similar file names but distinct tags. The trailing "_0" is part of
        // each compared string, so a prefix match is not enough.
        case  LAYOUT_FRAGMENTPCGAMELIST4: {
          if ("layout/fragment_pcgame_list4_0".equals(tag)) {
            return new PcGameFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pcgame_list4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPCGAMELISTLIST4: {
          if ("layout/fragment_pcgame_list_list4_0".equals(tag)) {
            return new PCGameListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pcgame_list_list4 is invalid. Received: " + tag);
        }
        // Single-variant case. Any other tag, including the landscape prefix, is rejected.
        case  LAYOUT_FRAGMENTPCGAMEORDERLIST4: {
          if ("layout/fragment_pcgame_order_list4_0".equals(tag)) {
            return new PcGameOrderListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pcgame_order_list4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANKAPPLIST: {
          if ("layout/fragment_rank_app_list_0".equals(tag)) {
            return new RankAppListFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rank_app_list is invalid. Received: " + tag);
        }
        // Landscape and default variants, each bound by its own class. Both tags must also be
        // present in InnerLayoutIdLookup, or getLayoutId would return 0 for one of them.
        case  LAYOUT_FRAGMENTTOPICAPPDETAIL4: {
          if ("layout-land/fragment_topic_app_detail4_0".equals(tag)) {
            return new AppDetailFragmentBinding(component, view);
          }
          if ("layout/fragment_topic_app_detail4_0".equals(tag)) {
            return new AppDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topic_app_detail4 is invalid. Received: " + tag);
        }
        // Cases 35 and 36 each accept only their own default-folder tag.
        case  LAYOUT_FRAGMENTTOPICAPPLIST4: {
          if ("layout/fragment_topic_app_list4_0".equals(tag)) {
            return new TopicAppListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topic_app_list4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATELIST4: {
          if ("layout/fragment_update_list4_0".equals(tag)) {
            return new TopicAppListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_list4 is invalid. Received: " + tag);
        }
        // Single-variant case. Its outcome is a new binding or an exception, and it never returns
        // null.
        case  LAYOUT_GAMEMANAGEITEMV4: {
          if ("layout/game_manage_item_v4_0".equals(tag)) {
            return new NetworkAccelerateAppItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_manage_item_v4 is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEREQUIREMENTDETAIL: {
          if ("layout/game_requirement_detail_0".equals(tag)) {
            return new GameRequirementFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for game_requirement_detail is invalid. Received: " + tag);
        }
        // Default checked before landscape in this case. Both branches return distinct classes for
        // the same resource id.
        case  LAYOUT_GAMEREQUIREMENTDIALOG: {
          if ("layout/game_requirement_dialog_0".equals(tag)) {
            return new PcGameDetailsBinding2(component, view);
          }
          if ("layout-land/game_requirement_dialog_0".equals(tag)) {
            return new PcGameDetailsBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for game_requirement_dialog is invalid. Received: " + tag);
        }
        // Single-variant case. The exception text repeats the layout name so that a failure can be
        // traced to the right file.
        case  LAYOUT_GAMEINFOITEMV4: {
          if ("layout/gameinfo_item_v4_0".equals(tag)) {
            return new GameAccelerateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gameinfo_item_v4 is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMELIBRARYORDERITEMV4: {
          if ("layout/gamelibrary_order_item_v4_0".equals(tag)) {
            return new ChargeDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gamelibrary_order_item_v4 is invalid. Received: " + tag);
        }
        // Single-variant case. The cases for list items from index 42 to 48 all work the same way.
        case  LAYOUT_ITEMAPPINFO: {
          if ("layout/item_app_info_0".equals(tag)) {
            return new ItemAppListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNERSLIDEVIEWRECYCLER: {
          if ("layout/item_banner_slide_view_recycler_0".equals(tag)) {
            return new AppInstallItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_slide_view_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHARGEONLINESCREENSETTING: {
          if ("layout/item_charge_online_screen_setting_0".equals(tag)) {
            return new LorvaLixItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_charge_online_screen_setting is invalid. Received: " + tag);
        }
        // Another fully qualified binding class, built only for the exact default-folder tag.
        case  LAYOUT_ITEMCHARGESCREENSETTINGV4: {
          if ("layout/item_charge_screen_setting_v4_0".equals(tag)) {
            return new cn.dradaria.device.databinding.ImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_charge_screen_setting_v4 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHORIZONTALTOPICBG: {
          if ("layout/item_horizontal_topic_bg_0".equals(tag)) {
            return new TopicStyleListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_topic_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTRECOMMENDRECYCLER: {
          if ("layout/item_list_recommend_recycler_0".equals(tag)) {
            return new AppListItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_recommend_recycler is invalid. Received: " + tag);
        }
        // Single-variant case. The screenshot item accepts only its own default-folder tag.
        case  LAYOUT_ITEMSCREENSHOTVIEWRECYCLER: {
          if ("layout/item_screenshot_view_recycler_0".equals(tag)) {
            return new ImageViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_screenshot_view_recycler is invalid. Received: " + tag);
        }
        // Cases 49 and 50 each accept a single default-folder tag.
        case  LAYOUT_LAYOUTORDERDETAILGOODSITEM: {
          if ("layout/layout_order_detail_goods_item_0".equals(tag)) {
            return new GameOrderDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_detail_goods_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERDETAILKEY: {
          if ("layout/layout_order_detail_key_0".equals(tag)) {
            return new cn.dradaria.device.databinding.OrderDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_detail_key is invalid. Received: " + tag);
        }
        // This binding's constructor takes an array of root views, so the single view is wrapped
        // in a one-element array. The View[] overload below builds the same class from several
        // roots.
        case  LAYOUT_LAYOUTSEARCHHOTAPP: {
          if ("layout/layout_search_hotapp_0".equals(tag)) {
            return new HotAppGridBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_search_hotapp is invalid. Received: " + tag);
        }
        // Same wrapping as in the case above. This is the second of the two layouts whose bindings
        // take an array of root views.
        case  LAYOUT_LAYOUTSEARCHHOTWORD: {
          if ("layout/layout_search_hotword_0".equals(tag)) {
            return new HotWordLayoutBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_search_hotword is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPICSTYLELISTTITLE: {
          if ("layout/layout_topic_style_list_title_0".equals(tag)) {
            return new TitleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_topic_style_list_title is invalid. Received: " + tag);
        }
        // Single-variant case. Its tag check runs only after the null-tag check above has passed.
        case  LAYOUT_MYGAMEITEM: {
          if ("layout/mygame_item_0".equals(tag)) {
            return new NetworkAccelerateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mygame_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYGAMESETTINGDIALOG: {
          if ("layout/mygame_setting_dialog_0".equals(tag)) {
            return new GameModeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mygame_setting_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PCGAMEBANNERINDICATORITEM: {
          if ("layout/pc_game_banner_indicator_item_0".equals(tag)) {
            return new BannerIndicatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pc_game_banner_indicator_item is invalid. Received: " + tag);
        }
        // Cases 57 to 64 cover the search screens. Each accepts exactly one default-folder tag.
        case  LAYOUT_REALTIMESEARCHFRAGMENTLAYOUT: {
          if ("layout/real_time_search_fragment_layout_0".equals(tag)) {
            return new SearchResultBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for real_time_search_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHACTIVITY: {
          if ("layout/search_activity_0".equals(tag)) {
            return new SearchActivityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHHOTFRAGMENTLAYOUT: {
          if ("layout/search_hot_fragment_layout_0".equals(tag)) {
            return new cn.dradaria.device.databinding.FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_hot_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPCGAMEACTIVITY: {
          if ("layout/search_pcgame_activity_0".equals(tag)) {
            return new SearchPcGameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_pcgame_activity is invalid. Received: " + tag);
        }
        // Cases 61 to 63 each accept their own distinct tag. The two result fragments at 61 and 63
        // return different classes even though their layout names are alike.
        case  LAYOUT_SEARCHPCGAMERESULTFRAGMENT: {
          if ("layout/search_pcgame_result_fragment_0".equals(tag)) {
            return new SearchPcGameResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_pcgame_result_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHPCGAMERESULTINITFRAGMENT: {
          if ("layout/search_pcgame_result_init_fragment_0".equals(tag)) {
            return new SearchPcGameResultInitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_pcgame_result_init_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHREALTIMEPCGAMERESULTFRAGMENT: {
          if ("layout/search_realtime_pcgame_result_fragment_0".equals(tag)) {
            return new SearchPcGameResultBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for search_realtime_pcgame_result_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTFRAGMENT: {
          if ("layout/search_result_fragment_0".equals(tag)) {
            return new SearchResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_fragment is invalid. Received: " + tag);
        }
        // Last index. Past this case, the switch has handled all 65 local indices.
        case  LAYOUT_WIFILIMITCONTENTDIALOG: {
          if ("layout/wifilimit_content_dialog_0".equals(tag)) {
            return new ConfirmDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wifilimit_content_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids with no local index. Every known index ends in a return or a throw
    // inside the switch.
    return null;
  }

  /**
   * Variant for bindings that span several root views. The tag of the first view alone picks the
   * variant, and tags on the other views are never checked. Only the two layouts whose bindings
   * take a View[] have cases here. Any other known id falls out of the switch and returns null,
   * even though the single-view overload could build it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always a valid
    // index.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view overload. An unknown id gets 0 and returns null without
    // reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The first element must be non-null. Only the array and its length are checked above, not
      // its elements.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only indices 51 and 52 are handled. For every other index the switch has no default, so
      // control drops to the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTSEARCHHOTAPP: {
          if ("layout/layout_search_hotapp_0".equals(tag)) {
            // The whole array is passed on unchanged, so the binding sees every root view, not
            // just the first.
            return new HotAppGridBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_search_hotapp is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHHOTWORD: {
          if ("layout/layout_search_hotword_0".equals(tag)) {
            return new HotWordLayoutBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_search_hotword is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids and for known ids that have no multi-view case.
    return null;
  }

  /**
   * Reverse of the tag checks. Both "layout-land/fragment_topic_app_detail4_0" and
   * "layout/fragment_topic_app_detail4_0" return R.layout.fragment_topic_app_detail4. Passing that
   * id with the same view back to getDataBinder reaches index 34, where the tag picks the class.
   * Returns 0 for a null or unlisted tag, and 0 is never a valid resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, but none is stored, so this check only returns the same 0
    // sooner.
    if (tag == null) {
      return 0;
    }
    // Touching sKeys here is what first initializes the nested class. The 73-entry table is built
    // on the first call, not when this mapper is created.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The stored value is an Integer. Testing for null before unboxing avoids a
    // NullPointerException for tags not in the table.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup. Ids 0 to 17 are known, and
   * SparseArray.get returns null for any other id, negative ones included.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Like getLayoutId, the first call here initializes InnerBrLookup and fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding five mappers: the androidx base adapters mapper
   * first, then four mappers from other packages. The initial capacity of 5 matches the number of
   * adds, so the list never grows.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Each entry is a new instance. No mapper is cached or shared between calls to this method.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.dradaria.baseres.DataBinderMapperImpl());
    result.add(new cn.dradaria.my.DataBinderMapperImpl());
    result.add(new com.jieli.otasdk2.DataBinderMapperImpl());
    result.add(new com.zenverex.gtouch.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the Java runtime fills the table only when convertBrIdToString first reads
   * it, and not when the outer class loads. It is static, so it holds no reference to a mapper
   * instance.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 18 equals the number of puts below, one per variable name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Ids are dense from 0 to 17 and follow the alphabetical order of the names, with "_all"
      // first. Each id must match the numbering used elsewhere for binding variables, so
      // reordering or inserting a name shifts the name returned for every later id.
      sKeys.put(0, "_all");
      sKeys.put(1, "app");
      sKeys.put(2, "data");
      sKeys.put(3, "device");
      sKeys.put(4, "goodsName");
      sKeys.put(5, "goodsNum");
      sKeys.put(6, "goodsPrice");
      sKeys.put(7, "key");
      sKeys.put(8, "m");
      sKeys.put(9, "myGameVM");
      sKeys.put(10, "orderNumber");
      sKeys.put(11, "orderStatus");
      sKeys.put(12, "proxy");
      sKeys.put(13, "showCollect");
      sKeys.put(14, "showTitle");
      sKeys.put(15, "title");
      sKeys.put(16, "url");
      // Highest id. Any id from 18 upward gets null from convertBrIdToString.
      sKeys.put(17, "vm");
    }
  }

  /**
   * A second holder, filled on the first call to getLayoutId. It has 73 keys: one default-folder
   * tag for each of the 65 layouts plus 8 landscape tags, and every tag accepted by a switch case
   * above appears here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds a requested capacity of 73 up to 128 buckets. With the default load factor of
     * 0.75, it resizes only after 96 entries, so the 73 puts never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Keys are the full tag strings, folder prefix and "_0" included. A key that differs by one
      // character from the string in the matching switch case makes getLayoutId and getDataBinder
      // disagree about that view.
      sKeys.put("layout/accerelate_progress_dialog_0", R.layout.accerelate_progress_dialog);
      sKeys.put("layout/activity_bh4028_0", R.layout.activity_bh4028);
      // Second key for the same resource id. The landscape and default tags of activity_bh4028
      // both lead back to one layout id.
      sKeys.put("layout-land/activity_bh4028_0", R.layout.activity_bh4028);
      sKeys.put("layout-land/activity_bh4028_v2_0", R.layout.activity_bh4028_v2);
      sKeys.put("layout/activity_bh4028_v2_0", R.layout.activity_bh4028_v2);
      sKeys.put("layout/activity_demo_0", R.layout.activity_demo);
      sKeys.put("layout/activity_exo_video_player_0", R.layout.activity_exo_video_player);
      sKeys.put("layout/activity_pc_game_details_h5_0", R.layout.activity_pc_game_details_h5);
      sKeys.put("layout/activity_pcgame_details_0", R.layout.activity_pcgame_details);
      sKeys.put("layout-land/activity_pcgame_details_0", R.layout.activity_pcgame_details);
      sKeys.put("layout/activity_pcgame_order_details_0", R.layout.activity_pcgame_order_details);
      sKeys.put("layout/banner_exo_video_layout_0", R.layout.banner_exo_video_layout);
      sKeys.put("layout/banner_image_layout_0", R.layout.banner_image_layout);
      sKeys.put("layout/banner_video_layout_0", R.layout.banner_video_layout);
      sKeys.put("layout/device_pcgame_item_single_v4_0", R.layout.device_pcgame_item_single_v4);
      sKeys.put("layout/device_pcgame_item_v4_0", R.layout.device_pcgame_item_v4);
      sKeys.put("layout/dialog_accerelate_v4_0", R.layout.dialog_accerelate_v4);
      sKeys.put("layout/dialog_online_screen_setting_v4_0", R.layout.dialog_online_screen_setting_v4);
      // The two tags of dialog_order_confirm_v4 are listed landscape first, mirroring the order of
      // the checks in its switch case. HashMap order plays no part in lookups, though.
      sKeys.put("layout-land/dialog_order_confirm_v4_0", R.layout.dialog_order_confirm_v4);
      sKeys.put("layout/dialog_order_confirm_v4_0", R.layout.dialog_order_confirm_v4);
      sKeys.put("layout/fragment_bh4028_touch_control_setting_0", R.layout.fragment_bh4028_touch_control_setting);
      sKeys.put("layout-land/fragment_bh4028_touch_control_setting_v4_0", R.layout.fragment_bh4028_touch_control_setting_v4);
      sKeys.put("layout/fragment_bh4028_touch_control_setting_v4_0", R.layout.fragment_bh4028_touch_control_setting_v4);
      sKeys.put("layout-land/fragment_charge_online_screen_setting_v4_0", R.layout.fragment_charge_online_screen_setting_v4);
      sKeys.put("layout/fragment_charge_online_screen_setting_v4_0", R.layout.fragment_charge_online_screen_setting_v4);
      sKeys.put("layout/fragment_charge_screen_setting_v4_0", R.layout.fragment_charge_screen_setting_v4);
      sKeys.put("layout/fragment_device_container_v4_0", R.layout.fragment_device_container_v4);
      sKeys.put("layout/fragment_device_emtpy_0", R.layout.fragment_device_emtpy);
      sKeys.put("layout/fragment_device_list4_0", R.layout.fragment_device_list4);
      sKeys.put("layout/fragment_fh_login_0", R.layout.fragment_fh_login);
      sKeys.put("layout/fragment_game_list4_0", R.layout.fragment_game_list4);
      sKeys.put("layout/fragment_game_manage_0", R.layout.fragment_game_manage);
      sKeys.put("layout/fragment_gamelibrary_container_v4_0", R.layout.fragment_gamelibrary_container_v4);
      sKeys.put("layout/fragment_mobilegame_list4_0", R.layout.fragment_mobilegame_list4);
      sKeys.put("layout/fragment_my_game_list_0", R.layout.fragment_my_game_list);
      sKeys.put("layout/fragment_pcgame_list4_0", R.layout.fragment_pcgame_list4);
      sKeys.put("layout/fragment_pcgame_list_list4_0", R.layout.fragment_pcgame_list_list4);
      sKeys.put("layout/fragment_pcgame_order_list4_0", R.layout.fragment_pcgame_order_list4);
      sKeys.put("layout/fragment_rank_app_list_0", R.layout.fragment_rank_app_list);
      // One of the 8 layouts that have both a landscape and a default tag. Each pair maps to one
      // id, which is why this table has 8 more entries than the index table has layouts.
      sKeys.put("layout-land/fragment_topic_app_detail4_0", R.layout.fragment_topic_app_detail4);
      sKeys.put("layout/fragment_topic_app_detail4_0", R.layout.fragment_topic_app_detail4);
      sKeys.put("layout/fragment_topic_app_list4_0", R.layout.fragment_topic_app_list4);
      sKeys.put("layout/fragment_update_list4_0", R.layout.fragment_update_list4);
      sKeys.put("layout/game_manage_item_v4_0", R.layout.game_manage_item_v4);
      sKeys.put("layout/game_requirement_detail_0", R.layout.game_requirement_detail);
      sKeys.put("layout/game_requirement_dialog_0", R.layout.game_requirement_dialog);
      sKeys.put("layout-land/game_requirement_dialog_0", R.layout.game_requirement_dialog);
      sKeys.put("layout/gameinfo_item_v4_0", R.layout.gameinfo_item_v4);
      sKeys.put("layout/gamelibrary_order_item_v4_0", R.layout.gamelibrary_order_item_v4);
      sKeys.put("layout/item_app_info_0", R.layout.item_app_info);
      sKeys.put("layout/item_banner_slide_view_recycler_0", R.layout.item_banner_slide_view_recycler);
      sKeys.put("layout/item_charge_online_screen_setting_0", R.layout.item_charge_online_screen_setting);
      sKeys.put("layout/item_charge_screen_setting_v4_0", R.layout.item_charge_screen_setting_v4);
      sKeys.put("layout/item_horizontal_topic_bg_0", R.layout.item_horizontal_topic_bg);
      sKeys.put("layout/item_list_recommend_recycler_0", R.layout.item_list_recommend_recycler);
      sKeys.put("layout/item_screenshot_view_recycler_0", R.layout.item_screenshot_view_recycler);
      sKeys.put("layout/layout_order_detail_goods_item_0", R.layout.layout_order_detail_goods_item);
      sKeys.put("layout/layout_order_detail_key_0", R.layout.layout_order_detail_key);
      // The two layouts handled by the View[] overload are listed like all the others. Their tags
      // resolve the same way whichever getDataBinder overload is used next.
      sKeys.put("layout/layout_search_hotapp_0", R.layout.layout_search_hotapp);
      sKeys.put("layout/layout_search_hotword_0", R.layout.layout_search_hotword);
      sKeys.put("layout/layout_topic_style_list_title_0", R.layout.layout_topic_style_list_title);
      sKeys.put("layout/mygame_item_0", R.layout.mygame_item);
      sKeys.put("layout/mygame_setting_dialog_0", R.layout.mygame_setting_dialog);
      sKeys.put("layout/pc_game_banner_indicator_item_0", R.layout.pc_game_banner_indicator_item);
      sKeys.put("layout/real_time_search_fragment_layout_0", R.layout.real_time_search_fragment_layout);
      sKeys.put("layout/search_activity_0", R.layout.search_activity);
      sKeys.put("layout/search_hot_fragment_layout_0", R.layout.search_hot_fragment_layout);
      sKeys.put("layout/search_pcgame_activity_0", R.layout.search_pcgame_activity);
      sKeys.put("layout/search_pcgame_result_fragment_0", R.layout.search_pcgame_result_fragment);
      sKeys.put("layout/search_pcgame_result_init_fragment_0", R.layout.search_pcgame_result_init_fragment);
      sKeys.put("layout/search_realtime_pcgame_result_fragment_0", R.layout.search_realtime_pcgame_result_fragment);
      sKeys.put("layout/search_result_fragment_0", R.layout.search_result_fragment);
      // Last entry. After this block, sKeys is only read and never written again.
      sKeys.put("layout/wifilimit_content_dialog_0", R.layout.wifilimit_content_dialog);
    }
  }
}
