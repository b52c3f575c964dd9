/*
 * An editor for a hot key of one or two keys, shown as key icons with a plus between them.
 * Clicking it clears the key, marks it selected and shows the tip; keys then arrive through the
 * HotKeyListener callbacks. onKeyPressed fills an empty value with the first key, and
 * onHotKeyChanged replaces the whole value and ends the selection. refreshKeyViews posts the icon
 * update to the view's queue, so it shows whatever hotKey holds when it runs. Some key codes,
 * depending on the connected handle type, are not stored and make the next onHotKeyChanged clear
 * the value instead.
 */
package com.zenverex.gtouch.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;

public class HotKeyEditView extends FrameLayout implements View.OnClickListener, HotKeyListener {

    /**
     * Either "", a single key code such as "17", or two codes joined by '_' such as "17_42";
     * refreshKeyViews parses it with Integer.parseInt and throws on anything else.
     */
    private String hotKey = "";
    /**
     * Set by ignored keys in onKeyPressed and cleared by the next onHotKeyChanged, which then
     * drops its value.
     */
    private boolean replaceNext = false;

    private TextView tipView;
    private ImageView key1View, key2View, addView;
    private View clearButton;

    public HotKeyEditView(Context context) {
        super(context);
        initView(context);
    }

    public HotKeyEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotKeyEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public String getHotKey() {
        return hotKey;
    }

    @Override
    public void onClick(View view) {
        setSelected(true);
        requestFocus();
        tipView.setVisibility(VISIBLE);
        // Cleared and hidden directly rather than through refreshKeyViews, so the tip shows at
        // once.
        hotKey = "";
        hideKeyViews();
    }

    public void setHotKey(String hotKey) {
        this.hotKey = hotKey;
        refreshKeyViews();
    }

    // 未选中任何按键时，隐藏对应的视图。
    private void hideKeyViews() {
        key1View.setVisibility(GONE);
        addView.setVisibility(GONE);
        key2View.setVisibility(GONE);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        // Key codes 100, 106 and 273 on a model-3 handle, and 273 on a PS device, are not stored;
        // they arm replaceNext so the next onHotKeyChanged result is discarded.
        if (keyCode == 100 || keyCode == 106 || keyCode == 273) {
            if (HandleStateInfoUtil.isModel3()) {
                replaceNext = true;
                return;
            }
        }

        if (keyCode == 273) {
            if (HandleStateInfoUtil.isPsDevice()) {
                replaceNext = true;
                return;
            }
        }

        // Only the first key fills an empty hot key; later presses leave it to onHotKeyChanged to
        // set the full value.
        if (hotKey == null || hotKey.isEmpty()) {
            hotKey = String.valueOf(keyCode);
            refreshKeyViews();
        }
    }

    @Override
    public void onKeyReleased(int keyCode) {
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gtouch_widget_hotkey_edit, this, true);
        tipView = findViewById(R.id.tip);
        key1View = findViewById(R.id.key1);
        key2View = findViewById(R.id.key2);
        addView = findViewById(R.id.add);
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hotKey = "";
                refreshKeyViews();
            }
        });
        setOnClickListener(this);
    }

    private void refreshKeyViews() {
        // Posted so the update runs on the UI thread after the current event; it reads hotKey when
        // it runs, so of several quick changes the last value set is the one shown.
        post(new Runnable() {
            @Override
            public void run() {

                if (hotKey == null || hotKey.isEmpty()) {
                    tipView.setVisibility(VISIBLE);
                } else {
                    tipView.setVisibility(GONE);

                    if (hotKey.indexOf('_') == -1) {
                        Bitmap bmp1 = BtnKey.mapMouseBtn(Integer.parseInt(hotKey)).getIconBitmap(getContext());
                        key1View.setImageBitmap(bmp1);
                        key1View.setVisibility(VISIBLE);
                        addView.setVisibility(GONE);
                        key2View.setVisibility(GONE);
                    } else {
                        // Only the first two codes are used: "1_2_3" shows keys 1 and 2, while
                        // "1_" splits to a single element and keys[1] throws.
                        String[] keys = hotKey.split("_");

                        Bitmap bmp1 = BtnKey.mapMouseBtn(Integer.parseInt(keys[0])).getIconBitmap(getContext());
                        key1View.setImageBitmap(bmp1);

                        Bitmap bmp2 = BtnKey.mapMouseBtn(Integer.parseInt(keys[1])).getIconBitmap(getContext());
                        key2View.setImageBitmap(bmp2);

                        key1View.setVisibility(VISIBLE);
                        addView.setVisibility(VISIBLE);
                        key2View.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onHotKeyChanged(String hotKeyText, boolean done) {
        hotKey = hotKeyText;
        // After an ignored key the reported value is replaced by "", so the tip shows again;
        // either way recording ends by clearing the selected state.
        if (replaceNext) {
            hotKey = "";
            replaceNext = false;
        }
        refreshKeyViews();
        setSelected(false);
    }
}
