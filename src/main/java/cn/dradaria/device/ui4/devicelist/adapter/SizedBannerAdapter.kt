package cn.dradaria.device.ui4.devicelist.adapter

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.openUrl
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.databinding.DeviceBannerItemBinding
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class SizedBannerAdapter(banners: List<ImageBanner>?) :
    BannerAdapter<ImageBanner, SizedBannerAdapter.SizedBannerViewHolder>(banners) {

    var columnCount = -1

    /**
     * A value of -1 or any non-positive width leaves the inflated layout size untouched.
     */
    var itemWidth = -1

    /**
     * Width divided by height. For example, itemWidth 300 with aspectRatio 1.5 gives a height of
     * 200, with the fraction truncated by toInt.
     */
    var aspectRatio = 1f

    override fun onBindView(
        holder: SizedBannerViewHolder,
        banner: ImageBanner?,
        position: Int,
        count: Int
    ) {
        // A null item returns before any view is touched, so the holder keeps whatever it showed
        // last.
        banner ?: return
        holder.binding.ivBanner?.loadImage(Uri.parse(banner.image))

        if (itemWidth > 0) {
            // The size goes on the image's parent container, not on the image view itself.
            val parent = holder.binding.ivBanner.parent as ViewGroup
            parent.layoutParams.width = itemWidth
            parent.layoutParams.height = (itemWidth / aspectRatio).toInt()
        }

        val link = banner.link ?: ""
        holder.binding.root.setOnClickListener {
            val context = it.context
            openUrl(context, banner.title ?: "", link)
            DeviceEventReporter.reportBannerClick(banner)
        }
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): SizedBannerViewHolder {
        val context = parent.context
        val binding = DeviceBannerItemBinding.inflate(
            context.getLayoutInflater(),
            parent,
            false
        )
        return SizedBannerViewHolder(binding)
    }

    class SizedBannerViewHolder(val binding: DeviceBannerItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun ImageView.loadImage(uri: Uri?) {
        Glide.with(this)
            .load(uri)
            .into(this)
    }
}
