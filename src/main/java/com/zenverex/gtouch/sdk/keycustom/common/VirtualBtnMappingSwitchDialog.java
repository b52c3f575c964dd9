/*
 * Shows a dialog with a grid of button icons taken from a DataProtocol, lets the user highlight
 * one and reports the choice through MappingSwitchListener. setSkin builds the grid. setBtnCode,
 * selectBtnCode and setMacroMode then set the highlighted icon and the description text, so the
 * skin has to be set before them. Tapping an icon only moves the highlight. Confirm reports the
 * highlighted icon's byte tag, or a cancel when nothing is highlighted. The dialog never dismisses
 * itself; the listener does that.
 */
package com.zenverex.gtouch.sdk.keycustom.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.ArrayList;

import app.resource.ThemeResources;
import com.zenverex.gtouch.sdk.keycustom.common.config.DataProtocol;

public class VirtualBtnMappingSwitchDialog extends Dialog {
    private static final String TAG = "VirtualBtnMappingSwitchDialog";
    private DataProtocol skin;
    private int btnCode;
    private TextView desText;
    private TextView notMappedText;
    private GridLayout btnGrid;
    /**
     * The icon the user has highlighted, or null; its tag holds the button code as a boxed Byte.
     */
    private View selectedView;
    private MappingSwitchListener listener;
    /**
     * Every icon created by populateButtons, kept so a code can be found by its tag and so the
     * selected state can be toggled on all of them.
     */
    private final ArrayList<ImageView> btnViews = new ArrayList<>();
    /**
     * Set by setMacroMode and cleared by selectBtnCode; while true the description shows the macro
     * icon even though no grid icon is highlighted.
     */
    private boolean isMacro;

    public VirtualBtnMappingSwitchDialog(@NonNull Context context) {
        super(context, R.style.gtouch_Dialog);
        initViews();
    }

    public VirtualBtnMappingSwitchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    protected VirtualBtnMappingSwitchDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_virtual_btn_mapping_switch);

        notMappedText = findViewById(R.id.tvNotMappedDes);
        desText = findViewById(R.id.tvDes1);
        btnGrid = findViewById(R.id.glBtnArray);

        // Neither button dismisses the dialog; each only forwards to the listener, if one is set.
        findViewById(R.id.tvCancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.tvConfirm).setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View v) {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    private void onConfirmClicked(View v) {
        if (listener != null) {
            byte code = getSelectedTag();
            // A tag of 0 means nothing is highlighted, so confirming without a pick is reported as
            // a cancel. This also happens in macro mode until an icon is tapped.
            if (code == 0) {
                listener.onCancel(this);
            } else {
                listener.onKeySelected(this, code);
            }
        }
    }

    private byte getSelectedTag() {
        if (selectedView == null) {
            return 0;
        }
        // The tag was stored as a Byte in populateButtons, so the cast unboxes it.
        return (byte) selectedView.getTag();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(MappingSwitchListener listener) {
        this.listener = listener;
    }

    public void setSkin(DataProtocol skin) {
        this.skin = skin;
        // selectBtnCode searches the icons built here, so this must run before it.
        populateButtons();
    }

    public void setBtnCode(int btnCode) {
        this.btnCode = btnCode;
        // The description embeds the skin's text for this code; without a skin getSkinDescription
        // yields an empty string.
        refreshDescription();
    }

    public String getSkinDescription() {
        if (skin != null) {
            return skin.describe(getContext(), btnCode);
        }
        return "";
    }

    public int getSelectedIconRes() {
        // With nothing highlighted, this asks the skin for code 0.
        return skin.getIconRes(getSelectedTag());
    }

    public void setMacroMode() {
        isMacro = true;
        selectView(null);
        refreshDescription();
    }

    private void refreshDescription() {
        // There are two states: with no highlight and no macro, the "not mapped" text is shown;
        // otherwise the "mapped" text is shown with an inline icon.
        if (selectedView == null && !isMacro) {
            desText.setVisibility(View.INVISIBLE);
            String des = getContext().getString(R.string.back_btn_map_not_mapped_des, getSkinDescription());
            notMappedText.setText(des);
            notMappedText.setVisibility(View.VISIBLE);
        } else {
            notMappedText.setVisibility(View.INVISIBLE);
            var iconRes = isMacro ? R.drawable.ic_btn_macro : getSelectedIconRes();
            // Html.fromHtml calls the image getter for each image tag in the string, and
            // loadImageSpan supplies the icon for that placeholder.
            Spanned span = Html.fromHtml(getContext().getString(R.string.back_btn_map_mapped_des, getSkinDescription()), source -> loadImageSpan(iconRes, source), null);
            desText.setText(span);
            desText.setVisibility(View.VISIBLE);
        }
    }

    // Supplies the button icon for the image placeholder in the description text
    private Drawable loadImageSpan(int iconRes, String source) {
        Log.d("source", source);
        // Only a placeholder whose source equals this exact string gets the icon; every other
        // source gets null.
        if (source.equals("‘strawberry’")) {
            Drawable iconDrawable = ThemeResources.getDrawable(getContext(), iconRes);
            if (iconDrawable != null) {
                // The icon is drawn as a 22dp square, converted to pixels for this display.
                int padding = ZenveRexUtils.dip2px(getContext(), 22.0F);
                iconDrawable.setBounds(0, 0, padding, padding);
            }
            return iconDrawable;
        }
        return null;
    }

    private void populateButtons() {
        // Each code becomes one icon, added to the grid in array order; a null array leaves the
        // grid empty.
        byte[] buttonCodes = skin.getButtonCodes();
        if (buttonCodes != null) {
            for (byte button : buttonCodes) {
                ImageView iconImageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_virtual_key_mapping, btnGrid, false);
                iconImageView.setOnClickListener(itemClickListener);
                iconImageView.setTag(button);
                int res = skin.loadButtonIcon(button, getContext());
                iconImageView.setImageResource(res);
                btnViews.add(iconImageView);
                btnGrid.addView(iconImageView);
            }
        }
    }

    public void selectBtnCode(byte selectBtnCode) {
        isMacro = false;
        View targetView = null;
        for (ImageView iconImageView : btnViews) {
           // If no icon carries the code (for example 0 from an empty mapping), targetView stays
           // null and the highlight is cleared, so the "not mapped" text appears.
           if ((byte)iconImageView.getTag() == selectBtnCode) {
               targetView = iconImageView;
               break;
           }
        }
        selectView(targetView);
        refreshDescription();
    }

    private void selectView(View v) {
        this.selectedView = v;
        for (ImageView view : btnViews) {
            // At most one icon ends up selected, which drives its selected drawable state.
            view.setSelected(view.equals(v));
        }
    }

    /**
     * A tap only moves the highlight; the description is not refreshed and the listener hears
     * nothing until confirm.
     */
    private final View.OnClickListener itemClickListener = this::selectView;

    /**
     * Each callback receives the dialog so the receiver can dismiss it.
     */
    public interface MappingSwitchListener {
        void onKeySelected(VirtualBtnMappingSwitchDialog dialog, byte code);

        void onCancel(VirtualBtnMappingSwitchDialog dialog);
    }
}
