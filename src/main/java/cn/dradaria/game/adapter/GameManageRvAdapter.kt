/*
 * Shows a RecyclerView list where each NetworkAccelerateApp entry becomes a row with its rounded
 * icon, its name and add and remove buttons, and any other entry becomes an empty placeholder
 * view. getItemViewType picks the view type from the entry's runtime class, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills only app rows. A button tap hands the
 * row's item to whichever add or remove callback is set at the moment of the tap, so callbacks can
 * be swapped after rows are bound.
 */
package cn.dradaria.game.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.databinding.GameManageItemBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.utils.loadRoundedDrawable

class GameManageRvAdapter(
    val deviceList: List<Any>,
    private var onAddCallback: ((NetworkAccelerateApp) -> Unit)?,
    private var onRemoveCallback: ((NetworkAccelerateApp) -> Unit)?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val logTag: String = "GameManageRvAdapter"

    // ViewType 定义
    private val appViewType = 0
    /**
     * Any view type other than appViewType reaches the else branch of onCreateViewHolder, so this
     * value only has to differ from 0.
     */
    private val placeholderViewType = 1

    class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun getItemView(): View {
            return itemView
        }
    }

    class GameManageViewHolder(private val binding: GameManageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): GameManageItemBinding {
            return binding
        }
    }

    override fun getItemCount(): Int = deviceList.size

    /**
     * A NetworkAccelerateApp maps to appViewType (0). Any other item gets placeholderViewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (deviceList[position]) {
            is NetworkAccelerateApp -> appViewType
            else -> placeholderViewType
        }
    }

    /**
     * A handler taking AppInfo can be stored in a field typed for NetworkAccelerateApp because
     * function parameters are contravariant; taps made after this call use it, including taps on
     * rows already bound.
     */
    fun setOnAddCallback(onAddCallback: ((AppInfo) -> Unit)?) {
        this.onAddCallback = onAddCallback
    }

    fun setOnRemoveCallback(onRemoveCallback: ((AppInfo) -> Unit)?) {
        this.onRemoveCallback = onRemoveCallback
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaceholderViewHolder -> {
                return
            }

            is GameManageViewHolder -> {
                val item = deviceList[position]
                // The holder type follows from the view type, but the entry is checked again; a
                // non-app entry in this branch is skipped without binding.
                if (item is NetworkAccelerateApp) {
                    val binding = holder.getBinding()
                    binding.gameInfoIcon.loadRoundedDrawable(item.icon)
                    binding.sizeText.text = item.appName

                    allowForceDark(binding.llBtnAdd, false)
                    allowForceDark(binding.llBtnRemove, false)

                    // Listeners are replaced on every bind, so a recycled row always calls back
                    // with the item it now shows.
                    binding.llBtnAdd.setOnClickListener {
                        onAddCallback?.invoke(item)
                    }

                    binding.llBtnRemove.setOnClickListener {
                        onRemoveCallback?.invoke(item)
                    }
                    binding.app = item
                    // Applies the pending data binding for app now rather than on the next frame,
                    // so the row is complete before it is laid out.
                    binding.executePendingBindings()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            appViewType -> {
                val binding = GameManageItemBinding.inflate(parent.context.getLayoutInflater(), parent, false)
                GameManageViewHolder(binding)
            }

            else -> {
                // 创建空的占位视图
                val view = View(parent.context)
                PlaceholderViewHolder(view)
            }
        }
    }
}
