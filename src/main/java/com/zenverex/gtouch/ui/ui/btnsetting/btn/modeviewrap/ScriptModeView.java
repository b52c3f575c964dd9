/*
 * Settings page for a button in script mode, which replays a sequence of taps. Points are picked
 * in a dialog, and the page keeps a row of numbered dots with a delay control between each
 * neighbouring pair. loadScript parses the stored script into dots and delays. The user can then
 * add or delete points, or time the gaps by recording key presses. isAvailable saves the trigger
 * mode and rebuilds the script text from the dialog's points and the delays. The field count,
 * shared by all of these paths, holds the number of points, and updateCount keeps it at two or
 * more.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.DialogBtnScript;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.AlertDialogView;
import com.zenverex.gtouch.ui.view.GTouchKeyboardView;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.HLToast;
import com.zenverex.gwlibrary.utils.TimeConsumer;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;
import com.zenverex.gwlibrary.view.AddSubGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 脚本模式 view层
 */
public class ScriptModeView extends ModeViewWrap {

    //script
    private DialogBtnScript scriptDialog;
    /**
     * This holds the dots and delay controls. Its last child is kept through every rebuild, and
     * each new view is inserted just before it.
     */
    private ViewGroup flexboxContainer;
    private TextView describeView;
    private RadioGroup modeGroup;

    /**
     * Measures elapsed time while recording; a fresh instance replaces it each time recording
     * starts.
     */
    private TimeConsumer timer;
    /**
     * The number of tap points in the script, starting at two. updateCount, addItem and
     * removeItems recompute it, and saveScript pads or trims the points to it.
     */
    private int count = 2;
    /**
     * One dot per point, in display order; after refreshIcons, each dot's tag equals its index.
     */
    private final ArrayList<ImageView> dotViews = new ArrayList<>();
    /**
     * One delay control per gap between consecutive points, so it holds one entry fewer than
     * dotViews. Group i is the delay after point i.
     */
    private final ArrayList<AddSubGroup> groups = new ArrayList<>();

    /**
     * This is -1 when not recording; otherwise it is the index of the delay being timed. Adding
     * and deleting are refused while it is not -1.
     */
    private int recordingIndex = -1;
    /**
     * Counts confirmed single deletions, so the long-press hint appears on the second one and
     * never again for this instance.
     */
    private int pressCount = 0;

    /**
     * These listeners are shared by every deletable dot and are created once in the constructor.
     */
    private final View.OnLongClickListener deleteLongClickListener;
    private final View.OnClickListener deleteClickListener;

    private static final String TAG = "h";

    public ScriptModeView(BtnSettingView parent, Context context) {
        super(parent, context);
        timer = new TimeConsumer();
        deleteClickListener = v -> onDeleteClick(v);
        deleteLongClickListener = v -> onDeleteLongClick(v);
    }

    private void onRecordTimeClick(View view) {
        // Only arms recording; the timer starts on the first key press handled by startRecording's
        // listener.
        HLToast.makeText(context, R.string.gtouch_record_btn_tip, 3000L).show();
        startRecording();
    }

    private void onAddClick(View view) {
        addItem();
    }

    private void onDeleteClick(View view) {
        // The tag is the dot's position, set by refreshIcons. Because of that, the first two dots
        // (tags 0 and 1) can't be removed, which keeps at least two points.
        final int tag = (int) view.getTag();
        if (tag < 2) {
            HLToast.makeText(context, R.string.gtouch_at_least_two, 3000L).show();
            return;
        }

        if (recordingIndex != -1) {
            HLToast.makeText(context, R.string.gtouch_recording_not_add, 3000L).show();
            return;
        }
        // Nothing is removed until the user confirms. A confirmed single delete removes this dot
        // and the delay before it.
        AlertDialogView.create(context).setMessage(R.string.gtouch_sure_delete).setCallback(new AlertDialogView.AlertCallback() {
            @Override
            public void onOk() {
                pressCount += 1;
                if (pressCount == 2) {
                    HLToast.makeText(context, R.string.gtouch_long_click_to_delete, 3000L).show();
                }
                removeItems(tag, false);
            }

            @Override
            public void cancel() {
            }
        }).checkPermissionAndShow();

    }

    private boolean onDeleteLongClick(View view) {
        // Uses the same guards as a single click, but a confirmed long press removes this dot and
        // every dot after it. Each path returns true, so the long press is consumed and no click
        // follows.
        final int tag = (int) view.getTag();
        if (tag < 2) {
            HLToast.makeText(context, R.string.gtouch_at_least_two, 3000L).show();
            return true;
        }

        if (recordingIndex != -1) {
            HLToast.makeText(context, R.string.gtouch_recording_not_add, 3000L).show();
            return true;
        }

        AlertDialogView.create(context).setMessage(R.string.gtouch_sure_delete_each).setCallback(new AlertDialogView.AlertCallback() {
            @Override
            public void onOk() {
                removeItems(tag, true);
            }

            @Override
            public void cancel() {
            }
        }).checkPermissionAndShow();

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_btn_script;
    }

    @Override
    protected void onBindViews() {
        findView(R.id.btn_script_set).setOnClickListener(view -> onScriptSetClick(view));

        findView(R.id.btn_script_record_time).setOnClickListener(view -> onRecordTimeClick(view));
        findView(R.id.iv_btn_script_add).setOnClickListener(view -> onAddClick(view));

        flexboxContainer = (ViewGroup) findView(R.id.flexbox_script_wrap);
        // On a G6, an empty firmware version, one that fails to parse, or one below 1.20 hides
        // the touch-mode row.
        boolean isRealG6 = true;
        if (HandleStateInfoUtil.isGameSirG6()) {
            String Ver = BTDeviceManager.getFirmwareVersion();
            try {
                if (TextUtils.isEmpty(Ver) || VersionUtils.compareVersion(Ver.trim(), "1.20") < 0) {
                    isRealG6 = false;
                }
            } catch (NumberFormatException e) {
                LogUtil.e("dvc", "Ver number format exception" + e);
                isRealG6 = false;
            }
            if (!isRealG6) {
                findView(R.id.ll_touch_mode).setVisibility(View.GONE);
            }
        }

        describeView = (TextView) findView(R.id.tv_touch_describe);
        modeGroup = (RadioGroup) findView(R.id.rg_touch_mode);

        // Any change of trigger radio rewrites the description with that mode's tips.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> onModeChanged(group, checkedId));

        // Built only once; its callback shows the settings panel again when the dialog finishes.
        if (scriptDialog == null) {
            scriptDialog = new DialogBtnScript(context);
            scriptDialog.setCallBack(() -> showSettings());
        }

    }

    @Override
    public void onResume() {
        // Renumbers the dots, then passes the current point count and button to the dialog, so the
        // dialog edits as many points as the row shows.
        super.onResume();
        refreshIcons();
        scriptDialog.setCount(count);
        scriptDialog.setMbtn(getBtn());
    }

    /**
     * Maps the checked radio to the stored trigger value: press gives 1, release gives 0, long
     * press gives 2, and with none checked it stays 0. The page counts as available only if
     * saveScript succeeds; on false, no new script is written.
     */
    @Override
    public boolean isAvailable() {
        // 保存模式
        int mode = 0;
        if (modeGroup.getCheckedRadioButtonId() == R.id.rb_touch_down) {
            mode = 1;
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rb_touch_up) {
            mode = 0;
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rb_touch_long_press) {
            mode = 2;
        }
        saveMode(getBtn(), mode);
        onRefresh();
        return saveScript();
    }

    @Override
    public void onRefresh() {
        applyMode(getBtn(), 10);
    }

    @Override
    protected void onBindListeners() {
        // Rebuilds the dot row from the stored script before restoring the trigger radio and
        // description.
        loadScript();

        boolean isRealG6 = true;
        // Here only a non-empty version that parses below 1.20 switches the description. An empty
        // version or a parse failure leaves it unchanged.
        if (HandleStateInfoUtil.isGameSirG6()) {
            String Ver = BTDeviceManager.getFirmwareVersion();
            try {
                if (!TextUtils.isEmpty(Ver) && VersionUtils.compareVersion(Ver.trim(), "1.20") < 0) {
                    isRealG6 = false;
                }
            } catch (NumberFormatException e) {
                LogUtil.e("dvc", "Ver number format exception" + e);
            }
            if (!isRealG6) {
                describeView.setText(R.string.gtouch_script_des);
            }
        }

        String tips = "";
        // This is the reverse of isAvailable's mapping, and any other stored value checks the
        // release radio. Checking a radio fires onModeChanged, which writes the description, but
        // the setText at the end sets the final text.
        switch (loadMode(getBtn())) {
            case 0:
                modeGroup.check(R.id.rb_touch_up);
                tips = context.getResources().getString(R.string.gtouch_tv_releasing_tips);
                break;
            case 1:
                modeGroup.check(R.id.rb_touch_down);
                tips = context.getResources().getString(R.string.gtouch_tv_pressing_tips);
                break;
            case 2:
                modeGroup.check(R.id.rb_touch_long_press);
                tips = context.getResources().getString(R.string.gtouch_tv_holding_tips);
                break;
            default:
                modeGroup.check(R.id.rb_touch_up);
                tips = context.getResources().getString(R.string.gtouch_tv_holding_tips);
        }
        // When the firmware check above cleared isRealG6, the generic script description replaces
        // the mode tips.
        describeView.setText(isRealG6 ? tips : context.getResources().getString(R.string.gtouch_script_des));
    }

    /**
     * 脚本设置
     */
    private void onScriptSetClick(View view) {
        // The settings panel stays hidden while the dialog is open, and the dialog's callback runs
        // showSettings to restore it.
        hideSettings();
        // 脚本
        scriptDialog.setCount(count);
        scriptDialog.setMbtn(getBtn());
        scriptDialog.show();
    }

    private void addItem() {
        // A ninth dot (size above 7) is refused, and so is any change while recording.
        if (dotViews.size() > 7) {
            HLToast.makeText(context, R.string.gtouch_magicbtn_oop, 3000L).show();
            return;
        }

        if (recordingIndex != -1) {
            HLToast.makeText(context, R.string.gtouch_recording_not_add, 3000L).show();
            return;
        }
        // Bumped here, but updateCount below recomputes count from the dot list anyway.
        count += 1;
        AddSubGroup subview = new AddSubGroup(context);
        ImageView iv = new ImageView(context);
        iv.setTag(dotViews.size());
        iv.setOnClickListener(deleteClickListener);
        iv.setOnLongClickListener(deleteLongClickListener);
        // Each new point adds a delay control and then a dot, both inserted before the container's
        // last child, so that child stays at the end.
        flexboxContainer.addView(subview, flexboxContainer.getChildCount() - 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        flexboxContainer.addView(iv, flexboxContainer.getChildCount() - 1, new ViewGroup.LayoutParams((int) ZenveRexUtils.dip2px(context, 32), (int) ZenveRexUtils.dip2px(context, 32)));
        groups.add(subview);
        dotViews.add(iv);
        // refreshIcons retags the new dot with its index and numbers its icon; updateCount then
        // tints it and enables the new delay.
        refreshIcons();
        updateCount(dotViews.size());
    }

    /**
     * 保存脚本配置
     */
    private boolean saveScript() {
        // Copies the dialog's points, then pads them with (0,0) or trims them to exactly count.
        // Any point still at (0,0) aborts with a hint and returns false, so a point left unset
        // blocks saving.
        List<PointF> points = new LinkedList<>();
        if (scriptDialog != null) {
            points.addAll(scriptDialog.points);
        }
        while (points.size() < count) {
            points.add(new PointF(0, 0));
        }
        while (points.size() > count) {
            points.remove(points.size() - 1);
        }
        for (PointF point : points) {
            if (point.x == 0 && point.y == 0) {
                HLToast.makeText(context, R.string.gtouch_script_btn_set_tip, 3000L).show();
                return false;
            }
        }
        StringBuilder scriptBuilder = new StringBuilder();
        scriptBuilder.append("ihml:true\n");
        // keyHeight is the larger oriented dimension and keyWidth the smaller. A parent wider than
        // tall writes the larger one first; otherwise the smaller comes first.
        int keyHeight = Math.max(ConfigUtil.getOrientedWidth(), ConfigUtil.getOrientedHeight());
        int keyWidth = Math.min(ConfigUtil.getOrientedWidth(), ConfigUtil.getOrientedHeight());
        if (parent.getWidth() > parent.getHeight()) {
            // The fixed locale keeps number formatting the same whatever the device locale is.
            scriptBuilder.append(String.format(Locale.CHINA, "Screen:%d,%d\n", keyHeight, keyWidth));
        } else {
            scriptBuilder.append(String.format(Locale.CHINA, "Screen:%d,%d\n", keyWidth, keyHeight));
        }
        // Each point becomes a press line (Action:0), a time:50 line and a release line (Action:1)
        // at the same coordinates. Between points, the delay of group i is written. For count 3,
        // the output is three such blocks with two delay lines between them.
        for (int i = 0; i < count; i++) {
            final PointF point = points.get(i);
            scriptBuilder.append(String.format(Locale.CHINA, "Action:%d,%f,%f,%d\n", 0, point.x, point.y, 0));
            scriptBuilder.append("time:50\n");
            scriptBuilder.append(String.format(Locale.CHINA, "Action:%d,%f,%f,%d\n", 1, point.x, point.y, 0));
            // The last point (i equals count-1) gets no trailing delay, so groups is read only at
            // indices 0 to count-2.
            if (i > count - 2) {
                break;
            }
            // The control's value is multiplied by 1000 and truncated; for example, 0.75 becomes
            // time:750.
            final int timer = (int) (groups.get(i).getValue() * 1000.0);
            scriptBuilder.append(String.format(Locale.CHINA, "time:%d\n", timer));
        }

        final String script = scriptBuilder.toString();
        ConfigUtil.setScript(getBtn(), script);
        return true;
    }

    /**
     * 加载内容
     */
    private void loadScript() {
        // Rebuilds the dot row from the stored script and sets count to the number of points
        // found.
        dotViews.clear();
        groups.clear();

        int defCount;

        // Saves the container's last child, removes everything, then re-adds it, so repeated loads
        // don't stack old dots.
        final View add = flexboxContainer.getChildAt(flexboxContainer.getChildCount() - 1);
        flexboxContainer.removeAllViews();
        flexboxContainer.addView(add);

        final String script = ConfigUtil.getIhmlScript(getBtn());
        LogUtil.i(TAG,"loadScript: " + script);
        final String[] lines = script.split("\n");
        {
            // First pass: a time: line counts only when the last non-empty, non-time line was
            // Action:1, so the time:50 inside each press is skipped. A script with three points
            // and two delays gives 2, and the result is raised to at least 1.
            int count = 0;
            boolean a = false;
            for (String line : lines) {
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("Action:1")) {
                    a = true;
                } else if (line.startsWith("time:")) {
                    if (a && line.startsWith("time:")) {
                        count++;
                    }
                } else {
                    a = false;
                }
            }
            defCount = count;
            defCount = Math.max(defCount, 1);
        }
        {
            // This first dot has no delay before it and gets no delete listener here. refreshIcons
            // later gives it tag 0, so it can't be deleted anyway.
            ImageView iv = new ImageView(context);
            flexboxContainer.addView(iv, flexboxContainer.getChildCount() - 1, new FlexboxLayout.LayoutParams((int) ZenveRexUtils.dip2px(context, 32), (int) ZenveRexUtils.dip2px(context, 32)));
            dotViews.add(iv);
        }
        // Each further dot comes with the delay control before it, so the row ends with defCount+1
        // dots and defCount delays.
        for (int i = 0; i < defCount; i++) {
            AddSubGroup subview = new AddSubGroup(context);
            ImageView iv = new ImageView(context);
            iv.setTag(i + 1);
            iv.setOnClickListener(deleteClickListener);
            iv.setOnLongClickListener(deleteLongClickListener);
            flexboxContainer.addView(subview, flexboxContainer.getChildCount() - 1, new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            flexboxContainer.addView(iv, flexboxContainer.getChildCount() - 1, new FlexboxLayout.LayoutParams((int) ZenveRexUtils.dip2px(context, 32), (int) ZenveRexUtils.dip2px(context, 32)));
            groups.add(subview);
            dotViews.add(iv);
        }

        {
            // Second pass: each Action:1 advances index, and a following time: line is written
            // into group index-1 as seconds; for example, time:500 sets the first delay to 0.5.
            // defCount ends as the number of releases, which equals the number of points.
            int index = 0;
            boolean afterRelease = false;
            for (String line : lines) {
                if (line.startsWith("Action:1")) {
                    index++;
                    afterRelease = true;
                } else if (line.startsWith("time:")) {
                    if (afterRelease && line.startsWith("time:")) {
                        String[] data = line.split(":");
                        String millis = data[1];
                        groups.get(index - 1).setValue(Double.parseDouble(millis) / 1000.0);
                    }
                } else {
                    afterRelease = false;
                }
            }
            defCount = index;
        }
        if (scriptDialog == null) {
            scriptDialog = new DialogBtnScript(context);
            scriptDialog.setCallBack(() -> showSettings());
        }
        // The dialog and count both take the point count from the second pass. updateCount raises
        // an empty script, which has 0 points, to 2.
        scriptDialog.setCount(defCount);
        scriptDialog.setMbtn(getBtn());

        updateCount(defCount);
        refreshIcons();
    }

    /**
     * 刷新序号
     */
    private void refreshIcons() {
        // The delete handlers and removeItems rely on these positional tags, so this must run
        // after any add or remove.
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setTag(i);
            dotViews.get(i).setImageDrawable(getBtn().getIconDrawable(context, i + 1));
        }
    }

    /**
     * 隐藏其它设置view
     */
    private void hideSettings() {
        parent.setVisibility(View.INVISIBLE);
        parent.keyboardView.clear();
    }

    private void showSettings() {
        parent.setVisibility(View.VISIBLE);
        parent.findViewById(R.id.config_settings_view).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.config_settings_out).setBackgroundResource(R.color.gtouch_color_shade);

        parent.keyboardView.release();
    }

    /**
     * Does nothing if already recording. Otherwise it disables every delay control and installs a
     * listener in GTouchKeyboardView's shared static field. Key presses then drive the timing
     * until stopRecording clears that field.
     */
    private void startRecording() {
        if (recordingIndex != -1) {
            return;
        }
        for (AddSubGroup subview : groups) {
            subview.setEnable(false);
        }
        recordingIndex = -1;
        timer.stopUpdate();
        timer = new TimeConsumer();
        GTouchKeyboardView.keyEventListener = new GTouchKeyboardView.KeyEventListener() {
            @Override
            public void onKeyDown(final int keyCode) {
                // The first press starts the timer on delay 0, and each later press moves to the
                // next delay and resets the timer's start. A press while on the last delay stops
                // recording; with three delays, the fourth press stops it.
                int index = recordingIndex;
                if (index < 0) {
                    recordingIndex = 0;
                    timer.startAndUpdateUI(50, this::onTimerTick);
                } else if (index < groups.size() - 1) {
                    recordingIndex += 1;
                    timer.resetUiStart();
                } else {
                    stopRecording();
                }
            }

            @Override
            public void onKeyUp(int keyCode) {
            }

            @Override
            public void onKeyCombination(String comboCode, boolean isPush) {

            }

            // Writes the tick time divided by 1000 into the delay being recorded. When setValue
            // returns true on the last delay, recording stops.
            private void onTimerTick(long time) {
                try {
                    if (groups.get(recordingIndex).setValue(time / 1000.0f)) {
                        if (recordingIndex == groups.size() - 1) {
                            recordingIndex += 1;
                            stopRecording();
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    /**
     * 停止录制
     */

    public void stopRecording() {
        // Undoes startRecording: it clears the shared key listener, marks recording as off, stops
        // the timer and re-enables every delay control.
        GTouchKeyboardView.keyEventListener = null;
        recordingIndex = -1;
        timer.stopUpdate();
        for (AddSubGroup subview : groups) {
            subview.setEnable(true);
        }
    }

    private void updateCount(int updateCount) {
        // Count is clamped to at least two. Dots below count are tinted enabled and the rest
        // disabled, and only delays below count-1 are enabled. For example, with 3 points, dots 0
        // to 2 are lit and delays 0 and 1 are enabled.
        count = Math.max(updateCount, 2);
        final int enableFlag = context.getResources().getColor(R.color.gtouch_map_color_theme);
        final int disableFlag = context.getResources().getColor(R.color.gtouch_color_script_disable);
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setColorFilter(i < count ? enableFlag : disableFlag);
        }
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setEnable(i < count - 1);
        }
    }

    private void onModeChanged(RadioGroup group, int checkedId) {
        // An unrecognised id keeps the release tips.
        String tips = context.getResources().getString(R.string.gtouch_tv_releasing_tips);
        if (checkedId == R.id.rb_touch_up) {
            tips = context.getResources().getString(R.string.gtouch_tv_releasing_tips);
        } else if (checkedId == R.id.rb_touch_down) {
            tips = context.getResources().getString(R.string.gtouch_tv_pressing_tips);
        } else if (checkedId == R.id.rb_touch_long_press) {
            tips = context.getResources().getString(R.string.gtouch_tv_holding_tips);
        }
        describeView.setText(tips);
    }

    @Override
    public int[] getModes() {
        return new int[]{10};
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_dialog_item_script_mode_txt);
    }

    private void saveMode(BtnKey btn, int mode) {
        // With a null button, nothing is saved, and loadMode returns 0, which selects the release
        // radio.
        if (btn == null) {
            return;
        }
        ConfigUtil.setSMode(btn, mode);
    }

    private int loadMode(BtnKey btn) {
        if (btn == null) {
            return 0;
        }
        return ConfigUtil.getSMode(btn);
    }

    /**
     * 删除
     */
    private void removeItems(int tag, boolean deleteAll) {
        // Removes dot index tag together with the delay before it (index tag-1), from both the
        // container and the lists. Single mode removes just that pair, while deleteAll removes
        // every dot from tag onwards and every delay from tag-1 onwards. For example, with five
        // dots and tag 3, single mode leaves dots 0, 1, 2 and 4, while deleteAll leaves dots 0 to
        // 2 and delays 0 and 1.
        for (int i = 0; i < dotViews.size(); i++) {
            if (i >= tag) {
                flexboxContainer.removeView(dotViews.get(i));
                if (!deleteAll) {
                    break;
                }
            }
        }

        // With deleteAll, i is reset after each removal, so the scan restarts and keeps removing
        // at tag until only tag entries remain.
        for (int i = 0; i < dotViews.size(); i++) {
            if (i >= tag) {
                dotViews.remove(i);
                if (!deleteAll) {
                    break;
                } else {
                    i = 0;
                }
            }
        }

        for (int i = 0; i < groups.size(); i++) {
            if (i >= tag - 1) {
                flexboxContainer.removeView(groups.get(i));
                if (!deleteAll) {
                    break;
                }
            }
        }

        for (int i = 0; i < groups.size(); i++) {
            if (i >= tag - 1) {
                groups.remove(i);
                if (!deleteAll) {
                    break;
                } else {
                    i = 0;
                }
            }
        }
        // count becomes the number of dots left, and refreshIcons then retags the survivors by
        // position.
        count = dotViews.size();

        refreshIcons();
    }

}
