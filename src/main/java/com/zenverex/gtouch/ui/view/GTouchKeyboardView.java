/*
 * Edits the on-screen button layout for a connected game handle: preset buttons in a flex panel
 * are dragged onto mainLayoutHolder, where each placed key becomes a DragImageView whose centre,
 * radius and mode are written through ConfigUtil. loadUi rebuilds every placed view from
 * ConfigUtil and tracks them in buttonViews and mixSubViews by BtnKey index, and in customBtnViews
 * and customMixViews by combination name. Key input arrives through sppListener. During the
 * pointer test it is re-injected; while the mix dialog shows it fills the two combination slots;
 * otherwise it replaces the NOT_SURE button and is reported to keyEventListener. Saving goes
 * through writeConfig, which writes to the device in GTouch mode and saves locally otherwise.
 */
package com.zenverex.gtouch.ui.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.manager.G5TouchBtnsManager;
import com.zenverex.gtouch.device.bluetooth.model.AxisEvent;
import com.zenverex.gtouch.device.bluetooth.model.DeviceStatusInfo;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.device.bluetooth.util.SppDataHelper;
import com.zenverex.gtouch.device.touch.gtouch.GTouchController;
import com.zenverex.gtouch.sdk.GTouchDeviceManager;
import com.zenverex.gtouch.sdk.GTouchHandlerInstance;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ZenverexSDK;
import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.ota.HelpUrls;
import com.zenverex.gtouch.ui.abstracts.KeyboardInteraction;
import com.zenverex.gtouch.ui.abstracts.XJDialogListener;
import com.zenverex.gtouch.ui.adapter.ConfigPagerAdapter;
import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.configManager.OfficialConfigManager;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.entity.OfficialConfigurationCallback;
import com.zenverex.gtouch.ui.entity.StateAllInfo;
import com.zenverex.gtouch.ui.entity.StateAllInfoList;
import com.zenverex.gtouch.ui.model.BtnParams;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingViewFactory;
import com.zenverex.gtouch.ui.util.CommonUtils2;
import com.zenverex.gtouch.ui.util.ConfigNameUtil;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.EventInjectUtil;
import com.zenverex.gtouch.ui.util.KeyEventDispatcher;
import com.zenverex.gtouch.ui.util.ObjectBase64Codec;
import com.zenverex.gtouch.ui.widget.KBViewMenuTabs;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.permission.FwPermissionManager;
import com.zenverex.gwlibrary.utils.HLToast;
import com.zenverex.gwlibrary.utils.SPConfig;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;
import com.zenverex.gwlibrary.view.EditRectBox;
import com.zenverex.gwlibrary.view.VerticalViewPagerTransformer;
import com.zenverex.module.operations.utility.ScreenHelper;

import touch.utils.TouchManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GTouchKeyboardView extends KeyboardInteraction implements View.OnClickListener, DragImageView.ScaleListener, DragImageView.DragListener, DragImageView.ClickListener, View.OnDragListener, XJDialogListener {
    protected static final String LOG_TAG = "KeyboardViewNew";
    /**
     * Static, so one listener serves every instance. sppListener sends each key-down except F10,
     * F11 and F12 to onKeyDown, each key-up to onKeyUp, and two-key presses to onKeyCombination. A
     * null value just skips those calls.
     */
    public static KeyEventListener keyEventListener;
    /**
     * Static flag that tells showMenu and hideMenu whether shortMenuContent, rather than
     * realMenuView, is the menu in use. switchShowView sets it from the cached configuration, and
     * the hide button, the add-key panel and the short-menu tab buttons flip it.
     */
    private static boolean isMenuShortShown;
    /**
     * Full menu with the tab bar and pager. It hides while a preset is being dragged, while a
     * placed button is being dragged, and while the short menu is in use.
     */
    protected View realMenuView;
    protected ImageView leftRockerBtn;
    protected ImageView rightRockerBtn;
    protected ImageView tenBtn;
    protected ImageView e1Btn;
    protected ImageView e2Btn;
    protected ImageView e3Btn;
    protected ImageView e4Btn;
    protected ImageView addBtn;
    protected ImageView mouseLeftBtn;
    protected ImageView mouseRightBtn;
    protected ImageView aimBtn;
    protected ImageView rockBtn;
    protected ImageView wheelBtn;
    protected ImageView addMixBtn;
    protected ImageView kbL1Btn;
    protected ImageView kbL2Btn;
    protected ImageView kbL3Btn;
    protected ImageView kbR1Btn;
    protected ImageView kbCBtn;
    protected ImageView kbZBtn;
    protected ImageView kbABtn;
    protected ImageView kbBBtn;
    protected ImageView kbXBtn;
    protected ImageView kbYBtn;
    protected ImageView kbTenBtn;
    /**
     * Parent frame that receives each placed DragImageView and the shared editRectBox. It is also
     * the drop target registered in initListeners. Margins of its children are screen positions
     * minus mainLocation.
     */
    protected FrameLayout mainLayoutHolder;
    /**
     * Last flag passed to visibleMyBtn. refreshG5 reapplies it after resetting the presets, and
     * isVisibleMode reports it.
     */
    protected boolean visibleFlag = true;
    /**
     * True when the G5 manager reports mode 2 in updateG5BtnStyle, or when setMode(2) is called.
     * PresetDragTouchListener uses it to decide whether the right rocker or E1 to E4 may be
     * dragged while a G5 is connected.
     */
    protected boolean isTouchPadMode = false;
    /**
     * Set by onDragStart and cleared by onDragFinished and handleKeyDown. While it is true, both
     * the hide-button and the sort-hide touch listeners consume every event, so neither menu frame
     * moves during a button drag.
     */
    protected boolean sFlag;
    /**
     * Screen position of mainLayoutHolder. loadUi reads it only while its x is zero or less, so it
     * is normally captured once. Stored row coordinates are screen positions: margins subtract
     * this value and a drop adds it back. Example: location (0, 48), stored row y 548 and radius
     * 60 give a top margin of 548 - 48 - 60 = 440.
     */
    int[] mainLocation = new int[2];
    /**
     * Movable menu frame. It hides during the pointer test and the gesture view, and
     * HideBtnTouchListener drags it by changing its margins.
     */
    FrameLayout mainLayout;
    FrameLayout menuLayout2;
    ImageView joystickView;
    /**
     * Preset view whose drag is in progress. PresetDragTouchListener sets it, and onDrag clears it
     * on drop or drag end. While it is null, onDrag ignores drops.
     */
    View pendingDragView;
    PointerLocationView pointerLocationView;
    GestureView gestureView;
    /**
     * Placed view for each BtnKey index, sized BtnKey.COUNT. An entry is null when its key is not
     * on screen. Combination keys are never stored here; they go to customBtnViews.
     */
    protected ImageView[] buttonViews;
    /**
     * Second view of a key in mode 7, indexed like buttonViews. The second view is tagged 0x30 and
     * the main view 0x50.
     */
    protected ImageView[] mixSubViews;
    /**
     * Placed combination buttons keyed by BtnKey name. ConcurrentHashMap lets clearAllBtns remove
     * entries while iterating over them, and it never holds null values.
     */
    protected ConcurrentHashMap<String, ImageView> customBtnViews;
    /**
     * Second views of combination buttons whose mode is 7, keyed like customBtnViews.
     */
    protected ConcurrentHashMap<String, ImageView> customMixViews;
    /**
     * Shown only during the pointer test and the gesture view. While it is visible, refreshG5
     * leaves the presets untouched.
     */
    protected TextView tipView;
    View backView;
    View testView;
    protected AdjustView adjustView;
    protected ViewGroup editPlansContainer;
    protected PlansPanel planPanel;
    protected FlexboxLayout btnsMainFlex;
    private RelativeLayout sortFlexWrapper;
    private View floatMenuView;
    private RelativeLayout btnsMainWrapper;
    View deviceInfoLayout;
    TextView deviceTip;
    TextView systemVersionTip;
    TextView resolutionTip;
    TextView handleStateTip;
    TextView g5TouchPadTip;
    TextView clearTextBtn;
    TextView recordTextBtn;
    private KBViewMenuTabs menuTabs;
    private ViewPager contentPager;
    private ViewGroup editContentView;
    private ViewGroup mineContentView;
    private ViewGroup keysetContentView;
    protected RoundedImageView hideBtn;
    private ConfigDialogController mineViewHolder;
    protected View resaveBtn;
    private AlphaPanel keysetViewHolder;
    protected View testBtn;
    /**
     * Selection box shared by every placed button through setEditDragImageOption. The float menu's
     * edit and delete actions act on the view it is anchored to.
     */
    private EditRectBox editRectBox;
    protected View clearConfigBtn;
    private View saveMdBtn;
    private ImageView blackBtn;
    private FullScreenDialog saveNameDialog;
    private FullScreenDialog clearConfigDialog;
    private FullScreenDialog backSaveDialog;
    private FullScreenDialog testSaveDialog;
    private DialogWebView tutorialDialog;
    private ProgressOverlay loadingDialog;
    private View smartRecommendBtn;
    private View sortHideBtn;
    private View shortMenuContent;
    /**
     * Loaded on first use by startTest. Its show_tips entry decides whether testing a changed
     * layout first asks to save.
     */
    private SharedPreferences testPrefs;
    /**
     * Posts mix-dialog key events from the SPP callback to the main looper, where onMixKeyEvent
     * changes views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // first and second key code of a pressed key combination, -1 when unused
    int[] keyPair = new int[]{-1, -1};
    /**
     * Receives handle input from SppDataHelper. It is registered in the constructor and in
     * startListening, and removed by removeSppListener, which dispose calls.
     */
    SppDataHelper.SppListener sppListener = new SppDataHelper.SppListener() {
        @Override
        public void onMouseModeChange(int deviceId) {
        }

        @Override
        public void onMouseData(int deviceId, int dx, int dy, int wheel) {
        }

        @Override
        public void onKeyDown2(int deviceId, final KeyEvent keyEvent) {
            // During the pointer test the raw key is re-injected and nothing else runs: no key
            // replacement, no listener calls and no combination tracking.
            if (pointerLocationView != null && pointerLocationView.getVisibility() == View.VISIBLE) {
                EventInjectUtil.dispatchKeyEvent(keyEvent);
                return;
            }
            final int keyCode = keyEvent.getKeyCode();
            final int action = keyEvent.getAction();
            BtnKey btnKey;
            // THUMBL, HOME and any code above 1000 become NOT_SURE instead of going through
            // BtnKey.valueOf. The same happens for 273 and BUTTON_Y on a PS device. btnKey is only
            // used by the mix-dialog branch below.
            if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL | keyCode == KeyEvent.KEYCODE_HOME | keyCode > 1000) {
                btnKey = BtnKey.NOT_SURE;
            } else if (HandleStateInfoUtil.isPsDevice() && (keyCode == 273 || keyCode == KeyEvent.KEYCODE_BUTTON_Y)) {
                btnKey = BtnKey.NOT_SURE;
            } else {
                btnKey = BtnKey.valueOf(keyCode);
            }
            // While the mix dialog shows, the key goes only to onMixKeyEvent, posted to the main
            // looper. handleKeyDown, the listener calls and the combination tracking are all
            // skipped. A null btnKey is dropped.
            if (mixDialog != null && mixDialog.isShowing()) {
                if (btnKey != null) {
                    final BtnKey finalBtn = btnKey;
                    mainHandler.post(() -> {
                        dispatchKey(action, finalBtn);
                    });
                }
                return;

            }
            // Every key-down reaches handleKeyDown, including F10 to F12 and HOME. handleKeyDown
            // either shows the not-used toast or replaces the NOT_SURE button.
            if (action == KeyEvent.ACTION_DOWN) {
                handleKeyDown(keyCode);
            }
            if (keyEventListener != null && (action == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_F10
                    && keyCode != KeyEvent.KEYCODE_F11
                    && keyCode != KeyEvent.KEYCODE_F12
            )) {
                keyEventListener.onKeyDown(keyCode);
            }
            if (keyEventListener != null && (action == KeyEvent.ACTION_UP)) {
                keyEventListener.onKeyUp(keyCode);
            }
            // Two-key tracking. The first qualifying down is stored in keyPair[0] and the method
            // returns; the next down reports both keys. Example: down 96 stores [96, -1], then
            // down 97 calls onKeyCombination("96_97", true) and resets to [-1, -1]. If the up of
            // 96 arrives before a second down, onKeyCombination("96", false) fires and the pair
            // resets.
            if (action == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_F10
                    && keyCode != KeyEvent.KEYCODE_F11
                    && keyCode != KeyEvent.KEYCODE_F12) {
                if (keyPair[0] == -1) {
                    keyPair[0] = keyCode;
                    return;
                } else {
                    keyPair[1] = keyCode;
                    if (keyEventListener != null) {
                        keyEventListener.onKeyCombination(keyPair[0] + "_" + keyPair[1], true);
                    }
                    Arrays.fill(keyPair, -1);
                }
            } else {
                // Only the up of the stored first key fires here. F10 to F12 downs also land in
                // this branch but never match ACTION_UP, and the up of a completed pair finds
                // keyPair already reset.
                if (keyPair[0] == keyCode && action == KeyEvent.ACTION_UP) {
                    if (keyEventListener != null) {
                        keyEventListener.onKeyCombination(String.valueOf(keyCode), false);
                    }
                    Arrays.fill(keyPair, -1);
                }
            }
        }

        // Runs on the main looper through mainHandler, so onMixKeyEvent can change the dialog's
        // slot views.
        private void dispatchKey(int action, BtnKey btnKey) {
            GTouchKeyboardView.this.onMixKeyEvent(action, btnKey);
        }

        @Override
        public void onKeyUp2(int deviceId, final KeyEvent keyEvent) {
            // onKeyDown2 checks for ACTION_UP itself, so this callback only matters during the
            // pointer test, where it re-injects the event.
            if (pointerLocationView != null && pointerLocationView.getVisibility() == View.VISIBLE) {
                EventInjectUtil.dispatchKeyEvent(keyEvent);
            }
        }

        @Override
        public void onAxisEvent(int deviceId, AxisEvent axisEvent) {
            // Axis events are only re-injected during the pointer test; otherwise this callback
            // ignores them.
            if (pointerLocationView != null && pointerLocationView.getVisibility() == View.VISIBLE) {
                EventInjectUtil.dispatchAxisEvent(axisEvent);
            }
        }

        @Override
        public void onGamesirMouseData(int deviceId, int dx, int dy, int wheel, int wheelClick) {
            LogUtil.d(LOG_TAG, "onGamesirMouseData x:" + dx + " y:" + dy + " wheel:" + wheel + " wheelBtnAction:" + wheelClick);
        }

        @Override
        public void onTouchPad(int deviceId, int x, int y, int pointerCount) {
            LogUtil.d(LOG_TAG, "onGameSirTouchPad x:" + x + " y:" + y + " action:" + pointerCount);
        }
    };
    protected View.OnTouchListener hideTouchListener;
    protected View.OnTouchListener layoutTouchListener;
    /**
     * True while btnsMainFlex sits in the add-key panel. showMenu shows neither menu while it
     * holds, and onSortHideClick clears it.
     */
    private boolean isAddKeyMode = false;
    private View addKeyView;
    /**
     * True from the start of any preset or placed-button drag until its drop or drag end. isLocked
     * and isDragging report it.
     */
    private boolean isDraggingBtn = false;
    /**
     * Set by onTabSelected and true only while tab index 3 is selected.
     */
    public boolean isSaveTab = false;
    /**
     * Setting view for the button being edited. dismissAllDialogs drops it so that showBtnDialog
     * builds a fresh one.
     */
    BtnSettingView btnSettingView = null;
    Dialog btnDialog = null;
    /**
     * Combination-key dialog. While it shows, sppListener routes key events to onMixKeyEvent
     * instead of the normal path.
     */
    Dialog mixDialog = null;
    /**
     * First slot of the mix dialog. Its tag holds the chosen BtnKey and is null when the slot is
     * empty; mixBtn2 is the second slot.
     */
    ImageView mixBtn1;
    ImageView mixBtn2;
    /**
     * Scratch list that each onDraw clears and refills with every placed view.
     */
    List<ImageView> tempViewList = new ArrayList<>();

    public GTouchKeyboardView(final Context context) {
        super(context);
        // KeyboardInteraction's constructor has found the views (initViews); the listeners and
        // panels that use them come next.
        initListeners();
        initData();
        // sppListener is registered last, so handle input only arrives once all views and panels
        // exist.
        SppDataHelper.addListener(sppListener);
    }

    @Override
    protected void initValue() {
        // Creates the empty arrays and maps that loadUi, visibleMyBtn and onDraw index.
        initBtnArrays();
    }

    /**
     * The views are looked up in initViews.
     */
    @Override
    protected void findViews() {
    }

    /**
     * Device changes refresh the preset buttons and the pointer-test tip; release removes the
     * watcher.
     */
    @Override
    protected void registerDeviceWatch() {
        // release removes this watcher by the name keyboardView. Both callbacks post to the view's
        // queue, so refreshG5 and updateHandleStateTip touch views on the UI thread.
        BTDeviceManager.registerWatcher(new BTDeviceManager.DeviceWatcher("keyboardView") {
            @Override
            public void watch(BTDeviceManager.DeviceWrap connectDevice) {
                post(() -> refreshG5());
            }

            @Override
            public void watchDeviceInfor(DeviceStatusInfo deviceInfo) {
                post(() -> updateHandleStateTip());
            }
        });
    }

    @Override
    public void onZoomStart(View view) {
        // A pinch starts like a drag: the menus hide and isDraggingBtn is set.
        onDragStart(view);
    }

    @Override
    public void onZoomEnd(View view) {
        // The new radius is stored before onDragEnd saves the centre, so both come from the final
        // view size.
        onScaleFinish(view);
        onDragEnd(view, null);
    }

    @Override
    public void onDoubleClick(View view) {
        // Double-tapping a placed button opens its settings, the same as the float menu's edit
        // action.
        onBtnClick(view);
    }

    @Override
    public boolean isLocked() {
        return isDraggingBtn;
    }

    @Override
    public boolean isVisibleMode() {
        return visibleFlag;
    }

    @Override
    public boolean isEditMode() {
        // Edit mode means simply that this view is visible.
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void refresh() {
        loadUi();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * keyCode is not used; the gesture view opens for key.
     */
    @Override
    public void bindScript(int keyCode, BtnKey key) {
        showGestureView(key);
    }

    @Override
    public void commit() {
        saveConfig();
    }

    @Override
    public void applyConfig() {
        loadUi();
    }

    @Override
    public void clear() {
        // Removes every placed view and its params. Saved prefs stay as they are until the next
        // save.
        clearAllBtns(getContext());
    }

    @Override
    public void onPause() {
        // Closes every dialog this view may have open, including the panels' own popups.
        dismissAllDialogs();
    }

    @Override
    public void onResume() {
        refreshG5();
    }

    @Override
    protected void loadConfig(Context context) {
        ConfigUtil.loadBtnParamsFromPrefs(context);
    }

    @Override
    protected void saveConfig(Context context) {
        // Writes params and config to prefs only. Unlike writeConfig, nothing is sent to the
        // device here.
        ConfigUtil.saveBtnParams(context);
        ConfigUtil.saveConfig(context);
    }

    @Override
    public void save() {
        saveConfig();
    }

    @Override
    public void dispose() {
        // Stops key input before release nulls the fields the listener reads.
        removeSppListener();
        release();
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void hideScript(BtnKey key) {
        exitGestureView();
    }

    @Override
    protected void showScript(BtnKey key) {
        showGestureView(key);
    }

    @Override
    public void showUnhiddenButtons() {
        visibleMyBtn(true);
    }

    @Override
    public void setMode(int mode) {
        // Only mode 2 sets isTouchPadMode; updateG5BtnStyle compares the G5 manager's mode with
        // the same value.
        isTouchPadMode = mode == 2;
    }

    @Override
    public void startListening() {
        SppDataHelper.addListener(sppListener);
    }

    @Override
    public void stopListening() {
        removeSppListener();
    }

    /**
     * Picks the presets offered for the connected handle, and the first matching branch wins. An
     * X1 with a G5, or an X1 Pro with a G5 Pro, gets the largest set, including E1 to E4. A handle
     * matching no branch gets the five buttons at the end.
     */
    private ImageView[] getPresetButtons() {
        if (HandleStateInfoUtil.isJ10Handle()) {
            return new ImageView[]{
                    leftRockerBtn,
                    rightRockerBtn,
                    addBtn,
                    addMixBtn
            };
        } else if (HandleStateInfoUtil.isGameSirX2()) {
            return new ImageView[]{
                    leftRockerBtn,
                    rightRockerBtn,
                    tenBtn,
                    addBtn,
                    addMixBtn
            };
        } else if ((HandleStateInfoUtil.isX1Handle() && HandleStateInfoUtil.isG5Connected())
                | (HandleStateInfoUtil.isX1ProHandle() && HandleStateInfoUtil.isG5ProConnected())) {
            return new ImageView[]{
                    leftRockerBtn,
                    rightRockerBtn,
                    e1Btn,
                    e2Btn,
                    e3Btn,
                    e4Btn,
                    tenBtn,
                    addBtn,
                    addMixBtn,
                    kbL1Btn,
                    kbL2Btn,
                    kbL3Btn,
                    kbR1Btn,
                    kbCBtn,
                    kbZBtn,
                    kbABtn,
                    kbBBtn,
                    kbXBtn,
                    kbYBtn
            };
        } else if (HandleStateInfoUtil.isPsDevice()) {
            return new ImageView[]{
                    addBtn,
                    addMixBtn,
                    mouseLeftBtn,
                    mouseRightBtn,
                    aimBtn,
                    rockBtn,
                    kbTenBtn,
                    wheelBtn,
            };
        } else if (HandleStateInfoUtil.isG3Handle() || HandleStateInfoUtil.isG3ProHandle() ||
                HandleStateInfoUtil.isG3sHandle() || HandleStateInfoUtil.isG3MaxHandle()) {
            return new ImageView[]{
                    leftRockerBtn,
                    addMixBtn,
                    kbL1Btn,
                    kbL2Btn,
                    kbL3Btn,
                    kbR1Btn,
                    kbCBtn,
                    kbZBtn,
                    kbABtn,
                    kbBBtn,
                    kbXBtn,
                    kbYBtn
            };
        } else if (HandleStateInfoUtil.isKeyboardMouseHandle()) {
            return new ImageView[]{
                    addBtn,
                    addMixBtn,
                    mouseLeftBtn,
                    mouseRightBtn,
                    aimBtn,
                    kbTenBtn,
                    wheelBtn,
            };
        }
        return new ImageView[]{
                leftRockerBtn,
                rightRockerBtn, tenBtn,
                addBtn,
                addMixBtn,
        };
    }

    /**
     * Leaves edit without saving: the menu hides and onBackBtnClick(false) tells the host nothing
     * was saved.
     */
    private void onBackDialogCancel(View view) {
        hideKeyboardMenu();
        backBtnListener.onBackBtnClick(false);
        backSaveDialog.dismiss();
    }

    /**
     * Each short-menu entry switches to the full menu and selects a pager page: 0 is edit, 1 is
     * mine and 2 is keyset, the order in which initListeners adds the pages.
     */
    private void onKeysetEditClick(View view) {
        shortMenuContent.setVisibility(View.INVISIBLE);
        isMenuShortShown = false;
        showMenu();
        menuTabs.selectTab(0);
    }

    private void onMineClick(View view) {
        shortMenuContent.setVisibility(View.INVISIBLE);
        isMenuShortShown = false;
        showMenu();
        menuTabs.selectTab(1);
    }

    private void onCommClick(View view) {
        shortMenuContent.setVisibility(View.INVISIBLE);
        isMenuShortShown = false;
        showMenu();
        menuTabs.selectTab(2);
    }

    // moves the preset buttons into the add-key panel
    private void onAddKeyClick(View view) {
        // A view can have only one parent, so btnsMainFlex is detached from the edit page before
        // it joins sortFlexWrapper. The -1 arguments mean MATCH_PARENT for width and height.
        // onSortHideClick moves it back.
        shortMenuContent.setVisibility(View.INVISIBLE);
        btnsMainWrapper.removeView(btnsMainFlex);
        sortFlexWrapper.addView(btnsMainFlex, -1, -1);
        isMenuShortShown = true;
        realMenuView.setVisibility(View.INVISIBLE);
        addKeyView.setVisibility(View.VISIBLE);
        isAddKeyMode = true;
    }

    /**
     * Every placed view shares one selection box and one float menu.
     */
    private void setEditDragImageOption(DragImageView dragImageView) {
        dragImageView.setEditRectBox(editRectBox);
        dragImageView.setFloatMen(floatMenuView);
    }

    private void onShortCloseClick(View view) {
        // saveChanges reports whether the keyset page changed. showBackDialog uses that result
        // when the layout itself is not dirty.
        showBackDialog(keysetViewHolder.saveChanges());
    }

    /**
     * The short menu appears when it is in use and no add-key panel is open. The full menu appears
     * when the short menu is not in use and no panel is open. While the add-key panel is open,
     * nothing appears. blackBtn returns with the full menu when the plans panel is shown.
     */
    @Override
    public void showMenu() {
        if (isMenuShortShown && !isAddKeyMode) {
            shortMenuContent.setVisibility(View.VISIBLE);
        } else {
            if (!isAddKeyMode) {
                realMenuView.setVisibility(View.VISIBLE);
                LogUtil.d("@@#!", "showVisibility " + isMenuShortShown);
                if (planPanel.isShown()) {
                    blackBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the short menu and hides the main menu when a cached configuration exists for the
     * current game, otherwise the other way round.
     */
    @Override
    protected void switchShowView() {
        LogUtil.d("devname111111111111111", "switchShowView  ");
        // configCache is keyed by game package. A non-empty entry for the current game means a
        // configuration exists, so the short menu is shown.
        if (!TextUtils.isEmpty(GTouchController.configCache.get(ConfigUtil.getGamePackage()))) {
            LogUtil.d("devname111111111111111", "switchShowView  11111111111");
            isMenuShortShown = true;
            shortMenuContent.setVisibility(View.VISIBLE);
            realMenuView.setVisibility(View.INVISIBLE);
        } else {
            LogUtil.d("devname111111111111111", "switchShowView  222222222222");
            isMenuShortShown = false;
            shortMenuContent.setVisibility(View.INVISIBLE);
            realMenuView.setVisibility(View.VISIBLE);
        }
        // The listeners are set on every call and replace the previous ones, so repeated calls do
        // not stack handlers.
        shortMenuContent.findViewById(R.id.btn_setkey).setOnClickListener(view -> onKeysetEditClick(view));
        shortMenuContent.findViewById(R.id.btn_mine).setOnClickListener(view -> onMineClick(view));
        shortMenuContent.findViewById(R.id.btn_comm).setOnClickListener(view -> onCommClick(view));
        shortMenuContent.findViewById(R.id.btn_s_add).setOnClickListener(view -> onAddKeyClick(view));
        shortMenuContent.findViewById(R.id.short_close).setOnClickListener(view -> onShortCloseClick(view));
        LogUtil.d("@@#!", "switchShowView");
    }

    /**
     * Refreshes the preset buttons for the connected handle.
     */
    @Override
    public void refreshG5() {
        LogUtil.i(LOG_TAG, "reFreshG5: ");
        // While tipView shows, the pointer test or the gesture view owns the screen, so the preset
        // panel is left alone.
        if (tipView.getVisibility() != View.VISIBLE) {
            // The argument is true when an X1 has a G5 connected or an X1 Pro has a G5 Pro
            // connected.
            updateG5BtnStyle((HandleStateInfoUtil.isX1Handle() && HandleStateInfoUtil.isG5Connected())
                    | (HandleStateInfoUtil.isX1ProHandle() && HandleStateInfoUtil.isG5ProConnected()));
            // Every preset is hidden first, then the set for the connected handle is shown, then
            // presets whose key is already placed are hidden again. In this order a placed key
            // overrides its handle set.
            ImageView[] presetButtons = new ImageView[]{leftRockerBtn, rightRockerBtn,
                    tenBtn, e1Btn, e2Btn, e3Btn, e4Btn, addBtn, mouseLeftBtn, mouseRightBtn,
                    aimBtn, rockBtn, kbTenBtn, wheelBtn, addMixBtn,
                    kbL1Btn, kbL2Btn, kbL3Btn, kbR1Btn, kbCBtn, kbZBtn, kbABtn, kbBBtn, kbXBtn, kbYBtn
            };

            int length = presetButtons.length;


            for (int i = 0; i < length; ++i) {
                presetButtons[i].setVisibility(View.GONE);
            }

            for (ImageView btn : getPresetButtons()) {
                btn.setVisibility(View.VISIBLE);
            }
            hideUsedPresetButtons();
        }
        // Reapplies the last visibility flag to every placed button.
        visibleMyBtn(visibleFlag);
    }

    @Override
    public void onDialogShow() {

    }

    @Override
    public void onDragMove(View dragView) {
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void exitGestureView() {
        // Undoes showGestureView: the menu frame comes back on top, the gesture tools hide, and
        // placed buttons show again with used presets hidden.
        mainLayout.setVisibility(View.VISIBLE);
        mainLayout.bringToFront();
        backView.setVisibility(View.INVISIBLE);
        testView.setVisibility(View.INVISIBLE);
        clearTextBtn.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.INVISIBLE);
        gestureView.setVisibility(View.INVISIBLE);

        visibleMyBtn(true);
        hideUsedPresetButtons();
        // showGestureView may have changed this label for a key with a script, so it is reset to
        // the clear text.
        clearTextBtn.setText(getResources().getString(R.string.gtouch_btn_clear));
    }

    @Override
    public void exitPointerTest() {
        // modeListener hears of the exit first. The touch manager then returns to key testing and
        // the menu frame is brought back on top.
        if (modeListener != null) {
            modeListener.onTestExit();
        }
        TouchManager.getInstance(context).switchToKeyTest();
        mainLayout.setVisibility(View.VISIBLE);
        mainLayout.bringToFront();
        tipView.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.INVISIBLE);
        deviceInfoLayout.setVisibility(View.INVISIBLE);
        pointerLocationView.setVisibility(View.INVISIBLE);
        // This runs after tipView is hidden; with the tip still visible, refreshG5 would skip the
        // presets.
        refreshG5();
    }

    @Override
    public void onConfigApplied() {

    }

    @Override
    protected void initViews() {
        // The three menu pages are inflated without a parent (null root, attach false) and handed
        // to the pager in initListeners. The presets live inside the edit page's flexbox, so
        // bindPresetViews must run after btnsMainFlex is found.
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        menuTabs = (KBViewMenuTabs) this.findViewById(R.id.kbv_menu_tabs);
        contentPager = (ViewPager) this.findViewById(R.id.vp_kbv_content);
        editContentView = (ViewGroup) mInflater.inflate(R.layout.gtouch_view_keyboard_menu_content_edit,
                null, false);
        mineContentView = (ViewGroup) mInflater.inflate(R.layout.gtouch_view_keyboard_menu_content_mine,
                null, false);
        keysetContentView = (ViewGroup) mInflater.inflate(R.layout.gtouch_view_keyboard_menu_content_keyset,
                null, false);

        mainLayoutHolder = (FrameLayout) this.findViewById(R.id.fl_main);
        mainLayout = (FrameLayout) this.findViewById(R.id.fl_menu);
        menuLayout2 = (FrameLayout) this.findViewById(R.id.fl_menu2);

        editPlansContainer = (ViewGroup) this.findViewById(R.id.fl_editconfig_plans);
        joystickView = (ImageView) this.findViewById(R.id.iv_joystick);
        pointerLocationView = (PointerLocationView) findViewById(R.id.view_pointer_location);
        gestureView = (GestureView) findViewById(R.id.view_gesture_test);
        tipView = (TextView) findViewById(R.id.tv_tip);

        deviceInfoLayout = findViewById(R.id.devinfo_layout);
        deviceTip = (TextView) findViewById(R.id.device_tip);
        systemVersionTip = (TextView) findViewById(R.id.systemver_tip);
        resolutionTip = (TextView) findViewById(R.id.resolution_tip);
        handleStateTip = (TextView) findViewById(R.id.handlestate_tip);
        g5TouchPadTip = (TextView) findViewById(R.id.g5_touch_pad_tip);

        hideBtn = (RoundedImageView) findViewById(R.id.hide_btn);
        findViewById(R.id.pop_close_btn).setOnClickListener(this);

        saveMdBtn = findViewById(R.id.tv_kbv_action_save_md);
        realMenuView = findViewById(R.id.real_fl_menu);
        resaveBtn = editContentView.findViewById(R.id.resave_btn);
        testBtn = editContentView.findViewById(R.id.test_btn);
        clearConfigBtn = editContentView.findViewById(R.id.clear_btn);
        smartRecommendBtn = editContentView.findViewById(R.id.clear_smart_recommended);
        smartRecommendBtn.setOnClickListener(this);
        btnsMainFlex = (FlexboxLayout) editContentView.findViewById(R.id.flexbox_btns_main);
        btnsMainWrapper = (RelativeLayout) editContentView.findViewById(R.id.flexbox_btns_main_wrapper);

        sortFlexWrapper = (RelativeLayout) this.findViewById(R.id.sort_flexbox_btns_main_wrapper);
        addKeyView = this.findViewById(R.id.view_keyboard_addkey);
        sortHideBtn = this.findViewById(R.id.sort_btn_hide);
        // A touch drag moves the add-key panel, and the click listener set below collapses it. A
        // drag of more than four moves consumes the up, so no click follows it.
        sortHideBtn.setOnTouchListener(new SortHideTouchListener());
        bindPresetViews(btnsMainFlex);

        backView = findViewById(R.id.iv_back);
        testView = findViewById(R.id.iv_test);
        clearTextBtn = (TextView) findViewById(R.id.iv_clear);
        recordTextBtn = (TextView) findViewById(R.id.iv_record);

        adjustView = (AdjustView) this.findViewById(R.id.adjust_keyboard_btn);
        blackBtn = (ImageView) this.findViewById(R.id.black_btn);
        shortMenuContent = findViewById(R.id.menu_short_content);

        sortHideBtn.setOnClickListener(view -> onSortHideClick(view));
        findViewById(R.id.sort_btn_clean).setOnClickListener(this::onSortCleanClick);

        findViewById(R.id.ll_edit_keyboard_tutorial).setOnClickListener(this);
    }

    @Override
    public void hideMenu() {
        if (isMenuShortShown) {
            shortMenuContent.setVisibility(View.INVISIBLE);
        } else {
            realMenuView.setVisibility(View.INVISIBLE);
            LogUtil.d("@@#!", "hideVisibility");
            adjustView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void inflateLayout() {
        LogUtil.i(LOG_TAG, "inflateLayout start");
        // Attaches the layout directly to this view; initViews then finds its children in it.
        LayoutInflater.from(context).inflate(R.layout.gtouch_view_keyboard_new, this, true);
        LogUtil.i(LOG_TAG, "inflateLayout end");
    }

    @Override
    protected void initBtnArrays() {
        // The arrays are indexed by BtnKey.getIndex, so their size must be BtnKey.COUNT.
        buttonViews = new ImageView[BtnKey.COUNT];
        mixSubViews = new ImageView[BtnKey.COUNT];
        customBtnViews = new ConcurrentHashMap<>();
        customMixViews = new ConcurrentHashMap<>();
    }

    @Override
    protected void initListeners() {
        // Drops onto mainLayoutHolder arrive in onDrag. This method reads views found in
        // initViews, so it must run after initViews.
        mainLayoutHolder.setOnDragListener(this);

        hideBtn.setOnClickListener(this);
        saveMdBtn.setOnClickListener(this);
        resaveBtn.setOnClickListener(this);
        testBtn.setOnClickListener(this);
        clearConfigBtn.setOnClickListener(this);
        backView.setOnClickListener(this);
        testView.setOnClickListener(this);
        clearTextBtn.setOnClickListener(this);
        recordTextBtn.setOnClickListener(this);
        // The hide-button listener is created once and kept in a field, so repeated calls reuse
        // it.
        if (hideTouchListener == null) {
            hideTouchListener = new HideBtnTouchListener();
        }
        hideBtn.setOnTouchListener(hideTouchListener);
        // Device info lines for the pointer test: brand and model; Android release with this app's
        // version name; screen size with orientation.
        deviceTip.setText(getContext().getString(R.string.gtouch_device_tip, Build.BRAND + " " + Build.MODEL));
        systemVersionTip.setText(getContext().getString(R.string.gtouch_systemver_tip, "Android " + Build.VERSION.RELEASE + "(" + ZenveRexUtils.getVersionName(getContext(), getContext().getPackageName()) + ")"));
        resolutionTip.setText(getContext().getString(R.string.gtouch_resolution_tip, ConfigUtil.getScreenWidth() + "x" + ConfigUtil.getScreenHeight() + "(" + ScreenHelper.INSTANCE.getScreenOrientation(context) + ")"));
        // After the adjust view moves a button, onAdjust stores the button's new centre.
        adjustView.setCallBack((direction, view) -> onAdjust(direction, view));

        List<View> views = new ArrayList<>();
        views.add(editContentView);
        views.add(mineContentView);
        views.add(keysetContentView);

        // The pager receives the pages in tab order: edit, mine, keyset.
        new ConfigPagerAdapter(contentPager, views);
        menuTabs.setSelectedCallBack(this::onTabSelected);
        contentPager.setPageTransformer(false, new VerticalViewPagerTransformer());
        // The plans, mine and keyset panels are built after the pages exist, each with the view it
        // manages.
        planPanel = new PlansPanel(this, editPlansContainer, blackBtn);
        mineViewHolder = new ConfigDialogController(mineContentView, this);
        keysetViewHolder = new AlphaPanel(getContext(), keysetContentView, this);

        // The selection box starts hidden and sits in mainLayoutHolder beside the placed buttons,
        // so its coordinates match theirs.
        editRectBox = new EditRectBox(getContext());
        editRectBox.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams editRectBoxParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
        mainLayoutHolder.addView(editRectBox, editRectBoxParams);
        editRectBox.setModeSquare(true).setModeRelayoutAnchor(true);
        floatMenuView = findViewById(R.id.view_float_menu);
        // Edit on the float menu opens the settings of the button the box is anchored to. With no
        // box or no anchor it does nothing.
        floatMenuView.findViewById(R.id.view_float_menu_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditRectBox box = editRectBox;
                if (box == null) {
                    return;
                }
                View anchorView = box.getAnchorView();
                if (anchorView == null) {
                    return;
                }
                onBtnClick(anchorView);
            }
        });
        // Delete removes the anchored key and its params, then loadUi rebuilds the layout. loadUi
        // runs even when there was no anchor or tag.
        floatMenuView.findViewById(R.id.view_float_menu_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditRectBox box = editRectBox;
                if (box == null) {
                    return;
                }
                View anchorView = box.getAnchorView();
                if (anchorView != null && anchorView.getTag() != null) {
                    BtnKey btnKey = (BtnKey) anchorView.getTag();
                    removeBtn(btnKey);
                }
                loadUi();
            }
        });
        loadBtnSkin();
    }

    @Override
    public boolean isBtnDialogShowing() {
        // False until the first showBtnDialog creates the dialog.
        if (btnDialog == null) {
            return false;
        }
        return btnDialog.isShowing();
    }

    @Override
    public boolean isDragging() {
        return isDraggingBtn;
    }

    /**
     * Routes clicks, by view id, from every view that registered this class as its click listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.resave_btn) {
            showSaveNameDialog();
        } else if (v.getId() == R.id.test_btn) {
            LogUtil.d(LOG_TAG, "test btn click");
            startTest();
        } else if (v.getId() == R.id.clear_btn) {
            showClearConfigDialog();
        } else if (v.getId() == R.id.clear_smart_recommended) {
            // The recommend button stays disabled until the request answers. Status 1 means the
            // response carries a configuration: its content is parsed into JsonConfigUtil, params
            // are reloaded, and the layout is rebuilt. Any other status, or a failure, shows the
            // not-obtained toast. Both callbacks post their work, so the overlay and views change
            // on the UI thread.
            smartRecommendBtn.setEnabled(false);
            if (loadingDialog == null) {
                loadingDialog = new ProgressOverlay(getContext()).setMessageRes(R.string.gtouch_Loading);
            }
            // The loading overlay is built on first use and reused afterwards.
            loadingDialog.showWithPermissionCheck();
            OfficialConfigManager.getInstance().fetchOfficialConfig(getContext(), ConfigUtil.getGamePackage(), 0,
                    new DEResponse<OfficialConfigurationCallback, Exception>() {
                        @Override
                        public void onSuccessful(OfficialConfigurationCallback callback) {
                            post(() -> {
                                loadingDialog.dismiss();
                                smartRecommendBtn.setEnabled(true);
                                if (callback.getStatus() == 1) {
                                    JsonConfigUtil.getInstance().parseConfig(callback.getContent());
                                    ConfigUtil.reloadBtnParams(context);
                                    applyConfig();
                                    loadUi();
                                } else {
                                    HLToast.makeText(getContext(), R.string.gtouch_not_obtained_official_configuration, 3000L).show();
                                }
                            });
                        }

                        @Override
                        public void onFailed(Exception e) {
                            post(() -> {
                                smartRecommendBtn.setEnabled(true);
                                loadingDialog.dismiss();
                                HLToast.makeText(getContext(), R.string.gtouch_not_obtained_official_configuration, 3000L).show();
                            });
                        }
                    });
        } else if (v.getId() == R.id.hide_btn) {
            LogUtil.d("@@#!", "view.getId() == R.id.hide_btn");
            if (realMenuView.getVisibility() == VISIBLE) {
                hideMenu();
                shortMenuContent.setVisibility(View.VISIBLE);
                isMenuShortShown = true;
            }
        } else if (v.getId() == R.id.pop_close_btn) {
            LogUtil.i("xi_", "isMotionEventSplittingEnabled:" + isMotionEventSplittingEnabled());
            if (realMenuView.getVisibility() == VISIBLE) {
                hideMenu();
                shortMenuContent.setVisibility(View.VISIBLE);
                isMenuShortShown = true;
            }
        } else if (v.getId() == R.id.tv_kbv_action_save_md) {
            // The save button becomes unclickable at once. A dirty layout is saved and the button
            // returns after one second. A clean layout gets the not-modified toast and the button
            // is re-enabled right away.
            saveMdBtn.setClickable(false);
            if (ConfigUtil.isDirty()) {
                saveConfig();
                postDelayed(() -> enableSaveMdBtn(), 1000L);
            } else {
                HLToast.makeText(getContext(), R.string.gtouch_configuration_not_modified, 3000L).show();
                saveMdBtn.setClickable(true);
            }

        } else if (v.getId() == R.id.iv_back) {
            if (isPointerLocationShowing()) {
                exitPointerTest();
            } else if (isGestureViewShowing()) {
                gestureView.saveGesture();
                exitGestureView();
                gestureView.resetState();
                HLToast.makeText(getContext(), R.string.gtouch_save_success, 3000L).show();
                btnDialog.show();
            }
        } else if (v.getId() == R.id.iv_test) {
            if (isGestureViewShowing()) {
                gestureView.playGesture();
            }
        } else if (v.getId() == R.id.iv_clear) {
            if (isGestureViewShowing()) {
                gestureView.clearGesture();
            }
        } else if (v.getId() == R.id.iv_record) {
            // Copies the saved prefs file to external storage.
            copyConfigToSdcard(getContext());
        } else if (v.getId() == R.id.ll_edit_keyboard_tutorial) {
            showTutorial();
        }
    }

    /**
     * Adds the dropped preset button to the layout.
     */
    @Override
    public boolean onDrag(View view2, DragEvent dragEvent) {
        // A successful ACTION_DROP clears pendingDragView, so the ACTION_DRAG_ENDED that the
        // system sends afterwards stops at the null check. A drag that ends outside the holder
        // reaches only the ACTION_DRAG_ENDED branch.
        int dragEventAction = dragEvent.getAction();
        LogUtil.d(LOG_TAG, "onDrag action = " + dragEventAction);
        switch (dragEventAction) {
            case DragEvent.ACTION_DROP:
            case DragEvent.ACTION_DRAG_ENDED: {
                isDraggingBtn = false;
                // The clip label adjust marks a drag of the adjust view itself: the view is
                // re-centred on the drop point and shown again, and no button is placed. Preset
                // drags use the label label, so they skip this branch.
                if (dragEvent.getClipDescription() != null
                        && dragEvent.getClipDescription().getLabel() != null
                        && dragEvent.getClipDescription().getLabel().equals("adjust")) {
                    adjustView.setTranslationX(dragEvent.getX() - adjustView.getWidth() / 2f);
                    adjustView.setTranslationY(dragEvent.getY() - adjustView.getHeight() / 2f);
                    adjustView.setVisibility(View.VISIBLE);
                    break;
                }

                if (pendingDragView == null) {
                    break;
                }
                // A drag that ends without a drop here places nothing and shows the preset again.
                if (dragEventAction == DragEvent.ACTION_DRAG_ENDED) {
                    // Besides showing the preset again, the full menu returns unless the short
                    // menu is in use.
                    pendingDragView.setVisibility(View.VISIBLE);
                    pendingDragView = null;
                    if (!isMenuShortShown) {
                        realMenuView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // offset becomes the new button's radius. It is half the preset's width by
                // default, and half the joystick view's width for the rockers and the two ten
                // keys.
                int offset = (int) (pendingDragView.getWidth() * 0.5F);
                DragImageView dragImageView = new DragImageView(getContext());
                dragImageView.setScreenSize(getWidth(), getHeight());
                BtnKey pendingDragBtnKey;
                // Maps the preset's view id to its BtnKey. Presets without a known id fall back to
                // the BtnKey in their tag, and an untagged view places nothing.
                if (pendingDragView.getId() == R.id.e1) {
                    pendingDragBtnKey = BtnKey.E1;
                } else if (pendingDragView.getId() == R.id.e2) {
                    pendingDragBtnKey = BtnKey.E2;
                } else if (pendingDragView.getId() == R.id.e3) {
                    pendingDragBtnKey = BtnKey.E3;
                } else if (pendingDragView.getId() == R.id.e4) {
                    pendingDragBtnKey = BtnKey.E4;
                } else if (pendingDragView.getId() == R.id.kb_add) {
                    pendingDragBtnKey = BtnKey.NOT_SURE;
                } else if (pendingDragView.getId() == R.id.kb_mouse_left) {
                    pendingDragBtnKey = BtnKey.MOUSE_LEFT;
                } else if (pendingDragView.getId() == R.id.kb_mouse_right) {
                    pendingDragBtnKey = BtnKey.MOUSE_RIGHT;
                } else if (pendingDragView.getId() == R.id.kb_aim) {
                    pendingDragBtnKey = BtnKey.AIM;
                } else if (pendingDragView.getId() == R.id.kb_wheel) {
                    pendingDragBtnKey = BtnKey.WHEEL;
                    // A new wheel button is switched on with sensitivity 35.
                    ConfigUtil.setBtnSwitch(pendingDragBtnKey, "true");
                    ConfigUtil.setBtnSensitivity(pendingDragBtnKey, 35);
                } else if (pendingDragView.getId() == R.id.rocker_left || pendingDragView.getId() == R.id.kb_rock) {
                    pendingDragBtnKey = BtnKey.LEFT_ROCKER;
                    offset = joystickView.getWidth() / 2;
                } else if (pendingDragView.getId() == R.id.rocker_right) {
                    pendingDragBtnKey = BtnKey.RIGHT_ROCKER;
                    offset = joystickView.getWidth() / 2;
                } else if (pendingDragView.getId() == R.id.ten) {
                    pendingDragBtnKey = BtnKey.TEN;
                    offset = joystickView.getWidth() / 2;
                } else if (pendingDragView.getId() == R.id.kb_ten) {
                    pendingDragBtnKey = BtnKey.KB_TEN;
                    offset = joystickView.getWidth() / 2;
                } else if (pendingDragView.getId() == R.id.kb_l1) {
                    pendingDragBtnKey = BtnKey.L1;
                } else if (pendingDragView.getId() == R.id.kb_l2) {
                    pendingDragBtnKey = BtnKey.L2;
                } else if (pendingDragView.getId() == R.id.kb_l3) {
                    pendingDragBtnKey = BtnKey.L3;
                } else if (pendingDragView.getId() == R.id.kb_r1) {
                    pendingDragBtnKey = BtnKey.R1;
                } else if (pendingDragView.getId() == R.id.kb_c) {
                    pendingDragBtnKey = BtnKey.C;
                } else if (pendingDragView.getId() == R.id.kb_z) {
                    pendingDragBtnKey = BtnKey.Z;
                } else if (pendingDragView.getId() == R.id.kb_a) {
                    pendingDragBtnKey = BtnKey.A;
                } else if (pendingDragView.getId() == R.id.kb_b) {
                    pendingDragBtnKey = BtnKey.B;
                } else if (pendingDragView.getId() == R.id.kb_x) {
                    pendingDragBtnKey = BtnKey.X;
                } else if (pendingDragView.getId() == R.id.kb_y) {
                    pendingDragBtnKey = BtnKey.Y;
                } else if (pendingDragView.getId() == R.id.add_mix) {
                    // The MIX placeholder is placed like any other button while the dialog
                    // collects two keys. createMixBtn or dismissMixDialog removes it again.
                    pendingDragBtnKey = BtnKey.MIX;
                    showMixDialog();
                } else {
                    if (pendingDragView.getTag() == null) {
                        break;
                    }
                    pendingDragBtnKey = (BtnKey) pendingDragView.getTag();
                }
                // addMode is set to 2 before the key is added.
                ConfigUtil.addMode = 2;
                ConfigUtil.addKeyBtn(pendingDragBtnKey);
                // Initial mode for each key: 4 for the two ten keys, 1 for the wheel and 0 for the
                // rest. onDraw rings modes 1, 2, 5 and 12, but not for the wheel or the ten keys.
                if (pendingDragBtnKey == BtnKey.TEN || pendingDragBtnKey == BtnKey.KB_TEN) {
                    ConfigUtil.setM(pendingDragBtnKey, 4);
                } else if (pendingDragBtnKey == BtnKey.WHEEL) {
                    ConfigUtil.setM(pendingDragBtnKey, 1);
                } else {
                    ConfigUtil.setM(pendingDragBtnKey, 0);
                }

                float x = dragEvent.getX();
                float y = dragEvent.getY();
                float offsetF = offset;

                // The centre is clamped so the whole button stays on screen. Example: with offset
                // 60 and screen width 2400, a drop at x 20 becomes 60 and one at 2380 becomes
                // 2340. y is clamped the same way against the height.
                if (x < offsetF) {
                    x = offsetF;
                } else if (x > (ConfigUtil.getScreenWidth() - offset)) {
                    x = ConfigUtil.getScreenWidth() - offset;
                }

                if (y < offsetF) {
                    y = offsetF;
                } else if (y > (ConfigUtil.getScreenHeight() - offset)) {
                    y = ConfigUtil.getScreenHeight() - offset;
                }

                dragImageView.setTag(pendingDragBtnKey);
                // Combination keys are tracked by name; every other key is tracked by index.
                if (pendingDragBtnKey.getKeyCode() == BtnKey.KEY_MIX) {
                    customBtnViews.put(pendingDragBtnKey.getName(), dragImageView);
                } else {
                    buttonViews[pendingDragBtnKey.getIndex()] = dragImageView;
                }
                int screenHeight = ConfigUtil.getScreenHeight();
                int realY = (int) y;
                // ConfigUtil's Y counts up from the bottom: height 1080 and drop y 300 store 780.
                // The screen X and Y add the holder's screen position.
                ConfigUtil.setY(pendingDragBtnKey, screenHeight - realY);
                // ConfigUtil's X is the holder-relative centre. RowX and RowY are screen
                // coordinates, which loadUi converts back by subtracting mainLocation.
                int realX = (int) x;
                ConfigUtil.setX(pendingDragBtnKey, realX);
                ConfigUtil.setRowX(pendingDragBtnKey, mainLocation[0] + realX);
                ConfigUtil.setRowY(pendingDragBtnKey, mainLocation[1] + realY);
                // The radius becomes the stored R that loadUi and onDraw use to size the view.
                ConfigUtil.setR(pendingDragBtnKey, offset);
                // The image comes from the tag just set, which is pendingDragBtnKey.
                Drawable btnDrawable = ((BtnKey) dragImageView.getTag()).getBtnDrawable(context, true);
                if (btnDrawable != null) {
                    dragImageView.setImageDrawable(btnDrawable);
                }
                dragImageView.setDragListener(this);
                dragImageView.setScaleListener(this);
                dragImageView.setClickListener(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
                LogUtil.e(LOG_TAG, "x:" + x + "y:" + y + "touch x =" + dragEvent.getX() + " touch y  = " + dragEvent.getY());
                // The margins put the view's centre on the clamped point. Example: centre (500,
                // 300) and offset 60 give margins 440 and 240 and a 120 by 120 view.
                params.leftMargin = realX - offset;
                params.topMargin = realY - offset;
                params.height = params.width = offset * 2;
                mainLayoutHolder.addView(dragImageView, params);
                setEditDragImageOption(dragImageView);
                LogUtil.i("xi_", "change layoutParams 5 width:" + params.width + " height:" + params.height);
                pendingDragView = null;
                // The full menu returns unless the short menu is in use, and blackBtn returns if
                // the plans panel is shown.
                if (!isMenuShortShown) {
                    LogUtil.d("@@#!", "   if (!showShortMenu)");
                    realMenuView.setVisibility(View.VISIBLE);
                }
                if (planPanel.isShown()) {
                    blackBtn.setVisibility(View.VISIBLE);
                }
                // The adjust view is shown 100 ms later, anchored to the new view.
                showAdjustViewDelayed(dragImageView);
                break;
            }
            case DragEvent.ACTION_DRAG_STARTED: {
                // At the start of an adjust-view drag the adjust view only hides. Any other drag
                // locks editing and hides blackBtn.
                if (dragEvent.getClipDescription() != null
                        && dragEvent.getClipDescription().getLabel() != null
                        && dragEvent.getClipDescription().getLabel().equals("adjust")) {
                    adjustView.setVisibility(View.INVISIBLE);
                    break;
                }
                isDraggingBtn = true;
                blackBtn.setVisibility(View.GONE);
                break;
            }
        }
        // Returning true for every action keeps this listener receiving the rest of the drag.
        return true;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        LogUtil.d(LOG_TAG, "onDragEvent action = " + event.getAction());
        return super.onDragEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // invalidate schedules the next draw. While the gesture view is hidden, the rings are
        // therefore redrawn frame after frame and follow buttons that move or change size.
        if (!isGestureViewShowing()) {
            invalidate();
            tempViewList.clear();
            tempViewList.addAll(Arrays.asList(buttonViews));
            tempViewList.addAll(Arrays.asList(mixSubViews));
            for (Map.Entry<String, ImageView> entry : customBtnViews.entrySet()) {
                ImageView value = entry.getValue();
                tempViewList.add(value);
            }
            for (Map.Entry<String, ImageView> entry : customMixViews.entrySet()) {
                ImageView value = entry.getValue();
                tempViewList.add(value);
            }
            Iterator<ImageView> iterator = tempViewList.iterator();
            while (iterator.hasNext()) {
                View view = iterator.next();
                if (view != null) {
                    BtnKey btnKey = (BtnKey) view.getTag();
                    // Each draw resizes placed views to twice their stored R, so a changed radius
                    // shows on the next frame.
                    if (view instanceof DragImageView) {
                        ((DragImageView) view).setSize(ConfigUtil.getR(btnKey) * 2, ConfigUtil.getR(btnKey) * 2);
                    }
                    // A dashed ring is drawn around keys in mode 1, 2, 5 or 12, except the
                    // rockers, the ten keys, aim and wheel; mode 12 gets its own colour. The ring
                    // radius is the view radius times getMapR over 10, in integer arithmetic.
                    // Example: width 120 gives radius 60; getMapR 15 gives 60 * 15 / 10 = 90, and
                    // getMapR 7 gives 42.
                    if (btnKey != BtnKey.LEFT_ROCKER && btnKey != BtnKey.RIGHT_ROCKER
                            && btnKey != BtnKey.TEN && btnKey != BtnKey.AIM
                            && btnKey != BtnKey.WHEEL && btnKey != BtnKey.KB_TEN
                            && (ConfigUtil.getM(btnKey) == 1 || ConfigUtil.getM(btnKey) == 2
                            || ConfigUtil.getM(btnKey) == 5 || ConfigUtil.getM(btnKey) == 12)) {
                        int radius = view.getWidth() / 2;
                        int x = view.getLeft() + radius;
                        int y = view.getTop() + radius;

                        Paint p = new Paint();
                        p.setAntiAlias(true);
                        p.setColor(getResources().getColor(R.color.gtouch_color_filter_btn_radio));
                        if (ConfigUtil.getM(btnKey) == 12) {
                            p.setColor(getResources().getColor(R.color.gtouch_color_filter_btn_radio_discrete));
                        }
                        p.setStrokeWidth(5);
                        p.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
                        canvas.drawCircle(x, y, radius * ConfigUtil.getMapR(btnKey) / 10, p);

                    }
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        LogUtil.i(LOG_TAG, "onWindowVisibilityChanged visibility:" + visibility);
        super.onWindowVisibilityChanged(visibility);
    }

    protected void showAdjustViewDelayed(View dragImageView) {
        // Defers showAdjustView by 100 ms. Drops, drag ends and moves of a second view all use
        // this method.
        postDelayed(() -> showAdjustView(dragImageView), 100L);
    }

    /**
     * Releases listeners and view references.
     */
    @Override
    public void release() {
        // Removes the device watcher and the layout listener, detaches the preset touch listeners
        // and nulls most fields. Methods that read those fields, loadUi and onDraw among them,
        // must not run after this.
        super.onDetachedFromWindow();
        BTDeviceManager.removeWatcher("keyboardView");
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;

        ImageView[] presetButtons = new ImageView[]{
                leftRockerBtn, rightRockerBtn, tenBtn, e1Btn, e2Btn, e3Btn, e4Btn,
                addBtn, mouseLeftBtn, mouseRightBtn, aimBtn,
                rockBtn, kbTenBtn, wheelBtn, addMixBtn, addMixBtn,
                kbL1Btn, kbL2Btn, kbL3Btn, kbR1Btn, kbCBtn, kbZBtn, kbABtn, kbBBtn, kbXBtn, kbYBtn
        };

        int length = presetButtons.length;
        for (int i = 0; i < length; ++i) {
            presetButtons[i].setOnTouchListener(null);
        }

        realMenuView = null;
        shortMenuContent = null;
        mainLayoutHolder = null;
        adjustView = null;
        context = null;
        editPlansContainer = null;
        planPanel = null;
        layoutTouchListener = null;
        hideTouchListener = null;
        tempViewList.clear();
        tempViewList = null;
        buttonViews = null;
        mixSubViews = null;
        customBtnViews = null;
        customMixViews = null;
        // getContext returns the View's own context, so it still works after the context field is
        // nulled.
        ZenveRexUtils.fixInputMethodManagerLeak(getContext());
    }

    @Override
    public void startEdit() {
        showMenu();
        // When a default configuration is needed, loadCloudConfig takes over. Otherwise stored
        // params are loaded, the layout is rebuilt, and the plans panel shows the last plan.
        // Example: with three plans index 2 is selected; with none the panel hides.
        if (ConfigUtil.needsDefaultConfig(context)) {
            loadCloudConfig(getContext());
        } else {
            int planSize = JsonConfigUtil.getInstance().getPlanCount();
            ConfigUtil.loadBtnParamsFromPrefs(context);
            loadUi();
            if (planSize > 0) {
                planPanel.showPanel();
                planPanel.selectPlan(planSize - 1);
            } else {
                planPanel.hidePanel();
            }
        }
    }

    @Override
    public void refreshState() {

    }

    @Override
    public void showMixDialog() {
        // A built dialog that is hidden is shown again as it is; otherwise a new one is built. Its
        // slots are already empty, because dismissMixDialog and createMixBtn reset them.
        if (mixDialog != null && !mixDialog.isShowing()) {
            mixDialog.show();
            return;
        }
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        contentParams.gravity = Gravity.CENTER;
        mixDialog = new BaseDialog(context, R.style.gtouch_dialog_full);
        mixDialog.addContentView(View.inflate(context, R.layout.gtouch_create_mixbtn_view, null), contentParams);
        // onMixKeyEvent and createMixBtn fill and reset these two slot views.
        mixBtn1 = (ImageView) mixDialog.findViewById(R.id.btn1);
        mixBtn2 = (ImageView) mixDialog.findViewById(R.id.btn2);
        // Touching the background cancels the combination, the same as pressing back.
        mixDialog.findViewById(R.id.bg).setOnTouchListener(this::onMixBgTouch);
        mixDialog.getWindow().setType(FwPermissionManager.getDialogType());
        // Keys pressed while the dialog has focus go through onMixKey.
        mixDialog.setOnKeyListener(this::onMixKey);
        mixDialog.show();
    }

    private void hideEditRectBox() {
        // Hides the selection box and the float menu. Tests, the settings dialog and layout
        // rebuilds all call it first.
        if (editRectBox != null) {
            editRectBox.gone();
        }
        if (floatMenuView != null) {
            floatMenuView.setVisibility(View.INVISIBLE);
        }
    }

    private void showClearConfigDialog() {
        // Built once and reused. Its buttons route to onClearConfigCancel and
        // onClearConfigConfirm.
        if (clearConfigDialog == null) {
            clearConfigDialog = new FullScreenDialog(context, R.layout.gtouch_dialog_edit_configclean);
            ZenveRexUtils.hideNavigationBar(clearConfigDialog.getWindow().getDecorView());
            TextView cancelView = (TextView) clearConfigDialog.findViewById(R.id.cancel);
            TextView confirmView = (TextView) clearConfigDialog.findViewById(R.id.ok);
            cancelView.setOnClickListener(this::onClearConfigCancel);
            confirmView.setOnClickListener(this::onClearConfigConfirm);
        }
        clearConfigDialog.show();
    }

    private void startTest() {
        // In GTouch mode outside ECHO mode, a clean layout goes straight to the pointer test. A
        // dirty one asks first when show_tips is true, which is the default, and otherwise saves
        // and tests. In any other mode the layout is saved before testing.
        hideEditRectBox();
        if (GTouchHandlerInstance.getInstance().isGTouchMode() && !ZenverexSDK.isECHOMode()) {
            if (ConfigUtil.isDirty()) {
                if (testPrefs == null) {
                    testPrefs = SPConfig.getTestTipsSharedPreferences(getContext());
                }
                if (testPrefs.getBoolean("show_tips", true)) {
                    showTestSaveDialog();
                    return;
                }
                saveAndStartTest();
                return;
            }
            TouchManager.getInstance(context).switchToKeyTest();
            showPointerLocation();
            return;
        }
        saveAndStartTest();
    }

    private void dismissAllDialogs() {
        // Each dialog is dismissed only if it exists and is showing. The panels' own popups are
        // closed as well.
        if (mixDialog != null && mixDialog.isShowing()) {
            mixDialog.dismiss();
        }
        if (saveNameDialog != null && saveNameDialog.isShowing()) {
            saveNameDialog.dismiss();
        }
        if (btnDialog != null && btnDialog.isShowing()) {
            btnDialog.dismiss();
        }
        if (clearConfigDialog != null && clearConfigDialog.isShowing()) {
            clearConfigDialog.dismiss();
        }
        if (backSaveDialog != null && backSaveDialog.isShowing()) {
            backSaveDialog.dismiss();
        }
        if (testSaveDialog != null && testSaveDialog.isShowing()) {
            testSaveDialog.dismiss();
        }
        if (tutorialDialog != null && tutorialDialog.isShowing()) {
            tutorialDialog.dismiss();
        }
        if (keysetViewHolder != null) {
            keysetViewHolder.hideWebExplain();
        }
        if (mineViewHolder != null) {
            mineViewHolder.dismissDialogs();
        }
        if (btnSettingView != null) {
            // Dropping the reference lets the next showBtnDialog build a fresh setting view.
            btnSettingView = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void saveConfig() {
        // Saves with no callback, so the result only shows as a toast in GTouch mode.
        writeConfig(null);
    }

    private void saveAndStartTest() {
        // Saves first, then switches the touch manager to key testing and shows the pointer test.
        saveConfig();
        TouchManager.getInstance(context).switchToKeyTest();
        showPointerLocation();
    }

    private void showTutorial() {
        // Only one tutorial can show at a time. Once closed, it is replaced by a new dialog
        // pointing at the help page for the current handle model.
        if (tutorialDialog != null && tutorialDialog.isShowing()) {
            return;
        }
        tutorialDialog = new DialogWebView(getContext());
        String url = HelpUrls.buildDocUrlForDevice(HandleStateInfoUtil.getHandleModel());
        tutorialDialog.setUrl(url);
        tutorialDialog.show();
    }

    private void showTestSaveDialog() {
        // Built on each call. The checkbox starts unchecked, and checking it stores show_tips
        // false, so later tests save without asking.
        testSaveDialog = new FullScreenDialog(context, R.layout.gtouch_dialog_test_save);
        TextView cancelView = (TextView) testSaveDialog.findViewById(R.id.cancel);
        TextView confirmView = (TextView) testSaveDialog.findViewById(R.id.ok);
        CheckBox checkBox = (CheckBox) testSaveDialog.findViewById(R.id.cb_show_tips);
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(this::onShowTipsChanged);
        confirmView.setOnClickListener(this::onTestSaveConfirm);
        cancelView.setOnClickListener(this::onTestSaveCancel);
        testSaveDialog.show();
    }

    // moves the preset buttons back from the add-key panel
    private void onSortHideClick(View view) {
        // Undoes onAddKeyClick: the preset flexbox goes back to the edit page and the short menu
        // is shown again.
        sortFlexWrapper.removeView(btnsMainFlex);
        btnsMainWrapper.addView(btnsMainFlex, -1, -1);
        addKeyView.setVisibility(View.GONE);
        isAddKeyMode = false;
        shortMenuContent.setVisibility(View.VISIBLE);
        isMenuShortShown = true;
    }

    private void onTestSaveConfirm(View view) {
        saveAndStartTest();
        testSaveDialog.dismiss();
    }

    private void onTestSaveCancel(View view) {
        testSaveDialog.dismiss();
    }

    public void postDismissAllDialogs() {
        // Posting lets callers close the dialogs from any thread, since the work then runs on the
        // view's queue.
        post(() -> dismissAllDialogs());
    }

    public void hideKeyboardMenu() {
        hideMenu();
    }

    // hides the preset buttons whose key is already placed
    protected void hideUsedPresetButtons() {
        // Only buttonViews is scanned, so combination buttons never hide a preset. Each placed
        // key's code selects its preset. Code 17 hides both leftRockerBtn and rockBtn, and codes
        // 22 and 192 both hide wheelBtn. Unlisted codes hide nothing.
        ImageView[] views = buttonViews;
        int length = views.length;

        for (int i = 0; i < length; ++i) {
            View btn = views[i];
            if (btn != null) {
                int keyCode = ((BtnKey) btn.getTag()).getKeyCode();
                switch (keyCode) {
                    case -3:
                        addMixBtn.setVisibility(View.GONE);
                        break;
                    case -1:
                        addBtn.setVisibility(View.GONE);
                        break;
                    case 4:
                        kbXBtn.setVisibility(View.GONE);
                        break;
                    case 5:
                        kbABtn.setVisibility(View.GONE);
                        break;
                    case 6:
                        kbYBtn.setVisibility(View.GONE);
                        break;
                    case 7:
                        kbBBtn.setVisibility(View.GONE);
                        break;
                    case 8:
                        kbL1Btn.setVisibility(View.GONE);
                        break;
                    case 9:
                        kbR1Btn.setVisibility(View.GONE);
                        break;
                    case 10:
                        kbCBtn.setVisibility(View.GONE);
                        break;
                    case 11:
                        kbZBtn.setVisibility(View.GONE);
                        break;
                    case 12:
                        kbL2Btn.setVisibility(View.GONE);
                        break;
                    case 14:
                        kbL3Btn.setVisibility(View.GONE);
                        break;
                    case 16:
                        tenBtn.setVisibility(View.GONE);
                        break;
                    case 17:
                        leftRockerBtn.setVisibility(View.GONE);
                        rockBtn.setVisibility(View.GONE);
                        break;
                    case 18:
                        rightRockerBtn.setVisibility(View.GONE);
                        break;
                    case 19:
                        aimBtn.setVisibility(View.GONE);
                        break;
                    case 22:
                        wheelBtn.setVisibility(View.GONE);
                        break;
                    case 41:
                        e1Btn.setVisibility(View.GONE);
                        break;
                    case 42:
                        e2Btn.setVisibility(View.GONE);
                        break;
                    case 43:
                        e3Btn.setVisibility(View.GONE);
                        break;
                    case 44:
                        e4Btn.setVisibility(View.GONE);
                        break;
                    case 190:
                        mouseLeftBtn.setVisibility(View.GONE);
                        break;
                    case 191:
                        mouseRightBtn.setVisibility(View.GONE);
                        break;
                    case 192:
                        wheelBtn.setVisibility(View.GONE);
                        break;
                    case 198:
                        kbTenBtn.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Sets the skin images of the preset buttons.
     */
    protected void loadBtnSkin() {

        // Only these eighteen presets get their image from BtnKey.getDrawable. The right rocker,
        // mouse, aim, rock, keyboard ten and wheel presets keep the image set by the layout.
        LogUtil.i(LOG_TAG, "loadBtnSkin getBtnDrawable before");
        tenBtn.setImageDrawable(BtnKey.TEN.getDrawable(getContext()));
        e1Btn.setImageDrawable(BtnKey.E1.getDrawable(getContext()));
        e2Btn.setImageDrawable(BtnKey.E2.getDrawable(getContext()));
        e3Btn.setImageDrawable(BtnKey.E3.getDrawable(getContext()));
        e4Btn.setImageDrawable(BtnKey.E4.getDrawable(getContext()));
        addMixBtn.setImageDrawable(BtnKey.MIX.getDrawable(getContext()));
        leftRockerBtn.setImageDrawable(BtnKey.LEFT_ROCKER.getDrawable(getContext()));
        addBtn.setImageDrawable(BtnKey.NOT_SURE.getDrawable(getContext()));
        kbL1Btn.setImageDrawable(BtnKey.L1.getDrawable(getContext()));
        kbL2Btn.setImageDrawable(BtnKey.L2.getDrawable(getContext()));
        kbL3Btn.setImageDrawable(BtnKey.L3.getDrawable(getContext()));
        kbR1Btn.setImageDrawable(BtnKey.R1.getDrawable(getContext()));
        kbCBtn.setImageDrawable(BtnKey.C.getDrawable(getContext()));
        kbZBtn.setImageDrawable(BtnKey.Z.getDrawable(getContext()));
        kbABtn.setImageDrawable(BtnKey.A.getDrawable(getContext()));
        kbBBtn.setImageDrawable(BtnKey.B.getDrawable(getContext()));
        kbXBtn.setImageDrawable(BtnKey.X.getDrawable(getContext()));
        kbYBtn.setImageDrawable(BtnKey.Y.getDrawable(getContext()));
        LogUtil.i(LOG_TAG, "loadBtnSkin 222");
    }

    protected void loadMixBtn() {
        // Clears every combination view and both maps, then rebuilds from
        // ConfigUtil.getMixButtonMap, so repeated calls leave a single set.
        Iterator<Map.Entry<String, ImageView>> iterator = customBtnViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ImageView> entry = iterator.next();
            ImageView value = entry.getValue();
            if (value != null) {
                mainLayoutHolder.removeView(value);
            }
        }
        customBtnViews.clear();
        iterator = customMixViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ImageView> entry = iterator.next();
            ImageView value = entry.getValue();
            if (value != null) {
                mainLayoutHolder.removeView(value);
            }
        }
        customMixViews.clear();
        Iterator<Map.Entry<String, BtnParams>> it = ConfigUtil.getMixButtonMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, BtnParams> next = it.next();
            // mixOfName turns the stored name back into a BtnKey.
            BtnKey btnKey = BtnKey.mixOfName(next.getKey());
            // A combination with a negative stored screen position is skipped. A position of zero
            // is still placed here, while loadUi skips zero as well.
            if (ConfigUtil.getRowX(btnKey) < 0 || ConfigUtil.getRowY(btnKey) < 0) {
                continue;
            }
            int y1 = ConfigUtil.getRowY(btnKey) - mainLocation[1];
            int x1 = ConfigUtil.getRowX(btnKey) - mainLocation[0];
            LogUtil.d("loadMixBtn", "dvc~~~" + y1 + ":" + x1 + " " + btnKey.getIndex() + " " + btnKey.getName());
            DragImageView btnImageView = new DragImageView(getContext());
            btnImageView.setScreenSize(KeyboardInteraction.screenLongSide, KeyboardInteraction.screenShortSide);
            Drawable imageDrawable = btnKey.getBtnDrawable(context, true);
            // Mode 7 uses separate images: image 0 on the main view and image 1 on a second view
            // at the up-row position. The second view is built only when that position is set and
            // the image exists.
            if (ConfigUtil.getM(btnKey) == 7) {
                imageDrawable = btnKey.getSeparateDrawable(context, 0);
                if (ConfigUtil.getUpRowX(btnKey) >= 0 && ConfigUtil.getUpRowY(btnKey) >= 0) {
                    DragImageView secondBtnImageView = new DragImageView(getContext());
                    Drawable secondImageDrawable = btnKey.getSeparateDrawable(context, 1);
                    // If image 1 is missing, no second view is added.
                    if (secondImageDrawable != null) {
                        secondBtnImageView.setImageDrawable(secondImageDrawable);
                        secondBtnImageView.setTag(btnKey);
                        // 0x30 marks the second view. onDragFinished checks for it and stores the
                        // up-row position instead of the main centre.
                        secondBtnImageView.setTag(R.id.tag_mode, 0x30);
                        secondBtnImageView.setDragListener(this);
                        secondBtnImageView.setScaleListener(this);
                        secondBtnImageView.setClickListener(this);
                        int y = ConfigUtil.getUpRowY(btnKey) - mainLocation[1];
                        int x = ConfigUtil.getUpRowX(btnKey) - mainLocation[0];
                        int offset = ConfigUtil.getR(btnKey);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
                        params.leftMargin = x;
                        params.topMargin = y;
                        // With a positive radius, the margins move from the centre to the top-left
                        // corner and the size becomes 2R. With R at zero or below, the stored
                        // point is used as the top-left corner and the view wraps its content.
                        if (offset > 0) {
                            params.height = params.width = offset * 2;
                            params.leftMargin = x - offset;
                            params.topMargin = y - offset;
                        }
                        LogUtil.i("xi_", "change layoutParams 1 width:" + params.width + " height:" + params.height);
                        // A margin of exactly -1 leaves the view out, and it is not recorded in
                        // the map.
                        if (params.leftMargin != -1 && params.topMargin != -1) {
                            mainLayoutHolder.addView(secondBtnImageView, params);
                            customMixViews.put(btnKey.getName(), secondBtnImageView);
                            setEditDragImageOption(secondBtnImageView);
                        }
                        LogUtil.i(LOG_TAG, "loadMixBtn: put");
                    }
                }
            }
            if (imageDrawable != null) {
                btnImageView.setImageDrawable(imageDrawable);
            }
            btnImageView.setTag(btnKey);
            // 0x50 marks the main view of a combination.
            btnImageView.setTag(R.id.tag_mode, 0x50);
            btnImageView.setDragListener(this);
            btnImageView.setScaleListener(this);
            btnImageView.setClickListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
            params.leftMargin = x1;
            params.topMargin = y1;
            int offsetPixelRadius = ConfigUtil.getR(btnKey);
            // Example: row (560, 340), mainLocation (0, 40) and R 50 give a centre of (560, 300),
            // margins 510 and 250, and a 100 by 100 view.
            if (offsetPixelRadius > 0) {
                params.height = params.width = offsetPixelRadius * 2;
                params.leftMargin -= offsetPixelRadius;
                params.topMargin -= offsetPixelRadius;
            }
            LogUtil.i("xi_", "change layoutParams 2 width:" + params.width + " height:" + params.height);
            if (params.leftMargin != -1 && params.topMargin != -1) {
                mainLayoutHolder.addView(btnImageView, params);
                customBtnViews.put(btnKey.getName(), btnImageView);
                setEditDragImageOption(btnImageView);
            }
        }
    }

    public void dismissDialogs() {
        postDismissAllDialogs();
    }

    public void restoreMenu() {
        showMenu();
    }

    public void showPointerLocation() {
        // The pointer view and the tool frame are raised, the menu frame hides and device info
        // shows. updateHandleStateTip then fills in the handle line; it needs pointerLocationView
        // to be visible already.
        pointerLocationView.bringToFront();
        menuLayout2.bringToFront();
        mainLayout.setVisibility(View.INVISIBLE);
        backView.setVisibility(View.VISIBLE);
        adjustView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(VISIBLE);
        tipView.setText(R.string.gtouch_tip_pointer_location);

        deviceInfoLayout.setVisibility(View.VISIBLE);
        deviceInfoLayout.bringToFront();
        pointerLocationView.setVisibility(View.VISIBLE);
        updateHandleStateTip();
        // modeListener hears of the test after the views are set up.
        if (modeListener != null) {
            modeListener.onTestEnter();
        }
    }

    protected boolean isInRect(RectF mRectF, View v) {
        return false;
    }

    protected void showSaveNameDialog() {
        // Refuses an empty layout, and refuses a second dialog while one is showing. Otherwise a
        // fresh dialog is built each time.
        if (ConfigUtil.isAllBtnsUnset()) {
            HLToast.makeText(context, R.string.gtouch_empty_config, 3000L).show();
            return;
        }
        if (saveNameDialog != null && saveNameDialog.isShowing()) {
            return;
        }
        saveNameDialog = new FullScreenDialog(context, R.layout.gtouch_dialog_edit_configname);
        ZenveRexUtils.hideNavigationBar(saveNameDialog.getWindow().getDecorView());
        // Named configurations live in this prefs file. The confirm handler receives it together
        // with the title field.
        final SharedPreferences uiPreferences = SPConfig.getUsedPreferences(getContext());
        EditText titleEditText = (EditText) saveNameDialog.findViewById(R.id.title_edittext);
        TextView cancelView = (TextView) saveNameDialog.findViewById(R.id.cancel);
        TextView confirmView = (TextView) saveNameDialog.findViewById(R.id.ok);
        titleEditText.setHint(R.string.gtouch_give_name);
        cancelView.setOnClickListener(this::onSaveNameCancel);
        confirmView.setOnClickListener(v -> onSaveNameConfirm(uiPreferences, titleEditText, v));
        saveNameDialog.show();
    }

    @Override
    protected void loadCloudConfig(Context context) {
    }

    protected void showFirstAddTip() {
        // The press-a-key tip is shown only once; the first_x1_add flag records that it was shown.
        if (!preferences.getBoolean("first_x1_add")) {
            HLToast.makeText(context, R.string.gtouch_please_down_key, 3000L).show();
            preferences.putBoolean("first_x1_add", Boolean.TRUE);
        }
    }

    protected void updateG5BtnStyle(boolean connect2G5) {
        // firstConnect is the stored flag, read before this call may rewrite it, so the styling
        // below follows the stored value and an X1 change shows only on the next call. Example:
        // stored false with an X1 now connected to a G5: the flag becomes true, but this call
        // still hides E1 to E4.
        boolean firstConnect = preferences.getBoolean("key_g5_first_connect");
        LogUtil.d(LOG_TAG, "updateG5BtnStyle() called with: connect2G5 = [" + connect2G5 + "] back=[" + firstConnect + "]");
        if (firstConnect != connect2G5 && HandleStateInfoUtil.isX1Handle()) {
            preferences.putBoolean("key_g5_first_connect", connect2G5);
        }
        // filter keeps full colour when the stored flag is true and turns grey otherwise. filter1
        // keeps full colour when no G5 is connected and turns grey when one is.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(firstConnect ? 1.0F : 0.0F);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        ImageView[] views = {e1Btn, e2Btn, e3Btn, e4Btn};
        for (int i = 0; i < 4; i++) {
            views[i].setVisibility(firstConnect ? View.VISIBLE : View.GONE);
        }
        ColorMatrix matrix1 = new ColorMatrix();
        matrix1.setSaturation(!connect2G5 ? 1.0F : 0.0F);
        ColorMatrixColorFilter filter1 = new ColorMatrixColorFilter(matrix1);
        // isTouchPadMode is refreshed from the G5 manager here, so the drag checks use the current
        // mode.
        boolean touchPadMode = ConfigUtil.getG5Manager().getMode() == 2;
        isTouchPadMode = touchPadMode;
        boolean connected = connect2G5 | firstConnect;
        // In touch-pad mode with either flag set, the right rocker takes filter and E1 to E4 take
        // filter1. Every other case swaps the two, and the last two branches apply the same
        // filters.
        if (connected & touchPadMode) {
            rightRockerBtn.setColorFilter(filter);
            e1Btn.setColorFilter(filter1);
            e2Btn.setColorFilter(filter1);
            e3Btn.setColorFilter(filter1);
            e4Btn.setColorFilter(filter1);
            return;
        }
        if (connected & !touchPadMode) {
            rightRockerBtn.setColorFilter(filter1);
            e1Btn.setColorFilter(filter);
            e2Btn.setColorFilter(filter);
            e3Btn.setColorFilter(filter);
            e4Btn.setColorFilter(filter);
            return;
        }
        rightRockerBtn.setColorFilter(filter1);
        e1Btn.setColorFilter(filter);
        e2Btn.setColorFilter(filter);
        e3Btn.setColorFilter(filter);
        e4Btn.setColorFilter(filter);
    }

    public void removeSppListener() {
        SppDataHelper.removeListener(sppListener);
    }

    protected void updateHandleStateTip() {
        // Updates the handle tip only during the pointer test. It shows the connected device's
        // name, or a searching text when there is none. With a G5 connected, the touch-pad line
        // reads TouchPad for mode 2 and Button otherwise.
        if (isPointerLocationShowing()) {
            String connectedDeviceName = GTouchDeviceManager.getInstance().getConnectedDeviceName();
            if (!TextUtils.isEmpty(connectedDeviceName)) {
                handleStateTip.setText(context.getString(R.string.gtouch_connected_state_tip, connectedDeviceName, ""));
            } else {
                handleStateTip.setText(context.getString(R.string.gtouch_search_zenverex_handle_dialog));
            }
            if (HandleStateInfoUtil.isG5Connected()) {
                g5TouchPadTip.setVisibility(View.VISIBLE);
                g5TouchPadTip.setText(getContext().getString(R.string.gtouch_g5_touchpad_tip,
                        ConfigUtil.getG5Manager().getMode() == 2 ? "TouchPad" : "Button"));
                return;
            }
            g5TouchPadTip.setVisibility(View.GONE);
        }
    }

    private void onTabSelected(int index) {
        // Selecting the mine tab reloads its list each time. isSaveTab is true only for index 3.
        contentPager.setCurrentItem(index);
        if (index == 1) {
            mineViewHolder.reload();
        }
        isSaveTab = index == 3;
    }

    protected boolean isOverlapping(View view, View target) {
        return false;
    }

    private void showAdjustView(View view) {
        // The screen size is set before showAtView anchors the adjust view to the button.
        adjustView.setVisibility(View.VISIBLE);
        adjustView.setScreenHeight(ConfigUtil.getScreenHeight());
        adjustView.setScreenWidth(ConfigUtil.getScreenWidth());
        adjustView.showAtView(view);
    }

    public void showGestureView(BtnKey btnKey) {
        // Works like showPointerLocation, but for scripts: the gesture view and its tools come
        // forward, the menu frame is removed from layout with GONE, placed buttons hide, and the
        // key's stored gesture plays.
        LogUtil.d(LOG_TAG, "showGestureView() called with: btn = [" + btnKey + "]");
        gestureView.bringToFront();
        menuLayout2.bringToFront();
        mainLayout.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
        testView.setVisibility(View.VISIBLE);
        clearTextBtn.setVisibility(View.VISIBLE);
        tipView.setVisibility(VISIBLE);
        tipView.setText(R.string.gtouch_tip_gesture_location);
        gestureView.setBtn(btnKey);
        gestureView.setVisibility(VISIBLE);
        visibleMyBtn(false);
        gestureView.playGesture();
        // A key with a stored script gets the change label on the clear button; exitGestureView
        // restores the label.
        if (!ConfigUtil.getScript(btnKey).isEmpty()) {
            clearTextBtn.setText(getResources().getString(R.string.gtouch_dialog_item_change_txt));
        }
    }

    private static void onAdjust(AdjustView.Direction direction, View dragImageView) {
        // Static, so it uses only the view it is given. Y counts up from the bottom of the short
        // screen side. Example: short side 1080, view top 400 and height 120 give y = 1080 - 400 -
        // 60 = 620. X is the view's left plus half its width, and the row values are the view's
        // centre on screen.
        int y = KeyboardInteraction.screenShortSide - (int) dragImageView.getY() - dragImageView.getHeight() / 2;
        int x = (int) dragImageView.getX() + dragImageView.getWidth() / 2;
        ConfigUtil.setY((BtnKey) dragImageView.getTag(), y);
        ConfigUtil.setX((BtnKey) dragImageView.getTag(), x);
        int[] position = new int[2];
        dragImageView.getLocationOnScreen(position);
        ConfigUtil.setRowX((BtnKey) dragImageView.getTag(), position[0] + dragImageView.getWidth() / 2);
        ConfigUtil.setRowY((BtnKey) dragImageView.getTag(), position[1] + dragImageView.getHeight() / 2);
        LogUtil.d("devnameview", " onAdjust  x = " + position[0] + "\t y = " + position[1] + "\t ");
    }

    private void onBackDialogConfirm(View view) {
        // Dirty is cleared before writing, and writeConfig sets it again on failure. The callback
        // leaves edit only after a successful write.
        ConfigUtil.setDirty(false);
        writeConfig(z -> onBackSaveWritten(z));
    }

    @Override
    public boolean isGestureViewShowing() {
        return gestureView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isPointerLocationShowing() {
        return pointerLocationView.getVisibility() == VISIBLE;
    }

    private void onDragFinished(View view) {
        // Runs 30 ms after a drag or pinch ends. The menu returns first; then an untagged view
        // stops here, while a tagged one has its centre stored and marks the layout dirty.
        isDraggingBtn = false;
        showMenu();
        if (planPanel.isShown()) {
            blackBtn.setVisibility(View.VISIBLE);
        }
        if (view.getTag() == null) {
            LogUtil.d("onTouch", "null");
            return;
        }
        LogUtil.d("onTouch", "false");
        sFlag = false;
        realMenuView.getVisibility();
        if (isOverlapping(view, hideBtn)) {
            removeBtn((BtnKey) view.getTag());
            loadUi();
            return;
        }
        // The second view of a mode-7 key stores only its up-row screen centre. The main position
        // and the dirty flag are left alone.
        if (ConfigUtil.getM((BtnKey) view.getTag()) == 7 && (int) view.getTag(R.id.tag_mode) == 0x30) {
            int[] position = new int[2];
            view.getLocationOnScreen(position);
            ConfigUtil.setUpRowX((BtnKey) view.getTag(), position[0] + view.getWidth() / 2);
            ConfigUtil.setUpRowY((BtnKey) view.getTag(), position[1] + view.getHeight() / 2);
            showAdjustViewDelayed(view);
            return;
        }

        this.getLocationOnScreen(new int[2]);

        // Same conversion as onAdjust: y counts up from the bottom of the short side, and x is the
        // left edge plus half the width.
        int y = KeyboardInteraction.screenShortSide - (int) view.getY() - view.getHeight() / 2;
        int x = (int) view.getX() + view.getWidth() / 2;

        ConfigUtil.setY((BtnKey) view.getTag(), y);
        ConfigUtil.setX((BtnKey) view.getTag(), x);

        int[] position = new int[2];
        view.getLocationOnScreen(position);
        ConfigUtil.setRowX((BtnKey) view.getTag(), position[0] + view.getWidth() / 2);
        ConfigUtil.setRowY((BtnKey) view.getTag(), position[1] + view.getHeight() / 2);

        LogUtil.d("keyboardView", "onDragFinish");
        ConfigUtil.setDirty(true);
        showAdjustViewDelayed(view);

        // If the box was anchored, it is re-anchored to the moved view so it follows it.
        if (editRectBox.getAnchorView() != null) {
            editRectBox.anchor(view).forAction(mainLayoutHolder);
        }
    }

    @Override
    protected void removeBtnOnly(BtnKey btnKey) {
        if (btnKey == null) {
            return;
        }
        if (btnKey.getKeyCode() == BtnKey.KEY_MIX) {
            mainLayoutHolder.removeView(customBtnViews.get(btnKey.getName()));
            customBtnViews.remove(btnKey.getName());
            if (ConfigUtil.getM(btnKey) == 7) {
                mainLayoutHolder.removeView(customMixViews.get(btnKey.getName()));
                LogUtil.i(LOG_TAG, "removeBtn: remove" + btnKey.getName());
                customMixViews.remove(btnKey.getName());
            }
        } else {
            mainLayoutHolder.removeView(buttonViews[btnKey.getIndex()]);
            buttonViews[btnKey.getIndex()] = null;
            if (ConfigUtil.getM(btnKey) == 7) {
                mainLayoutHolder.removeView(mixSubViews[btnKey.getIndex()]);
                mixSubViews[btnKey.getIndex()] = null;
            }
        }
        ConfigUtil.removeBtnParams(btnKey);
    }

    @Override
    public void loadUi() {
        // Rebuilds every placed view from ConfigUtil. For each key the old views are removed and a
        // new one is created at the stored position. Keys with code -2 are skipped.
        editRectBox.gone();

        LogUtil.d(LOG_TAG, "loadUi() called");
        // mainLocation is read on the first call where its x is not yet positive.
        if (mainLocation[0] <= 0) {
            mainLayoutHolder.getLocationOnScreen(mainLocation);
        }
        BtnKey[] allKeys = BtnKey.values();
        int keyCount = allKeys.length;
        DragImageView btnImageView = null;
        for (int i = 0; i < keyCount; ++i) {
            BtnKey btnKey = allKeys[i];
            if (btnKey.getKeyCode() == -2) {
                continue;
            }
            // Combination keys are reloaded through loadMixBtn, which rebuilds all of them. With a
            // handle connected, this requires firmware version 39 or higher.
            if (btnKey.getKeyCode() == BtnKey.KEY_MIX) {
                if (ConfigUtil.isHandleConnected()) {
                    if (ConfigUtil.getFirmwareVersion() >= 39) {
                        loadMixBtn();
                    }
                } else {
                    loadMixBtn();
                }
            } else {
                btnImageView = (DragImageView) buttonViews[btnKey.getIndex()];
                if (btnImageView != null) {
                    mainLayoutHolder.removeView(buttonViews[btnKey.getIndex()]);
                    buttonViews[btnKey.getIndex()] = null;
                }
                if (mixSubViews[btnKey.getIndex()] != null) {
                    mainLayoutHolder.removeView(mixSubViews[btnKey.getIndex()]);
                    mixSubViews[btnKey.getIndex()] = null;
                }
                // A key with no positive stored screen position and no earlier view is skipped.
                if (ConfigUtil.getRowX(btnKey) <= 0 || ConfigUtil.getRowY(btnKey) <= 0) {
                    if (btnImageView == null) {
                        continue;
                    }
                    mainLayoutHolder.removeView(buttonViews[btnKey.getIndex()]);
                    buttonViews[btnKey.getIndex()] = null;
                }

                // Stored screen coordinates minus the holder's screen position give the key's
                // centre inside the holder.
                int y1 = ConfigUtil.getRowY(btnKey) - mainLocation[1];
                int x1 = ConfigUtil.getRowX(btnKey) - mainLocation[0];

                btnImageView = new DragImageView(getContext());
                btnImageView.setScreenSize(KeyboardInteraction.screenLongSide, KeyboardInteraction.screenShortSide);
                Drawable imageDrawable = btnKey.getBtnDrawable(context, true);
                // Mode 7 gets separate images and, when its up-row position is set, a second view
                // stored in mixSubViews. These are the same steps as in loadMixBtn.
                if (ConfigUtil.getM(btnKey) == 7) {
                    imageDrawable = btnKey.getSeparateDrawable(context, 0);
                    btnImageView.setTag(R.id.tag_mode, 0x50);
                    if (ConfigUtil.getUpRowX(btnKey) >= 0 && ConfigUtil.getUpRowY(btnKey) >= 0) {
                        DragImageView secondBtnImageView = new DragImageView(getContext());
                        secondBtnImageView.setScreenSize(KeyboardInteraction.screenLongSide, KeyboardInteraction.screenShortSide);
                        Drawable secondImageDrawable = btnKey.getSeparateDrawable(context, 1);
                        if (secondImageDrawable != null) {
                            secondBtnImageView.setImageDrawable(secondImageDrawable);
                            secondBtnImageView.setTag(btnKey);
                            secondBtnImageView.setTag(R.id.tag_mode, 0x30);
                            secondBtnImageView.setDragListener(this);
                            secondBtnImageView.setScaleListener(this);
                            secondBtnImageView.setClickListener(this);
                            int y = ConfigUtil.getUpRowY(btnKey) - mainLocation[1];
                            int x = ConfigUtil.getUpRowX(btnKey) - mainLocation[0];
                            int offset = ConfigUtil.getR(btnKey);
                            FrameLayout.LayoutParams secondLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
                            secondLayoutParams.leftMargin = x;
                            secondLayoutParams.topMargin = y;
                            if (offset > 0) {
                                secondLayoutParams.height = secondLayoutParams.width = offset * 2;
                                secondLayoutParams.leftMargin = x - offset;
                                secondLayoutParams.topMargin = y - offset;
                            }
                            LogUtil.i("xi_", "change layoutParams 3 width:" + secondLayoutParams.width + " height:" + secondLayoutParams.height);
                            if (secondLayoutParams.leftMargin != -1 && secondLayoutParams.topMargin != -1) {
                                mainLayoutHolder.addView(secondBtnImageView, secondLayoutParams);
                                // The second view is recorded only if it was added.
                                mixSubViews[btnKey.getIndex()] = secondBtnImageView;
                                setEditDragImageOption(secondBtnImageView);
                            }
                        }
                    }
                }
                if (imageDrawable != null) {
                    btnImageView.setImageDrawable(imageDrawable);
                }
                btnImageView.setTag(btnKey);
                btnImageView.setDragListener(this);
                btnImageView.setScaleListener(this);
                btnImageView.setClickListener(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
                params.leftMargin = x1;
                params.topMargin = y1;
                // The margins move from the centre to the top-left corner by R. With R at zero or
                // below, the view wraps its content at the stored point.
                int offsetRadius = ConfigUtil.getR(btnKey);
                if (offsetRadius > 0) {
                    params.height = params.width = offsetRadius * 2;
                    params.leftMargin -= offsetRadius;
                    params.topMargin -= offsetRadius;
                }
                if (params.leftMargin != -1 && params.topMargin != -1) {
                    mainLayoutHolder.addView(btnImageView, params);
                    buttonViews[btnKey.getIndex()] = btnImageView;
                    setEditDragImageOption(btnImageView);
                }

                LogUtil.i(LOG_TAG, btnKey.getName() + " leftMargin:" + params.leftMargin + " topMargin:" + params.topMargin
                        + ",full_xy x:" + mainLocation[0] + " y:" + mainLocation[1]
                        + "\nx:" + y1 + " y:" + x1 + " mIsFullScreen:" + screenChanged + " mStatusHeight:" + KeyboardInteraction.statusBarHeight);
            }
        }
        // Presets are refreshed after all keys are placed, so used ones hide. The selection box is
        // cleared because its anchor may have been removed.
        refreshG5();
        hideEditRectBox();
    }

    private void onClearConfigCancel(View view) {
        clearConfigDialog.dismiss();
    }

    private void onClearConfigConfirm(View view) {
        // A new G5TouchBtnsManager replaces the old one before all keys are cleared.
        ConfigUtil.setG5Manager(new G5TouchBtnsManager());
        adjustView.setVisibility(View.INVISIBLE);
        clearConfigDialog.dismiss();
        clearAllBtns(context);
    }

    @Override
    protected void removeBtn(BtnKey btnKey) {
        if (btnKey == null) {
            return;
        }
        if (btnKey.getKeyCode() == BtnKey.KEY_MIX) {
            mainLayoutHolder.removeView(customBtnViews.get(btnKey.getName()));
            customBtnViews.remove(btnKey.getName());
            if (ConfigUtil.getM(btnKey) == 7) {
                mainLayoutHolder.removeView(customMixViews.get(btnKey.getName()));
                LogUtil.i(LOG_TAG, "removeBtn: remove" + btnKey.getName());
                customMixViews.remove(btnKey.getName());
            }
        } else {
            mainLayoutHolder.removeView(buttonViews[btnKey.getIndex()]);
            buttonViews[btnKey.getIndex()] = null;
            if (ConfigUtil.getM(btnKey) == 7) {
                mainLayoutHolder.removeView(mixSubViews[btnKey.getIndex()]);
                mixSubViews[btnKey.getIndex()] = null;
            }
        }
        ConfigUtil.removeBtnParams(btnKey);
        refreshG5();
    }

    @Override
    public void dismissBtnDialog() {
        // Closing the settings dialog rebuilds the layout, so edited params show.
        btnDialog.dismiss();
        loadUi();
        adjustView.setVisibility(View.INVISIBLE);
        LogUtil.i(LOG_TAG, "dismissBtnDialog: ");
    }

    /**
     * Replaces the not-sure button with the key of the given key code.
     *
     * @param keycode key code
     */
    protected void replaceNotSureBtn(int keycode) {
        // Through swapBtns the pressed key takes over the NOT_SURE button's params, and NOT_SURE's
        // own params are removed. The posted reloadAfterReplace then removes its view and
        // rebuilds.
        LogUtil.d(LOG_TAG, "replaceNotSureBtn() called with: keycode = [" + keycode + "]");
        BtnKey btnKey = BtnKey.NOT_SURE;
        ConfigUtil.swapBtns(btnKey, BtnKey.valueOf(keycode));
        ConfigUtil.removeBtnParams(btnKey);

        post(() -> reloadAfterReplace());
    }

    private boolean onMixBgTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed.
        dismissMixDialog();
        return false;
    }

    private void showBackDialog(boolean isConfigChanged) {
        // A dirty layout in GTouch mode outside ECHO mode asks through backSaveDialog. A dirty
        // layout in any other mode is saved and edit is left with true. A clean layout with keyset
        // changes saves prefs and leaves with true, and a clean, unchanged one leaves with false.
        LogUtil.i(LOG_TAG, "showBackDialog: isConfigChanged " + isConfigChanged);
        if (ConfigUtil.isDirty()) {
            LogUtil.i(LOG_TAG, "showBackDialog hasBtnParamsChanged");
            if (GTouchHandlerInstance.getInstance().isGTouchMode() && !ZenverexSDK.isECHOMode()) {
                // A second back press while the dialog is showing does nothing.
                if (backSaveDialog != null && backSaveDialog.isShowing()) {
                    LogUtil.i(LOG_TAG, "showBackDialog dialog not null and showing");
                    return;
                }
                backSaveDialog = new FullScreenDialog(context, R.layout.gtouch_dialog_back_save);
                TextView cancelView = (TextView) backSaveDialog.findViewById(R.id.cancel);
                TextView confirmView = (TextView) backSaveDialog.findViewById(R.id.ok);
                cancelView.setOnClickListener(this::onBackDialogCancel);
                confirmView.setOnClickListener(this::onBackDialogConfirm);
                backSaveDialog.show();
            } else {
                saveConfig();
                backBtnListener.onBackBtnClick(true);
            }
        } else {
            if (isConfigChanged) {
                ConfigUtil.saveBtnParams(getContext());
                ConfigUtil.saveShootingPlans(getContext());
                ConfigUtil.saveConfig(getContext());
                backBtnListener.onBackBtnClick(true);
            } else {
                backBtnListener.onBackBtnClick(false);
            }
        }
    }

    private void onBackSaveWritten(boolean write) {
        // Only a successful device write leaves edit; finishEditAfterSave is posted to the view's
        // queue.
        if (write) {
            post(() -> finishEditAfterSave());
        }
    }

    @Override
    public void copyConfigToSdcard(Context context) {
        // Copies <prefs name>.xml from the app's shared_prefs folder, which sits beside its files
        // folder, to shared_prefs on external storage as <prefs name>_template.xml. A missing
        // source copies nothing. Each outcome shows its own fixed toast text.
        final String key = ConfigUtil.getPrefsName();
        String packageNameDotXml = key + ".xml";
        String packageNameSharedXml = key + "_template.xml";
        String sourcePath = getContext().getFilesDir().getAbsolutePath() + "/../shared_prefs";
        String destinationPath = Environment.getExternalStorageDirectory() + "/shared_prefs";
        String sourceFile = sourcePath + "/" + packageNameDotXml;
        String destinationFile = destinationPath + "/" + packageNameSharedXml;
        File estinationFile = new File(sourceFile);
        final String info;
        if (estinationFile.exists()) {
            new File(destinationPath).mkdirs();
            if (CommonUtils2.copyFile(sourceFile, destinationFile)) {
                info = "拷贝按键配置方案到sdcard/shared_prefs成功";
                HLToast.makeText(getContext(), info, 3000L).show();
            } else {
                info = "拷贝按键配置方案到sdcard/shared_prefs失败";
                HLToast.makeText(getContext(), info, 3000L).show();
            }
        } else {
            info = "请先 保存 按键配置";

            HLToast.makeText(getContext(), info, 3000L).show();
        }
    }

    @Override
    protected void clearAllBtns(Context context) {
        // Every BtnKey is removed first, then every combination still in customBtnViews.
        // ConcurrentHashMap lets removeBtnOnly delete entries during that loop. Finally both maps
        // are emptied and the presets are refreshed once.
        BtnKey[] allKeys = BtnKey.values();
        for (BtnKey btnKey : allKeys) {
            removeBtnOnly(btnKey);
        }
        for (Map.Entry<String, ImageView> entry : customBtnViews.entrySet()) {
            removeBtnOnly(BtnKey.mixOfName(entry.getKey()));
        }
        customBtnViews.clear();
        ConfigUtil.getMixButtonMap().clear();
        refreshG5();
        editRectBox.gone();
        hideEditRectBox();
    }

    private void onSaveNameCancel(View view) {
        saveNameDialog.dismiss();
    }

    @Override
    public void dismissMixDialog() {
        // Acts only while the dialog shows: both slots are emptied, the MIX placeholder is removed
        // and the layout is rebuilt.
        if (mixDialog != null && mixDialog.isShowing()) {
            mixDialog.dismiss();
            mixBtn1.setTag(null);
            mixBtn1.setImageResource(R.drawable.gtouch_ic_bg_oval);
            mixBtn2.setTag(null);
            mixBtn2.setImageResource(R.drawable.gtouch_ic_bg_oval);
            removeBtn(BtnKey.MIX);
            loadUi();
        }
    }

    private boolean onMixKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back cancels the combination, and every other key goes to KeyEventDispatcher. Both paths
        // return true, so the dialog consumes every key.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismissMixDialog();
            return true;
        }
        KeyEventDispatcher.getInstance().dispatch(keyEvent);
        return true;
    }

    @Override
    public void onScaleFinish(View dragView) {
        if (dragView.getTag() == null) {
            return;
        }
        ConfigUtil.setR((BtnKey) dragView.getTag(), dragView.getWidth() / 2);
    }

    /**
     * Collects the two keys of a combination button while the mix dialog is showing.
     */
    @Override
    public void onMixKeyEvent(int action, BtnKey btnKey) {

        // Action 0 is down and 1 is up, as in KeyEvent. A down fills the first empty slot, and the
        // second slot only takes a key different from the first. An up empties the slot that holds
        // that key. Key code -1 is refused with a toast.
        if (mixDialog == null || !mixDialog.isShowing()) {
            return;
        }

        if (btnKey.getKeyCode() == -1) {
            HLToast.makeText(getContext(), R.string.gtouch_g5_cant_mix, 3000L).show();
            return;
        }
        if (action == 0) {
            if (mixBtn1.getTag() == null) {
                mixBtn1.setTag(btnKey);
                mixBtn1.setImageDrawable(btnKey.getDrawable(context));
            } else if (!((BtnKey) mixBtn1.getTag()).isSameKey(btnKey)) {
                int keycode1 = ((BtnKey) mixBtn1.getTag()).getKeyCode();
                int keycode2 = btnKey.getKeyCode();
                // On G3 Max and G3s handles some key pairs are refused in either order, each with
                // its own fixed toast.
                if (HandleStateInfoUtil.isG3MaxHandle() || HandleStateInfoUtil.isG3sHandle()) {
                    if ((keycode1 == 10 && keycode2 == 5) || (keycode1 == 5 && keycode2 == 10)) {
                        HLToast.makeText(getContext(), "C+A为功能键，暂不支持设置", 3000L).show();
                        return;
                    }
                    if ((keycode1 == 11 && keycode2 == 9) || (keycode1 == 9 && keycode2 == 11)) {
                        HLToast.makeText(getContext(), "Z+R1为功能键，暂不支持设置", 3000L).show();
                        return;
                    }
                    if ((keycode1 == 5 && keycode2 == 7) || (keycode1 == 7 && keycode2 == 5)) {
                        HLToast.makeText(getContext(), "A+B为功能键，暂不支持设置", 3000L).show();
                        return;
                    }
                    if ((keycode1 == 5 && keycode2 == 4) || (keycode1 == 4 && keycode2 == 5)) {
                        HLToast.makeText(getContext(), "A+X为功能键，暂不支持设置", 3000L).show();
                        return;
                    }
                    if ((keycode1 == 5 && keycode2 == 6) || (keycode1 == 6 && keycode2 == 5)) {
                        HLToast.makeText(getContext(), "A+Y为功能键，暂不支持设置", 3000L).show();
                        return;
                    }
                    if ((keycode1 == 7 && keycode2 == 4) || (keycode1 == 4 && keycode2 == 7)) {
                        HLToast.makeText(getContext(), "B+X为功能键，暂不支持设置", 3000L).show();
                        return;
                    }
                    if ((keycode1 == 7 && keycode2 == 6) || (keycode1 == 6 && keycode2 == 7)) {
                        HLToast.makeText(getContext(), "B+Y为功能键，暂不支持设置", 3000L).show();
                        return;
                    }
                    if ((keycode1 == 4 && keycode2 == 6) || (keycode1 == 6 && keycode2 == 4)) {
                        HLToast.makeText(getContext(), "X+Y为功能键，暂不支持设置", 3000L).show();
                        return;
                    }

                    if ((keycode1 == 39 && keycode2 == 5) || (keycode1 == 5 && keycode2 == 39)) {
                        HLToast.makeText(getContext(), "A+C为功能键，暂不支持设置", 3000L).show();
                        return;
                    }
                    if ((keycode1 == 10 && keycode2 == 11) || (keycode1 == 11 && keycode2 == 10)) {
                        HLToast.makeText(getContext(), "C+Z为功能键，暂不支持设置", 3000L).show();
                        return;
                    }
                }

                // The second slot is set only once; later downs change nothing until a slot is
                // emptied.
                if (mixBtn2.getTag() == null) {
                    mixBtn2.setTag(btnKey);
                    mixBtn2.setImageDrawable(btnKey.getDrawable(context));
                }
            }
        } else if (action == 1) {
            if (mixBtn1.getTag() != null && ((BtnKey) mixBtn1.getTag()).isSameKey(btnKey)) {
                mixBtn1.setTag(null);
                mixBtn1.setImageResource(R.drawable.gtouch_ic_bg_oval);
            } else if (mixBtn2.getTag() != null && ((BtnKey) mixBtn2.getTag()).isSameKey(btnKey)) {
                mixBtn2.setTag(null);
                mixBtn2.setImageResource(R.drawable.gtouch_ic_bg_oval);
            }
        }
        // When both slots are full, the combination is created 500 ms later. createMixBtn checks
        // the slots again, so releasing a key within that time cancels it. Example: down A then
        // down B creates A+B; down A, down B, then up B within 500 ms creates nothing.
        if (mixBtn1.getTag() != null && mixBtn2.getTag() != null) {
            postDelayed(() -> createMixBtn(), 500L);
        }

    }

    private void createMixBtn() {
        // The main key comes from the first slot and the sub key from the second; combineKey
        // builds the code from them.
        if (mixBtn1.getTag() == null || mixBtn2.getTag() == null) {
            return;
        }
        BtnKey mixMainBtn = (BtnKey) mixBtn1.getTag();
        BtnKey mixSubBtn = (BtnKey) mixBtn2.getTag();
        String btnCode = BtnKey.combineKey(mixMainBtn, mixSubBtn);
        LogUtil.i(LOG_TAG, "createMixBtn btn code;" + btnCode);
        // When ConfigUtil refuses the code, a toast says so and the layout is not rebuilt.
        if (ConfigUtil.addMixBtn(btnCode)) {
            loadUi();
            ConfigUtil.setDirty(true);
        } else {
            HLToast.makeText(context, R.string.gtouch_mixten_ishad_tips, 3000L).show();
        }
        // In either case the MIX placeholder is removed, and the dialog closes with both slots
        // reset.
        removeBtn(BtnKey.MIX);
        mixDialog.dismiss();
        mixBtn1.setTag(null);
        mixBtn1.setImageResource(R.drawable.gtouch_ic_bg_oval);
        mixBtn2.setTag(null);
        mixBtn2.setImageResource(R.drawable.gtouch_ic_bg_oval);
    }

    private void showKeyNotUsedToast() {
        HLToast.makeText(getContext(), R.string.gtouch_x1_f10_f12_not_used, 3000L).show();
    }

    private void enableSaveMdBtn() {
        saveMdBtn.setClickable(true);
    }

    private void reloadAfterReplace() {
        removeBtn(BtnKey.NOT_SURE);
        loadUi();
    }

    private void showSaveSuccessToast() {
        HLToast.makeText(getContext(), R.string.gtouch_saveto_md_tips, 3000L).show();
    }

    private void showSaveErrorToast() {
        HLToast.makeText(getContext(), R.string.gtouch_saveto_md_tips_error, 3000L).show();
    }

    private void finishEditAfterSave() {
        backBtnListener.onBackBtnClick(true);
        backSaveDialog.dismiss();
    }

    private void onSortCleanClick(View view) {
        showClearConfigDialog();
    }

    @Override
    public void onBtnClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        hideEditRectBox();

        final int keyCode = ((BtnKey) v.getTag()).getKeyCode();

        if (keyCode == BtnKey.KEY_MIX) {
            showBtnDialog((DragImageView) v);
            return;
        }
        switch (keyCode) {
            case -1:
                return;
            case 16:
                if (HandleStateInfoUtil.isPsDevice()) {
                    showBtnDialog((DragImageView) v);
                    return;
                }
                HLToast.makeText(context, R.string.gtouch_tenbtn_notconfig, 3000L).show();
                return;
            default:
                showBtnDialog((DragImageView) v);
        }
    }

    @Override
    public void visibleMyBtn(boolean flag) {
        // The flag is kept for refreshG5.
        visibleFlag = flag;
        // Hidden buttons use INVISIBLE, so they keep their place in layout. Animations on the
        // index-based views are cleared first.
        LogUtil.d(LOG_TAG, "visibleMyBtn() called with: state = [" + flag + "]");
        for (ImageView view : buttonViews) {
            if (view != null) {
                view.clearAnimation();
                view.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }
        }
        for (ImageView v : mixSubViews) {
            if (v != null) {
                v.clearAnimation();
                v.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }
        }
        Iterator<Map.Entry<String, ImageView>> iterator = customBtnViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ImageView> entry = iterator.next();
            ImageView value = entry.getValue();
            if (value != null) {
                value.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }
        }
        // ConcurrentHashMap never holds null values, so this loop needs no null check.
        for (ImageView v : customMixViews.values()) {
            v.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Replaces the not-sure button with the pressed key; F10 to F12 and HOME cannot be used.
     */
    @Override
    public void handleKeyDown(int keyCode) {
        // F10, F11, F12 and HOME only get the not-used toast, and only while a NOT_SURE button is
        // placed. Any other key first goes through addMouseMapCode, and the mapped code replaces
        // the NOT_SURE button if one is placed.
        if (keyCode == KeyEvent.KEYCODE_F10 |
                keyCode == KeyEvent.KEYCODE_F11 |
                keyCode == KeyEvent.KEYCODE_F12 |
                keyCode == KeyEvent.KEYCODE_HOME) {
            if (buttonViews[BtnKey.NOT_SURE.getIndex()] == null) {
                return;
            }
            post(() -> showKeyNotUsedToast());
        } else {
            keyCode = ConfigUtil.addMouseMapCode(keyCode, true);
            if (buttonViews[BtnKey.NOT_SURE.getIndex()] == null) {
                return;
            }
            sFlag = false;
            LogUtil.d("devDebug", "handleKeyDown q != null");
            replaceNotSureBtn(keyCode);
        }
    }

    public void bindPresetViews(FlexboxLayout flexLayout) {
        // Finds each preset inside the given flexbox and gives all of them the same
        // PresetDragTouchListener.
        leftRockerBtn = (ImageView) flexLayout.findViewById(R.id.rocker_left);
        tenBtn = (ImageView) flexLayout.findViewById(R.id.ten);
        rightRockerBtn = (ImageView) flexLayout.findViewById(R.id.rocker_right);
        e1Btn = (ImageView) flexLayout.findViewById(R.id.e1);
        e2Btn = (ImageView) flexLayout.findViewById(R.id.e2);
        e3Btn = (ImageView) flexLayout.findViewById(R.id.e3);
        e4Btn = (ImageView) flexLayout.findViewById(R.id.e4);
        addBtn = (ImageView) flexLayout.findViewById(R.id.kb_add);
        mouseLeftBtn = (ImageView) flexLayout.findViewById(R.id.kb_mouse_left);
        mouseRightBtn = (ImageView) flexLayout.findViewById(R.id.kb_mouse_right);
        aimBtn = (ImageView) flexLayout.findViewById(R.id.kb_aim);
        rockBtn = (ImageView) flexLayout.findViewById(R.id.kb_rock);
        kbTenBtn = (ImageView) flexLayout.findViewById(R.id.kb_ten);
        wheelBtn = (ImageView) flexLayout.findViewById(R.id.kb_wheel);
        addMixBtn = (ImageView) flexLayout.findViewById(R.id.add_mix);
        kbL1Btn = (ImageView) flexLayout.findViewById(R.id.kb_l1);
        kbL2Btn = (ImageView) flexLayout.findViewById(R.id.kb_l2);
        kbL3Btn = (ImageView) flexLayout.findViewById(R.id.kb_l3);
        kbR1Btn = (ImageView) flexLayout.findViewById(R.id.kb_r1);
        kbCBtn = (ImageView) flexLayout.findViewById(R.id.kb_c);
        kbZBtn = (ImageView) flexLayout.findViewById(R.id.kb_z);
        kbABtn = (ImageView) flexLayout.findViewById(R.id.kb_a);
        kbBBtn = (ImageView) flexLayout.findViewById(R.id.kb_b);
        kbXBtn = (ImageView) flexLayout.findViewById(R.id.kb_x);
        kbYBtn = (ImageView) flexLayout.findViewById(R.id.kb_y);
        ImageView[] presetButtons = new ImageView[]{
                leftRockerBtn, rightRockerBtn, tenBtn, e1Btn, e2Btn, e3Btn, e4Btn,
                addBtn, mouseLeftBtn, mouseRightBtn, aimBtn,
                rockBtn, kbTenBtn, wheelBtn, addMixBtn, addMixBtn,
                kbL1Btn, kbL2Btn, kbL3Btn, kbR1Btn, kbCBtn, kbZBtn, kbABtn, kbBBtn, kbXBtn, kbYBtn
        };

        if (layoutTouchListener == null) {
            layoutTouchListener = new PresetDragTouchListener();
        }

        for (int i = 0; i < presetButtons.length; ++i) {
            presetButtons[i].setOnTouchListener(layoutTouchListener);
        }
    }

    private void onSaveNameConfirm(SharedPreferences uiPreferences, EditText titleEditText, View v) {
        // All named configurations for this config key are stored as one string, serialised by
        // ObjectBase64Codec. A null result starts an empty list and map.
        final String packageName = ConfigNameUtil.getConfigKey();
        StateAllInfoList stateAllInfoList = (StateAllInfoList) ObjectBase64Codec.deserialize(uiPreferences.getString(packageName, ""));
        LinkedHashMap<String, StateAllInfo> stateAllInfoMap = null;
        if (stateAllInfoList != null) {
            stateAllInfoMap = stateAllInfoList.getStateAllInfoMap();
        } else {
            stateAllInfoList = new StateAllInfoList();
        }

        if (stateAllInfoMap == null) {
            stateAllInfoMap = new LinkedHashMap<>();
        }

        // the name may take at most 20 bytes in GBK
        String name = titleEditText.getText().toString().trim();
        // The name must be non-empty after trimming, at most 20 bytes in GBK, and not already
        // used. Example: ten CJK characters take 20 bytes and pass, eleven fail, and 20 ASCII
        // letters pass.
        String key = name;
        if (key.length() < 1) {
            HLToast.makeText(context, R.string.gtouch_please_write_title, 3000L).show();
            return;
        }

        // If GBK is not supported, the length check is skipped and saving continues.
        try {
            if (key.getBytes("GBK").length > 20) {
                HLToast.makeText(context, R.string.gtouch_name_length_limit, 3000L).show();
                return;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        for (Map.Entry<String, StateAllInfo> entry : stateAllInfoMap.entrySet()) {
            String title = entry.getKey();
            if (title != null && title.equals(key)) {
                HLToast.makeText(context, R.string.gtouch_title_is_had, 3000L).show();
                return;
            }
        }

        // The layout is saved to prefs, and its JSON from getConfigJson becomes the content of the
        // new entry.
        ConfigUtil.saveBtnParams(getContext());
        final String value = ConfigUtil.getConfigJson(getContext());
        ConfigUtil.saveConfig(context);
        EventInjectUtil.startDelegate();
        String des = name;
        final String pKG = ConfigUtil.getGamePackage();

        // prevents saving twice on fast repeated clicks
        v.setClickable(false);
        // The entry uses the name as both key and description, and stores the game package, the
        // JSON and the current time. apply writes the list back asynchronously.
        StateAllInfo stateAllInfo = new StateAllInfo();
        stateAllInfo.setGamePkg(pKG);
        stateAllInfo.setContent(value);
        stateAllInfo.setDescription(des);
        stateAllInfo.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        stateAllInfoMap.put(key, stateAllInfo);
        stateAllInfoList.setStateAllInfoMap(stateAllInfoMap);
        SharedPreferences.Editor editor = uiPreferences.edit();
        editor.putString(packageName, ObjectBase64Codec.serialize(stateAllInfoList));
        editor.apply();
        HLToast.makeText(context, R.string.gtouch_save_success, 3000L).show();
        saveNameDialog.dismiss();
    }

    private void onShowTipsChanged(CompoundButton compoundButton, boolean b) {
        // Checking the box stores show_tips false, and unchecking it stores true.
        testPrefs.edit().putBoolean("show_tips", !b).apply();
    }

    /**
     * Saves the configuration and writes it to the device in GTouch mode, otherwise locally.
     */
    private void writeConfig(final GTouchController.ConfigCallback callback) {
        // Prefs are written in both paths. In GTouch mode outside ECHO mode the layout is also
        // written to the device: a 10 s progress toast shows, success and failure toasts are
        // posted, and callback gets the result. Otherwise the config is saved locally and marked
        // unsynced, and callback is not called.
        ConfigUtil.saveBtnParams(getContext());
        ConfigUtil.saveShootingPlans(getContext());
        ConfigUtil.saveConfig(getContext());
        if (GTouchHandlerInstance.getInstance().isGTouchMode() && !ZenverexSDK.isECHOMode()) {
            LogUtil.i(LOG_TAG, "saveConfig to device");
            HLToast.makeText(getContext(), R.string.gtouch_saveto_md_tips_process, 10000L).show();
            EventInjectUtil.writeConfig(getContext(), true, (write) -> {
                LogUtil.d(LOG_TAG, "write data writeConfig \t" + write);
                if (write) {
                    post(() -> {
                        showSaveSuccessToast();
                    });
                } else {
                    // Marking the layout dirty again keeps the save button and the back dialog
                    // offering to save.
                    ConfigUtil.setDirty(true);
                    post(() -> showSaveErrorToast());
                }

                if (callback != null) {
                    callback.onConfigResult(write);
                }
            });
        } else {
            LogUtil.i(LOG_TAG, "saveConfig to local");
            EventInjectUtil.saveLocalConfig(getContext());
            EventInjectUtil.setDeviceSynced(false);
            EventInjectUtil.startDelegate();
        }
    }

    @Override
    public void onDragStart(View dragView) {
        // Starts any placed-button drag or pinch: the menus, selection box and blackBtn hide, and
        // sFlag freezes the menu-frame drag listeners.
        isDraggingBtn = true;
        hideMenu();

        LogUtil.d("onTouch", "true");
        sFlag = true;
        editRectBox.setVisibility(View.GONE);
        blackBtn.setVisibility(View.GONE);
    }

    @Override
    public void onDragEnd(View view, MotionEvent e) {
        // onDragFinished runs 30 ms later on the view's queue.
        postDelayed(() -> {
            onDragFinished(view);
        }, 30L);
    }

    protected void showBtnDialog(DragImageView view) {
        // The adjust view hides while settings are open. An existing setting view whose dialog is
        // showing blocks a second dialog; otherwise a new view and dialog are built for the key.
        adjustView.setVisibility(View.INVISIBLE);
        BtnKey btnKey = (BtnKey) view.getTag();
        if (btnKey != null) {
            LogUtil.i(LOG_TAG, "showBtnDialog: " + btnKey.getName());
            if (btnSettingView != null) {
                if (isBtnDialogShowing()) {
                    return;
                }
                btnSettingView = null;
            }
            btnSettingView = BtnSettingViewFactory.create(btnKey, context, view);
            btnSettingView.setKeyboardView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            btnDialog = new BaseDialog(context, R.style.gtouch_dialog_full);
            btnDialog.addContentView(btnSettingView, params);
            Window window = btnDialog.getWindow();
            if (window != null) {
                // The window type comes from FwPermissionManager, as for the mix dialog.
                window.setType(FwPermissionManager.getDialogType());
            }
            btnDialog.show();
        }
    }

    @Override
    public boolean getCloudState() {
        return false;
    }

    @Override
    protected void getIsEnableShooting() {
    }

    @Override
    public void setCloudApp(boolean cloudApp) {
    }

    @Override
    protected void initData() {

    }

    /**
     * Drags the add-key panel by its margins, clamped to the screen. The first touch records the
     * panel's start position and the real screen size. When the holder is wider than tall, the
     * long side is the horizontal bound.
     */
    class SortHideTouchListener implements View.OnTouchListener {

        protected int downOffsetX, downOffsetY;
        protected int lastRawX, lastRawY;
        int initTop, initLeft;
        int maxEdge;
        int minEdge;
        boolean isFirst = true;

        int moveCount = 0;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // While a button drag is active, every touch is consumed and the panel stays where it
            // is.
            if (sFlag) {
                LogUtil.d("onTouch", "status_delete");
                return true;
            }

            if (isFirst) {
                LogUtil.d("onTouch", "isFirst");
                isFirst = false;
                initTop = addKeyView.getTop();
                initLeft = addKeyView.getLeft();

                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                int realWidth = point.x;
                int realHeight = point.y;

                if (mainLayoutHolder.getWidth() > mainLayoutHolder.getHeight()) {
                    maxEdge = Math.max(realWidth, realHeight);
                    minEdge = Math.min(realWidth, realHeight);
                } else {
                    maxEdge = Math.min(realWidth, realHeight);
                    minEdge = Math.max(realWidth, realHeight);
                }
            }

            switch (ev.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) ev.getRawX();
                    lastRawY = (int) ev.getRawY();

                    downOffsetX = (int) ev.getRawX() - addKeyView.getLeft();
                    downOffsetY = lastRawY - addKeyView.getTop();
                    moveCount = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ev.getPointerCount() != 1) {
                        break;
                    }
                    moveCount++;
                    // Margins are measured from the panel's first position. Example: start left
                    // 100, a down 30 px into the panel, and the finger now at raw x 500 give left
                    // = 500 - 30 - 100 = 370.
                    int left = (int) ev.getRawX() - downOffsetX - initLeft;
                    int right = (int) ev.getRawX() + addKeyView.getWidth() - downOffsetX;
                    int movedTop = (int) ev.getRawY() - downOffsetY;
                    int top = movedTop - initTop;
                    int bottom = movedTop + addKeyView.getHeight();

                    // Past the left edge the margin becomes -initLeft. If the right side reaches
                    // maxEdge, the margin puts the panel flush against it. Top and bottom are
                    // clamped the same way against minEdge.
                    if (left <= -initLeft) {
                        right = addKeyView.getWidth() - initLeft;
                        left = -initLeft;
                    }
                    if (right >= maxEdge) {
                        left = maxEdge - addKeyView.getWidth() - initLeft;
                    }

                    if (top <= -initTop) {
                        bottom = addKeyView.getHeight() - initTop;
                        top = -initTop;
                    }
                    if (bottom >= minEdge) {
                        top = minEdge - addKeyView.getHeight() - initTop;
                    }
                    ViewGroup.LayoutParams lp = addKeyView.getLayoutParams();
                    // The position is also stored in JsonConfigUtil's screen2 keyboard x and y.
                    if (lp instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) lp).leftMargin = left;
                        ((FrameLayout.LayoutParams) lp).topMargin = top;
                        JsonConfigUtil.getInstance().getScreen2().setKeyboard_x(left);
                        JsonConfigUtil.getInstance().getScreen2().setKeyboard_y(top);
                    }
                    addKeyView.setLayoutParams(lp);

                    lastRawX = (int) ev.getRawX();
                    lastRawY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // An up after more than four moves is consumed, so a drag does not also count
                    // as a click.
                    if (moveCount > 4) {
                        return true;
                    }
                    break;
            }
            return false;
        }
    }


    /**
     * Drags the menu frame by its margins with the same clamping as SortHideTouchListener. Each
     * move uses the raw position stored at the previous event.
     */
    class HideBtnTouchListener implements View.OnTouchListener {
        protected int downOffsetX, downOffsetY;
        protected int lastRawX, lastRawY;
        int initTop, initLeft;
        int maxEdge;
        int minEdge;
        boolean isFirst = true;
        int moveCount = 0;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            if (sFlag) {
                LogUtil.d("onTouch", "status_delete");
                return true;
            }

            if (isFirst) {
                isFirst = false;
                initTop = mainLayout.getTop();
                initLeft = mainLayout.getLeft();
                LogUtil.d("onTouch", "isFirst init_top:" + initTop + ",init_left:" + initLeft);
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                int realWidth = point.x;
                int realHeight = point.y;
                if (mainLayoutHolder.getWidth() > mainLayoutHolder.getHeight()) {
                    maxEdge = Math.max(realWidth, realHeight);
                    minEdge = Math.min(realWidth, realHeight);
                } else {
                    maxEdge = Math.min(realWidth, realHeight);
                    minEdge = Math.max(realWidth, realHeight);
                }
            }

            switch (ev.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) ev.getRawX();
                    lastRawY = (int) ev.getRawY();

                    downOffsetX = (int) ev.getRawX() - mainLayout.getLeft();
                    downOffsetY = lastRawY - mainLayout.getTop();
                    moveCount = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ev.getPointerCount() != 1) {
                        break;
                    }
                    moveCount++;
                    int left = lastRawX - downOffsetX - initLeft;
                    int right = lastRawX + mainLayout.getWidth() - downOffsetX;

                    int movedTop = lastRawY - downOffsetY;
                    int top = movedTop - initTop;
                    int bottom = movedTop + mainLayout.getHeight();
                    LogUtil.i(LOG_TAG, "hideBtnOnTouchListener ACTION_MOVE left:" + left
                            + ",top:" + top
                            + ",mScreenWidth:" + maxEdge
                            + ",mFlMain.getWidth():" + mainLayout.getWidth());
                    if (left <= -initLeft) {
                        right = mainLayout.getWidth() - initLeft;
                        left = -initLeft;
                    }
                    if (right >= maxEdge) {
                        left = maxEdge - mainLayout.getWidth() - initLeft;
                    }

                    if (top <= -initTop) {
                        bottom = mainLayout.getHeight() - initTop;
                        top = -initTop;
                    }
                    if (bottom >= minEdge) {
                        top = minEdge - mainLayout.getHeight() - initTop;
                    }
                    ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
                    if (lp instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) lp).leftMargin = left;
                        ((FrameLayout.LayoutParams) lp).topMargin = top;
                        LogUtil.i(LOG_TAG, "hideBtnOnTouchListener leftMargin:" + left
                                + ",topMargin:" + top);
                        JsonConfigUtil.getInstance().getScreen2().setKeyboard_x(left);
                        JsonConfigUtil.getInstance().getScreen2().setKeyboard_y(top);
                    }
                    mainLayout.setLayoutParams(lp);

                    lastRawX = (int) ev.getRawX();
                    lastRawY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (moveCount > 4) {
                        return true;
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Starts dragging a preset button into the layout.
     */
    class PresetDragTouchListener implements View.OnTouchListener {

        /**
         * Acts only on ACTION_DOWN and returns false for every event. The ten preset skips the
         * handle checks, and a preset tagged with CUSTOM's key code is refused without a toast.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            LogUtil.d("@@#!", "  layoutBtnTouchListener onTouch motionEvent getFlags" + motionEvent.getFlags());
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (view.getId() != R.id.ten) {
                    if (view.getTag() != null && ((BtnKey) view.getTag()).getKeyCode() == BtnKey.CUSTOM.getKeyCode()) {
                        return false;
                    }
                    // An X1 with no G5 or G5 Pro cannot drag E1 to E4. With a G5 connected, the
                    // right rocker needs touch-pad mode, and E1 to E4 need it off.
                    if (HandleStateInfoUtil.isX1Handle()
                            && !HandleStateInfoUtil.isG5Connected()
                            && !HandleStateInfoUtil.isG5ProConnected()
                            && !HandleStateInfoUtil.isPsDevice()) {
                        int viewId = view.getId();
                        ImageView[] views = new ImageView[]{
                                e1Btn, e2Btn, e3Btn, e4Btn
                        };
                        for (int i = 0; i < 4; ++i) {
                            if (viewId == views[i].getId()) {
                                HLToast.makeText(context, R.string.gtouch_g5_only, 3000L).show();
                                return false;
                            }
                        }
                    } else if (HandleStateInfoUtil.isG5Connected()) {
                        int viewId = view.getId();
                        if (viewId == rightRockerBtn.getId() && !isTouchPadMode) {
                            HLToast.makeText(context, R.string.gtouch_g5_cant_abxy, 3000L).show();
                            return false;
                        }
                        if (isTouchPadMode) {
                            boolean touchFlag = (viewId == e1Btn.getId()
                                    | viewId == e2Btn.getId()
                                    | viewId == e3Btn.getId()
                                    | viewId == e4Btn.getId());
                            if (touchFlag) {
                                HLToast.makeText(context, R.string.gtouch_g5_cant_touch, 3000L).show();
                                return false;
                            }
                        }
                    }
                }
                // The drag carries the plain-text label label, so onDrag does not treat it as an
                // adjust-view drag. The preset and the full menu hide only if the system started
                // the drag; otherwise only a warning is logged.
                pendingDragView = view;
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
                boolean startedDrag = view.startDragAndDrop(ClipData.newPlainText("label", "drag_data"), myShadow, null, 0);
                if (startedDrag) {
                    view.setVisibility(View.INVISIBLE);
                    LogUtil.d(LOG_TAG, "During the process of adding preset buttons, hide the relevant UI");
                    realMenuView.setVisibility(View.INVISIBLE);
                } else {
                    LogUtil.w(LOG_TAG, "Adding preset button failed because drag failed");
                }
            }
            return false;
        }
    }

    /**
     * Callbacks that sppListener makes through the static keyEventListener field.
     */
    public interface KeyEventListener {
        void onKeyUp(int keycode);

        /**
         * key is "first_second" with isDown true for a completed pair, or a single code with
         * isDown false when the first key is released alone.
         */
        void onKeyCombination(String key, boolean isDown);

        void onKeyDown(int keyCode);
    }

    /**
     * Drags the add-key panel like SortHideTouchListener, with three differences: the top origin
     * is 0, the bounds are the real display width and height with no orientation swap, and there
     * is no sFlag check. It returns false for every event, so clicks still go through.
     */
    class FloatMenuTouchListener implements View.OnTouchListener {

        protected int downOffsetX, downOffsetY;
        protected int lastRawX, lastRawY;
        int initTop, initLeft;
        int maxEdge;
        int minEdge;
        boolean isFirst = true;

        int moveCount = 0;
        long downTime = 0L;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            if (isFirst) {
                isFirst = false;
                initTop = 0;
                initLeft = addKeyView.getLeft();
                LogUtil.d("onTouch", "isFirst init_top = " + initTop + "\t init_left = " + initLeft);

                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Point point = new Point();
                windowManager.getDefaultDisplay().getRealSize(point);
                maxEdge = point.x;
                minEdge = point.y;
            }
            LogUtil.d("devnameTouch", "" + (ev.getAction() & MotionEvent.ACTION_MASK));
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    lastRawX = (int) ev.getRawX();
                    lastRawY = (int) ev.getRawY();

                    downOffsetX = (int) ev.getRawX() - addKeyView.getLeft();
                    downOffsetY = lastRawY - addKeyView.getTop();
                    moveCount = 0;
                    LogUtil.d("devnameTouch", "mStartX =  " + downOffsetX + "\t mStartY = " + downOffsetY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ev.getPointerCount() != 1) {
                        break;
                    }

                    moveCount++;
                    int left = lastRawX - downOffsetX - initLeft;
                    int right = lastRawX + addKeyView.getWidth() - downOffsetX;
                    int movedTop = lastRawY - downOffsetY;
                    int top = movedTop - initTop;
                    int bottom = movedTop + addKeyView.getHeight();

                    if (left <= -initLeft) {
                        right = addKeyView.getWidth() - initLeft;
                        left = -initLeft;
                    }
                    if (right >= maxEdge) {
                        left = maxEdge - addKeyView.getWidth() - initLeft;
                    }

                    if (top <= -initTop) {
                        bottom = addKeyView.getHeight() - initTop;
                        top = -initTop;
                    }
                    if (bottom >= minEdge) {
                        top = minEdge - addKeyView.getHeight() - initTop;
                    }
                    ViewGroup.LayoutParams lp = addKeyView.getLayoutParams();
                    if (lp instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) lp).leftMargin = left;
                        ((FrameLayout.LayoutParams) lp).topMargin = top;
                        JsonConfigUtil.getInstance().getScreen2().setKeyboard_x(left);
                        JsonConfigUtil.getInstance().getScreen2().setKeyboard_y(top);
                    }
                    addKeyView.setLayoutParams(lp);

                    lastRawX = (int) ev.getRawX();
                    lastRawY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.d("devnameTouch", "6666666666666666666666");
                    return false;
            }
            return false;
        }
    }
}
