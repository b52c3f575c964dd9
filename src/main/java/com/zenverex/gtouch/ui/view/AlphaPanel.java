/*
 * Binds a settings panel that already sits inside a given root: a tag alpha slider ranged 0 to
 * 100, a fuzzy-click switch, a switch that shows or hides the alpha panel and stores that choice,
 * and a help icon that opens a web dialog. The alpha read from JsonConfigUtil's screen2 when the
 * panel is built is kept, so saveChanges writes the alpha only when the slider differs from it and
 * then returns true. On a GameSir G6 whose firmware is below 1.21, an extra description text is
 * shown. Every view is looked up in root, so root must already hold the layout.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zenverex.gtouch.device.bluetooth.manager.BTDeviceManager;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ota.HelpUrls;
import com.zenverex.gtouch.sdk.ota.utils.VersionUtils;
import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.SPConfig;

public class AlphaPanel {

    private SeekBarRelativeLayout alphaSeekBar;
    GTouchKeyboardView listener;
    private View alphaPanel;
    private TextView descriptionText ;
    private TextView advTipText;
    private SwitchCompat advTipSwitch;
    private SwitchCompat fuzzyClickSwitch;

    /**
     * initViews sets the slider from the same getTag_alpha value that is read afterwards, so the
     * slider starts equal to originalAlpha.
     */
    public AlphaPanel(Context context, ViewGroup root, GTouchKeyboardView keyboard) {
        listener = keyboard;
        this.root = root;
        this.context = context;
        initViews();
        originalAlpha = JsonConfigUtil.getInstance().getScreen2().getTag_alpha();
    }

    SharedPreferences prefs;
    private int originalAlpha;
    private void initViews() {


        alphaSeekBar = findView(R.id.seekbar_keyboard_edit_tag_alpha);
        // With a minimum of 0 there is no offset, so slider progress equals the stored alpha.
        alphaSeekBar.setProgressRange(0, 100);

        prefs = SPConfig.getWindowShowSharedPreferences(context);
        findView(R.id.iv_fuzzy_click_explain).setOnClickListener(view -> showWebExplain());

        descriptionText =  findView(R.id.description_text);

        if(HandleStateInfoUtil.isGameSirG6()){
            String firmwareVersion = BTDeviceManager.getFirmwareVersion();
            try{
                // Components are compared one by one: "1.20" is below 1.21 and shows the note,
                // while "1.21" and "2.0" are not. An unparsable version is only logged.
                if(!TextUtils.isEmpty(firmwareVersion) && VersionUtils.compareVersion(firmwareVersion.trim(), "1.21") < 0){
                    descriptionText.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                LogUtil.e("dvc","Ver number format exception" + e.toString());
            }
        }


        advTipText = findView(R.id.tv_adv_showtip);
        advTipSwitch = findView(R.id.switch_adv_showitp);
        fuzzyClickSwitch = findView(R.id.switch_fuzzy_click);
        // The switch is written to ConfigUtil on every click, so the check in saveChanges writes
        // again only when the two disagree.
        fuzzyClickSwitch.setOnClickListener(view -> ConfigUtil.setEnableFuzzyClick(fuzzyClickSwitch.isChecked()));
        alphaPanel = findView(R.id.btn_alpha_panel);

        fuzzyClickSwitch.setChecked(ConfigUtil.isEnableFuzzyClick());
        // The key defaults to true when it was never stored, so the alpha panel is visible on
        // first use.
        if (prefs.getBoolean("show_key_tips", true)) {
            advTipSwitch.setChecked(true);
            alphaPanel.setVisibility(View.VISIBLE);
        } else {
            advTipSwitch.setChecked(false);
            alphaPanel.setVisibility(View.GONE);
        }
        advTipSwitch.setOnClickListener(view -> {
            if (advTipSwitch.isChecked()) {
                alphaPanel.setVisibility(View.VISIBLE);
            } else {
                alphaPanel.setVisibility(View.GONE);
            }
            prefs.edit().putBoolean("show_key_tips", advTipSwitch.isChecked()).apply();
        });
        syncAlphaProgress();
    }

    /**
     * While a help dialog is showing, further taps do nothing; once it is dismissed, the next tap
     * creates a new dialog.
     */
    private void showWebExplain() {

        if (webView != null && webView.isShowing()) {
            return;
        }
        webView  = new DialogWebView(context);
        String ver = HandleStateInfoUtil.getActiveDeviceName();
        String url = HelpUrls.buildFuzzyClickUrl(ver);
        webView.setUrl(url);
        webView.show();
    }

    private DialogWebView webView;
    private Context context;
    private ViewGroup root;

    /**
     * The cast is unchecked: the caller's target type picks T, and a mismatch throws
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T findView(int id) {
        return (T) root.findViewById(id);
    }

    /**
     * Rereads the config, so any slider moves that were not saved are dropped.
     */
    public void syncAlphaProgress() {
        alphaSeekBar.setProgress(JsonConfigUtil.getInstance().getScreen2().getTag_alpha());
    }
    /**
     * The comparison is against the value read at construction, not against the last value saved.
     */
    public boolean saveChanges() {
        boolean needChange2 = false;
        if (originalAlpha != alphaSeekBar.getProgress()) {
            ConfigUtil.setTagAlpha(alphaSeekBar.getProgress());
            needChange2 = true;
        }

        if (ConfigUtil.isEnableFuzzyClick() != fuzzyClickSwitch.isChecked()) {
            ConfigUtil.setEnableFuzzyClick(fuzzyClickSwitch.isChecked());
        }
        return needChange2;

    }

    /**
     * Trims and then strips every dot, so " 1.2.3 " becomes "123". A single replace removes all
     * dots, so the loop runs at most once; null input throws.
     */
    public static String removeDots(String text) {
        text = text.trim();
        while (text.contains(".")) {
            text = text.replace(".", "");
        }
        return text;
    }
    public void hideWebExplain() {
        if (webView !=null && webView.isShowing()) {
            webView.dismiss();
        }
    }

}
