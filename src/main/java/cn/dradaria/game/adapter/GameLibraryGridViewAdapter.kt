/*
 * Shows a mixed game-library list in a RecyclerView: banners, zone headers, placeholders and game
 * cards, chosen by the runtime class of each element in the list. getItemViewType maps an
 * element's class to an ItemType ordinal, and onCreateViewHolder inflates the matching binding for
 * that ordinal. onBindViewHolder then checks both the holder class and the element class before it
 * fills any views. Taps on zone headers open PCGameListActivity directly, while taps on game cards
 * go to the optional position callback.
 */
package cn.dradaria.game.adapter

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.R
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getColor
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.databinding.GamelibraryGridBannerBinding
import cn.dradaria.device.databinding.DevicePlaceholderBinding
import cn.dradaria.device.databinding.PcGameItemV4Binding
import cn.dradaria.device.databinding.PcgameGridHeaderBinding
import cn.dradaria.device.entity.DeviceBanner
import cn.dradaria.device.entity.DevicePlaceHolder
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.entity.SpecialZoneInfo
import cn.dradaria.device.ui4.AspectRatioItemDecoration
import cn.dradaria.device.ui4.LandscapeItemDecoration
import cn.dradaria.device.ui4.devicelist.adapter.BannerAdapter
import cn.dradaria.device.ui4.devicelist.adapter.SizedBannerAdapter
import cn.dradaria.game.PCGameListActivity
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/**
 * The list is held as given and read on every call, so callers must notify the adapter after
 * changing it.
 */
class GameLibraryGridViewAdapter(
    val deviceList: List<Any>,
    val owner: LifecycleOwner,
    private var itemClickListener: ((Int) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the listener used by later taps; passing null turns game-card taps into no-ops.
     */
    fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
        itemClickListener = listener
    }

    override fun getItemCount() = deviceList.size

    /**
     * Elements that are none of the four known classes fall back to the base class value.
     */
    override fun getItemViewType(position: Int) = when (deviceList[position]) {
        is DeviceBanner -> ItemType.BANNER.ordinal
        is DevicePlaceHolder -> ItemType.PLACE_HOLDER.ordinal
        is PCGame -> ItemType.PCGAME_INFO.ordinal
        is SpecialZoneInfo -> ItemType.GAME_ZONE_INFO.ordinal
        else -> super.getItemViewType(position)
    }

    /**
     * Each branch also checks the element's class, so a holder paired with an element of another
     * class binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wItem = deviceList[position]
        if (holder is GameZoneViewHolder) {
            val binding = holder.binding
            if(wItem is SpecialZoneInfo){
                binding.tvTitle.setText(wItem.name)
                // The zone id and name travel as Intent extras under the keys "zoneId" and
                // "zoneName".
                binding.root.setOnClickListener {
                    val intent = Intent(it.context, PCGameListActivity::class.java)
                    intent.putExtra("zoneId", wItem.zoneId)
                    intent.putExtra("zoneName", wItem.name)
                    it.context.startActivityIfResolvable(intent)
                }
            }
        } else if (holder is PCGameViewHolder) {
            if (wItem is PCGame) {

                val binding = holder.binding
                binding.countText.setText(wItem.gameName) //游戏名称

                // For example, current "30" and original "50" gives tag "30"; a blank current
                // price with original "50" gives tag "50".
                val priceTag = when {
                    !wItem.currentPrice.isNullOrBlank() -> wItem.currentPrice
                    wItem.originalPrice.isNullOrBlank().not() -> wItem.originalPrice
                    else -> ""
                } //标签一

                binding.tagText.setText(priceTag)

                binding.tvPriceOld.setText(wItem.originalPrice) //标签二

                // Both branches set the flag, color and visibility, because a recycled holder
                // keeps the strike-through from its last item.
                if (wItem.currentPrice.isNullOrEmpty()
                        .not() && wItem.originalPrice.isNullOrEmpty().not()
                ) {
                    binding.tvPriceOld.paint.setFlags(binding.tvPriceOld.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG)
                    binding.tvPriceOld.setTextColor(getColor(R.color.color_black_60))
                    binding.tvPriceOld.visibility = View.VISIBLE
                } else {
                    binding.tvPriceOld.paint.setFlags(binding.tvPriceOld.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                    binding.tvPriceOld.setTextColor(getColor(R.color.color_black_100))
                    binding.tvPriceOld.visibility = View.GONE
                }

                // This runs after the tag was set above and overwrites the empty text with the
                // no-price string.
                if (wItem.currentPrice.isNullOrBlank() && wItem.originalPrice.isNullOrBlank()) {
                    binding.tagText.setText(cn.dradaria.device.R.string.fh_no_price_data) //当原价和现价都未提供时展示无数据
                }


                if (wItem.discountRate.isNullOrBlank().not()) {
                    binding.tvPriceTag1.visibility = View.VISIBLE
                    binding.tvPriceTag1.setText(wItem.discountRate) //标签三
                } else {
                    binding.tvPriceTag1.visibility = View.GONE
                }

                // These are set on every bind so that recycled cards do not keep visibility left
                // over from an earlier item.
                binding.tvEveryonePlaying.visibility = View.GONE
                binding.tvCategory.visibility = View.VISIBLE //游戏类别

                // The lambda captures the position at bind time, and that is the value the
                // callback receives.
                binding.root.setOnClickListener {
                    notifyItemClick(it, position)
                }

                // Record the laid-out icon size on the item once, before the first draw
                binding.iconView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // A new listener is added on each bind, and each one removes itself on its
                        // first pre-draw so it never fires twice.
                        binding.iconView.viewTreeObserver.removeOnPreDrawListener(this)
                        // The measured size is stored on the PCGame element itself, so it stays
                        // with the data rather than with the view.
                        wItem.imageHeight = binding.iconView.height
                        wItem.imageWidth = binding.iconView.width
                        // Returning true lets the frame go on to draw.
                        return true
                    }
                })

                binding.setPcGame(wItem)

                // Applies the data-binding variables at once rather than on the next frame, so a
                // recycled card does not show the previous game.
                binding.executePendingBindings()
            }
        } else if (holder is BannerViewHolder) {
            if (wItem is DeviceBanner) {
                val binding = holder.binding
                binding.ivCloseBanner.visibility = View.GONE
                // A new SizedBannerAdapter is built on every bind, and the banner is tied to the
                // owner's lifecycle. Both banner views are nullable in the binding and are skipped
                // when absent.
                binding.banner?.setAdapter(SizedBannerAdapter(wItem.list))?.setIndicator(CircleIndicator(binding.root.context))
                    ?.addBannerLifecycleObserver(owner)

                binding.recyclerView?.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    // Shows the same banner list as a horizontal row.
                    adapter = BannerAdapter(wItem.list)
                }
            }

        } else if (holder is EmptyViewHolder) {
            // nothing to bind
        }
    }

    /**
     * Forwards only the position; when no listener is set, nothing happens.
     */
    private fun notifyItemClick(view: View, position: Int) {
        itemClickListener?.invoke(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.context.getLayoutInflater()

        // Each binding is inflated without attaching to the parent, because RecyclerView adds the
        // item view itself.
        return when (viewType) {
            ItemType.BANNER.ordinal -> {
                val binding = GamelibraryGridBannerBinding.inflate(layoutInflater, parent, false)
                BannerViewHolder(binding)
            }

            ItemType.GAME_ZONE_INFO.ordinal -> {
                val binding = PcgameGridHeaderBinding.inflate(layoutInflater, parent, false)
                GameZoneViewHolder(binding)
            }

            ItemType.PLACE_HOLDER.ordinal -> {
                val binding = DevicePlaceholderBinding.inflate(layoutInflater, parent, false)
                PlaceHolderViewHolder(binding)
            }

            ItemType.PCGAME_INFO.ordinal -> {
                val binding = PcGameItemV4Binding.inflate(layoutInflater, parent, false)
                PCGameViewHolder(binding)
            }

            else -> EmptyViewHolder(View(parent.context))
        }
    }

    companion object {
        fun getTag() = TAG

        private const val TAG = "GameLibraryGridViewAdapter"

        /**
         * The ordinals serve as view-type ids in both directions, so the order of the constants
         * only has to stay the same within this adapter.
         */
        enum class ItemType {
            BANNER, PCGAME_INFO, PLACE_HOLDER, GAME_ZONE_INFO
        }
    }

    class BannerViewHolder(
        val binding: GamelibraryGridBannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Decorations are added once per holder here rather than in onBindViewHolder, so they do
         * not stack up when a holder is rebound.
         */
        init {
            binding.recyclerView?.apply {
                addItemDecoration(LandscapeItemDecoration(dpToPx(14f, binding.root.context)))
            }
            binding.recyclerView?.apply {
                addItemDecoration(AspectRatioItemDecoration(2.1578948f, 1.63f))
            }
        }
    }

    class GameZoneViewHolder(
        val binding: PcgameGridHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class PCGameViewHolder(
        val binding: PcGameItemV4Binding
    ) : RecyclerView.ViewHolder(binding.root) {
    }

    class PlaceHolderViewHolder(
        val binding: DevicePlaceholderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Used for any view type not listed above; it wraps a bare View and binds nothing.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
    }
}
