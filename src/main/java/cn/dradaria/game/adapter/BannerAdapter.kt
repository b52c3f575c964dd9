/*
 * Shows a horizontal strip of banner thumbnails for video and image items, all built from one
 * indicator layout. onBindViewHolder branches on the item type. It loads the preview through
 * Glide, copies the item's selection flag onto the third indicator view and shows the pause icon
 * only for videos. When a width has been set, it also sizes the thumbnail's parent from itemWidth
 * and aspectRatio. Callers set itemWidth and aspectRatio, and only later binds read them. Each
 * bind also registers a one-shot pre-draw listener that writes the thumbnail's measured size back
 * onto the item.
 */
package cn.dradaria.game.adapter

import android.net.Uri
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.databinding.PcGameBannerIndicatorItemBinding
import cn.dradaria.device.entity.BannerItem
import cn.dradaria.device.entity.GameImage
import cn.dradaria.device.entity.GameVideo
import com.bumptech.glide.Glide

class BannerAdapter(
    val list: List<BannerItem>,
    val onItemClick: ((Int) -> Unit)?,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 当前正在播放的视频位置
    private var playingPosition = -1

    // 视频项的宽度
    private var itemWidth = -1

    // 视频宽高比
    private var aspectRatio = 1.0f

    /**
     * Keeps the generated binding so onBindViewHolder can reach the thumbnail, selection indicator
     * and pause icon.
     */
    class BannerViewHolder(private val binding: PcGameBannerIndicatorItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): PcGameBannerIndicatorItemBinding {
            return binding
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * A round value below 1.0 applies Glide's sizeMultiplier, so 0.1f decodes the image at a tenth
     * of the target view's size; the default 1.0f loads at full size.
     */
    fun ImageView.loadImage(uri: Uri?,round:Float = 1.0f) {

        val builer = Glide.with(this)
            .load(uri)
        if(round <1.0)
            builer.sizeMultiplier(round)
        builer.into(this)
    }

    /**
     * Unregisters itself on its first pre-draw, so each registration fires once, then records the
     * thumbnail's laid-out height and width on the item. The cast holds because only the GameVideo
     * branch creates it. Returning true lets that frame draw.
     */
    inner class VideoPreDrawListener(private val binding:PcGameBannerIndicatorItemBinding,private val item: BannerItem):
        ViewTreeObserver.OnPreDrawListener{
        override fun onPreDraw(): Boolean {
            binding.indicatorImageOne.viewTreeObserver.removeOnPreDrawListener(this)
            (item as GameVideo).imageHeight = binding.indicatorImageOne.height
            item.imageWidth = binding.indicatorImageOne.width
            return true
        }
    }

    /**
     * Same one-shot size capture as VideoPreDrawListener, but for GameImage items; only the
     * GameImage branch creates it.
     */
    inner class ImagePreDrawListener(private val binding:PcGameBannerIndicatorItemBinding,private val item: BannerItem):
        ViewTreeObserver.OnPreDrawListener{
        override fun onPreDraw(): Boolean {
            binding.indicatorImageOne.viewTreeObserver.removeOnPreDrawListener(this)
            (item as GameImage).imageHeight = binding.indicatorImageOne.height
            item.imageWidth = binding.indicatorImageOne.width
            return true
        }
    }

    /**
     * Items that are neither GameVideo nor GameImage fall through untouched, so a recycled view
     * keeps whatever the previous bind left on it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is BannerViewHolder ->{
                val item = list[position]
                when(item){
                    is GameVideo -> {
                        val binding = holder.getBinding()
                        binding.indicatorImageOne?.loadImage(item.previewUrl?.toUri())

                        binding.indicatorImageThree.isSelected = item.isSelected

                        // Videos show the pause icon, and the image branch hides it again so a
                        // recycled video row does not keep it.
                        binding.ivPause.isVisible = true

                        // Example: itemWidth 320 and aspectRatio 1.6 give a container 320 wide and
                        // 200 high.
                        if (itemWidth > 0) {
                            (binding.indicatorImageOne.parent as ViewGroup).apply {
                                layoutParams.width = itemWidth
                                layoutParams.height = (itemWidth / aspectRatio).toInt()
                            }
                        }
                        // The lambda captures the position at bind time, so the callback receives
                        // the index this view was last bound at.
                        binding.root.setOnClickListener { onItemClick?.invoke(position) }
                        // A new listener is added on every bind; it removes itself after the next
                        // pre-draw.
                        binding.indicatorImageOne.viewTreeObserver.addOnPreDrawListener(VideoPreDrawListener(binding,item))
                        binding.bannerItem = item
                        // Applies the bannerItem layout expressions now instead of on the next
                        // frame, so the row is correct before it is measured.
                        binding.executePendingBindings()
                    }
                    is GameImage ->{
                        val binding = holder.getBinding()
                        // Image previews decode at a tenth of the view size, unlike video
                        // previews, which load at full size.
                        binding.indicatorImageOne?.loadImage(item.previewUrl?.toUri(),0.1f)

                        binding.indicatorImageThree.isSelected = item.isSelected

                        binding.ivPause.isVisible = false

                        if (itemWidth > 0) {
                            (binding.indicatorImageOne.parent as ViewGroup).apply {
                                layoutParams.width = itemWidth
                                layoutParams.height = (itemWidth / aspectRatio).toInt()
                            }
                        }
                        binding.root.setOnClickListener { onItemClick?.invoke(position) }
                        binding.indicatorImageOne.viewTreeObserver.addOnPreDrawListener(ImagePreDrawListener(binding,item))
                        binding.bannerItem = item
                        binding.executePendingBindings()
                    }
                    else ->{

                    }
                }

            }
        }
    }

    /**
     * Every view type uses the same layout; attachToParent is false because RecyclerView adds the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PcGameBannerIndicatorItemBinding.inflate(
            parent.context.getLayoutInflater(),
            parent,
            false
        )
        return BannerViewHolder(binding)
    }

    fun getPlayingPosition(): Int = playingPosition

    // 设置播放位置
    fun setPlayingPosition(position: Int) {
        playingPosition = position
    }

    fun getItemWidth(): Int = itemWidth

    fun setItemWidth(width: Int) {
        // Takes effect only on the next bind; rows already on screen keep their size until they
        // are rebound.
        itemWidth = width
    }

    fun getAspectRatio(): Float = aspectRatio

    // 设置视频比例 (video width / height)
    fun setAspectRatio(ratio: Float) {
        // Like itemWidth, the new ratio only applies to rows bound afterwards.
        aspectRatio = ratio
    }
}
