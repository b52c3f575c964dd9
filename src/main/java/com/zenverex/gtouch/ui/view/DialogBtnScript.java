/*
 * Shows draggable icon markers, one per point, over the screen inside a full-screen dialog.
 * loadPoints fills the shared points list from the button's script, pads it with generated
 * positions up to count, and trims any extras. layoutButtons then rebuilds one ImageView per
 * point, tagged with its index. The touch listener moves a marker with the finger and, on release,
 * writes the marker's center back into points. setCount and setMbtn must run before show, since
 * each reload reads count and mBtn.
 */
package com.zenverex.gtouch.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.LinkedList;
import java.util.List;

public class DialogBtnScript extends RelativeLayout {
// ------------------------------------------------------------------------------------------
// static fields

    private final static String logTag = "DialogBtnScript";


// ------------------------------------------------------------------------------------------
// object fields

    Dialog dialog = null;
    View backView;

    /**
     * Shared by loadPoints, layoutButtons and the touch listener; the list is refilled from the
     * script only while empty, so dragged positions survive later reloads.
     */
    public List<PointF> points = new LinkedList<>();
    /**
     * Markers currently attached to this layout, kept so layoutButtons can remove them before
     * adding new ones.
     */
    List<ImageView> imageViews = new LinkedList<>();

    /**
     * Called at the end of dismissDialog, whether or not a dialog was showing.
     */
    interface DismissCallback {
        public void dismiss();
    }

    DismissCallback callBack;


// ------------------------------------------------------------------------------------------
// methods

    public DialogBtnScript(Context context) {
        // Only this constructor calls initView, so the attrs constructors leave the layout
        // uninflated and backView null.
        super(context);
        initView();
    }

    public DialogBtnScript(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogBtnScript(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.gtouch_dialog_script, this, true);
        backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }


    public void setCallBack(DismissCallback callBack) {
        this.callBack = callBack;
    }

    public void dismissDialog() {
        // Closing the dialog and notifying the callback are independent steps, so the callback
        // still runs when the dialog was never shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (callBack != null) {
            callBack.dismiss();
        }
    }

    public void show() {
        // Reload comes before the showing check, so markers are rebuilt from the current points
        // even when the dialog is already up.
        reload();
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The dialog is built on the first show and reused afterwards, so the key listener and the
        // hidden navigation bar are set up only once.
        if (dialog == null) {
            dialog = new FullScreenDialog(getContext(), getRootView(), lp);
            ZenveRexUtils.hideNavigationBar(dialog.getWindow().getDecorView());
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                    // Returning false lets the dialog handle the back key as well.
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                        dismissDialog();
                    return false;
                }
            });
        }
        dialog.show();
    }

    private void reload() {
        loadPoints();
        layoutButtons();
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // On a move, the marker is centered on the finger's raw screen position; for an 84 px
            // wide marker at rawX 500, x becomes 458.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                view.setX(motionEvent.getRawX() - view.getWidth() / 2);
                view.setY(motionEvent.getRawY() - view.getHeight() / 2);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
               // The int casts drop fractions, so a stored point can shift by under a pixel after
               // each drag.
               int x = (int) (view.getX() + view.getWidth() / 2);
               int y = (int) (view.getY() + view.getWidth() / 2);
               // The tag is the loop index from layoutButtons, which is also the point's position
               // in points.
               int tag = (int) view.getTag();
               points.get(tag).set(x, y);
            }
            // Returning true claims every event, so the same marker also receives the later move
            // and up events.
            return true;
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void layoutButtons() {
        for (ImageView imageView : imageViews) {
            removeView(imageView);
        }
        imageViews.clear();
        // Each marker is 32 dp square; at density 2.0 that is 64 px, offset by 32 px so the point
        // sits at the marker's center.
        float size = 32.0f;
        float density = getContext().getResources().getDisplayMetrics().density;
        // Indexing up to count relies on loadPoints having already sized points to exactly count.
        for (int i = 0; i < count; i++) {
            PointF pointF = points.get(i);
            ImageView imageView = new ImageView(getContext());
            int size_px = (int) (size * density);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size_px, size_px));
            imageView.setX(pointF.x - size * density / 2);
            imageView.setY(pointF.y - size * density / 2);
            imageView.setTag(i);
            imageView.setOnTouchListener(touchListener);
            // Icons are numbered from 1, so the first marker gets icon 1.
            Drawable drawable = mBtn.getIconDrawable(getContext(), i + 1);
            drawable.setBounds(0,0,size_px,size_px);
            imageView.setImageDrawable(drawable);
            imageView.setColorFilter(getResources().getColor(R.color.gtouch_color_theme));
            imageViews.add(imageView);
            addView(imageView);
        }
    }

    private void loadPoints() {
        float distance = 42.0f;
        float density = getContext().getResources().getDisplayMetrics().density;
        // The script is parsed only while the list is empty; after that, its entries are the
        // user's positions.
        if (points.size() == 0) {
            // initial points come from the script lines starting with "Action:0"
            String ihml = ConfigUtil.getIhmlScript(mBtn);
            // Lines not starting with "Action:0" are skipped; on a matching line, comma fields 1
            // and 2 are read as x and y, and a non-numeric field throws NumberFormatException.
            String lines[] = ihml.split("\n");
            for (String line : lines) {
                if (line.startsWith("Action:0")) {
                    String[] params = line.split(",");
                    float x = Float.parseFloat(params[1]);
                    float y = Float.parseFloat(params[2]);
                    points.add(new PointF(x,y));
                }
            }
        }
        // missing points are placed in a grid around the screen center
        while (points.size() < count) {
            // With an oriented screen of 1920 by 1080 and density 2, maxR is 960 and minR is 540.
            // The first padded point has rx 3 and ry 0, giving (708, 540). The next has rx 2,
            // giving (792, 540). The fifth has rx -1, and Java's remainder keeps the sign, giving
            // x 1044.
            int maxR = Math.max(ConfigUtil.getOrientedWidth() / 2, ConfigUtil.getOrientedHeight() / 2) ;
            int minR = Math.min(ConfigUtil.getOrientedWidth() / 2, ConfigUtil.getOrientedHeight() / 2) ;
            int rx = ( 3 - points.size());
            int ry = ( 3 - points.size() ) / 8;
            float x = maxR - rx % 8 * distance * density;
            float y = minR - ry * distance * density;
            points.add(new PointF(x,y));
        }
        // Surplus points are dropped from the end, so the earliest points are kept.
        while (points.size() > count) {
            points.remove(points.size() - 1);
        }
    }

    /**
     * setCount does not reload, so a new count takes effect on the next setMbtn or show.
     */
    int count = 2;
    public void setCount(int count) {
        this.count = count;
    }

    BtnKey mBtn;
    public void setMbtn(BtnKey mBtn) {
        this.mBtn = mBtn;
        // Loads points from this button's script if none are held yet, then rebuilds the markers
        // at once.
        reload();
    }

}
