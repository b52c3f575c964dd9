/*
 * Base settings panel for one on-screen key: it inflates a shared layout, reads the key's BtnKey
 * from the dragged view's tag, and lets subclasses supply the mode pages and the ok, close, change
 * and page-switch behaviour. Construction runs onInit, then the creator calls initViews and
 * setupPages in that order, because setupPages fills the title list and pager that initViews looks
 * up. The title list and the pager hold the same pages in the same order, so one index selects
 * both. The association and vibration buttons open their own dialogs and refresh this panel's
 * buttons when those dialogs report back. Help dialogs opened from pages are kept so
 * notifyPagesChanged can reach them.
 */
package com.zenverex.gtouch.ui.ui.btnsetting;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import app.callback.DialogCallback;
import com.zenverex.gtouch.device.bluetooth.util.HandleStateInfoUtil;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.sdk.ota.HelpUrls;
import com.zenverex.gtouch.ui.adapter.ConfigPagerAdapter;
import com.zenverex.gtouch.ui.adapter.ShareStateAdapter;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.ui.btnsetting.btn.BtnSettingDialogView;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.DialogAssociate;
import com.zenverex.gtouch.ui.view.DialogVibrateSetting;
import com.zenverex.gtouch.ui.view.DialogWebView;
import com.zenverex.gtouch.ui.view.DragImageView;
import com.zenverex.gtouch.ui.view.GTouchKeyboardView;
import com.zenverex.gtouch.ui.view.NoScrollViewPager;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BtnSettingView extends PercentRelativeLayout implements View.OnClickListener {
    private static final String TAG = "b";

    protected Context context;
    protected BtnKey btn;
    protected DragImageView btnView;

    protected ImageView settingIcon;
    protected View changeBtn;
    public GTouchKeyboardView keyboardView;
    protected TextView associateBtn, associateBtn2;
    protected FrameLayout associateBtnWrap;
    protected ViewGroup vibrateBtnWrap;
    protected TextView vibrateBtn2;
    protected View vibrateBtn;
    protected ListView titleListView;
    protected NoScrollViewPager infoPager;
    protected ShareStateAdapter adapter;

    protected ArrayList<ModeViewWrap> modeViews = new ArrayList<>();

    /**
     * Help dialogs opened from page help views; each one is added when it is shown and afterwards
     * receives notifyPagesChanged calls.
     */
    private final List<DialogCallback> nestedListeners = new ArrayList<>();

    /**
     * Listeners told to refresh their association visibility after the association dialog closes;
     * managed through addBtnListener and removeBtnListener.
     */
    private final List<BtnSettingDialogView.Callback> btnListeners = new ArrayList<>();

    private void notifyBtnListeners() {
        if (btnListeners != null) {
            for (BtnSettingDialogView.Callback listener : btnListeners) {
                listener.refreshAssociateVisibility();
            }
        }
    }

    /**
     * The help view's tag, when it is a String, names the tutorial, and the URL also carries the
     * active device name. A view with any other tag, or no tag, does nothing.
     */
    private final View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object o = view.getTag();
            if (o instanceof String) {
                String tag = (String) o;
                DialogWebView webView = new DialogWebView(context);
                webView.setUrl(HelpUrls.buildTutorialUrl(tag, HandleStateInfoUtil.getActiveDeviceName()));
                webView.show();
                nestedListeners.add(webView);
            }
        }
    };

    /**
     * Each page may hold up to three help views; an id a page lacks gives null from findViewById
     * and is skipped.
     */
    private void setUpHelp(ArrayList<View> views) {
        for (View view : views) {
            View[] helpViews = {
                    view.findViewById(R.id.modeview_help1),
                    view.findViewById(R.id.modeview_help2),
                    view.findViewById(R.id.modeview_help3)
            };

            for (View helpView : helpViews) {
                if (helpView != null) {
                    helpView.setOnClickListener(helpClickListener);
                }
            }
        }
    }

    public abstract void onInit();

    public abstract void onLoadPages();

    public abstract void onPageChanged(int position);

    public abstract void onOk();

    public abstract void onClose();

    public abstract void onSettingChange();

    public abstract ArrayList<ModeViewWrap> getModeModeViewWrapList();

    /**
     * Exactly one of the two vibrate buttons is visible: the second when vibration is enabled for
     * this key, the first otherwise.
     */
    protected void updateVibrateVisibility() {
        boolean number = ConfigUtil.isVibrateEnable(btn);
        vibrateBtn.setVisibility(number ? View.GONE : View.VISIBLE);
        vibrateBtn2.setVisibility(number ? View.VISIBLE : View.GONE);
    }

    /**
     * onInit runs from this constructor, before any subclass field initializers have run, so
     * overrides must not depend on those fields.
     */
    protected BtnSettingView(Context context, DragImageView btnView) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gtouch_dialog_config_settingview, this, true);
        this.context = context;
        this.btnView = btnView;
        btn = (BtnKey) btnView.getTag();
        onInit();
    }

    public BtnKey getBtn() {
        return btn;
    }

    public DragImageView getBtnView() {
        return btnView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.associate_btn || v.getId() == R.id.associate_btn2) {
            DialogAssociate dai = new DialogAssociate(context);
            dai.setBtn(btn);
            // After the association dialog closes, the stored associations are read again. A
            // non-empty result adds a check sign to the label and shows the second button, while
            // an empty one shows the first. Registered listeners are told in both cases.
            dai.setListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String text = getContext().getString(R.string.gtouch_associate);
                     if(!ConfigUtil.getAssociate(btn).isEmpty()) {
                         text += " \u221A";
                         associateBtn.setVisibility(View.GONE);
                         associateBtn2.setVisibility(View.VISIBLE);
                     } else {
                         associateBtn.setVisibility(View.VISIBLE);
                         associateBtn2.setVisibility(View.GONE);
                     }
                    associateBtn2.setText(text);
                    notifyBtnListeners();
                }
            });
            dai.show();
        } else if (v.getId() == R.id.vibrate_btn || v.getId() == R.id.vibrate_btn2) {
            DialogVibrateSetting dvs = new DialogVibrateSetting(context);
            dvs.setBtn(btn);
            dvs.show();
            // The callback only refreshes which vibrate button is visible.
            dvs.setCallBack(() -> refresh());
        }
    }

    public void setKeyboardView(GTouchKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    private void refresh() {
        updateVibrateVisibility();
    }

    public void addBtnListener(BtnSettingDialogView.Callback l) {
        this.btnListeners.add(l);
    }

    public void removeBtnListener(BtnSettingDialogView.Callback l) {
        this.btnListeners.remove(l);
    }

    /**
     * Looks up and wires the shared controls; it must run before setupPages, which uses
     * titleListView and infoPager.
     */
    protected void initViews() {
        settingIcon = findViewById(R.id.iv_setting_icon);
        settingIcon.setImageDrawable(btn.getDrawable(getContext()));
        changeBtn = findViewById(R.id.btn_setting_change);
        // Mix keys hide the change button; its click listener is still attached below.
        if(btn.getKeyCode() == BtnKey.KEY_MIX) {
            changeBtn.setVisibility(GONE);
        }
        changeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSettingChange();
            }
        });
        associateBtnWrap = findViewById(R.id.associate_btn_wrap);
        associateBtn = findViewById(R.id.associate_btn);
        associateBtn2 = findViewById(R.id.associate_btn2);
        associateBtn.setOnClickListener(this);
        associateBtn2.setOnClickListener(this);
        vibrateBtnWrap = findViewById(R.id.vibrate_btn_wrap);
        vibrateBtn = findViewById(R.id.vibrate_btn);
        vibrateBtn2 = findViewById(R.id.vibrate_btn2);
        vibrateBtn.setOnClickListener(this);
        vibrateBtn2.setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        titleListView = (ListView) findViewById(R.id.title_listview);
        infoPager = (NoScrollViewPager) findViewById(R.id.info_vpager);
        ZenveRexUtils.hideNavigationBar(getRootView());
    }

    /**
     * Loads every page from the subclass list, then builds the titles in the same order, so title
     * position i and pager page i are the same page.
     */
    protected void setupPages() {
        modeViews = getModeModeViewWrapList();
        for(ModeViewWrap modeViewWrap : modeViews) {
            LogUtil.i(TAG, "BtnSettingDialogParentView mode:" + ConfigUtil.getM(btn));
            modeViewWrap.loadView();
        }

        List<String> titles = new ArrayList<>();
        for (ModeViewWrap modeViewWrap : modeViews) {
            titles.add(modeViewWrap.getTitle());
        }
        adapter = new ShareStateAdapter(titles, context, 0);
        titleListView.setAdapter(adapter);
        titleListView.setOnItemClickListener(this::onTitleItemClick);
        infoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
        ArrayList<View> views = new ArrayList<>();
        for(ModeViewWrap modeViewWrap : modeViews) {
            views.add(modeViewWrap.getView());
        }
        new ConfigPagerAdapter(infoPager, views);

        // help
        setUpHelp(views);

        // current mode
        int mode = ConfigUtil.getM(btn);
        LogUtil.i(TAG, "BtnMode:" + mode);
        // The stored mode picks both the page to mark and the page to open. Example: if mode 3
        // appears in the getModes of the second page, the mark and the selection both become 1.
        adapter.setMarkPosition(findModeIndex(mode));

        int cur = findModeIndex(mode);
        adapter.setSelectedPosition(cur);
        infoPager.setCurrentItem(cur);

        // Scrolls the title list so the selected title is in view.
        titleListView.smoothScrollToPosition(adapter.getSelectedPosition());
    }

    /**
     * Returns the index of the first page whose getModes contains mode, so a mode listed on two
     * pages resolves to the earlier page. An unknown mode or an empty page list gives 0.
     */
    protected int findModeIndex(int mode) {
        for (int i = 0, n = modeViews.size(); i < n; i++) {
            ModeViewWrap wrap = modeViews.get(i);

            for (int m : wrap.getModes()) {
                if (mode == m) {
                    LogUtil.i(TAG, "mode:" + mode);
                    return i;
                }
            }
        }
        return 0; // first, default
    }

    /**
     * Keeps the list selection and the pager page in step; a page change then reaches
     * onPageChanged through the listener added in setupPages.
     */
    private void onTitleItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedPosition(position);
        infoPager.setCurrentItem(position);
    }

    /**
     * Forwards the pages-changed signal to every non-null help dialog opened so far.
     */
    public void notifyPagesChanged() {
        for (DialogCallback l : nestedListeners) {
            if (l != null) {
                l.notifyPagesChanged();
            }
        }
    }
}
