/*
 * Side menu that inflates one row per SideMenuItem into a container, marks one row as selected and
 * reports the selected index to a listener. setData rebuilds the rows and selects the first.
 * Tapping a row looks its key up among the row tags and selects the first row with that key.
 * Selecting restyles every row and shows only the selected row's indicator. Sizes and colors are
 * two-element arrays, index 0 for normal rows and 1 for the selected row.
 */
package cn.dradaria.device.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.baseres.utils.DarkModeUtil;
import cn.dradaria.device.R;

import java.util.List;
import java.util.Objects;

public class SideMenuView extends FrameLayout {
    private SideMenuView.SelectionChangeListener selectionChangeListener;
    /**
     * Index 0 is the unselected color and index 1 the selected one. updateItemStyles reads both,
     * so an array shorter than two throws on the next selection.
     */
    private int[] textColors;
    /**
     * Same layout as textColors: index 0 is the normal size and index 1 the selected size, in sp.
     */
    private float[] textSizesInDp;
    private int[] backgroundResIds;
    @NonNull
    private ViewGroup menuContainer;
    private ViewGroup contentLayout;
    private RelativeLayout contentContainer;
    @Nullable
    private Drawable[] backgroundDrawables;
    private Context context;

    public SideMenuView(@NonNull Context context) {
        this(context, (AttributeSet)null);
    }

    /**
     * init runs right after super, so the layout and menuContainer exist before any setter or
     * setData call.
     */
    public SideMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public void setSelectionChangeListener(@Nullable SideMenuView.SelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    /**
     * A new array takes effect only at the next selectItem; rows already styled keep their look
     * until then.
     */
    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
    }

    public void setTextSizesInDp(float[] textSizesInDp) {
        this.textSizesInDp = textSizesInDp;
    }

    public void setBackgroundDrawables(@Nullable Drawable[] backgroundDrawables) {
        this.backgroundDrawables = backgroundDrawables;
    }

    /**
     * Null or empty data is ignored and leaves existing rows in place. Otherwise every row is
     * replaced and the first is selected, which fires the listener with 0.
     */
    public void setData(@Nullable List<SideMenuItem> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            this.menuContainer.removeAllViews();

            for(int i = 0; i < dataList.size(); ++i) {
                SideMenuItem item = (SideMenuItem)dataList.get(i);
                // Inflated with a null parent, so the row root's layout params come from addView's
                // defaults, not the item layout.
                View itemView = View.inflate(this.context, R.layout.category_side_menu_item_v4, (ViewGroup)null);
                TextView titleView = itemView.findViewById(R.id.tv_side_menu_title);
                View indicator = itemView.findViewById(R.id.tv_side_menu_indicator);
                DarkModeUtil.setForceDarkAllowed(indicator, false);
                titleView.setText(item.getTitle());
                titleView.setGravity(Gravity.CENTER);
                // The item becomes the row's tag, so indexOfTag can later map a key back to this
                // row's position.
                itemView.setTag(item);
                itemView.setOnClickListener(new OnClickListener() {
                    public final void onClick(View it) {
                        // Selection goes through the key, not the loop index. If two items share a
                        // key, tapping either selects the first.
                        SideMenuView.this.selectByKey(item.getKey());
                    }
                });
                this.menuContainer.addView(itemView);
            }

            if (!dataList.isEmpty()) {
                this.selectItem(0);
            }

        }
    }

    /**
     * Inflates nl_side_menu into this view and clears its container. It then sets the defaults: 12
     * sp for normal rows, 14 sp for the selected row, black text for both.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.nl_side_menu, this);
        this.menuContainer = this.findViewById(R.id.nl_sideMenuContainer);
        this.menuContainer.removeAllViews();
        this.textSizesInDp = new float[]{12.0F, 14.0F};
        this.textColors = new int[]{Color.parseColor("#000000"), Color.parseColor("#000000")};
    }

    /**
     * An unmatched key gives -1, which selectItem ignores. A null key matches an item whose key is
     * null.
     */
    public void selectByKey(@Nullable String key) {
        this.selectItem(this.indexOfTag(key));
    }

    /**
     * Ignores -1 and any index at or past the row count, without calling the listener. Otherwise
     * it restyles the rows, runs the background hook, then notifies the listener.
     */
    public void selectItem(int index) {
        if (index != -1 && index < this.menuContainer.getChildCount()) {
            ViewGroup container = this.menuContainer;
            this.updateItemStyles(container, index);
            this.setContentContainerBg(index);
            if (this.selectionChangeListener != null) {
                this.selectionChangeListener.onSelectionChanged(index);
            }
        }
    }

    /**
     * Gives rows before and after selectedIndex the normal size and color, and the selected row
     * the selected ones. With 4 rows and index 2, rows 0, 1 and 3 are normal and row 2 is
     * selected.
     */
    private void updateItemStyles(ViewGroup container, int selectedIndex) {
        float normalTextSize = this.textSizesInDp[0];
        float selectTextSize = this.textSizesInDp[1];
        int normalTextColor = this.textColors[0];
        int selectTextColor = this.textColors[1];
        int itemCount = container.getChildCount();

        int i;
        for(i = 0; i < selectedIndex; ++i) {
            this.styleItem(container, i, normalTextSize, normalTextColor, false);
        }

        this.styleItem(container, selectedIndex, selectTextSize, selectTextColor, true);

        for(i = selectedIndex + 1; i < itemCount; ++i) {
            this.styleItem(container, i, normalTextSize, normalTextColor, false);
        }

    }

    /**
     * Skips out-of-range indices silently, so callers need not bound-check.
     */
    private void styleItem(ViewGroup container, int index, float textSize, @ColorInt int textColor, boolean isSelected) {
        if (index >= 0 && index < container.getChildCount()) {
            View itemView = container.getChildAt(index);
            TextView titleView = itemView.findViewById(R.id.tv_side_menu_title);
            // Sizes are in sp, so they follow the user's font scale.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            titleView.setTextColor(textColor);
            View indicator = itemView.findViewById(R.id.tv_side_menu_indicator);
            if (isSelected) {
                indicator.setVisibility(View.VISIBLE);
                // This delegate makes accessibility services read the item_selected string as the
                // indicator's description. Unselected rows drop it, so a row that loses selection
                // stops announcing it.
                indicator.setAccessibilityDelegate(new AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setContentDescription(host.getContext().getString(R.string.item_selected));
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so rows do not shift
                // when the selection moves.
                indicator.setVisibility(View.INVISIBLE);
                indicator.setAccessibilityDelegate((AccessibilityDelegate)null);
            }

        }
    }

    /**
     * Scans rows in order and returns the first whose tag is a SideMenuItem with an equal key,
     * compared with Objects.equals. Returns -1 when none match.
     */
    private int indexOfTag(String key) {
        for (int i = 0, c = menuContainer.getChildCount(); i < c; i++) {
            View child = menuContainer.getChildAt(i);
            if (child.getTag() instanceof SideMenuItem && Objects.equals(key, ((SideMenuItem) child.getTag()).getKey())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * selectItem calls this with the index of each accepted selection. Its body is empty, so it
     * has no effect unless a subclass overrides it.
     */
    public void setContentContainerBg(int position) {
    }

    /**
     * Receives the selected row index, including the 0 fired by setData.
     */
    public interface SelectionChangeListener {
        void onSelectionChanged(int position);
    }
}
