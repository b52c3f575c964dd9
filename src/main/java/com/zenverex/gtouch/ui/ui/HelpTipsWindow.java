/*
 * Shows a two-page help overlay as a ViewPager added directly to the WindowManager, and lets the
 * user switch it off per game. Page one offers next and close. Page two has a checkbox, a confirm
 * button and close, and every close or confirm path calls hide and then the subclass's
 * onHelpDismissed. The checkbox stores the inverse of its checked state in SharedPreferences under
 * a key built from the current game package. show asks for overlay permission when it is missing,
 * and hide drops the pager so the next show rebuilds both pages.
 */
package com.zenverex.gtouch.ui.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.util.CommonUtils2;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.FullScreenDialog;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.SPConfig;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class HelpTipsWindow {
    private static final String logTag = "b";
    private final Context context;
    private final WindowManager windowManager;
    /**
     * Created once in show before buildContent, which derives layoutParams from its window
     * parameters.
     */
    FullScreenDialog floatingView;
    /**
     * Preferences from SPConfig; this class writes to them but never reads them.
     */
    SharedPreferences prefs;
    private ViewPager pager;
    private boolean shown = false;
    private WindowManager.LayoutParams layoutParams;

    public HelpTipsWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // SharedPreferences
        prefs = SPConfig.getWindowShowSharedPreferences(context);
    }

    /**
     * The pages are built only while pager is null, that is on the first show and after each hide.
     * layoutParams is built once and then reused.
     */
    private void buildContent() {
        if (pager == null) {
            //创建 viewPager
            pager = new ViewPager(context);
            //传递数据给adapter
            List<View> viewList = new ArrayList<>();

            View view1 = LayoutInflater.from(context).inflate(R.layout.gtouch_help_tips_1, null, false);
            //view1
            view1.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 1 is the second view in viewList.
                    pager.setCurrentItem(1);
                }
            });
            view1.findViewById(R.id.pop_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                    onHelpDismissed();
                }
            });
            viewList.add(view1);

            View view2 = LayoutInflater.from(context).inflate(R.layout.gtouch_help_tips_2, null, false);
            //view2
            CheckBox cbTips = view2.findViewById(R.id.cb_show_tips);
            // Each toggle is saved at once, so the stored value follows the box even if the window
            // is then closed with the close button.
            cbTips.setOnCheckedChangeListener(this::onTipCheckChanged);
            view2.findViewById(R.id.btn_know).setOnClickListener(v -> onKnowClicked(cbTips, v));
            view2.findViewById(R.id.pop_close_btn).setOnClickListener(this::onCloseClicked);
            viewList.add(view2);

            pager.setAdapter(new TipPagerAdapter(viewList));
        }
        if (layoutParams == null) {
            layoutParams = CommonUtils2.getDialogWindowParams(floatingView);
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
            // Fixed 404 × 305 dp window, converted to pixels for the current screen density.
            layoutParams.width = ZenveRexUtils.dip2px(context, 404f);
            layoutParams.height = ZenveRexUtils.dip2px(context, 305f);
        }
    }

    public void hide() {
        synchronized (this) {
            if (shown) {
                // Dropping the pager after removal means the pages and their listeners are
                // recreated on the next show.
                windowManager.removeView(pager);
                pager = null;
                shown = false;
            }
        }
    }

    public void show() {
        synchronized (this) {
            // When permission is missing, the method only opens the system permission screen and
            // returns; it adds no window.
            if (!Settings.canDrawOverlays(context)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(logTag, "[showMobileDialog] canDrawOverlays, e = ", e);
                }
                return;
            }

            if (floatingView == null) {
                floatingView = new FullScreenDialog(context, new TextView(context));
            }
            if (!shown) {
                buildContent();
                windowManager.addView(pager, layoutParams);
                LogUtil.d(logTag, "Show window");
                shown = true;
            } else {
                // Already showing: the unchanged layoutParams are applied again and the current
                // page is kept.
                windowManager.updateViewLayout(pager, layoutParams);
            }
        }
    }

    private void onTipCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // The key is the current game package followed by "_show_tips". A checked box stores
        // false.
        prefs.edit().putBoolean(ConfigUtil.getGamePackage() + "_show_tips", !isChecked).apply();
    }

    private void onKnowClicked(CheckBox cbTips, View v) {
        // Writes the same value as the change listener once more, read from the box at click time,
        // before closing.
        prefs.edit().putBoolean(ConfigUtil.getGamePackage() + "_show_tips", !cbTips.isChecked()).apply();
        hide();
        onHelpDismissed();
    }

    private void onCloseClicked(View v) {
        hide();
        onHelpDismissed();
    }

    /**
     * Called after hide for each close or confirm tapped inside the pager, but not when hide is
     * called from outside.
     */
    public abstract void onHelpDismissed();

    /**
     * 传递数据给adapter
     */
    private static class TipPagerAdapter extends PagerAdapter {
        /**
         * Fixed list of the two page views. The adapter adds and removes these same instances and
         * never inflates new ones.
         */
        private final List<View> tipViews;


        public TipPagerAdapter(List<View> views) {
            tipViews = views;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            //销毁的View
            container.removeView(tipViews.get(position));
        }

        @Override
        public int getCount() {
            //数据的长度
            return tipViews.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            //返回的是Object类型
            //添加到视图
            container.addView(tipViews.get(position), position);
            // The view itself is the page key, and isViewFromObject compares it by identity.
            return tipViews.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged,
            // so all pages are destroyed and re-instantiated.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
