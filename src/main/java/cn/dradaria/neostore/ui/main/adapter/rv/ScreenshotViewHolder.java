/*
 * Holds one screenshot card. Binding logs the string, then loads it into the image view with the
 * same rounded radius of 13dp on all four corners.
 */
package cn.dradaria.neostore.ui.main.adapter.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradaria.baseres.utils.DimensionKt;
import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.device.R;
import cn.dradaria.neostore.utils.ImageLoader;

public class ScreenshotViewHolder extends RecyclerView.ViewHolder {
    private ImageView bannerImage;
    private String banner;

    public ScreenshotViewHolder(View view) {
        super(view);
        bannerImage = view.findViewById(R.id.banner_image);
    }

    public void bind(final String banner) {
        this.banner = banner;
        NeoLog.info("ScreenshotViewHolder", "bindViewHolder banner=" + banner);
        // 13dp is converted to pixels for this device's density, so the rounding is the same
        // visual size on any screen. The one value is passed for all four corners.
        float dpValue = DimensionKt.dpToPxFloat(13.0F, itemView.getContext());
        ImageLoader.loadWithCornerRadii(banner, bannerImage, dpValue, dpValue, dpValue, dpValue);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }
}
