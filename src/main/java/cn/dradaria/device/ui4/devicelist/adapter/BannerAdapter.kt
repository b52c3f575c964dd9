/*
 * Shows ImageBanner items as images that Glide loads from each banner's image string. On tap, it
 * opens the banner's link through openUrl with the banner's title, then reports the click to
 * DeviceEventReporter. The banner list is fixed at construction, and the adapter offers no way to
 * change it.
 */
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

class BannerAdapter(val banners: List<ImageBanner>) :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    class BannerViewHolder(val binding: DeviceBannerItemBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val context = parent.context
        val binding = DeviceBannerItemBinding.inflate(
            context.getLayoutInflater(),
            parent,
            false
        )
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val banner = banners[position] ?: return
        holder.binding.ivBanner?.loadImage(Uri.parse(banner.image))
        // A missing link or title becomes an empty string before it reaches openUrl. The link is
        // read at bind time and the title at tap time.
        val link = banner.link ?: ""
        holder.binding.root.setOnClickListener {
            val context = it.context
            context.openUrl(banner.title ?: "", link)
            DeviceEventReporter.reportBannerClick(banner)
        }
    }

    override fun getItemCount(): Int {
        return banners.size
    }

    /**
     * Glide ties the request to this view, so a recycled holder's new load replaces the old one.
     */
    fun ImageView.loadImage(uri: Uri?) {
        Glide.with(this)
            .load(uri)
            .into(this)
    }
}
