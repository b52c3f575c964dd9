/*
 * Shows a centered full-screen dialog in which the user links a button to another plan chosen from
 * a spinner. Each show rebuilds the spinner entries from the configured plans, with a leading
 * empty entry and without the current plan, then preselects the button's stored association.
 * Confirming writes the selected name through ConfigUtil.setAssociate and closes the dialog.
 * setBtn and setListener must be called first, because refreshPlans reads the button's association
 * and dismiss calls the listener with no null check.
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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.zenverex.gtouch.ui.config.JSONConfigEntry;
import com.zenverex.gtouch.ui.config.JsonConfigUtil;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogAssociate extends RelativeLayout {

    Dialog dialog = null;
    private DialogInterface.OnDismissListener dismissListener;
    private ArrayAdapter<String> adapter;
    /**
     * This list backs the adapter and is changed in place, then followed by notifyDataSetChanged,
     * so the adapter keeps the same list reference.
     */
    private List<String> planNames = new ArrayList<>();
    Spinner spinner;
    private BtnKey btn;

    public DialogAssociate(Context context) {
        super(context);
        initViews();
    }

    static void onConfirm(DialogAssociate associate) {
        associate.saveSelection();
    }

    private void initViews() {
        // Called only from the one-argument constructor; the other constructors leave spinner and
        // adapter unset.
        LayoutInflater.from(getContext()).inflate(com.zenverex.gtouch.sdk.R.layout.gtouch_dialog_btns_associate_plan,this,true);
        findViewById(com.zenverex.gtouch.sdk.R.id.btn_config_share_input_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(com.zenverex.gtouch.sdk.R.id.btn_config_share_input_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm(DialogAssociate.this);
            }
        });
        spinner = findViewById(com.zenverex.gtouch.sdk.R.id.sp_associate_plans);
        adapter = new ArrayAdapter<>(getContext(), com.zenverex.gtouch.sdk.R.layout.gtouch_item_share_class,planNames);
        spinner.setAdapter(adapter);

    }

    private void refreshPlans() {
        planNames.clear();
        // The leading empty string is a "no association" choice at index 0; saving it stores an
        // empty name.
        planNames.add("");
        for (JSONConfigEntry.PlansBean plan : JsonConfigUtil.getInstance().getConfigEntry().getPlans()){
            planNames.add(plan.getName());
        }
        // This removes by value, first match only. With plans A, B and C and current plan B, the
        // entries become "", A and C; if the current name is absent, nothing is removed.
        planNames.remove(JsonConfigUtil.getInstance().getCurrentPlan().getName());
        adapter.notifyDataSetChanged();
        // The first equal entry is selected; if none matches, the spinner's selection is left as
        // it was.
        String associate = ConfigUtil.getAssociate(btn);
        for (int i = 0; i < planNames.size(); i++) {
            if (planNames.get(i).equals(associate)){
                spinner.setSelection(i);
                return;
            }
        }
    }

    private void saveSelection(){
        // The selected item is the string at the spinner's current position, since the adapter
        // holds only strings.
        ConfigUtil.setAssociate(btn, (String) spinner.getSelectedItem());
        dismiss();
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        if (dialog == null) {
            // The dialog and its key listener are created once and reused on every later show.
            dialog = new FullScreenDialog(getContext(), getRootView(), params);
            ZenveRexUtils.hideNavigationBar(dialog.getWindow().getDecorView());
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK){
                        dismiss();
                    }
                    // Key events are never consumed here, so the dialog's default handling runs as
                    // well.
                    return false;
                }
            });
        }
        dialog.show();
        // The plan list is refreshed after every show that gets past the early return, not only
        // the first one.
        refreshPlans();
    }

    public void setBtn(BtnKey btn) {
        this.btn = btn;
    }

    public void setListener(DialogInterface.OnDismissListener listener){
        this.dismissListener = listener;
    }

    public void dismiss(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The listener runs on every dismiss call, even when the dialog was not showing, and gets
        // null instead of a dialog.
        dismissListener.onDismiss(null);
    }

    public DialogAssociate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogAssociate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
