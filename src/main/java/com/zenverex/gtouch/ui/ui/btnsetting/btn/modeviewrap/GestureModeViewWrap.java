/*
 * Builds the settings panel for gesture mode (3), which depends on a recorded script stored on the
 * button. The panel shows a record button while the button's plain script is empty, and an edit
 * layout once a script exists. Both the record and re-record buttons open the keyboard view's
 * gesture recorder for this button and then reload the UI. isAvailable refuses the mode with a
 * toast while no script exists; otherwise it writes mode 3.
 */
package com.zenverex.gtouch.ui.ui.btnsetting.btn.modeviewrap;

import android.content.Context;
import android.view.View;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.BtnSettingView;
import com.zenverex.gtouch.ui.ui.btnsetting.ModeViewWrap;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.HLToast;

/**
 * 手势模式 ModeViewWrap 包装类
 */
public class GestureModeViewWrap extends ModeViewWrap implements View.OnClickListener {
    private View gestureButton;
    private View gestureEditLayout;

    public GestureModeViewWrap(BtnSettingView parent, Context context) {
        super(parent, context);
    }

    @Override
    public int[] getModes() {
        return new int[]{3};
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.gtouch_dialog_item_gesture_mode_txt);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gtouch_modeview_btn_gesture;
    }

    @Override
    protected void onBindViews() {
        // 手势模式特有的UI构建
        // 1. 显示手势录制入口按钮
        // 2. 提供重新录制入口

        gestureButton = findView(R.id.gesture_tvbtn);
        gestureEditLayout = findView(R.id.gesture_ed_layout);
        gestureButton.setOnClickListener(this);
        findView(R.id.re_gesture_tvbtn).setOnClickListener(this);

    }

    @Override
    public boolean isAvailable() {
        // 检查是否存在手势脚本，不存在则提示不可用
        BtnKey btn = getBtn();
        String gestureName = getGestureName(btn);
        
        // An empty script shows a toast for 3000 ms and returns false without writing any config,
        // so the stored mode stays as it was.
        if (gestureName.isEmpty()) {
            // 手势脚本为空，提示不可用，不改变配置
            HLToast.makeText(context, R.string.gtouch_gesture_recorded_hint, 3000L).show();
            return false;
        }
        onRefresh();
        return true;
    }

    @Override
    public void onRefresh() {
        applyMode(getBtn(), 3);
    }

    @Override
    protected void onBindListeners() {

        BtnKey btn = getBtn();
        // A non-empty script shows the edit layout, which contains the re-record button. An empty
        // one shows only the record button.
        String gestureName = getGestureName(btn);
        //没有录制脚本显示开始录制按钮，否则显示编辑布局
        if(!gestureName.isEmpty()){
            gestureButton.setVisibility(View.GONE);
            gestureEditLayout.setVisibility(View.VISIBLE);
        }else{
            gestureButton.setVisibility(View.VISIBLE);
            gestureEditLayout.setVisibility(View.GONE);
        }

    }

    private String getGestureName(BtnKey btn){
        if(btn == null){
            // A null button reads as "no script", so isAvailable refuses it and the record button
            // is shown.
            return "";
        }
        //脚本名称
        return ConfigUtil.getPlainScript(btn);
    }

    private int getGestureFlag(BtnKey btn){
        if(btn == null){
            return 0;
        }
        return ConfigUtil.getSMode(btn);
    }

    private void setGestureValue(BtnKey btn, int gestureType) {
        if (btn == null) {
            return;
        }
        ConfigUtil.setSMode(btn, gestureType);
    }

    @Override
    public void onClick(View v) {
        // This listener is registered on exactly these two buttons. Both open the same recorder,
        // so re-recording replaces the script the same way.
        if (v.getId() != R.id.gesture_tvbtn && v.getId() != R.id.re_gesture_tvbtn) {
            return;
        }
        // The recorder view for this button is shown first, then the keyboard view's UI is
        // reloaded.
        LogUtil.i("GestureModeViewWrap","gesture_tvbtn");
        // 进入开始录制界面
        parent.keyboardView.showGestureView(getBtn());
        parent.keyboardView.loadUi();
    }
}
