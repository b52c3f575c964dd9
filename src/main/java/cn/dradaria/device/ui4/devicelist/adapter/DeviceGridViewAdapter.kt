/*
 * Feeds a RecyclerView grid of device entries. Each list item is mapped by its runtime class to an
 * ItemType ordinal, and that ordinal picks a view-binding layout and holder class; binding then
 * dispatches on the holder class. All device rows share one layout and one edit-mode flow. A long
 * press sets editMode on the item and starts a shake, a tap clears it and reports to
 * onEditDoneListener, and both end with a full rebind. Battery rows draw their levels through the
 * private extension functions at the end of the file, wrapped in runOnUiThread. Plain connection
 * rows register their item with ConnectObservable on bind and remove it on detach.
 */
package cn.dradaria.device.ui4.devicelist.adapter

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getString
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.ConnectObservable
import cn.dradaria.device.bluetooth.ble.getDialogImageRes
import cn.dradaria.device.databinding.DeviceAdddeviceV4Binding
import cn.dradaria.device.databinding.DeviceGridBannerV4Binding
import cn.dradaria.device.databinding.DeviceGridHeaderBinding
import cn.dradaria.device.databinding.DeviceItemV4Binding
import cn.dradaria.device.databinding.DeviceNetworkAccelerationV4Binding
import cn.dradaria.device.databinding.DevicePlaceholderBinding
import cn.dradaria.device.databinding.DeviceToupingV4Binding
import cn.dradaria.device.entity.AddMatchedDevice
import cn.dradaria.device.entity.AutobotsHeadsetConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.BH4010ConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.BH4028ConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.ConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.DeviceBanner
import cn.dradaria.device.entity.DeviceTitle
import cn.dradaria.device.entity.HandHeadsetConnectionStatusAwareHomeDevice
import cn.dradaria.device.entity.MirrorCastDevice
import cn.dradaria.device.entity.NetworkAccelerationDevice
import cn.dradaria.device.entity.TWSHeadsetConnectionStatusAwareHomeDevice
import cn.dradaria.device.ui4.LandscapeBannerItemDecoration
import cn.dradaria.caltavo.BatteryInfo
import cn.dradaria.neostore.ContextHolder
import com.youth.banner.indicator.CircleIndicator
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the mixed item list and the callbacks supplied by the hosting screen. The adapter never
 * adds or removes items; it only flips flags on the items and asks for full rebinds.
 */
class DeviceGridViewAdapter(
    val deviceList: List<Any>,
    val owner: LifecycleOwner,
    var onEditDoneListener: ((pos: Int) -> Unit)?,
    var onItemClickListener: ((pos: Int) -> Unit)?,
    var onAddDeviceClickListener: (() -> Unit)?,
    var onBannerClickListener: (() -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter-wide edit flag, written only by setEditingAndRefresh; the row binding below reads
     * each item's own editMode rather than this value.
     */
    var editing = false

    var onEditToggleListener: ((Boolean, () -> Unit) -> Unit)? = null

    /**
     * Stores the flag, then rebinds every row with notifyDataSetChanged so any visible row can
     * redraw for the new state.
     */
    fun setEditingAndRefresh(editing:Boolean){
        this.editing = editing
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = deviceList.size

    /**
     * Returns the ItemType ordinal that onCreateViewHolder matches. The `when` takes the first
     * matching branch, so the specific headset and BH classes are tested before
     * ConnectionStatusAwareHomeDevice. If any of them extends that class, moving the general
     * branch higher would send it to the plain connection holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = deviceList[position]
        return when (item) {
            is HandHeadsetConnectionStatusAwareHomeDevice -> {
                ItemType.DEVICE_INFO_HAND_HEADSET.ordinal
            }

            is AutobotsHeadsetConnectionStatusAwareHomeDevice -> {
                ItemType.DEVICE_INFO_AUTO_HEADSET.ordinal
            }

            is TWSHeadsetConnectionStatusAwareHomeDevice -> {
                ItemType.DEVICE_INFO_TWS_HEADSET.ordinal
            }

            is BH4010ConnectionStatusAwareHomeDevice -> {
                ItemType.DEVICE_INFO_BATTERY.ordinal
            }

            is BH4028ConnectionStatusAwareHomeDevice -> {
                ItemType.DEVICE_INFO_BH4028_BATTERY.ordinal
            }

            is ConnectionStatusAwareHomeDevice -> {
                ItemType.DEVICE_INFO.ordinal
            }

            is AddMatchedDevice -> {
                ItemType.ADD_DEVICE.ordinal
            }

            is NetworkAccelerationDevice -> {
                ItemType.NETWORK_ACCELERATION.ordinal
            }

            is MirrorCastDevice -> {
                ItemType.MIRROR_CAST.ordinal
            }

            is DeviceTitle -> {
                ItemType.DEVICE_TITLE.ordinal
            }

            is DeviceBanner -> {
                ItemType.BANNER.ordinal
            }

            else -> {
                // The base implementation returns 0, which is BANNER.ordinal. An item of any other
                // class therefore gets a banner holder, and the banner branch in onBindViewHolder
                // leaves it untouched because the item is no DeviceBanner.
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Reattaching a hand-headset row calls refresh on the device stored in its holder, so the item
     * is refreshed each time its row comes back into view.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is HandHeadsetViewHolder -> {
                holder.refreshDevice()
            }
        }
    }

    /**
     * Counterpart of bindDevice. A plain connection row takes its item off ConnectObservable when
     * it leaves the window, undoing the listener added at bind time.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is ConnectionStatusViewHolder -> {
                holder.stopObserving()
            }
        }
    }

    /**
     * Only defers to the base class; listener removal for connection rows happens on detach
     * instead.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * Inflates one binding per view type with attachToParent false, since RecyclerView attaches
     * item views itself. Six device types share DeviceItemV4Binding and differ only in holder
     * class, which is what onBindViewHolder branches on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.context.getLayoutInflater()
        return when (viewType) {
            ItemType.BANNER.ordinal -> {
                DeviceGridBannerV4Binding.inflate(inflater, parent,false)
                    .run {
                        BannerViewHolder(this)
                    }
            }

            ItemType.DEVICE_TITLE.ordinal -> {
                DeviceGridHeaderBinding.inflate(inflater, parent,false)
                    .run {
                        DeviceTitleViewHolder(this)
                    }
            }

            ItemType.NETWORK_ACCELERATION.ordinal -> {
                DeviceNetworkAccelerationV4Binding.inflate(inflater, parent,false)
                    .run {
                        NetworkAccelerationViewHolder(this)
                    }
            }

            ItemType.DEVICE_INFO.ordinal -> {
                DeviceItemV4Binding.inflate(inflater, parent,false)
                    .run {
                        ConnectionStatusViewHolder(this)
                    }
            }

            ItemType.DEVICE_INFO_BATTERY.ordinal -> {
                DeviceItemV4Binding.inflate(inflater, parent,false)
                    .run {
                        Bh4010ViewHolder(this)
                    }
            }

            ItemType.DEVICE_INFO_BH4028_BATTERY.ordinal -> {
                DeviceItemV4Binding.inflate(inflater, parent,false)
                    .run {
                        Bh4028ViewHolder(this)
                    }
            }

            ItemType.DEVICE_INFO_HAND_HEADSET.ordinal -> {
                DeviceItemV4Binding.inflate(inflater, parent,false)
                    .run {
                        HandHeadsetViewHolder(this)
                    }
            }

            ItemType.DEVICE_INFO_TWS_HEADSET.ordinal -> {
                DeviceItemV4Binding.inflate(inflater, parent,false)
                    .run {
                        TwsHeadsetViewHolder(this)
                    }
            }

            ItemType.DEVICE_INFO_AUTO_HEADSET.ordinal -> {
                DeviceItemV4Binding.inflate(inflater, parent,false)
                    .run {
                        AutobotsHeadsetViewHolder(this)
                    }
            }

            ItemType.ADD_DEVICE.ordinal -> {
                DeviceAdddeviceV4Binding.inflate(inflater, parent,false)
                    .run {
                        AddDeviceViewHolder(this)
                    }
            }

            ItemType.MIRROR_CAST.ordinal -> {
                DeviceToupingV4Binding.inflate(inflater, parent,false)
                    .run {
                        MirrorCastViewHolder(this)
                    }
            }

            else -> {
                // An unrecognised view type gets an empty plain View, so creation still returns a
                // holder.
                FallbackViewHolder(View(parent.context))
            }
        }
    }


    /**
     * Reads the item at position and dispatches on the holder class. Each branch re-checks the
     * item class before using it, so a holder paired with an unexpected item is left as is. Click
     * lambdas capture the position of this bind. Most row actions end in notifyDataSetChanged,
     * which rebinds every row and recreates its listeners and animator.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = deviceList[position]
        when (holder) {
            is BannerViewHolder -> {
                if (item is DeviceBanner) {
                    // The close button only reports to onBannerClickListener; removing the banner
                    // item is left to that listener.
                    holder.binding.ivCloseBanner.setOnClickListener {
                        onBannerClickListener?.invoke()
                    }
                    // The banner and bannerList binding fields are nullable, so each is set up
                    // only when the inflated layout contains it. The banner gets a sized adapter
                    // over item.list, a circle indicator and an observer tied to owner's
                    // lifecycle.
                    holder.binding.banner?.setAdapter(SizedBannerAdapter(item.list))?.setIndicator(
                        CircleIndicator(
                            holder.binding.root.context
                        )
                    )?.addBannerLifecycleObserver(owner)
                    // The horizontal list gets a new layout manager and adapter on every bind. Its
                    // spacing decoration is added once in BannerViewHolder, so repeated binds do
                    // not stack spacing.
                    holder.binding.bannerList?.let { list ->
                        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
                        list.adapter = BannerAdapter(item.list)
                    }
                }
            }

            is DeviceTitleViewHolder -> {

            }

            is NetworkAccelerationViewHolder -> {
                holder.binding.root.setOnClickListener {
                    // Builds an implicit intent for the network acceleration action. setPackage
                    // limits resolution to components in this app's own package, and the intent is
                    // then handed to startActivityIfResolvable.
                    Intent().run {
                        action = "cn.dradaria.externdevice.NETWORK_ACCELERATION"
                        setPackage(it.context.packageName)
                        it.context.startActivityIfResolvable(this)
                    }
                }
            }

            is ConnectionStatusViewHolder -> {
                // Stores the item on the holder and registers it with ConnectObservable through
                // bindDevice. onViewDetachedFromWindow later removes that same object.
                if (item is ConnectionStatusAwareHomeDevice) {
                    // 确保当前绑定的视图与这个 ViewHolder 关联
                    holder.device = item as ConnectionStatusAwareHomeDevice?
                    holder.bindDevice()
                    with(holder.binding) {
                        // Backgrounds alternate by position parity. For example, position 3 gets
                        // bg_device_1 and position 4 gets bg_device_2.
                        ivDeviceBg.setImageResource(if (position % 2 == 1) R.drawable.bg_device_1 else R.drawable.bg_device_2)
                        ivDeviceBg.allowForceDark(false)
                        // Shakes clItemRoot sideways through eight translationX keyframes in
                        // pixels: two 10 px swings each way, one 5 px swing each way, then back to
                        // 0. The 500 ms run is eased as a whole, so the middle swings pass faster
                        // than the first and last. A fresh animator is built on each bind and is
                        // not stored anywhere.
                        val vibrationAnimator = ObjectAnimator.ofFloat(
                            clItemRoot,
                            "translationX",
                            0f,   // 起始位置
                            10f,  // 向右移动
                            -10f, // 向左移动
                            10f,  // 向右移动
                            -10f, // 向左移动
                            5f,  // 轻微向右
                            -5f,  // 轻微向左
                            0f    // 返回原点
                        )
                        vibrationAnimator.duration = 500   // 总时长 500ms
                        vibrationAnimator.interpolator = AccelerateDecelerateInterpolator()
                        // Both delete views appear only while this item is in edit mode. Their
                        // clicks report this row's position to onItemClickListener.
                        listOf(vDelete, ivDelete).forEach { v ->
                            v.allowForceDark(false)
                            v.visibility = if(item.editMode) View.VISIBLE else View.GONE
                            v.setOnClickListener {
                                onItemClickListener?.invoke(position)
                            }
                        }
                        // The name comes from the device code's string resource and the picture
                        // from getDialogImageRes on the same code.
                        tvDeviceName.text = getString(item.device.deviceCode.deviceRes)
                        ivDevice.setImageDrawable(ivDevice.context.getDrawable(item.device.deviceCode.getDialogImageRes()))
                        ivDevice.allowForceDark(false)
                        // A plain connection row always shows a text status, connected or
                        // unconnected, and has no battery display.
                        if (item.connected) {
                            tvDeviceStatus.setText(R.string.connected)
                        } else {
                            tvDeviceStatus.setText(R.string.handle_unconnected)
                        }
                        // A tap leaves edit mode: it cancels this bind's shake, clears editMode on
                        // the item, reports the position to onEditDoneListener and rebinds
                        // everything so the delete views hide.
                        root.setOnClickListener {
                            vibrationAnimator?.cancel()
                            item.editMode = false
                            onEditDoneListener?.invoke(position)
                            notifyDataSetChanged()
                        }
                        // A long press puts only this item into edit mode. Because editMode lives
                        // on the item, it survives recycling and rebinding. Returning true
                        // consumes the press, so the tap listener does not also fire.
                        root.setOnLongClickListener {
                            item.editMode = true
                            vibrationAnimator?.start()
                            notifyDataSetChanged()
                            true
                        }
                        // The MAC line is always hidden here. refresh is asked for only after
                        // every view of the row has been set up.
                        tvMac.visibility = View.GONE
                        item.refresh()
                    }
                }
            }

            is Bh4010ViewHolder -> {
                // Uses the same layout and edit-mode flow as the plain connection row. A connected
                // device shows the battery box instead of status text, and this item is not
                // registered with ConnectObservable.
                if (item is BH4010ConnectionStatusAwareHomeDevice) {
                    with(holder.binding) {
                        ivDeviceBg.setImageResource(if (position % 2 == 1) R.drawable.bg_device_1 else R.drawable.bg_device_2)
                        val vibrationAnimator = ObjectAnimator.ofFloat(
                            clItemRoot,
                            "translationX",
                            0f,   // 起始位置
                            10f,  // 向右移动
                            -10f, // 向左移动
                            10f,  // 向右移动
                            -10f, // 向左移动
                            5f,  // 轻微向右
                            -5f,  // 轻微向左
                            0f    // 返回原点
                        )
                        vibrationAnimator.duration = 500   // 总时长 500ms
                        vibrationAnimator.interpolator = AccelerateDecelerateInterpolator()
                        listOf(vDelete, ivDelete).forEach { v ->
                            v.allowForceDark(false)
                            v.visibility = if(item.editMode) View.VISIBLE else View.GONE
                            v.setOnClickListener {
                                onItemClickListener?.invoke(position)
                            }
                        }
                        tvDeviceName.text = getString(item.device.deviceCode.deviceRes)
                        ivDevice.setImageDrawable(ivDevice.context.getDrawable(item.device.deviceCode.getDialogImageRes()))
                        ivDevice.allowForceDark(false)
                        // Connected hides the status text and shows the battery group. Otherwise
                        // the text reads unconnected and the battery group is hidden.
                        if (item.connected) {
                            tvDeviceStatus.visibility = View.GONE
                            llBattery.visibility = View.VISIBLE
                        } else {
                            tvDeviceStatus.setText(R.string.handle_unconnected)
                            tvDeviceStatus.visibility = View.VISIBLE
                            llBattery.visibility = View.GONE
                        }
                        root.setOnClickListener {
                            vibrationAnimator?.cancel()
                            item.editMode = false
                            onEditDoneListener?.invoke(position)
                            notifyDataSetChanged()
                        }
                        // Passes item.levels to updateBatteryLevels, which draws them inside
                        // runOnUiThread; null levels end as the unknown state.
                        holder.updateBatteryLevels(item.levels)
                        root.setOnLongClickListener {
                            item.editMode = true
                            vibrationAnimator?.start()
                            notifyDataSetChanged()
                            true
                        }
                        tvMac.visibility = View.GONE
                        item.refresh()
                    }
                }
            }

            is Bh4028ViewHolder -> {
                // Mirrors the BH4010 branch line for line apart from the holder and item classes,
                // so a display change meant for both must be made in both.
                if (item is BH4028ConnectionStatusAwareHomeDevice) {
                    with(holder.binding) {
                        ivDeviceBg.setImageResource(if (position % 2 == 1) R.drawable.bg_device_1 else R.drawable.bg_device_2)
                        val vibrationAnimator = ObjectAnimator.ofFloat(
                            clItemRoot,
                            "translationX",
                            0f,   // 起始位置
                            10f,  // 向右移动
                            -10f, // 向左移动
                            10f,  // 向右移动
                            -10f, // 向左移动
                            5f,  // 轻微向右
                            -5f,  // 轻微向左
                            0f    // 返回原点
                        )

// 设置动画总时长和插值器
                        vibrationAnimator.duration = 500   // 总时长 500ms
                        vibrationAnimator.interpolator = AccelerateDecelerateInterpolator()
                        listOf(vDelete, ivDelete).forEach { v ->
                            v.allowForceDark(false)
                            v.visibility = if(item.editMode) View.VISIBLE else View.GONE
                            v.setOnClickListener {
                                onItemClickListener?.invoke(position)
                            }
                        }
                        tvDeviceName.text = getString(item.device.deviceCode.deviceRes)
                        ivDevice.setImageDrawable(ivDevice.context.getDrawable(item.device.deviceCode.getDialogImageRes()))
                        ivDevice.allowForceDark(false)
                        if (item.connected) {
                            tvDeviceStatus.visibility = View.GONE
                            llBattery.visibility = View.VISIBLE
                        } else {
                            tvDeviceStatus.setText(R.string.handle_unconnected)
                            tvDeviceStatus.visibility = View.VISIBLE
                            llBattery.visibility = View.GONE
                        }
                        root.setOnClickListener {
                            vibrationAnimator?.cancel()
                            item.editMode = false
                            onEditDoneListener?.invoke(position)
                            notifyDataSetChanged()
                        }
                        holder.updateBatteryLevels(item.levels)
                        root.setOnLongClickListener {
                            item.editMode = true
                            vibrationAnimator?.start()
                            notifyDataSetChanged()
                            true
                        }
                        tvMac.visibility = View.GONE
                        item.refresh()
                    }
                }
            }

            is HandHeadsetViewHolder -> {
                if (item is HandHeadsetConnectionStatusAwareHomeDevice) {
                    // Keeping the item on the holder lets onViewAttachedToWindow call refresh on
                    // it later without going back to the list.
                    holder.device = item
                    with(holder.binding) {
                        ivDeviceBg.setImageResource(if (position % 2 == 1) R.drawable.bg_device_1 else R.drawable.bg_device_2)
                        val vibrationAnimator = ObjectAnimator.ofFloat(
                            clItemRoot,
                            "translationX",
                            0f,   // 起始位置
                            10f,  // 向右移动
                            -10f, // 向左移动
                            10f,  // 向右移动
                            -10f, // 向左移动
                            5f,  // 轻微向右
                            -5f,  // 轻微向左
                            0f    // 返回原点
                        )

// 设置动画总时长和插值器
                        vibrationAnimator.duration = 500   // 总时长 500ms
                        vibrationAnimator.interpolator = AccelerateDecelerateInterpolator()
                        listOf(vDelete, ivDelete).forEach { v ->
                            v.allowForceDark(false)
                            v.visibility = if(item.editMode) View.VISIBLE else View.GONE
                            v.setOnClickListener {
                                onItemClickListener?.invoke(position)
                            }
                        }
                        tvDeviceName.text = getString(item.device.deviceCode.deviceRes)
                        ivDevice.setImageDrawable(ivDevice.context.getDrawable(item.device.deviceCode.getDialogImageRes()))
                        ivDevice.allowForceDark(false)
                        // The same connected and unconnected switch as the BH rows, between the
                        // battery group and the unconnected text.
                        if (item.connected) {
                            tvDeviceStatus.visibility = View.GONE
                            llBattery.visibility = View.VISIBLE
                        } else {
                            tvDeviceStatus.setText(R.string.handle_unconnected)
                            tvDeviceStatus.visibility = View.VISIBLE
                            llBattery.visibility = View.GONE
                        }
                        root.setOnClickListener {
                            vibrationAnimator?.cancel()
                            item.editMode = false
                            onEditDoneListener?.invoke(position)
                            notifyDataSetChanged()
                        }
                        // The hand headset row draws a single battery value, the first entry of
                        // item.batteryInfo.
                        holder.updateBatteryInfo(item.batteryInfo)
                        root.setOnLongClickListener {
                            item.editMode = true
                            vibrationAnimator?.start()
                            notifyDataSetChanged()
                            true
                        }
                        tvMac.visibility = View.GONE
                        item.refresh()
                    }
                }
            }

            is TwsHeadsetViewHolder -> {
                // This row calls refresh on the item both before the views are set and again
                // after.
                if (item is TWSHeadsetConnectionStatusAwareHomeDevice) {
                    with(holder.binding) {
                        item.refresh()
                        ivDeviceBg.setImageResource(if (position % 2 == 1) R.drawable.bg_device_1 else R.drawable.bg_device_2)
                        val vibrationAnimator = ObjectAnimator.ofFloat(
                            clItemRoot,
                            "translationX",
                            0f,   // 起始位置
                            10f,  // 向右移动
                            -10f, // 向左移动
                            10f,  // 向右移动
                            -10f, // 向左移动
                            5f,  // 轻微向右
                            -5f,  // 轻微向左
                            0f    // 返回原点
                        )

// 设置动画总时长和插值器
                        vibrationAnimator.duration = 500   // 总时长 500ms
                        vibrationAnimator.interpolator = AccelerateDecelerateInterpolator()
                        listOf(vDelete, ivDelete).forEach { v ->
                            v.allowForceDark(false)
                            v.visibility = if(item.editMode) View.VISIBLE else View.GONE
                            v.setOnClickListener {
                                onItemClickListener?.invoke(position)
                            }
                        }
                        tvDeviceName.text = getString(item.device.deviceCode.deviceRes)
                        ivDevice.setImageDrawable(ivDevice.context.getDrawable(item.device.deviceCode.getDialogImageRes()))
                        ivDevice.allowForceDark(false)
                        if (item.connected) {
                            tvDeviceStatus.visibility = View.GONE
                            llBattery.visibility = View.VISIBLE
                        } else {
                            tvDeviceStatus.setText(R.string.handle_unconnected)
                            tvDeviceStatus.visibility = View.VISIBLE
                            llBattery.visibility = View.GONE
                        }
                        root.setOnClickListener {
                            vibrationAnimator?.cancel()
                            item.editMode = false
                            onEditDoneListener?.invoke(position)
                            notifyDataSetChanged()
                        }
                        // Left and right values come from the first two batteryLevel entries, with
                        // the right one drawn when known.
                        holder.updateBatteryInfo(item.batteryInfo)
                        root.setOnLongClickListener {
                            item.editMode = true
                            vibrationAnimator?.start()
                            notifyDataSetChanged()
                            true
                        }
                        tvMac.visibility = View.GONE
                        item.refresh()
                    }
                }
            }

            is AutobotsHeadsetViewHolder -> {
                // Same as the TWS branch, except that refresh is called only once, at the end.
                if (item is AutobotsHeadsetConnectionStatusAwareHomeDevice) {
                    with(holder.binding) {
                        ivDeviceBg.setImageResource(if (position % 2 == 1) R.drawable.bg_device_1 else R.drawable.bg_device_2)
                        val vibrationAnimator = ObjectAnimator.ofFloat(
                            clItemRoot,
                            "translationX",
                            0f,   // 起始位置
                            10f,  // 向右移动
                            -10f, // 向左移动
                            10f,  // 向右移动
                            -10f, // 向左移动
                            5f,  // 轻微向右
                            -5f,  // 轻微向左
                            0f    // 返回原点
                        )

// 设置动画总时长和插值器
                        vibrationAnimator.duration = 500   // 总时长 500ms
                        vibrationAnimator.interpolator = AccelerateDecelerateInterpolator()
                        listOf(vDelete, ivDelete).forEach { v ->
                            v.allowForceDark(false)
                            v.visibility = if(item.editMode) View.VISIBLE else View.GONE
                            v.setOnClickListener {
                                onItemClickListener?.invoke(position)
                            }
                        }
                        tvDeviceName.text = getString(item.device.deviceCode.deviceRes)
                        ivDevice.setImageDrawable(ivDevice.context.getDrawable(item.device.deviceCode.getDialogImageRes()))
                        ivDevice.allowForceDark(false)
                        if (item.connected) {
                            tvDeviceStatus.visibility = View.GONE
                            llBattery.visibility = View.VISIBLE
                        } else {
                            tvDeviceStatus.setText(R.string.handle_unconnected)
                            tvDeviceStatus.visibility = View.VISIBLE
                            llBattery.visibility = View.GONE
                        }
                        root.setOnClickListener {
                            vibrationAnimator?.cancel()
                            item.editMode = false
                            onEditDoneListener?.invoke(position)
                            notifyDataSetChanged()
                        }
                        // Uses the same left/right rule as the TWS row through its own
                        // applyBatteryLevels.
                        holder.updateBatteryInfo(item.batteryInfo)
                        root.setOnLongClickListener {
                            item.editMode = true
                            vibrationAnimator?.start()
                            notifyDataSetChanged()
                            true
                        }
                        tvMac.visibility = View.GONE
                        item.refresh()
                    }
                }
            }

            is AddDeviceViewHolder -> {
                // Tints the add icon with a fixed parsed colour through ImageViewCompat, which
                // applies ImageView tint lists across API levels. A tap goes to
                // onAddDeviceClickListener.
                val b = holder.binding
                ImageViewCompat.setImageTintList(b.ivDevice, ColorStateList.valueOf(Color.parseColor("#000000")))
                b.root.setOnClickListener {
                    onAddDeviceClickListener?.invoke()
                }
            }

            is MirrorCastViewHolder -> {
                // A tap launches a coroutine in GlobalScope that starts the item's intent.
                // runCatching swallows any exception thrown while starting it, and a null intent
                // does nothing.
                if (item is MirrorCastDevice) {
                    with(holder.binding) {
                        root.setOnClickListener { view ->
                            GlobalScope.launch {
                                runCatching {
                                    item.intent?.let { intent ->
                                        view.context.startActivityIfResolvable(intent)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is FallbackViewHolder -> {

            }
        }
    }

    /**
     * Holder around a bare View for view types the adapter does not know.
     */
    class FallbackViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * init runs once per holder, so the 12 dp spacing decoration is added to the list exactly
     * once. The context for the dp conversion comes from ContextHolder, not from the view.
     */
    class BannerViewHolder(val binding: DeviceGridBannerV4Binding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.bannerList?.let { list ->
                val context = ContextHolder.getContext()
                list.addItemDecoration(LandscapeBannerItemDecoration(dpToPx(12f, context)))
            }
        }
    }

    class DeviceTitleViewHolder(val binding: DeviceGridHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class NetworkAccelerationViewHolder(val binding: DeviceNetworkAccelerationV4Binding) :
        RecyclerView.ViewHolder(binding.root)

    class MirrorCastViewHolder(val binding: DeviceToupingV4Binding) :
        RecyclerView.ViewHolder(binding.root)

    class AddDeviceViewHolder(val binding: DeviceAdddeviceV4Binding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps the bound item so detach can unregister the exact object that bind registered. Both
     * methods do nothing while device is null.
     */
    class ConnectionStatusViewHolder(
        val binding: DeviceItemV4Binding,
        var device: ConnectionStatusAwareHomeDevice? = null
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindDevice() {
            device?.let {
                ConnectObservable.addListener(it)
            }
        }

        fun stopObserving() {
            device?.let {
                ConnectObservable.removeListener(it)
            }
        }
    }

    class SpareViewHolder(val binding: DevicePlaceholderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Holder for BH4010 rows; its drawing is done by the matching private extension below.
     */
    class Bh4010ViewHolder(val binding: DeviceItemV4Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Without an argument, levels is null and the extension draws the unknown state. The work
         * is wrapped in runOnUiThread because view changes belong on the main thread.
         */
        fun updateBatteryLevels(levels: Set<BatteryLevel>? = null) {
            runOnUiThread {
                applyBatteryLevels(levels)
            }
        }
    }

    class Bh4028ViewHolder(val binding: DeviceItemV4Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Same as the BH4010 holder, with drawing done by the BH4028 extension.
         */
        fun updateBatteryLevels(levels: Set<BatteryLevel>? = null) {
            runOnUiThread {
                applyBatteryLevels(levels)
            }
        }
    }

    class HandHeadsetViewHolder(val binding: DeviceItemV4Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set during bind and read by onViewAttachedToWindow; it stays null until the first bind.
         */
        var device: HandHeadsetConnectionStatusAwareHomeDevice? = null
        fun refreshDevice() {
            device?.refresh()
        }

        /**
         * Reads batteryLevel entries 0 to 2, using -1 when the info, the list or the entry is
         * missing. Only entry 0 is drawn. For example, [55, 60] draws 55, and an empty list draws
         * unknown.
         */
        fun updateBatteryInfo(bifo: BatteryInfo? = null) {
            val batt0 = bifo?.batteryLevel?.getOrNull(0) ?: -1
            val batt1 = bifo?.batteryLevel?.getOrNull(1) ?: -1
            val batt2 = bifo?.batteryLevel?.getOrNull(2) ?: -1
            runOnUiThread {
                applyBatteryLevel(batt0)
            }
        }
    }

    class TwsHeadsetViewHolder(val binding: DeviceItemV4Binding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Entries 0 and 1 are passed as left and right. For example, [80] gives left 80 and right
         * -1, so 80 is drawn.
         */
        fun updateBatteryInfo(bifo: BatteryInfo? = null) {
            val batt0 = bifo?.batteryLevel?.getOrNull(0) ?: -1
            val batt1 = bifo?.batteryLevel?.getOrNull(1) ?: -1
            val batt2 = bifo?.batteryLevel?.getOrNull(2) ?: -1
            runOnUiThread {
                applyBatteryLevels(batt0, batt1)
            }
        }
    }

    class AutobotsHeadsetViewHolder(val binding: DeviceItemV4Binding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Same reading as the TWS holder; entries 0 and 1 go to its own extension as left and
         * right.
         */
        fun updateBatteryInfo(bifo: BatteryInfo? = null) {
            val batt0 = bifo?.batteryLevel?.getOrNull(0) ?: -1
            val batt1 = bifo?.batteryLevel?.getOrNull(1) ?: -1
            val batt2 = bifo?.batteryLevel?.getOrNull(2) ?: -1
            runOnUiThread {
                applyBatteryLevels(batt0, batt1)
            }
        }
    }

    companion object {
        /**
         * Exposes the private TAG string to callers outside the adapter.
         */
        fun getTag(): String {
            return TAG
        }

        private val TAG = "DeviceGridViewAdapter"

        /**
         * View type ids are these ordinals, and both getItemViewType and onCreateViewHolder use
         * them. Reordering stays consistent between the two, but the 0 returned for unknown items
         * always lands on whichever constant is first.
         */
        enum class ItemType {
            BANNER,
            NETWORK_ACCELERATION,
            DEVICE_TITLE,
            DEVICE_INFO,
            DEVICE_INFO_BATTERY,
            DEVICE_INFO_BH4028_BATTERY,
            DEVICE_INFO_HAND_HEADSET,
            DEVICE_INFO_TWS_HEADSET,
            DEVICE_INFO_AUTO_HEADSET,
            ADD_DEVICE,
            MIRROR_CAST
        }
    }
}

/**
 * Finds the LEFT_DEVICE and RIGHT_DEVICE entries in the set, using -1 for a missing entry or a
 * null set, then prefers the right value. For example, LEFT 70 and RIGHT 40 draws 40; LEFT 70
 * alone draws 70; an empty set draws unknown.
 */
private fun DeviceGridViewAdapter.Bh4010ViewHolder.applyBatteryLevels(levels: Set<BatteryLevel>?) {
    val left = levels?.firstOrNull { it.battery == Battery.LEFT_DEVICE }?.level ?: -1
    val right = levels?.firstOrNull { it.battery == Battery.RIGHT_DEVICE }?.level ?: -1
    with(this.binding) {
        // last() of the two-element list is always the right value.
        val bat =
            listOf(left, right).last()
        // The last value that is not -1; when right is missing, this is the left value.
        val batt2 =
            listOf(left, right).lastOrNull { it != -1 } ?: -1
        // Falls back to batt2 only when the right value is missing, and shows unknown when both
        // are -1.
        if (bat == -1) {
            if (batt2 != -1) {
                bvBox.setLevel(batt2, true)
            } else {
                bvBox.setUnknown()
            }
        } else {
            bvBox.setLevel(bat, true)
        }
    }
}

/**
 * Same rule as the BH4010 version: right level first, then left, then unknown, read from the
 * LEFT_DEVICE and RIGHT_DEVICE entries.
 */
private fun DeviceGridViewAdapter.Bh4028ViewHolder.applyBatteryLevels(levels: Set<BatteryLevel>?) {
    val left = levels?.firstOrNull { it.battery == Battery.LEFT_DEVICE }?.level ?: -1
    val right = levels?.firstOrNull { it.battery == Battery.RIGHT_DEVICE }?.level ?: -1
    with(this.binding) {
        val bat =
            listOf(left, right).last()
        val batt2 =
            listOf(left, right).lastOrNull { it != -1 } ?: -1
        if (bat == -1) {
            if (batt2 != -1) {
                bvBox.setLevel(batt2, true)
            } else {
                bvBox.setUnknown()
            }
        } else {
            bvBox.setLevel(bat, true)
        }
    }
}

/**
 * Accepts 0 through 100 inclusive and sets batteryLevel directly. Anything else, such as the -1
 * for a missing entry or 101, shows unknown.
 */
private fun DeviceGridViewAdapter.HandHeadsetViewHolder.applyBatteryLevel(level: Int) {
    with(this.binding) {
        if (level >= 0 && level < 101) {
            bvBox.batteryLevel = level
        } else {
            bvBox.setUnknown()
        }
    }
}

/**
 * Prefers the right value, falls back to left, and shows unknown when both are -1. For example,
 * left 90 and right -1 draws 90, and left 90 and right 30 draws 30.
 */
private fun DeviceGridViewAdapter.TwsHeadsetViewHolder.applyBatteryLevels(left: Int, right: Int) {
    with(this.binding) {
        val bat =
            listOf(left, right).last()
        val batt2 =
            listOf(left, right).lastOrNull { it != -1 } ?: -1
        if (bat == -1) {
            if (batt2 != -1) {
                bvBox.setLevel(batt2, true)
            } else {
                bvBox.setUnknown()
            }
        } else {
            bvBox.setLevel(bat, true)
        }
    }
}

/**
 * Same choice as the TWS version: right first, left as fallback, unknown when neither is known.
 */
private fun DeviceGridViewAdapter.AutobotsHeadsetViewHolder.applyBatteryLevels(left: Int, right: Int) {
    with(this.binding) {
        val bat =
            listOf(left, right).last()
        val batt2 =
            listOf(left, right).lastOrNull { it != -1 } ?: -1
        if (bat == -1) {
            if (batt2 != -1) {
                bvBox.setLevel(batt2, true)
            } else {
                bvBox.setUnknown()
            }
        } else {
            bvBox.setLevel(bat, true)
        }
    }
}
