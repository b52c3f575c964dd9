/*
 * A translucent image view that the user drags around the screen with one finger, and that also
 * recognises double taps and two-finger pinches. The view keeps an EditRectBox, two crosshair
 * guide views and a floating menu arranged around itself. onTouchEvent sets the shared mode field:
 * ACTION_DOWN checks for a double tap and starts a drag, a second pointer switches to zoom, and
 * each move is posted to handleMove. handleMove clamps the view to the screen, writes its
 * FrameLayout margins, then moves the guides and the box. When the finger lifts, the floating menu
 * is re-placed and, if dragging, the drag listener is told 100 ms later. Scale callbacks from the
 * box write the button's position and radius into ConfigUtil under its BtnKey tag.
 */
package com.zenverex.gtouch.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.view.EditRectBox;

public class DragImageView extends AppCompatImageView {

    private static final String TAG = "DragImageView";

    private static final boolean DEBUG_ENABLED = true;

    /**
     * Set by the touch handlers: DRAG while one finger moves the view, ZOOM after a second finger
     * lands, and NONE otherwise.
     */
    private enum MODE {
        NONE,
        DRAG,
        ZOOM
    }

    private MODE mode = MODE.NONE;
    private ClickListener clickListener;
    private DragListener dragListener;
    private EditRectBox editRectBox;
    private View floatMenu;
    /**
     * Filled from the real display size in init and replaceable through setScreenSize; used as the
     * drag limits and as the centre point when placing the menu.
     */
    private int screenWidth;
    private int screenHeight;
    private ScaleListener scaleListener;
    /**
     * The last view reported by the box's onScale; onScaleEnd re-places that view's menu.
     */
    private DragImageView scaleTarget;
    private boolean supportScale = true;
    /**
     * zoomStartDistance is the finger distance at the last accepted scale update, and zoomScale is
     * the ratio of the new distance to it.
     */
    private float zoomStartDistance;
    private float zoomDistance;
    private float zoomScale;

    /**
     * startX/startY hold the touch point's offset from the view's left and top at ACTION_DOWN,
     * while currentX/currentY hold raw screen coordinates kept from the previously handled event.
     */
    private int startX, startY; // 移动相对距离
    private int currentX, currentY; // 绝对位置
    private View horizontalGuide, verticalGuide;
    /**
     * lastTapTime is the time of the first ACTION_DOWN of a possible double tap.
     */
    private long lastTapTime, currentTapTime; // 双按
    int tapCount = 0;
    int offsetCache;

    /**
     * The last computed and clamped bounds; layoutFloatMenu re-syncs left and top from getX/getY
     * before it uses them.
     */
    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;

    public DragImageView(Context context) {
        super(context);
        init();
    }

    public interface DragListener {
        void onDragStart(View view);

        void onDragEnd(View view, MotionEvent event);
    }

    public interface ClickListener {
        void onDoubleClick(View view);
    }

    /**
     * Counts ACTION_DOWN events. A second down within 300 ms of the first returns true and resets
     * the count; a slower second down becomes the new first tap. Example: downs at 0 ms and 250 ms
     * give true. Downs at 0 and 400 ms give false, but a third down at 600 ms then gives true.
     */
    boolean isDoubleTap(MotionEvent event) {
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapCount = tapCount + 1;
            if (tapCount == 1) {
                lastTapTime = System.currentTimeMillis();
            } else if (tapCount == 2) {
                currentTapTime = System.currentTimeMillis();
                if (currentTapTime - lastTapTime < 300) {
                    result = true;
                    tapCount = 0;
                    lastTapTime = 0;
                } else {
                    lastTapTime = currentTapTime;
                    tapCount = 1;
                }
                currentTapTime = 0;
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any finger.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The double tap is reported first, and a drag still begins on that same second
                // touch.
                if (isDoubleTap(event) && clickListener != null) {
                    clickListener.onDoubleClick(this);
                }
                startDrag(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: { // 触摸事件,操作两指以上
                startZoom(event);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // The framework may reuse the event after dispatch, so a copy is handled on a
                // later loop pass and recycled there.
                final MotionEvent moveEvent = MotionEvent.obtain(event);
                post(() -> {
                    onMove(moveEvent);
                    moveEvent.recycle();
                });
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: { // 缩放结束
                // Any finger lifting while others stay down ends zoom mode; a later single-finger
                // move switches back to DRAG in handleMove.
                if (mode == MODE.ZOOM && scaleListener != null) {
                    scaleListener.onZoomEnd(this);
                }
                mode = MODE.NONE;
            }
            break;
            case MotionEvent.ACTION_UP:
                // The box and menu are updated first. While dragging, onDragEnd gets a copied
                // event 100 ms later, and mode stays DRAG until then, which is why this path
                // returns early without resetting it.
                handleTouchUp(event);
                if (mode == MODE.DRAG && dragListener != null) {
                    final MotionEvent upEvent = MotionEvent.obtain(event);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dragListener.onDragEnd(DragImageView.this, upEvent);
                            upEvent.recycle();
                            mode = MODE.NONE;
                        }
                    }, 100);
                    return true;
                }
                mode = MODE.NONE;
                break;
        }
        // Every event is consumed, so the whole gesture stays with this view.
        return true;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setEditRectBox(EditRectBox editRectBox) {
        this.editRectBox = editRectBox;
        // Any failure in the callback, such as a view that is not a DragImageView or a tag that is
        // not a BtnKey, is caught and printed instead of being thrown.
        editRectBox.setScaleListener(new EditRectBox.ScaleListener() {
            @Override
            public void onScale(int delta, int baseX, int baseY, int baseZ, View view) {
                try {
                    DragImageView dragImageView = (DragImageView) view;
                    scaleTarget = dragImageView;
                    // y is measured from the bottom of the screen to the view's centre. Example:
                    // screenHeight 1080, getY 500 and height 100 give 1080 - 500 - 50 = 530.
                    int y = screenHeight - (int) view.getY() - view.getHeight() / 2;
                    int x = (int) view.getX() + view.getWidth() / 2;
                    ConfigUtil.setX((BtnKey) view.getTag(), y);
                    ConfigUtil.setY((BtnKey) view.getTag(), x);

                    int[] xy = new int[2];
                    view.getLocationOnScreen(xy);
                    // The on-screen centre from getLocationOnScreen includes the window's own
                    // offset; it is stored separately from the values above.
                    int refY = xy[1] + view.getHeight() / 2;
                    int refX = xy[0] + view.getWidth() / 2;
                    ConfigUtil.setRowX((BtnKey) view.getTag(), refX);
                    ConfigUtil.setRowY((BtnKey) view.getTag(), refY);
                    // Half the size delta reported by the box is stored as the radius, and the
                    // dirty flag marks the configuration as changed.
                    ConfigUtil.setR((BtnKey) view.getTag(), delta / 2);
                    ConfigUtil.setDirty(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScaleEnd() {
                // Does nothing if onScale has not yet been called, because scaleTarget is still
                // null.
                DragImageView dragImageView = scaleTarget;
                if (dragImageView != null) {
                    dragImageView.layoutFloatMenu();
                }
            }
        });
    }

    public void setFloatMen(View floatMenu) {
        this.floatMenu = floatMenu;
    }

    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public void setSupportScale(boolean supportScale) {
        this.supportScale = supportScale;
    }

    public void setGuideViews(View h, View v) {
        this.horizontalGuide = h;
        this.verticalGuide = v;
    }

    public void setScreenSize(int w, int h) {
        this.screenWidth = w;
        this.screenHeight = h;
    }

    void startZoom(MotionEvent event) {
        // Zoom starts only when exactly two pointers are down; a third finger landing does not
        // restart it.
        if (event.getPointerCount() == 2) {
            mode = MODE.ZOOM;
            zoomStartDistance = getFingerDistance(event);
            if (scaleListener != null) {
                scaleListener.onZoomStart(this);
            }
        }
    }

    void startDrag(MotionEvent event) {
        mode = MODE.DRAG;
        //获取起始位置
        currentX = (int) event.getRawX();
        currentY = (int) event.getRawY();
        // Keeps the finger's offset inside the view, so the view moves without jumping to put its
        // corner under the finger. Example: raw x 500 with getLeft 400 gives startX 100.
        startX = currentX - getLeft();
        startY = currentY - getTop();
        LogUtil.i(TAG,"Touch down mCurrentX:" + currentX + ",mCurrentY:" + currentY + "\nmStartX:" + startX + ",mStartY:" + startY + "\nx:" + (int) event.getX() + ",y:" + (int) event.getY());

        if (dragListener != null) {
            dragListener.onDragStart(this);
        }

        // The box is anchored to this view and told whether it may scale before the drag moves
        // anything.
        if (editRectBox != null) {
            editRectBox.bringToFront();
            editRectBox.anchor(this);
            editRectBox.setSupportScale(supportScale);
        }

        if (floatMenu != null) {
            floatMenu.bringToFront();
            // The menu is hidden for the drag; layoutFloatMenu shows it again when the finger
            // lifts.
            floatMenu.setVisibility(View.INVISIBLE);
        }

        // Called last, so this view ends up above the box and the menu in its parent's drawing
        // order.
        bringToFront();
    }

    void handleTouchUp(MotionEvent event) {
        if (editRectBox != null) {
            // The box is given the root view before the menu is placed.
            editRectBox.forAction(getRootView());
        }
        layoutFloatMenu();
    }

    void handleMove(MotionEvent event) {
        // A single pointer always forces DRAG, even after a zoom, so getFingerDistance is only
        // called while two or more pointers are down.
        if (event.getPointerCount() == 1) {
            mode = MODE.DRAG;
        }
        // 拖动的处理
        if (mode == MODE.DRAG) {
            // Uses the coordinates saved from the previous event and stores the current ones
            // afterwards. Continuing the startDrag example, the first move gives left 400, and if
            // that event's raw x is 530, the next move gives 430.
            left = currentX - startX;
            top = currentY - startY;
            right = left + getWidth();
            bottom = top + getHeight();
            // 位置不能超出屏幕：
            // 上下左右四个位置都不能超出屏幕
            if (left <= 0) {
                left = 0;
                right = getWidth();
            }
            // The limits are applied left, right, top, then bottom. Example: screenWidth 1080,
            // width 200 and a computed left of 950 give right 1150, which clamps to right 1080 and
            // left 880.
            if (right >= screenWidth) {
                right = screenWidth;
                left = screenWidth - getWidth();
            }
            if (top <= 0) {
                top = 0;
                bottom = getHeight();
            }
            if (bottom >= screenHeight) {
                bottom = screenHeight;
                top = screenHeight - getHeight();
            }
            // Margins are written only for FrameLayout params; setLayoutParams is still called so
            // that a new layout is requested.
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) layoutParams;
                fl.leftMargin = left;
                fl.topMargin = top;
            }
            this.setLayoutParams(layoutParams);
            updateLocations(new int[]{left, top});
            currentX = (int) event.getRawX();
            currentY = (int) event.getRawY();
        // 缩放功能：
        } else if (mode == MODE.ZOOM) {
            // 缩放关键方法：
            zoomDistance = getFingerDistance(event);
            // The scale is updated only when the distance has changed by more than 5 px since the
            // last update. Example: start 200 and now 240 give an offset of 40, so zoomScale
            // becomes 1.2 and the start distance becomes 240. Smaller changes keep adding up
            // against the old start value.
            float distanceOffset = zoomDistance - zoomStartDistance;
            // 两指距离的变化大于5.0像素才更新倍数
            if (Math.abs(distanceOffset) > 5.0f) {
                // 获取指定放大的倍数
                zoomScale = zoomDistance / zoomStartDistance;
                // 重新设置缩放监听的距离
                zoomStartDistance = zoomDistance;
            }
        }
    }

    private void updateLocations(int[] r) {
        // Both the guides and the box are placed from the same left/top pair, so they move
        // together with the view.
        updateGuideLocations(r);
        updateRectBoxMargins(r);
    }

    private void onMove(MotionEvent event) {
        handleMove(event);
    }

    /**
     * 更新辅助边框
     */
    private void updateRectBoxMargins(int[] r) {
        if (editRectBox != null) {
            ViewGroup.LayoutParams lp = editRectBox.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) lp;
                // Centres the box on the view. Example: box height 300, view height 200 and top
                // 400 give topMargin 400 - 50 = 350.
                fl.topMargin = r[1] - Math.abs((editRectBox.getHeight() - getHeight()) / 2);
                fl.leftMargin = r[0] - Math.abs((editRectBox.getWidth() - getWidth()) / 2);
            }
        }
    }

    /**
     * dp转化成为px
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 30 dp at density 2.75
        // is 82.5, and 82.5 + 0.5 truncates to 83.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    public static interface ScaleListener {
        void onZoomStart(View view);

        void onZoomEnd(View view);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setSize(int width, int height) {
        // Requires the view to already have layout params.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        lp.height = height;
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) lp;
            // The margins move by half the size change, so the centre stays where it was. Example:
            // a width change from 200 to 260 lowers leftMargin by 30.
            fl.leftMargin -= (lp.width - getWidth()) / 2;
            fl.topMargin -= (lp.height - getHeight()) / 2;
        }
        setLayoutParams(lp);
    }

    public void updateLayoutPosition() {
        // getX/getY include any translation, so the guides and box line up with where the view is
        // actually drawn.
        updateLocations(new int[] { (int) getX(), (int) getY() });
    }

    /**
     * 更新引导十字星
     */
    private void updateGuideLocations(int[] r) {
        if (horizontalGuide != null && verticalGuide != null) {
            ViewGroup.LayoutParams hLayoutParams = horizontalGuide.getLayoutParams();
            ViewGroup.LayoutParams vLayoutParams = verticalGuide.getLayoutParams();
            if (hLayoutParams instanceof FrameLayout.LayoutParams && vLayoutParams instanceof FrameLayout.LayoutParams) {
                LogUtil.i(TAG,"updataEditRectBoxLocation getY:" + r[1] + ",getX:" + r[0]);
                FrameLayout.LayoutParams h = (FrameLayout.LayoutParams) hLayoutParams;
                FrameLayout.LayoutParams v = (FrameLayout.LayoutParams) vLayoutParams;
                // The horizontal guide is placed at the view's vertical centre and the vertical
                // guide at its horizontal centre.
                h.topMargin = r[1] + getHeight() / 2;
                v.leftMargin = r[0] + getWidth() / 2;
            }
            // Both guides are shown only when they share the same hidden state, either both
            // INVISIBLE or both GONE.
            if ((horizontalGuide.getVisibility() == View.INVISIBLE && verticalGuide.getVisibility() == View.INVISIBLE) || (horizontalGuide.getVisibility() == View.GONE && verticalGuide.getVisibility() == View.GONE)) {
                horizontalGuide.setVisibility(View.VISIBLE);
                verticalGuide.setVisibility(View.VISIBLE);
            }
        }
    }


    /** 计算两指之间的距离. */
    float getFingerDistance(MotionEvent event) {
        double distance;
        // Uses pointer indices 0 and 1, so the event must contain at least two pointers.
        float disX = event.getX(0) - event.getX(1);
        float disY = event.getY(0) - event.getY(1);
        distance = Math.sqrt(disX * disX + disY * disY);
        return (float) distance;
    }

    @SuppressLint("NewApi")
    private void init() {
        // getRealSize includes the system bar areas, so the clamping limits cover the full
        // physical display.
        setAlpha(0.7f);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
    }

    private void layoutFloatMenu() {
        // With no menu set, nothing is placed and the menu stays as it is.
        if (floatMenu == null) return;

        ViewGroup.LayoutParams lp = floatMenu.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            // The work is posted so that it runs after the layout requested by the latest margin
            // change.
            this.post(new Runnable() {
                @Override
                public void run() {
                    // left and top are re-synced from getX/getY, because they may be out of date
                    // after a zoom or a scale from the box.
                    if (left != getX()) {
                        left = (int) getX();
                    }
                    if (top != getY()) {
                        top = (int) getY();
                    }
                    // 获取屏幕中心的坐标点
                    int x = screenWidth / 2, y = screenHeight / 2;
                    // 获取控件的坐标位置
                    Rect rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
                    // 判断控件出现哪个象限
                    // 上半屏
                    if ((rect.centerX() < x && rect.centerY() < y) || (rect.centerX() > x && rect.centerY() < y)) {
                        // 控件在第一象限,但是高度大于一半：
                        if (rect.centerX() < x && (getBottom() - getTop()) > y) {
                            // Upper half of the screen: a view taller than half the screen gets
                            // the menu beside it, centred vertically with a 30 dp gap, on the
                            // right if the view is in the left half and on the left if it is in
                            // the right half. A centre lying exactly on the screen's midline
                            // matches none of the branches, and the menu keeps its last position.
                            floatMenu.setY(top - (floatMenu.getHeight() - getHeight()) / 2f);
                            floatMenu.setX(left + getWidth() + dpToPx(floatMenu.getContext(), 30));
                        } else if ((rect.centerX() > x) && (getBottom() - getTop()) > y) { // 控件在第二象限,但是高度大于一半
                            floatMenu.setY(top - (floatMenu.getHeight() - getHeight()) / 2f);
                            floatMenu.setX(left - floatMenu.getWidth() - dpToPx(floatMenu.getContext(), 30));
                        } else { // 控件没有大于一半
                            // Otherwise the menu goes below the view, using the box height less 20
                            // dp, so editRectBox must already be set on this path.
                            floatMenu.setY(top + editRectBox.getHeight() - dpToPx(floatMenu.getContext(), 20));
                            floatMenu.setX(left - (floatMenu.getWidth() - getWidth()) / 2f);
                        }
                    }
                    // 下半屏
                    if ((rect.centerX() > x && rect.centerY() > y) || (rect.centerX() < x && rect
                            .centerY() > y)) {
                        // 控件在右下方,但是高度大于一半：
                        if (rect.centerX() > x && (getBottom() - getTop()) > y) {
                            // Lower half of the screen: a tall view in the right half gets the
                            // menu on its left, 30 dp away.
                            floatMenu.setY(top - (floatMenu.getHeight() - getHeight()) / 2f);
                            floatMenu.setX(left - floatMenu.getWidth() - dpToPx(floatMenu.getContext(), 30));
                        } else { // 控件没有大于一半
                            // Otherwise the menu sits 30 dp above the view, centred horizontally
                            // on it.
                            floatMenu.setY(top - floatMenu.getHeight() - dpToPx(floatMenu.getContext(), 30));
                            floatMenu.setX(left - (floatMenu.getWidth() - getWidth()) / 2f);
                        }
                    }

                    // 设定好编辑状态
                    if (getTag() != null && getTag() != BtnKey.NONE) {
                        // The edit item is shown only when the tag is neither null nor
                        // BtnKey.NONE.
                        floatMenu.findViewById(R.id.view_float_menu_edit).setVisibility(View.VISIBLE);
                    } else {
                        floatMenu.findViewById(R.id.view_float_menu_edit).setVisibility(View.GONE);
                    }

                    // 显示出来
                    floatMenu.setVisibility(View.VISIBLE);

                }
            });
        }
    }

}
