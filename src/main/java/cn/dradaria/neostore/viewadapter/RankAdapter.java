/*
 * Adds a header to a labelled app list that shows the top three apps from a separate data source,
 * with each slot styled by its rank. The header holder reads the count and items from the data
 * source given to setDataSource, so that call must come before the header binds. Each bind builds
 * install presenters from a fresh factory. A tap on a slot goes to the listener set through
 * setClickListener with the slot index 0 to 2, which getItem2 maps back to its bean.
 */
package cn.dradaria.neostore.viewadapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradaria.baseres.utils.DimensionKt;
import cn.dradaria.device.R;
import cn.dradaria.device.utils.UtilsKtKt;
import cn.dradaria.device.widget.pull.PullViewHolder;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.adapterinterface.AppListAdapter;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.Hook;
import cn.dradaria.neostore.utils.InstallPresenterFactory;
import cn.dradaria.neostore.view.HorizontalProgressInstallButton;

public class RankAdapter extends LabelAppListAdapter {

    private AppListAdapter dataSource;
    private RankItemClickListener clickListener;

    public RankAdapter(Hook hook) {
        super(hook);
        setSelectable(true);
    }

    @Override
    protected PullViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.header_home_rank_item, parent, false);
        return new RankViewHolder(view);
    }

    /**
     * Reads from the header's data source, not the adapter's own list, so a rank index from
     * RankItemClickListener resolves to the same bean the header showed.
     */
    public AppInfoBean getItem2(int position) {
        return dataSource.getItem(position);
    }

    public void setClickListener(RankItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDataSource(AppListAdapter dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    // Header that shows the first three ranked apps.
    private class RankViewHolder extends PullViewHolder {
        View firstView, secondView, thirdView;

        public RankViewHolder(View view) {
            super(view);
            firstView = view.findViewById(R.id.layout_rank_first);
            secondView = view.findViewById(R.id.layout_rank_second);
            thirdView = view.findViewById(R.id.layout_rank_third);
        }

        @Override
        public void bindView(int position) {
            // One factory is made per header bind and shared by the up to three slots.
            InstallPresenterFactory policy = new InstallPresenterFactory();
            // The nested checks bind only slots that have data. With a count of 2, items 0 and 1
            // are bound and the third slot stays hidden.
            firstView.setVisibility(View.INVISIBLE);
            // Hiding every slot first clears slots left over from an earlier bind; INVISIBLE,
            // unlike GONE, keeps each slot's space so the other slots don't move.
            secondView.setVisibility(View.INVISIBLE);
            thirdView.setVisibility(View.INVISIBLE);
            if (dataSource.getCount() > 0) {
                bindRankItem(firstView, 0, dataSource.getItem(0), policy);
                if (dataSource.getCount() > 1) {
                    bindRankItem(secondView, 1, dataSource.getItem(1), policy);
                    if (dataSource.getCount() > 2) {
                        bindRankItem(thirdView, 2, dataSource.getItem(2), policy);
                    }
                }
            }
        }

        /**
         * Left empty because each rank slot gets its own click listener in bindRankItem.
         */
        @Override
        public void onItemClick(View view, int position) {}

        @Override
        public void onItemLongClick(View view, int position) {}

        /**
         * Fills one slot and styles it by rank: the position picks the medal image, the
         * background, the button colors and two top margins. For position 1 the background sits 33
         * dp down and the name 13 dp down. Only 0, 1 and 2 have a case, and those are the only
         * values bindView passes.
         */
        private void bindRankItem(final View itemView, final int position,
                                  AppInfoBean bean, InstallPresenterFactory policy) {
            // Undoes the INVISIBLE reset from bindView, but only for slots that have data.
            itemView.setVisibility(View.VISIBLE);
            View backgroundView = itemView.findViewById(R.id.bg_view);
            ImageView placeView = itemView.findViewById(R.id.image_rank_place);
            ImageView iconView = itemView.findViewById(R.id.iv_app_list_icon);
            TextView nameView = itemView.findViewById(R.id.tv_app_name);
            TextView downloadNumberView = itemView.findViewById(R.id.tv_app_download_num);
            HorizontalProgressInstallButton installButton = itemView.findViewById(R.id.btn_app_list_install);

            UtilsKtKt.loadRoundedUri(iconView, Uri.parse(bean.getNewestVersion().getIcon().getUrl()), 13.0F);
            nameView.setText(bean.getName());
            downloadNumberView.setText(bean.getFormattedDownloads());
            installButton.setInstallPresenter(policy.createInstallPresenter(bean));

            // These casts need the background and name views to sit directly in a RelativeLayout.
            // The params are changed in place and set back on the views below.
            RelativeLayout.LayoutParams rankLayoutParams =
                    (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
            RelativeLayout.LayoutParams nameLayoutParams =
                    (RelativeLayout.LayoutParams) nameView.getLayoutParams();

            switch (position) {
                case 0:
                    placeView.setImageResource(R.drawable.ic_rank_first_new);
                    rankLayoutParams.topMargin = DimensionKt.dpToPx(38.0F, itemView.getContext());
                    nameLayoutParams.topMargin = DimensionKt.dpToPx(16.0F, itemView.getContext());
                    backgroundView.setBackgroundResource(R.drawable.bg_rank_top1);
                    installButton.setButtonDownloadingBgColor(ContextHolder.getColorById(R.color.color_rank_top_1_button_text));
                    installButton.setTextColor(ContextHolder.getColorById(R.color.color_rank_top_1_button_text));
                    break;
                case 1:
                    placeView.setImageResource(R.drawable.ic_rank_second_new);
                    rankLayoutParams.topMargin = DimensionKt.dpToPx(33.0F, itemView.getContext());
                    nameLayoutParams.topMargin = DimensionKt.dpToPx(13.0F, itemView.getContext());
                    backgroundView.setBackgroundResource(R.drawable.bg_rank_top2);
                    installButton.setButtonDownloadingBgColor(ContextHolder.getColorById(R.color.color_rank_top_2_button_text));
                    installButton.setTextColor(ContextHolder.getColorById(R.color.color_rank_top_2_button_text));
                    break;
                case 2:
                    placeView.setImageResource(R.drawable.ic_rank_third_new);
                    rankLayoutParams.topMargin = DimensionKt.dpToPx(40.0F, itemView.getContext());
                    nameLayoutParams.topMargin = DimensionKt.dpToPx(13.0F, itemView.getContext());
                    backgroundView.setBackgroundResource(R.drawable.bg_rank_top3);
                    installButton.setButtonDownloadingBgColor(ContextHolder.getColorById(R.color.color_rank_top_3_button_text));
                    installButton.setTextColor(ContextHolder.getColorById(R.color.color_rank_top_3_button_text));
                    break;
            }

            downloadNumberView.setVisibility(View.VISIBLE);
            installButton.setRootBgColor(Color.WHITE);
            // Setting the changed params again makes the views take the new margins.
            backgroundView.setLayoutParams(rankLayoutParams);
            nameView.setLayoutParams(nameLayoutParams);
            // The position is the slot index captured at bind time, while clickListener is read at
            // tap time, so a listener set after binding still gets taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(itemView, position);
                    }
                }
            });
        }
    }

    /**
     * Gets the tapped slot view and its rank index, from 0 for first through 2 for third.
     */
    public interface RankItemClickListener {

        void onItemClick(View view, int position);
    }
}
