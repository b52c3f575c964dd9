/*
 * Fills a pull-to-refresh list from an app list source. Each row binds an icon, corner badge,
 * name, download count, size, summary and install button. Each bind gets an install presenter from
 * a factory and sets this adapter as its callback. When setEnabled(true) has been called, an
 * install/update or uninstall status refreshes the list once per version. Row clicks go to an
 * optional listener along with the holder's position.
 */
package cn.dradaria.neostore.viewadapter;

import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.device.R;
import cn.dradaria.device.utils.UtilsKtKt;
import cn.dradaria.device.widget.pull.PullAdapter;
import cn.dradaria.device.widget.pull.PullViewHolder;
import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.neostore.adapterinterface.AppListAdapter;
import cn.dradaria.neostore.adapterinterface.OnStatusChangeListener;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.model.CornerType;
import cn.dradaria.neostore.presenter.AppDisplayStatus;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.view.BadgeView;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;
import cn.dradaria.neostore.view.ImageBadger;
import cn.dradaria.neostore.presenter.InstallPresenter;
import app.summary.AppSummaryUiHelper;

import java.util.List;

public class LabelAppListAdapter extends PullAdapter implements OnStatusChangeListener {
    private static final String TAG = "LabelAppListAdapter";
    /**
     * Gates onStatusChanged. It starts false, so status callbacks cause no refresh until
     * setEnabled(true).
     */
    private boolean enabled = false;
    protected AppListAdapter source;
    protected InstallPresenterFactory presenterFactory;
    protected LabelAppListAdapter.OnItemClickListener listener;
    /**
     * Hash codes of versions that already caused a refresh. This class never clears it, so each
     * version refreshes at most once.
     */
    private SparseBooleanArray handledVersions;
    protected boolean selectable;
    protected Hook hook;

    /**
     * Clears the shared source itself and does not refresh the list.
     */
    public void clearItems() {
        if(this.source != null) {
            this.source.clear();
        }
    }

    public LabelAppListAdapter(Hook hook) {
        this.hook = hook;
        this.presenterFactory = new InstallPresenterFactory();
        this.handledVersions = new SparseBooleanArray();
    }

    public AppInfoBean getItemAt(int indexInAdapter) {
        // toItemIndex returns its argument, so this reads the same index from source.
        return this.source.getItem(this.toItemIndex(indexInAdapter));
    }

    @Override
    public void onStatusChanged(AppDisplayStatus status, VersionBean versionBean) {
        if(this.enabled) {
            // Only install/update and uninstall statuses can trigger a refresh.
            if(status == AppDisplayStatus.INSTALL_UPDATE || status == AppDisplayStatus.UNINSTALL) {
                if(versionBean == null) {
                    return;
                }

                // Keyed by hashCode, so versions with equal hashes count as one. A version seen
                // before is ignored.
                if(this.handledVersions.get(versionBean.hashCode(), false)) {
                    return;
                }

                this.handledVersions.put(versionBean.hashCode(), true);
                // Marks the version first, then redraws so rows pick up the new install state.
                this.notifyDataSetChanged();
                NeoLog.infoWithTag("LabelAppListAdapter", "onClick()-versionBean.getSoftId():" + versionBean.getSoftId() + " versionBean.getPackageName():" + versionBean.getPackageName());
            }

        }
    }

    public int toDisplayIndex(int indexInAdapter) {
        // Adds one, so adapter index 0 displays as 1.
        return indexInAdapter + 1;
    }

    public int toItemIndex(int indexOnDisplay) {
        // Returns its argument unchanged.
        return indexOnDisplay;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSource(AppListAdapter source) {
        this.source = source;
    }

    public void setListener(LabelAppListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getDataCount() {
        // Returns 0 when no source is set.
        return this.source != null?this.source.getCount():0;
    }

    @Override
    protected PullViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach; the pull list adds the
        // view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
        return new LabelAppListAdapter.AppViewHolder(layoutView);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up every row view once. The install button receives the adapter's hook at
     * construction, so existing holders keep the hook they started with.
     */
    private class AppViewHolder extends PullViewHolder {
        View itemView;
        ImageView icon;
        BadgeView badge;
        TextView nameView;
        TextView downloadCountView;
        TextView sizeView;
        TextView introView;
        HorizontalProgressInstallButton installButton;
        ImageBadger imageBadger;
        ImageView introIcon;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.icon = (ImageView)itemView.findViewById(R.id.iv_app_list_icon);
            this.badge = (BadgeView)this.itemView.findViewById(R.id.badge_view);
            this.nameView = (TextView)itemView.findViewById(R.id.tv_app_list_name);
            this.downloadCountView = (TextView)itemView.findViewById(R.id.tv_app_list_download_number);
            this.sizeView = (TextView)itemView.findViewById(R.id.tv_app_list_size);
            this.introView = (TextView)itemView.findViewById(R.id.tv_app_list_intro);
            this.installButton = (HorizontalProgressInstallButton)itemView.findViewById(R.id.btn_app_list_install);
            this.installButton.setHook(LabelAppListAdapter.this.hook);
            this.imageBadger = (ImageBadger)itemView.findViewById(R.id.image_badger);
            this.introIcon = (ImageView)itemView.findViewById(R.id.iv_app_list_intro_icon);
        }

        @Override
        public void bindView(int index) {
            // The passed index is replaced by the holder's position from the adapter, and source
            // is read at that position.
            index = LabelAppListAdapter.this.getViewHolderPosition(this);
            AppInfoBean appInfo = LabelAppListAdapter.this.source.getItem(index);
            long versionId = appInfo.getNewestVersion() != null?appInfo.getNewestVersion().getSoftId():-1L;
            int hashCode = appInfo.getNewestVersion() != null?appInfo.getNewestVersion().hashCode():-1;
            List<CornerType> cornerTypes = appInfo.getCornerTypes();
            if(cornerTypes != null) {
                // An invisible badge keeps its space, so the row layout does not shift.
                this.badge.setVisibility(View.VISIBLE);
                this.badge.setCornerTypes(cornerTypes);
            } else {
                this.badge.setVisibility(View.INVISIBLE);
            }

            // The factory's presenter gets this adapter as its callback, which routes its status
            // changes into onStatusChanged.
            InstallPresenter imageBadgerType = LabelAppListAdapter.this.presenterFactory.createInstallPresenter(appInfo);
            imageBadgerType.setCallback(LabelAppListAdapter.this);
            this.installButton.setInstallPresenter(imageBadgerType);

            // Tags the install button with the row's source index.
            this.installButton.setTag(Integer.valueOf(index));
            this.nameView.setText(appInfo.getName());
            this.downloadCountView.setText(appInfo.getFormattedDownloads());
            // Size and icon are read from the newest version.
            this.sizeView.setText(CommonUtils3.formatSizeShort(appInfo.getNewestVersion().getSize()));
            this.sizeView.setVisibility(View.VISIBLE);

            // The shared summary helper fills the intro icon and text from the app data.
            AppSummaryUiHelper.bindSummary(itemView.getContext(), introIcon, introView, appInfo);
            UtilsKtKt.loadRoundedUri(icon, Uri.parse(appInfo.getNewestVersion().getIcon().getUrl()), 13);

        }

        /**
         * Reports the holder's current adapter position instead of the position argument.
         */
        @Override
        public void onItemClick(View v, int position) {
            if(LabelAppListAdapter.this.listener != null) {
                LabelAppListAdapter.this.listener.onItemClick(v, LabelAppListAdapter.this.getViewHolderPosition(this));
            }

        }

        @Override
        public void onItemLongClick(View v, int position) {
        }
    }
}
