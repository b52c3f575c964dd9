/*
 * Shows a strip of apps from an app list source, each with name, download count, icon and install
 * button. The style setters store flags that getView reads on every bind, so they apply to rows
 * bound after the call. Install presenters are cached by position and cleared whenever setSource
 * swaps the source.
 */
package cn.dradaria.neostore.viewadapter;

import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cn.dradaria.baseres.utils.DarkModeUtil;
import cn.dradaria.device.R;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.adapterinterface.AppListAdapter;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.utils.ViewHolder;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.presenter.InstallButtonPresenter;
import com.bumptech.glide.Glide;
import cn.dradaria.neostore.presenter.InstallPresenter;

public class HorizontalAppListAdapter extends BaseAdapter {
    /**
     * May be null; getItem then returns null and getCount returns 0.
     */
    private AppListAdapter source;
    private Hook hook;
    /**
     * One presenter per position. It is cleared in setSource because the positions then point at
     * other apps.
     */
    private SparseArray<InstallPresenter> presenters;
    /**
     * 0 means no resource was set, so getView falls back to colour backgrounds.
     */
    private int buttonBackgroundRes = 0;
    private boolean nightMode;
    private boolean whiteText;
    /**
     * Colour string for Color.parseColor. When set, it overrides the name and count colours, and
     * an unparsable value makes parseColor throw.
     */
    private String textColor;

    public HorizontalAppListAdapter(AppListAdapter source) {
        this.source = source;
        this.presenters = new SparseArray();
    }

    @Override
    public AppInfoBean getItem(int position) {
        return this.source == null?null:this.source.getItem(position);
    }

    public void setSource(AppListAdapter source) {
        this.source = source;
        this.presenters.clear();
    }

    public void setButtonBackground(@DrawableRes int buttonBackground) {
        this.buttonBackgroundRes = buttonBackground;
    }

    public void setWhiteText(boolean whiteText) {
        this.whiteText = whiteText;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public int getCount() {
        return this.source == null?0:this.source.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_app_list, parent, false);
        }

        TextView nameView = ViewHolder.get(convertView, R.id.tv_app_name);//appName
        TextView downloadCountView = ViewHolder.get(convertView, R.id.tv_app_list_download_number);
        ImageView iconView = ViewHolder.get(convertView, R.id.iv_app_icon);
        HorizontalProgressInstallButton button = ViewHolder.get(convertView, R.id.btn_app_install);
        // The size is given in pixels because getDimensionPixelSize has already converted the sp
        // resource, which avoids scaling it a second time.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getContext().getResources().getDimensionPixelSize(R.dimen.dv_12_sp));
        // whiteText chooses white tones for the name and count. Otherwise they use black and the
        // secondary text colour.
        if(this.whiteText) {
            nameView.setTextColor(Color.WHITE);
            downloadCountView.setTextColor(ContextHolder.getColorById(cn.dradaria.baseres.R.color.color_white_54));
        } else {
            nameView.setTextColor(ContextHolder.getColorById(cn.dradaria.baseres.R.color.color_black_100));
            downloadCountView.setTextColor(ContextHolder.getColorById(R.color.color_text_secondary));
        }

        // The default button text colour depends on whiteText, and the night-background branch
        // below may replace it with white.
        int buttonTextColor = this.whiteText?Color.WHITE:ContextHolder.getColorById(R.color.color_main);
        // Background precedence: first an explicit resource, then the night colour if nightMode is
        // set and the system is dark, and otherwise the default install colour.
        if(this.buttonBackgroundRes != 0) {
            button.setRootBgResource(this.buttonBackgroundRes);
        } else if(this.nightMode && DarkModeUtil.isSystemDarkMode()) {
            button.setRootBgColor(ContextHolder.getColorById(R.color.color_button_app_detail_recommend_night_bg));
            buttonTextColor = Color.WHITE;
        } else {
            button.setRootBgColor(ContextHolder.getColorById(R.color.color_install_btn_bg));
        }

        // When the app context is in dark mode, a fixed button text colour replaces whatever was
        // chosen above.
        button.setTextColor(DarkModeUtil.isDarkMode(ContextHolder.getAppContext())?ContextHolder.getColorById(R.color.color_detail_install_button_text):buttonTextColor);
        button.setHook(this.hook);
        // Stops automatic force-dark from recolouring the button, whose colours are set explicitly
        // above.
        DarkModeUtil.setForceDarkAllowed(button, false);
        // A presenter is attached only when position equals the parent's current child count. For
        // example, binding position 2 while two children exist attaches one, and other calls leave
        // the button's earlier presenter in place.
        if(position == parent.getChildCount()) {
            InstallPresenter presenter = (InstallPresenter)this.presenters.get(position);
            if(presenter == null) {
                presenter = new InstallButtonPresenter(this.source.getItem(position));
                this.presenters.put(position, presenter);
            }

            button.setInstallPresenter(presenter);
        }

        // Applied last, so it wins over both whiteText colour choices.
        if(this.textColor != null) {
            nameView.setTextColor(Color.parseColor(this.textColor));
            downloadCountView.setTextColor(Color.parseColor(this.textColor));
        }

        AppInfoBean appInfo = this.source.getItem(position);
        nameView.setText(appInfo.getName());
        // The icon comes from the newest version's URL. Glide is scoped to the icon view, so the
        // load follows that view's host lifecycle.
        Glide.with(iconView).load(appInfo.getNewestVersion().getIcon().getUrl()).into(iconView);
        downloadCountView.setText(appInfo.getFormattedDownloads());
        downloadCountView.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }
}
