/*
 * Shows a mixed list as RecyclerView rows: placeholders, zone headers, and game cards in two
 * layouts. getItemViewType picks the row kind from each item's class. For a PCGame it also checks
 * the current screen orientation, and onCreateViewHolder inflates the matching binding.
 * onBindViewHolder fills each game card the same way: it highlights the search keyword, chooses
 * which price to show, strikes through the old price, sets the discount tag and stores the
 * measured image size back into the PCGame. A click on a game passes the bind-time position to
 * itemClickListener, and a click on a zone opens PCGameListActivity for that zone.
 */
package cn.dradaria.game.adapter

import android.content.Intent
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.getColor
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.isLandscape
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.R
import cn.dradaria.device.databinding.DevicePlaceholderBinding
import cn.dradaria.device.databinding.PCGameItemSingleBinding
import cn.dradaria.device.databinding.PcGameItemV4Binding
import cn.dradaria.device.databinding.PcgameGridHeaderBinding
import cn.dradaria.device.entity.DevicePlaceHolder
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.entity.SpecialZoneInfo
import cn.dradaria.game.PCGameListActivity
import cn.dradaria.neostore.ContextHolder

/**
 * deviceList is indexed directly by position in every callback, so its size and order must match
 * what the RecyclerView was last told. itemClickListener is read when a click happens, not when a
 * row is bound, so replacing it takes effect on rows already on screen.
 */
class PCGameListGridViewAdapter(
    private val deviceList: List<Any>,
    private val owner: LifecycleOwner,
    var itemClickListener: ((position: Int) -> Unit)?,
    private val keywordProvider: (() -> String)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TAG: String = "DeviceGridViewAdapter"

        /**
         * The ordinals of these constants are the view type ids. getItemViewType and
         * onCreateViewHolder both use ordinal, so reordering the constants keeps them consistent
         * as long as both sides keep using this enum.
         */
        enum class ItemType {
            DEVICE_TITLE,
            PCGAME_INFO,
            PCGAME_INFO_HORIZONTAL,
            PLACE_HOLDER,
            GAME_ZONE_INFO,
        }

        /**
         * The cast fails with ClassCastException for anything but a SpecialZoneInfo. It is only
         * wired from the ZoneViewHolder branch, after an `is SpecialZoneInfo` check. The zone id
         * and name travel to PCGameListActivity as the "zoneId" and "zoneName" extras.
         */
        private fun onZoneClick(
            item: Any,
            v: View
        ) {
            val intent = Intent(v.context, PCGameListActivity::class.java)
            intent.putExtra(
                "zoneId",
                (item as SpecialZoneInfo).zoneId
            )
            intent.putExtra(
                "zoneName",
                item.name
            )
            v.context.startActivityIfResolvable(
                intent
            )
        }

        /**
         * When no listener is set, the safe call makes a click do nothing. The view argument is
         * not used.
         */
        private fun onHorizontalItemClick(
            adapter: PCGameListGridViewAdapter,
            position: Int,
            v: View
        ) {
            adapter.itemClickListener?.invoke(
                position
            )
        }

        /**
         * Same behaviour as onHorizontalItemClick, kept separate for the grid-card layout.
         */
        private fun onGameItemClick(
            adapter: PCGameListGridViewAdapter,
            position: Int,
            v: View
        ) {
            adapter.itemClickListener?.invoke(
                position
            )
        }
    }

    override fun getItemCount(): Int = deviceList.size

    /**
     * Unknown item classes fall to super.getItemViewType, which returns 0. That equals
     * DEVICE_TITLE's ordinal, and onCreateViewHolder has no branch for it, so such items get an
     * empty GenericViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = deviceList[position]
        val itemType = when (item) {
            //处理多item类型的部分
            is DevicePlaceHolder -> ItemType.PLACE_HOLDER.ordinal
            is PCGame -> {
                // Orientation is read on every call, so after a rotation, rebinding moves games
                // between the grid card (landscape) and the single-row card (portrait).
                if (ContextHolder.getContext().isLandscape()) {
                    ItemType.PCGAME_INFO.ordinal
                } else {
                    ItemType.PCGAME_INFO_HORIZONTAL.ordinal
                }
            }

            is SpecialZoneInfo -> ItemType.GAME_ZONE_INFO.ordinal
            else -> super.getItemViewType(position)
        }
        return itemType
    }

    /**
     * These read-only views expose the constructor values without making the properties themselves
     * public.
     */
    val items: List<Any>
        get() = deviceList
    val ownerLifecycle: LifecycleOwner
        get() = owner

    val keywordProviderValue: (() -> String)?
        get() = keywordProvider

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = deviceList[position]
        // PlaceHolderViewHolder has no branch here, and GenericViewHolder's branch is empty, so
        // those rows show only what their layout inflates.
        when (holder) {
            is ZoneViewHolder -> {
                val binding = holder.binding
                if (item is SpecialZoneInfo) {
                    binding.tvTitle.text = item.name
                    binding.root.setOnClickListener {
                        onZoneClick(item, it)
                    }
                }
            }

            is HorizontalGameViewHolder -> {
                if (item is PCGame) {
                    val binding = holder.binding
                    val gameName = item.gameName ?: ""
                    // The keyword is fetched on every bind, so after a refresh the highlight
                    // follows the current keyword.
                    val keyword = keywordProvider?.invoke()
                    // For example, with gameName "Stardew Valley" and keyword "valley", contains
                    // is true, indexOf gives 8, and the span covers 8 to 14. Only the first match
                    // is coloured. An empty keyword matches at 0 and produces a zero-length span.
                    if (gameName.isNotEmpty() && keyword != null && gameName.contains(keyword, ignoreCase = true)) {
                        val spannable = SpannableString(gameName)
                        val color = holder.binding.root.context.resources.getColor(R.color.color_check_in_reminder_switch)
                        val start = gameName.indexOf(keyword, ignoreCase = true)
                        spannable.setSpan(
                            ForegroundColorSpan(color),
                            start,
                            start + keyword.length,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.statusText.text = spannable
                    } else {
                        binding.statusText.text = gameName
                    }
                    // This prefers the current price, then the original price, then an empty
                    // string, which the check below replaces with the no-price text.
                    binding.priceText.text = if (!item.currentPrice.isNullOrBlank()) {
                        item.currentPrice
                    } else if (!item.originalPrice.isNullOrBlank()) {
                        item.originalPrice
                    } else {
                        ""
                    }
                    // The original price is written even when the view is about to be hidden, so
                    // the text is always set.
                    binding.tvPriceOld.text = item.originalPrice
                    if (!item.currentPrice.isNullOrBlank() && !item.originalPrice.isNullOrBlank()) {
                        // The strike-through flag, colour and visibility are set in both branches
                        // because holders are recycled. Without the else branch, a row reused from
                        // a discounted game would keep the struck-through old price.
                        binding.tvPriceOld.paint.flags = binding.tvPriceOld.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                        binding.tvPriceOld.setTextColor(getColor(cn.dradaria.baseres.R.color.color_black_60))
                        binding.tvPriceOld.visibility = View.VISIBLE
                    } else {
                        binding.tvPriceOld.paint.flags = binding.tvPriceOld.paint.flags and (Paint.STRIKE_THRU_TEXT_FLAG).inv()
                        binding.tvPriceOld.setTextColor(getColor(cn.dradaria.baseres.R.color.color_black_100))
                        binding.tvPriceOld.visibility = View.GONE
                    }
                    // This test uses isNullOrBlank, like the checks above. A price made only of
                    // spaces counts as missing, so the placeholder is shown.
                    if (item.currentPrice.isNullOrBlank() && item.originalPrice.isNullOrBlank()) {
                        // This overrides the empty string picked above.
                        binding.priceText.setText(R.string.fh_no_price_data)
                    }
                    // Visibility is reset on every bind so that a recycled row does not keep the
                    // previous game's discount tag.
                    if (!item.discountRate.isNullOrBlank()) {
                        binding.tvPriceTag1.visibility = View.VISIBLE
                        binding.tvPriceTag1.text = item.discountRate
                    } else {
                        binding.tvPriceTag1.visibility = View.GONE
                    }
                    // The position is captured at bind time, and that is the value passed to
                    // itemClickListener.
                    binding.root.setOnClickListener {
                        onHorizontalItemClick(this, position, it)
                    }
                    // The listener removes itself on the first pre-draw, so it records the
                    // laid-out size of the cover once per bind. Returning true lets that frame
                    // draw. The size is written into the PCGame itself.
                    binding.coverImage.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            binding.coverImage.viewTreeObserver.removeOnPreDrawListener(this)
                            item.imageHeight = binding.coverImage.height
                            item.imageWidth = binding.coverImage.width
                            return true
                        }
                    })
                    // executePendingBindings applies the data-binding variable right away, so the
                    // row shows this game before it is drawn rather than on a later frame.
                    binding.pcGame = item
                    binding.executePendingBindings()
                }
            }

            is GameViewHolder -> {
                // This fills the grid card the same way as the single-row card, but the title goes
                // to countText, the price to tagText and the size is taken from iconView.
                if (item is PCGame) {
                    val binding = holder.binding
                    val gameName = item.gameName ?: ""
                    val keyword = keywordProvider?.invoke()
                    if (gameName.isNotEmpty() && keyword != null && gameName.contains(keyword, ignoreCase = true)) {
                        val spannable = SpannableString(gameName)
                        val color = holder.binding.root.context.resources.getColor(R.color.color_check_in_reminder_switch)
                        val start = gameName.indexOf(keyword, ignoreCase = true)
                        spannable.setSpan(
                            ForegroundColorSpan(color),
                            start,
                            start + keyword.length,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.countText.text = spannable
                    } else {
                        binding.countText.text = gameName
                    }
                    binding.tagText.text = if (!item.currentPrice.isNullOrBlank()) {
                        item.currentPrice
                    } else if (!item.originalPrice.isNullOrBlank()) {
                        item.originalPrice
                    } else {
                        ""
                    }
                    binding.tvPriceOld.text = item.originalPrice
                    if (!item.currentPrice.isNullOrBlank() && !item.originalPrice.isNullOrBlank()) {
                        binding.tvPriceOld.paint.flags = binding.tvPriceOld.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                        binding.tvPriceOld.setTextColor(getColor(cn.dradaria.baseres.R.color.color_black_60))
                        binding.tvPriceOld.visibility = View.VISIBLE
                    } else {
                        binding.tvPriceOld.paint.flags = binding.tvPriceOld.paint.flags and (Paint.STRIKE_THRU_TEXT_FLAG).inv()
                        binding.tvPriceOld.setTextColor(getColor(cn.dradaria.baseres.R.color.color_black_100))
                        binding.tvPriceOld.visibility = View.GONE
                    }
                    if (item.currentPrice.isNullOrBlank() && item.originalPrice.isNullOrBlank()) {
                        binding.tagText.setText(R.string.fh_no_price_data)
                    }
                    if (!item.discountRate.isNullOrBlank()) {
                        binding.tvPriceTag1.visibility = View.VISIBLE
                        binding.tvPriceTag1.text = item.discountRate
                    } else {
                        binding.tvPriceTag1.visibility = View.GONE
                    }
                    // The grid card always hides tvEveryonePlaying and shows tvCategory, whatever
                    // the game.
                    binding.tvEveryonePlaying.visibility = View.GONE
                    binding.tvCategory.visibility = View.VISIBLE
                    binding.root.setOnClickListener {
                        onGameItemClick(this, position, it)
                    }
                    // This is the same one-shot measurement as in the single-row branch, applied
                    // to the icon.
                    binding.iconView.viewTreeObserver.addOnPreDrawListener(
                        object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                binding.iconView.viewTreeObserver.removeOnPreDrawListener(this)
                                item.imageHeight = binding.iconView.height
                                item.imageWidth = binding.iconView.width
                                return true
                            }
                        }
                    )
                    binding.pcGame = item
                    binding.executePendingBindings()
                }
            }

            is GenericViewHolder -> {}
        }
    }

    /**
     * Bindings are inflated with attachToRoot false because the RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = parent.context.getLayoutInflater()
        return when (viewType) {
            ItemType.GAME_ZONE_INFO.ordinal -> ZoneViewHolder(
                PcgameGridHeaderBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            //处理多item内容部分
            ItemType.PLACE_HOLDER.ordinal -> PlaceHolderViewHolder(
                DevicePlaceholderBinding.inflate(layoutInflater, parent, false)
            )
            ItemType.PCGAME_INFO.ordinal -> GameViewHolder(
                PcGameItemV4Binding.inflate(layoutInflater, parent, false)
            )
            // Portrait games use the single-row layout, and landscape games use
            // PcGameItemV4Binding.
            ItemType.PCGAME_INFO_HORIZONTAL.ordinal -> HorizontalGameViewHolder(
                PCGameItemSingleBinding.inflate(layoutInflater, parent, false)
            )

            else -> GenericViewHolder(View(parent.context))
        }
    }

    class PlaceHolderViewHolder(
        val binding: DevicePlaceholderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class ZoneViewHolder(
        val binding: PcgameGridHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class GameViewHolder(
        val binding: PcGameItemV4Binding
    ) : RecyclerView.ViewHolder(binding.root)

    class HorizontalGameViewHolder(
        val binding: PCGameItemSingleBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * This holds a bare, empty View for view types the adapter does not recognise, so that
     * onCreateViewHolder always returns a holder.
     */
    class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view: View = itemView
    }
}
