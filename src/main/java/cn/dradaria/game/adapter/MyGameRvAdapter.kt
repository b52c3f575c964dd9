/*
 * Lists games as RecyclerView rows, each NetworkAccelerateApp showing its icon, name and start,
 * accelerate, status and delete controls, while any other entry becomes an empty placeholder. Rows
 * whose app is accelerating show a shimmering status button and a pulsing icon; the pulse starts
 * when the row attaches to the window and stops on detach and on recycle, driven both by the
 * adapter's own hooks and by an AttachStateListener stored in the row's root tag. Since
 * startPulseAnimation cancels any running pair first, both attach paths firing still leave one
 * animation.
 */
package cn.dradaria.game.adapter

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.databinding.MygameItemBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.utils.loadRoundedDrawable
import cn.dradaria.device.utils.setDebounceClickListener

class MyGameRvAdapter(
    val deviceList: List<Any>,
    private var onAccelerateCallback: ((NetworkAccelerateApp) -> Unit)?,
    private var onStatusCallback: ((NetworkAccelerateApp) -> Unit)?,
    private var onStartCallback: ((NetworkAccelerateApp) -> Unit)?,
    private var onDeleteCallback: ((NetworkAccelerateApp) -> Unit)?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onBatchCallback: ((Boolean, () -> Unit) -> Unit)? = null
    val logTag: String = "MyGameRvAdapter"

    // ViewType 定义
    private val appViewType = 0

    class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun getItemView(): View {
            return itemView
        }
    }

    /**
     * Built only in the MyGameViewHolder branch after the item is checked as a
     * NetworkAccelerateApp, which is what keeps both casts in this class valid.
     */
    class AttachStateListener(
        private val item: Any,
        private val holder: RecyclerView.ViewHolder
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // isAccelerating is read when the view attaches, not when the listener was made, so a
            // change on the same item object before reattaching is followed.
            val app = (item as NetworkAccelerateApp)
            if (app.isAccelerating) {
                (holder as MyGameViewHolder).startPulseAnimation()
            }
        }

        /**
         * Stops on every detach whatever the item's state, which also puts the icon back to full
         * scale.
         */
        override fun onViewDetachedFromWindow(v: View) {
            (holder as MyGameViewHolder).stopPulseAnimation()
        }
    }

    class MyGameViewHolder(private val binding: MygameItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): MygameItemBinding {
            return binding
        }

        /**
         * Both are null whenever no pulse is running; stopPulseAnimation brings them back to that
         * state.
         */
        private var accelerateScaleXAnimator: ObjectAnimator? = null
        private var accelerateScaleYAnimator: ObjectAnimator? = null

        /**
         * Each call cancels any earlier pair before building a new one, so repeated calls from the
         * two attach paths still leave only one pulse running.
         */
        fun startPulseAnimation() {
            accelerateScaleXAnimator?.cancel()
            accelerateScaleYAnimator?.cancel()

            // 初始化加速动画
            accelerateScaleXAnimator = ObjectAnimator.ofFloat(binding.ivIcon3, "scaleX", 0.6f, 1.0f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 500
            }

            accelerateScaleYAnimator = ObjectAnimator.ofFloat(binding.ivIcon3, "scaleY", 0.6f, 1.0f).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 500
            }

            // With INFINITE and REVERSE each 500 ms pass runs 0.6 to 1.0 and the next runs back,
            // so one full pulse takes 1000 ms and repeats until cancelled.
            accelerateScaleXAnimator?.apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }

            accelerateScaleYAnimator?.apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }

            // 启动动画
            accelerateScaleXAnimator?.start()
            accelerateScaleYAnimator?.start()
        }

        /**
         * Cancelling leaves the icon at whatever scale it had reached, for example 0.8 halfway
         * through a pass, so the scale is reset to 1.0 to keep a reused row from showing a
         * shrunken icon.
         */
        fun stopPulseAnimation() {
            // 清理动画
            accelerateScaleXAnimator?.cancel()
            accelerateScaleYAnimator?.cancel()

            accelerateScaleXAnimator = null
            accelerateScaleYAnimator = null

            // 清除 View 的动画状态
            binding.ivIcon3.clearAnimation()
            binding.ivIcon3.scaleX = 1.0f
            binding.ivIcon3.scaleY = 1.0f

        }
    }

    override fun getItemCount(): Int = deviceList.size

    /**
     * Non-app entries get view type 1, which onCreateViewHolder sends to its else branch to make a
     * placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (deviceList[position]) {
            is NetworkAccelerateApp -> appViewType
            else -> appViewType + 1
        }
    }

    fun setOnBatchCallback(onBatchCallback: ((Boolean, () -> Unit) -> Unit)?) {
        this.onBatchCallback = onBatchCallback
    }

    /**
     * As with the status setter below, a handler taking AppInfo fits this field because function
     * parameters are contravariant; it is read at tap time.
     */
    fun setOnAccelerateCallback(onAccelerateCallback: ((AppInfo) -> Unit)?) {
        this.onAccelerateCallback = onAccelerateCallback
    }

    fun setOnStatusCallback(onStatusCallback: ((AppInfo) -> Unit)?) {
        this.onStatusCallback = onStatusCallback
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaceholderViewHolder -> {
                return
            }

            is MyGameViewHolder -> {
                val item = deviceList[position]
                if (item is NetworkAccelerateApp) {
                    val binding = holder.getBinding()
                    binding.gameInfoIcon.loadRoundedDrawable(item.icon)
                    binding.shimmerLoading.text = item.appName

                    allowForceDark(binding.llBtnStart, false)
                    allowForceDark(binding.llBtnAccelerate, false)

                    binding.llBtnAccelerate.setDebounceClickListener({
                        onAccelerateCallback?.invoke(item)
                    })

                    NeoLog.debug(logTag, "onBindViewHolder ${item.appName} 加速中 ${item.isAccelerating}")
                    allowForceDark(binding.shimmerBtnStatus, false)
                    // The shimmer and the status button's visibility both follow isAccelerating: a
                    // non-accelerating row has its shimmer stopped and the button set to GONE.
                    when (item.isAccelerating) {
                        true -> binding.shimmerBtnStatus.startShimmer()
                        false -> binding.shimmerBtnStatus.stopShimmer()
                    }

                    binding.shimmerBtnStatus.setDebounceClickListener({
                        onStatusCallback?.invoke(item)
                    })

                    binding.llBtnStart.setDebounceClickListener({
                        onStartCallback?.invoke(item)
                    })

                    binding.shimmerBtnStatus.visibility = if (!item.isAccelerating) View.GONE else View.VISIBLE
                    binding.layoutInfo2.setOnClickListener {
                        onDeleteCallback?.invoke(item)
                    }
                    binding.networkAccelerateApp = item
                    // 清理旧的监听器
                    if (binding.root.tag != null) {
                        binding.root.removeOnAttachStateChangeListener(binding.root.tag as View.OnAttachStateChangeListener)
                    }
                    // 创建并存储新的监听器
                    val listener = AttachStateListener(item, holder)
                    binding.root.addOnAttachStateChangeListener(listener)
                    binding.root.tag = listener
                    binding.executePendingBindings()
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            appViewType -> {
                val binding = MygameItemBinding.inflate(parent.context.getLayoutInflater(), parent, false)
                MyGameViewHolder(binding)
            }

            else -> {
                // 创建空的占位视图
                val view = View(parent.context)
                PlaceholderViewHolder(view)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is MyGameViewHolder) {
            // This runs only for rows that are accelerating. The cancel at the top of
            // startPulseAnimation keeps it to one running pair.
            val item = deviceList.getOrNull(holder.adapterPosition)
            if (item is NetworkAccelerateApp && item.isAccelerating) {
                holder.startPulseAnimation()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is MyGameViewHolder) {
            holder.stopPulseAnimation()
        }
    }

    /**
     * Stopping on recycle as well means a holder reused for a non-accelerating app starts with no
     * running pulse and its icon at normal scale.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is MyGameViewHolder) {
            holder.stopPulseAnimation()
        }
    }
}
