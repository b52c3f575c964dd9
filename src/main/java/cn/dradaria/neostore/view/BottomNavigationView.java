/*
 * Builds a row of equal-width tab items from a list of NavigationItem resource triples and tracks
 * one selected index. A click on an unselected item updates the checked state of every item and
 * then tells the listener. The selected index survives state save and restore through SavedState.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.view.AbsSavedState;

import cn.dradaria.baseres.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BottomNavigationView extends LinearLayout {
    private OnItemSelectedListener listener;
    /**
     * -1 means no item is selected; clearSelection also sets this value.
     */
    private int selectedPosition = -1;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Weight 1 on every item splits the row's width equally among the items; the same params
     * object is passed for each added child.
     */
    private final LayoutParams itemLayoutParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);


    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * One tab, an icon plus a label inflated from a layout; its checked state is shown through the
     * selected state of both views.
     */
    private static class NavigationItemView extends LinearLayout {
        private final ImageView iconView;
        private final TextView labelView;

        public NavigationItemView(Context context) {
            this(context, null);
        }

        public NavigationItemView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public NavigationItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            inflate(getContext(), R.layout.view_bottom_navigation_item, this);
            iconView = findViewById(R.id.iv_item);
            labelView = findViewById(R.id.tv_item);
        }

        public void setChecked(boolean isChecked) {
            iconView.setSelected(isChecked);
            labelView.setSelected(isChecked);
        }

        public void bind(BottomNavigationView.NavigationItem item) {
            iconView.setImageResource(item.getIconRes());
            labelView.setText(item.getTextResId());
            // The label color comes from a color state list, so it can change with the selected
            // state that setChecked sets.
            labelView.setTextColor(getResources().getColorStateList(item.getTextColorRes()));
        }
    }

    /**
     * Holds three resource ids: the icon drawable, the label string and the label color state
     * list.
     */
    public static class NavigationItem {
        private final int iconRes, textResId, textColorRes;

        public NavigationItem(int itemIcon, int itemTextResId, int itemTextColor) {
            iconRes = itemIcon;
            textResId = itemTextResId;
            textColorRes = itemTextColor;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTextColorRes() {
            return textColorRes;
        }

        public int getTextResId() {
            return textResId;
        }
    }

    /**
     * Only the index is reset and the item views keep their checked look, so the next click on the
     * old item is no longer ignored and reaches the listener.
     */
    public void clearSelection() {
        selectedPosition = -1;
    }

    /**
     * Builds one item view per entry and adds it after any existing children. If checkedPosition
     * is outside 0..size-1, no item is checked and selectedPosition keeps its old value.
     */
    public void setItemsWithSelection(List<BottomNavigationView.NavigationItem> items, int checkedPosition, final OnItemSelectedListener listener) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            NavigationItemView itemView = new NavigationItemView(getContext());
            itemView.bind(items.get(i));
            if (i == checkedPosition) {
                itemView.setChecked(true);
                selectedPosition = checkedPosition;
            }
            // The index is stored as the tag so the shared click handler can read the position
            // back.
            itemView.setTag(i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    /**
                     * 若为当前状态，则不处理
                     */
                    if (selectedPosition == position) {
                        return;
                    }
                    selectedPosition = position;
                    // selectItem runs before the listener, so the listener already sees the new
                    // checked state; for example, with item 0 selected, a click on item 2 unchecks
                    // 0, checks 2 and then reports 2.
                    selectItem(position);
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            addView(itemView, itemLayoutParams);
        }
    }

    public void setItems(List<BottomNavigationView.NavigationItem> items, final OnItemSelectedListener listener) {
        // The same as setItemsWithSelection with the first item checked.
        setItemsWithSelection(items, 0, listener);
    }

    /**
     * Checks only the child at selectedPosition and unchecks the rest, so -1 or an index past the
     * last child leaves none checked. Every child must be a NavigationItemView, or the cast fails.
     */
    public void selectItem(int selectedPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            NavigationItemView itemView = (NavigationItemView) getChildAt(i);
            boolean isChecked = selectedPosition == i;
            itemView.setChecked(isChecked);
        }
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state not created by this class is passed to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        selectedPosition = ss.position;
        // Reapplies the checked look to the children; a saved -1 leaves every item unchecked.
        selectItem(selectedPosition);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.position = selectedPosition;
        return ss;
    }

    public static class SavedState extends AbsSavedState {
        Parcelable childState;
        int position;
        ClassLoader classLoader;

        public SavedState(@NonNull Parcelable superState) {
            super(superState);
        }

        @NotNull
        @Override
        public String toString() {
            return "FragmentPager.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " position=" + position + "}";
        }

        /**
         * The write order here must match the read order in the Parcel constructor: position
         * first, then childState.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(childState, flags);

        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Without a loader, this class's own loader is used to read the nested Parcelable.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }

            position = in.readInt();
            childState = in.readParcelable(loader);
            classLoader = loader;
        }

        /**
         * Declared as a ClassLoaderCreator so the framework can pass in the loader used to read
         * childState.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in, null);
            }

            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


}
