/*
 * A three-tab bar inflated from a layout: clicking a tab selects it, sets the selected state on
 * that tab view only, and reports the index to the listener. Tab 0 is selected during
 * construction, before any listener can be set, so the listener first hears of a later selection.
 * Selecting the current tab again does nothing.
 */
package com.zenverex.gtouch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.log.LogUtil;

public class KBViewMenuTabs extends FrameLayout implements View.OnClickListener {

    private Context context;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private ConstraintLayout wrapLayout;
    private TextView[] tabViews = new TextView[3];
    private Guideline[] guidelines = new Guideline[3];

    /**
     * -1 means nothing selected, so the constructor's selectTab(0) counts as a change.
     */
    private int selectedIndex = -1; // 当前选中的索引

    private static final int TAB_COUNT = 3;

    OnTabSelectedListener listener;

    public KBViewMenuTabs(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public KBViewMenuTabs(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LogUtil.d("@#@", hashCode() + "");
        initView(context);
    }

    public KBViewMenuTabs(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.gtouch_kbv_menu_tabs, this, true);
        findViews();
        selectTab(0);
    }

    private void findViews() {
        wrapLayout = findViewById(R.id.wrap);

        tabViews[0] = findViewById(R.id.tv1);
        tabViews[1] = findViewById(R.id.tv2);
        tabViews[2] = findViewById(R.id.tv3);

        guidelines[0] = findViewById(R.id.guideline1);
        guidelines[1] = findViewById(R.id.guideline2);
        guidelines[2] = findViewById(R.id.guideline3);

        // All tabs share this view as click listener; onClick finds which tab by view id.
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Matching is by id, so the three tabs need distinct ids in the layout; a view that
        // matches none is ignored.
        for (int i = 0; i < tabViews.length; i++) {
            if (view.getId() == tabViews[i].getId()) {
                selectTab(i);
                return;
            }
        }
    }

    public void setSelectedCallBack(OnTabSelectedListener listener){
        this.listener = listener;
    }

    /**
     * 选中
     */
    public void selectTab(int index) {
        // The listener runs before the tab views' selected states change, so inside onTabSelected
        // the old tab still shows as selected. An index outside 0..2 is still stored and reported,
        // and leaves every tab unselected.
        if (selectedIndex != index) {
            selectedIndex = index;
            notifySelected();
            for (int i = 0; i < tabViews.length; i++) {
                tabViews[i].setSelected(index == i);
            }
        }
    }

    private void notifySelected() {
        if(listener != null){
            listener.onTabSelected(selectedIndex);
        }
    }
}
