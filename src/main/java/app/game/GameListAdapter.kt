/*
 * Shows a RecyclerView list where each NetworkAccelerateApp entry gets a card with its icon and
 * name, and any other item gets an empty placeholder view. For each card, binding shows exactly
 * one of two layouts based on isAccelerating. When idle, it shows shapeLayout, which is tapped to
 * start. When accelerating, it shows shimmerLayout with a shimmer and a pulsing thirdImage, which
 * is tapped to stop. The pulse animators live in GameViewHolder: they start on bind and attach,
 * and are cancelled on recycle and detach. Taps pass the bound model to callbacks that can be
 * replaced after construction.
 */
package app.game

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.databinding.GameInfoItemBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.utils.loadRoundedDrawable

/**
 * deviceList is read by index in every callback, so any change to it must be followed by a
 * RecyclerView notify call to keep positions in step.
 */
class GameListAdapter(
    val deviceList: List<Any>,  // 泛型列表以支持多种数据类型
    private var onAccelerateClick: ((NetworkAccelerateApp) -> Unit)?, // 回调加速
    private var onStopClick: ((NetworkAccelerateApp) -> Unit)?, // 回调停止加速
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    // 定义不同 ViewType 的常量
    private val appViewType = 0
    private var confirmListener: ((Boolean, () -> Unit) -> Unit)? = null
    override fun getItemCount(): Int = deviceList.size

    fun setConfirmListener(listener: ((Boolean, () -> Unit) -> Unit)?) {
        confirmListener = listener
    }


    fun setAccelerateListener(listener: ((AppInfo) -> Unit)?) {
        this.onAccelerateClick = listener
    }

    fun setStopListener(listener: ((AppInfo) -> Unit)?){
        this.onStopClick = listener
    }


    /**
     * A NetworkAccelerateApp at a position yields 0 and any other type yields 1, which
     * onCreateViewHolder turns into a placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (deviceList[position]) {
            is NetworkAccelerateApp -> appViewType
            else -> appViewType + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaceholderViewHolder -> {
                // 处理占位 View，不需要绑定数据
            }

            is GameViewHolder -> {
                val model = deviceList[position]
                // The holder type comes from the view type, so this check only re-confirms the
                // model type for smart casting.
                if (model is NetworkAccelerateApp) {
                    holder.binding.apply {
                        firstImage.loadRoundedDrawable(model.icon)
                        subtitleText.text = model.appName

                        shapeLayout.allowForceDark(false)
                        // The listener is set again on every bind, so a reused view always reports
                        // the model it currently shows.
                        shapeLayout.setOnClickListener( {
                            onAccelerateClick?.invoke(model)
                        })
                        shapeLayout.visibility = if (!model.isAccelerating) View.VISIBLE else View.GONE
                        NeoLog.debug(tag, "onBindViewHolder ${model.appName} 加速中 ${model.isAccelerating}")

                        shimmerLayout.allowForceDark(false)
                        // Both branches run on every bind because holders are reused, so a holder
                        // taken from an accelerating row must be stopped explicitly.
                        if (model.isAccelerating) {
                            holder.startPulse()
                            shimmerLayout.startShimmer()
                        }else {
                            holder.stopPulse()
                            shimmerLayout.stopShimmer()
                        }

                        shimmerLayout.setOnClickListener({
                            onStopClick?.invoke(model)
                        })

                        shimmerLayout.visibility =
                            if (model.isAccelerating) View.VISIBLE else View.GONE

                        // Applies the binding changes now rather than on the next frame, so the
                        // reused row never briefly shows old state.
                        executePendingBindings()
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == appViewType) {
            val binding =
                GameInfoItemBinding.inflate(
                    parent.context.getLayoutInflater(),
                    parent,
                    false
                )
            GameViewHolder(binding)
        } else {
            // A bare View with no content or data, used for any item that is not a
            // NetworkAccelerateApp.
            PlaceholderViewHolder(View(parent.context))
        }
    }


    class PlaceholderViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView)
    // GameViewHolder 用于绑定 GameInfoItemBinding
    class GameViewHolder(val binding: GameInfoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The animators are kept so that stopPulse can cancel exactly the ones it started.
         */
        private var scaleXAnimator: ObjectAnimator? = null
        private var scaleYAnimator: ObjectAnimator? = null
        fun startPulse() {
            // Cancels first so that calling this twice, from bind and then attach, never leaves
            // two pairs of animators on thirdImage.
            stopPulse()
            // Scales from 0.6 to 1.0 in 500 ms, then reverses forever, so one grow-and-shrink
            // cycle takes 1000 ms.
            scaleXAnimator = ObjectAnimator.ofFloat(binding.thirdImage, "scaleX", 0.6f, 1.0f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 500
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
            scaleYAnimator = ObjectAnimator.ofFloat(binding.thirdImage, "scaleY", 0.6f, 1.0f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 500
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
            }
            scaleXAnimator?.start()
            scaleYAnimator?.start()
        }

        fun stopPulse() {
            scaleXAnimator?.cancel()
            scaleYAnimator?.cancel()
            scaleXAnimator = null
            scaleYAnimator = null
            // cancel leaves the scale wherever it was, and clearAnimation only clears view
            // animations, not the ObjectAnimator's property values.
            binding.thirdImage.clearAnimation() // 清除动画
        }
    }

    // 在 ViewHolder 回收时停止动画
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is GameViewHolder) {
            holder.stopPulse() // 停止动画
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is GameViewHolder) {
            // adapterPosition can be -1 while the position is pending, and getOrNull then returns
            // null, so no pulse starts.
            val model = deviceList.getOrNull(holder.adapterPosition)
            if (model is NetworkAccelerateApp && model.isAccelerating) {
                holder.startPulse()
            }
        }
    }

    // 在 ViewHolder 分离时停止动画
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Pairs with onViewAttachedToWindow, which restarts the pulse on reattach if the item is
        // still accelerating.
        super.onViewDetachedFromWindow(holder)
        if (holder is GameViewHolder) {
            holder.stopPulse() // 停止动画
        }
    }
    val tag = "GameListViewAdapter"
}
