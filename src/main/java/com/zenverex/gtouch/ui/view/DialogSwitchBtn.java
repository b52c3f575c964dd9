/*
 * Lets the user pick which key takes the place of the button being edited, inside a full-screen
 * dialog. Construction inflates the layout, builds a 16-entry grid of key icons in a fixed order,
 * wires each entry to onClick and loads its drawable through Glide. setmBtn records the edited
 * button, draws it in the header and hides that button's own entry. A tap swaps the two keys in
 * ConfigUtil, saves, closes the dialog and reports the tapped key. setmBtn must run before
 * showDialog or any tap, because both read btn.
 */
package com.zenverex.gtouch.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.ArrayList;

public class DialogSwitchBtn extends FrameLayout implements View.OnClickListener
{
// ------------------------------------------------------------------------------------------
// static fields

    private final static String logTag = "DialogSwitchBtn";


// ------------------------------------------------------------------------------------------
// object fields

    Context context;
    /**
     * Header icon showing the button being edited; set in setmBtn.
     */
    BtnImageView switchIcon;
    Dialog dialog = null;
    private GridLayout gridLayout;
    /**
     * Grid entries in the order they were added; reused for click wiring, image loading and hiding
     * the edited button's entry.
     */
    private final ArrayList<BtnImageView> btnViews = new ArrayList<>();

    /**
     * Receives the key tapped in the grid, which is the swap target rather than the edited button.
     */
    public interface SwitchBtnCallback
    {
        void onBtnSelected(BtnKey btnKey);
    }


// ------------------------------------------------------------------------------------------
// methods

    public DialogSwitchBtn(@NonNull Context context)
    {
        super(context);
        initLayout(context);
    }

    public DialogSwitchBtn(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initLayout(context);
    }

    public DialogSwitchBtn(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context)
    {
        LogUtil.i(logTag, "init start");
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.gtouch_dialog_btn_settings_switch_btn, this, true);
        initViews();
        LogUtil.i(logTag, "init end");
    }

    SwitchBtnCallback callBack;

    public void setCallBack(SwitchBtnCallback callBack)
    {
        this.callBack = callBack;
    }

    private void initViews()
    {
        switchIcon = (BtnImageView) findViewById(R.id.iv_switch_icon);
        gridLayout = (GridLayout) this.findViewById(R.id.gl_btns);
        // Entries must exist before the two loops below, which walk btnViews to attach listeners
        // and images.
        createButtons();

        for (BtnImageView btnImageView : btnViews)
        {
            btnImageView.setOnClickListener(this);
        }

        LogUtil.i(logTag, "load image start");
        for (BtnImageView btnImageView : btnViews)
        {
            // Entries with no key are skipped. Glide loads the same drawable that createButtons
            // already set.
            if (btnImageView.getBtn() != null)
                Glide
                        .with(context)
                        .load(btnImageView.getBtn().getDrawable(context))
                        .into(btnImageView);
        }
        LogUtil.i(logTag, "load image end");

        // Tapping outside the grid closes the dialog without changing any configuration.
        findViewById(R.id.vg_out).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideDialog();
            }
        });
    }

    private void createButtons()
    {
        // Entries are added in this array's order, so grid cells follow this sequence rather than
        // ascending value.
        final int[] indexes = {8, 12, 14, 9, 13, 15, 0, 1, 2, 3, 5, 7, 4, 6, 10, 11};

        for (int i : indexes)
        {
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Each entry is a 25 dp square with a 4 dp margin on every side.
            int margin = ZenveRexUtils.dip2px(getContext(), 4f);
            lp.setMargins(margin, margin, margin, margin);
            lp.width = ZenveRexUtils.dip2px(getContext(), 25f);
            lp.height = ZenveRexUtils.dip2px(getContext(), 25f);
            BtnImageView btnImageView = new BtnImageView(getContext());
            btnImageView.setBtn(BtnKey.valueOf(i));
            btnImageView.setImageDrawable(BtnKey.valueOf(i)
                    .getDrawable(getContext()));
            gridLayout.addView(btnImageView, lp);
            btnViews.add(btnImageView);
        }
    }

    public void setmBtn(BtnKey btn)
    {
        this.btn = btn;
        // btn is stored before updateSelection runs, because that method compares entries against
        // it.
        switchIcon.setImageDrawable(btn.getDrawable(context));
        updateSelection();
    }

    @Override
    public void onClick(View v)
    {
        v.getId();
        BtnImageView iv = (BtnImageView) v;

        // If the tapped key has no position (getX is -1), the swap is followed by restoring the
        // edited button's defaults. Otherwise only the swap happens, plus a combo flag on the
        // edited button when the listed model checks, key codes and getM value all match.
        if (!isValidBtn(iv.getBtn()))
        {
            ConfigUtil.swapBtns(btn, iv.getBtn());
            ConfigUtil.resetBtnDefaults(btn);
        } else
        {
            BtnKey targetBtn = iv.getBtn();
            ConfigUtil.swapBtns(btn, targetBtn);
            if ((HandleStateInfoUtil.isVivoGp2031() || HandleStateInfoUtil.isIqooGp2031())
                    && (btn.getKeyCode() == 8 || btn.getKeyCode() == 12)
                    && ((btn.getKeyCode() == 8 || btn.getKeyCode() == 12))
                    && ConfigUtil.getM(btn) == 4)
            {
                ConfigUtil.setSwitchComboFlag(btn, true);
            }
        }
        // The configuration is saved before the dialog closes and before the callback runs.
        ConfigUtil.saveBtnParams(getContext());
        ConfigUtil.useTouchPad = true;
        hideDialog();
        if (callBack != null)
        {
            // Reports the tapped key, not btn.
            callBack.onBtnSelected(iv.getBtn());
        }
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Returning false lets the dialog handle the back key too.
        if (keyCode == KeyEvent.KEYCODE_BACK) hideDialog();
        return false;
    }


    /**
     * Closes the dialog only if it exists and is showing; otherwise does nothing.
     */
    public void dismissDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    public void hideDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    /**
     * False before the first showDialog, since the dialog is created lazily.
     */
    public boolean isDialogShowing()
    {
        return dialog != null && dialog.isShowing();
    }

    public void showDialog()
    {
        // Returning early when already showing avoids creating or showing the dialog twice.
        if (dialog != null && dialog.isShowing()) return;
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Created once and reused; the key listener routes Back through onDialogKey.
        if (dialog == null)
        {
            dialog = new FullScreenDialog(context, getRootView());
            ZenveRexUtils
                    .hideNavigationBar(dialog.getWindow().getDecorView());
            dialog.setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
        }
        // Refreshed on every show so the hidden entry matches the current btn.
        updateSelection();
        dialog.show();
    }

    /**
     * The button being edited; null until setmBtn, and both onClick and updateSelection depend on
     * it.
     */
    BtnKey btn;

    // hides the entry of the button currently being edited
    private void updateSelection()
    {
        BtnImageView selectedBtnView = null;
        if (btnViews != null)
        {
            for (BtnImageView btnImageView : btnViews)
            {
                // Entries are matched by key code, not by object identity.
                if (btnImageView.getBtn() != null && btn.getKeyCode() == btnImageView.getBtn().getKeyCode())
                {
                    selectedBtnView = btnImageView;
                    break;
                }
            }
        }
        // Every entry is shown again first, then only the edited button's entry is hidden.
        for (BtnImageView btnImageView : btnViews)
        {
            btnImageView.setVisibility(View.VISIBLE);
        }
        if (selectedBtnView != null)
        {
            // INVISIBLE keeps the entry's grid cell, so the other entries do not shift.
            selectedBtnView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isValidBtn(BtnKey key)
    {
        // A value of -1 from getX marks a key as invalid.
        return -1 != ConfigUtil.getX(key);
    }
}
