/*
 * Draws a resizable frame around a target view, with four corner handle views inflated from a
 * layout. anchor() sizes and places the box over the target, adding an outer margin of half a
 * handle width plus anchorMargin on each side. forAction() stores the parent size and then picks
 * one handle to serve as the drag handle. That handle is one whose corner lies inside the parent,
 * preferring the corner that points toward the parent's centre. Dragging it resizes the box
 * symmetrically about its centre and reports the effective target size to ScaleListener. Releasing
 * re-picks the handle. Both the box's and the target's layout params must be MarginLayoutParams.
 */
package com.zenverex.gwlibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gwlibrary.R;

import java.util.ArrayList;

public class EditRectBox extends FrameLayout {

    /**
     * The four handle views found by id; setUpScaleAction makes at most one of them visible and
     * attaches the touch listener to it.
     */
    private ImageView lt;
    private ImageView lb;
    private ImageView rt;
    private ImageView rb;

    private static final String TAG = "EditRectBox";

    /**
     * Lower bound in pixels on the box's width and height while dragging. Each ACTION_DOWN
     * recomputes it as (handle width + anchorMargin) * 2, so 100 holds only until the first touch;
     * for example, a 60 px handle gives 200.
     */
    private int minSize = 100;

    ///是否使用正方形模式
    private boolean modeSquare = true;

    ///是否在缩放后重新调整锚点的位置
    private boolean modeRelayoutAnchor = false;

    ///象限位
    private int quadrantX = 1, quadrantY = 1;

    ///记录缩放前的位置
    private Rect recordRect = new Rect(-1, -1, -1, -1);

    /**
     * Target set by wrapTargetView and passed to onScale and to the delete listener; gone() clears
     * it. layoutAnchor dereferences it, so relayout mode needs anchor() to have run first.
     */
    private View anchorView;

    ///父容器的宽高
    private int parentWidth, parentHeight;

    private ScaleListener scaleListener;

    ///是否提供缩放功能
    private boolean isSupportScale;

    private View.OnClickListener deleteClickListener;

    /**
     * Static, so it is shared by every instance. It is the gap in pixels added beyond half a
     * handle width on each side of the target.
     */
    public static int anchorMargin = 40;

    public EditRectBox(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EditRectBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditRectBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is attached to this view, and then every handle starts hidden with no listeners
     * until setupActionBtn runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gwlibrary_editbox, this, true);
        lt = findViewById(R.id.lt);
        lb = findViewById(R.id.lb);
        rt = findViewById(R.id.rt);
        rb = findViewById(R.id.rb);
        initListener();
        resetAction();
    }

    private OnTouchListener scaleTouchListener;

    private void initListener() {
        // A single listener instance is reused for whichever handle is selected; recordX and
        // recordY live in the anonymous class across events.
        scaleTouchListener = new OnTouchListener() {
            float recordX, recordY;

            @Override
            public boolean onTouch(View view, MotionEvent evt) {
                int action = evt.getAction() & MotionEvent.ACTION_MASK;
                // Raw screen coordinates are used because the handle moves with the box, so
                // view-local coordinates would shift under the finger.
                float newX = evt.getRawX(), newY = evt.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        recordX = newX;
                        recordY = newY;
                        MarginLayoutParams layoutParams = ((MarginLayoutParams) getLayoutParams());
                        // The start rectangle comes from the margins and the explicit width and
                        // height in the layout params, which wrapTargetView sets in pixels.
                        recordRect.set(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + layoutParams.width, layoutParams.topMargin + layoutParams.height);
                        minSize = (lt.getWidth() + anchorMargin) * 2;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The offset is measured from the DOWN point, not the previous MOVE, so
                        // each move recomputes the size from recordRect rather than accumulating.
                        float diffX = newX - recordX;
                        float diffY = newY - recordY;
                        reLayoutEditBox(diffX, diffY);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        recordX = -1;
                        recordY = -1;
                        recordRect.set(-1, -1, -1, -1);

                        // The box may now overhang a parent edge, so the handle choice is redone.
                        setupActionBtn();
                        if (scaleListener != null) {
                            scaleListener.onScaleEnd();
                        }
                        return true;
                }
                return false;
            }
        };
    }

    /**
     * Moves both opposite edges by diff, so the size changes by 2*diff and the centre stays fixed.
     * For example, recordRect left 100 and width 200, dragged right 30 on a handle with quadrantX
     * 1, gives width 260 and leftMargin 70.
     */
    private void reLayoutEditBox(float diffX, float diffY) {
        ///乘以象限位，调整缩放的方向
        diffX *= quadrantX;
        // The sign makes an outward drag grow the box; on a handle with quadrant (-1,-1), a drag
        // of -30 px becomes +30.
        diffY *= quadrantY;

        if (modeSquare) {
            // In square mode only vertical motion counts, and it drives both axes by the same
            // amount.
            diffX = diffY;
        }

        ///平均补差
        if (recordRect.width() + diffX * 2 < minSize) {
            // Clamps so the width never shrinks below minSize. With width 200, minSize 240 and
            // diffX -40, the result would be 120, so diffX becomes (240-200)/2 = 20 and the width
            // becomes 240.
            diffX = (minSize - recordRect.width()) / 2;
        }

        if (recordRect.height() + diffY * 2 < minSize) {
            diffY = (minSize - recordRect.height()) / 2;
        }

        int newWidth = Math.round(recordRect.width() + diffX * 2);
        int newHeight = Math.round(recordRect.height() + diffY * 2);
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        //未变化，不调整
        if (layoutParams.width == newWidth && layoutParams.height == newHeight)
            return;

        ///判断如果当前盒子大小非常接近父容器的大小时，则忽略界限操作
        if (modeSquare && newHeight >= parentHeight * 0.95) {
            return;
        }
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        layoutParams.leftMargin = (int) (recordRect.left - diffX);
        layoutParams.topMargin = (int) (recordRect.top - diffY);
        setLayoutParams(layoutParams);

        if (scaleListener != null) {
            // Subtracts a handle width plus two anchorMargins, the same outer margin
            // wrapTargetView added, so width and height describe the target, not the frame. The
            // centre is taken from the new margins.
            int calcMargin = lb.getWidth() + anchorMargin * 2;
            int realWidth = newWidth - calcMargin;
            int realHeight = newHeight - calcMargin;
            int centerX = layoutParams.leftMargin + (layoutParams.width / 2);
            int centerY = layoutParams.topMargin + (layoutParams.height / 2);
            scaleListener.onScale(realWidth, realHeight, centerX, centerY, anchorView);
        }

        // When enabled, the target view is resized to follow the box.
        if (modeRelayoutAnchor)
            layoutAnchor();
    }

    /**
     * Reverses wrapTargetView by insetting the box by half of calcMargin on each side to get the
     * target's margins and size.
     */
    private void layoutAnchor() {
        int calcMargin = lb.getWidth() + anchorMargin * 2;
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        MarginLayoutParams paramsAnchor = (MarginLayoutParams) anchorView.getLayoutParams();
        paramsAnchor.leftMargin = layoutParams.leftMargin + calcMargin / 2;
        paramsAnchor.topMargin = layoutParams.topMargin + calcMargin / 2;
        paramsAnchor.width = layoutParams.width - calcMargin;
        paramsAnchor.height = layoutParams.height - calcMargin;
        anchorView.setLayoutParams(paramsAnchor);
    }

    /**
     * 设置缩放按钮
     */
    public void setupActionBtn() {
        // All handles are hidden first. The rest is posted so getLeft() and the other bounds
        // reflect the latest setLayoutParams after layout.
        resetAction();
        if (!isSupportScale) {
            return;
        }
        post(() -> {
            realSetupAction();
        });
    }

    private void realSetupAction() {
        // The box bounds in parent coordinates are tested against the stored parent size.
        // Rect.contains excludes the right and bottom edges, so a corner exactly at parentWidth or
        // parentHeight does not count.
        Rect rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
        Rect rectParent = new Rect(0, 0, parentWidth, parentHeight);
        // Insertion order rt, lb, rb, lt is the fallback order when the preferred corner is not
        // available.
        ArrayList<ImageView> scaleList = new ArrayList<>(4);
        if (rectParent.contains(rect.right, rect.top)) {
            scaleList.add(rt);
        }

        if (rectParent.contains(rect.left, rect.bottom)) {
            scaleList.add(lb);
        }

        if (rectParent.contains(rect.right, rect.bottom)) {
            scaleList.add(rb);
        }

        if (rectParent.contains(rect.left, rect.top)) {
            scaleList.add(lt);
        }

        setUpScaleAction(scaleList);
    }

    private void resetAction() {
        lt.setVisibility(INVISIBLE);
        lb.setVisibility(INVISIBLE);
        rt.setVisibility(INVISIBLE);
        rb.setVisibility(INVISIBLE);

        lt.setOnClickListener(null);
        lb.setOnClickListener(null);
        rt.setOnClickListener(null);
        rb.setOnClickListener(null);

        lt.setOnTouchListener(null);
        lb.setOnTouchListener(null);
        rt.setOnTouchListener(null);
        rb.setOnTouchListener(null);
    }

    /**
     * With several candidates, the corner chosen is the one facing the parent's centre: a box
     * centred in the top-left quadrant selects rb. If the centre lies exactly on a half line,
     * nothing matches, and the first list entry is used.
     */
    private void setUpScaleAction(ArrayList<ImageView> list) {
        if (list.isEmpty()) {
            return;
        }

        ImageView selected = null;
        if (list.size() > 1) {
            int half = parentWidth / 2;
            int halfHeight = parentHeight / 2;
            Rect rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
            if (rect.centerX() < half && rect.centerY() < halfHeight) {
                selected = rb;
            }

            if (rect.centerX() < half && rect.centerY() > halfHeight) {
                selected = rt;
            }

            if (rect.centerX() > half && rect.centerY() < halfHeight) {
                selected = lb;
            }

            if (rect.centerX() > half && rect.centerY() > halfHeight) {
                selected = lt;
            }
        }

        // Also covers the single-candidate case, where selected is still null here.
        if (!list.contains(selected))
            selected = list.get(0);

        list.remove(selected);
        if (selected == null) {
            return;
        }
        selected.setVisibility(VISIBLE);
        ///根据选中的角设置象限位
        if (selected.equals(lb)) {
            quadrantX = -1;
            quadrantY = 1;
        } else if (selected.equals(rb)) {
            selected.setRotation(90);
            quadrantX = 1;
            quadrantY = 1;
        } else if (selected.equals(lt)) {
            selected.setRotation(90);
            quadrantX = -1;
            quadrantY = -1;
        } else if (selected.equals(rt)) {
            quadrantX = 1;
            quadrantY = -1;
        }
        selected.setImageResource(R.drawable.gwlibrary_ic_sw);
        selected.setOnTouchListener(scaleTouchListener);
    }

    /**
     * The first candidate becomes a close button; clicking it hands anchorView to the delete
     * listener and hides the box.
     */
    private void setupDeleteAction(ArrayList<ImageView> list) {
        if (list.isEmpty()) {
            return;
        }

        ImageView selected = list.get(0);
        if (selected == null)
            return;

        selected.setVisibility(VISIBLE);
        selected.setImageResource(R.drawable.gwlibrary_ic_close);
        selected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null)
                    deleteClickListener.onClick(anchorView);
                setVisibility(GONE);
            }
        });
    }

    /**
     * 绑定
     *
     * @param target 被绑定的目标容器
     */
    public EditRectBox anchor(View target) {
        // Posted so the target and the handles have been laid out and their bounds and widths are
        // valid.
        post(new Runnable() {
            @Override
            public void run() {
                resetAction();
                wrapTargetView(target);
                setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    public EditRectBox forAction(View parent) {
        // Posted so the parent has been measured; the handle is then chosen against that size.
        post(() -> {
            setParentWidth(parent.getWidth())
                    .setParentHeight(parent.getHeight())
                    .setupActionBtn();
        });
        return this;
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * The anchor is cleared immediately; only the hiding is posted.
     */
    public void gone() {
        anchorView = null;
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }

    public EditRectBox setDeleteClickListener(OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
        return this;
    }

    public EditRectBox setModeRelayoutAnchor(boolean modeRelayoutAnchor) {
        this.modeRelayoutAnchor = modeRelayoutAnchor;
        return this;
    }

    public EditRectBox setModeSquare(boolean modeSquare) {
        this.modeSquare = modeSquare;
        return this;
    }

    public EditRectBox setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
        return this;
    }

    public EditRectBox setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
        return this;
    }

    public EditRectBox setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
        return this;
    }

    public interface ScaleListener {

        /**
         * 缩放变化
         *
         * @param width     绑定目标的有效宽度
         * @param height    绑定目标的有效高度
         * @param centerX   绑定目标的中心点X轴位置
         * @param centerY   绑定目标的中心点Y轴位置
         * @param scaleView 绑定的目标容器
         */
        void onScale(int width, int height, int centerX, int centerY, View scaleView);

        /**
         * 缩放结束
         */
        void onScaleEnd();
    }

    /**
     * The target's bounds, relative to its own parent, become this box's margins, so both views
     * must share a parent coordinate space. With a 60 px handle and anchorMargin 40, a 100x100
     * target at (200,200) gives a 240x240 box at (130,130).
     */
    private void wrapTargetView(View target) {
        anchorView = target;
        Rect targetRect = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        targetRect.inset(-(lb.getWidth() / 2 + anchorMargin), -(lb.getWidth() / 2 + anchorMargin));
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.width = targetRect.width();
        params.height = targetRect.height();
        params.leftMargin = targetRect.left;
        params.topMargin = targetRect.top;
        setLayoutParams(params);
    }

    /**
     * 设置是否支持缩放
     *
     * @param supportScale 是否支持缩放
     */
    public void setSupportScale(boolean supportScale) {
        // Only read by setupActionBtn, so the change takes effect at the next handle setup.
        isSupportScale = supportScale;
    }
}
