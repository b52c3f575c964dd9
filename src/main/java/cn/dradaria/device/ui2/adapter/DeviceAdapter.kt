/*
 * Shows one list row per matched device and picks each row's layout from the ordinal of the
 * device's Device code. RecyclerView first asks getItemViewType for a position, which returns that
 * ordinal. It then passes the ordinal to onCreateViewHolder, which inflates the matching binding
 * and wraps it in a dedicated holder class. onBindViewHolder finds the holder's class, hands the
 * device address to the custom view inside the row (most also get the permission callback) and
 * sets a click listener on the row root. The three constructor values are the only state, and
 * every bind reads them.
 */
package cn.dradaria.device.ui2.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.databinding.Bh4010ItemBinding
import cn.dradaria.device.databinding.DeviceItemBinding3
import cn.dradaria.device.databinding.G8HandleViewBinding
import cn.dradaria.device.databinding.HandleViewBinding
import cn.dradaria.device.databinding.HangViewItemBinding
import cn.dradaria.device.databinding.ItemBotsViewBinding
import cn.dradaria.device.databinding.ItemBoxViewBinding
import cn.dradaria.device.databinding.ItemChargeViewBinding
import cn.dradaria.device.databinding.ItemGHandleViewBinding
import cn.dradaria.device.databinding.ItemJacket2ViewBinding
import cn.dradaria.device.databinding.ItemJacket3ViewBinding
import cn.dradaria.device.databinding.ItemJacket4ViewBinding
import cn.dradaria.device.databinding.ItemJacket5ViewBinding
import cn.dradaria.device.databinding.ItemJacket5liteViewBinding
import cn.dradaria.device.databinding.ItemJacket6ProViewBinding
import cn.dradaria.device.databinding.ItemJacket6ViewBinding
import cn.dradaria.device.databinding.ItemJacket6proPlusViewBinding
import cn.dradaria.device.databinding.ItemJacket8proViewBinding
import cn.dradaria.device.databinding.ItemJacketViewBinding
import cn.dradaria.device.databinding.ItemKeyboardViewBinding
import cn.dradaria.device.databinding.ItemPa3138HandleViewBinding
import cn.dradaria.device.databinding.ItemPa3251HandleBinding
import cn.dradaria.device.databinding.ItemScreenViewBinding
import cn.dradaria.device.databinding.ItemTwsViewBinding
import cn.dradaria.device.databinding.MouseViewBinding
import cn.dradaria.device.databinding.PA3142HandleItemBinding
import cn.dradaria.device.databinding.Pa3132HandleItemBinding
import cn.dradaria.device.entity.MatchedDevice

/**
 * matchedList is read by position in three methods and is never changed here. itemClickListener
 * receives the clicked root view and the row position. checkPermissionAndExecute takes a Boolean
 * and a block; it is not called here, only passed on to the row views that accept it.
 */
class DeviceAdapter(
    private val matchedList: List<MatchedDevice>,
    private val itemClickListener: ItemClickListener,
    private val checkPermissionAndExecute: ((Boolean, block: () -> Unit) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType is always a value returned by getItemViewType, meaning the ordinal of some Device
     * entry. The ordinal depends on the enum's declaration order, but both methods call .ordinal
     * on the same enum, so they agree within one build even if the entries are reordered.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = parent.context.getLayoutInflater()
        // Each branch ties one Device entry to one binding and one holder class. A device code
        // with no branch falls to else and throws. Adding a Device value therefore needs a branch
        // here, a holder class below and a matching branch in onBindViewHolder.
        val holder = when (viewType) {
            Device.JACKET.ordinal -> {
                // The parent is passed so the root gets the RecyclerView's layout params.
                // attachToParent is false because RecyclerView adds the row view itself; attaching
                // here would add it twice.
                val binding = ItemJacketViewBinding.inflate(layoutInflater, parent, false)
                JacketViewHolder(binding)
            }

            // Example: a MatchedDevice whose deviceCode is JACKET2 makes getItemViewType return
            // JACKET2.ordinal. That value matches this branch and not the JACKET one above, so the
            // row gets an ItemJacket2ViewBinding inside a Jacket2ViewHolder.
            Device.JACKET2.ordinal -> {
                val binding = ItemJacket2ViewBinding.inflate(layoutInflater, parent, false)
                Jacket2ViewHolder(binding)
            }

            Device.JACKET3.ordinal -> {
                val binding = ItemJacket3ViewBinding.inflate(layoutInflater, parent, false)
                Jacket3ViewHolder(binding)
            }

            Device.JACKET4.ordinal -> {
                val binding = ItemJacket4ViewBinding.inflate(layoutInflater, parent, false)
                Jacket4ViewHolder(binding)
            }

            Device.JACKET5.ordinal -> {
                val binding = ItemJacket5ViewBinding.inflate(layoutInflater, parent, false)
                Jacket5ViewHolder(binding)
            }

            // JACKET6Pro, JACKET6ProPlus, JACKET8Pro and JACKET6 each have their own layout and
            // holder. Two codes never share a holder here, even when their names are close.
            Device.JACKET6Pro.ordinal -> {
                val binding = ItemJacket6ProViewBinding.inflate(layoutInflater, parent, false)
                Jacket6ProViewHolder(binding)
            }

            Device.JACKET6ProPlus.ordinal -> {
                val binding = ItemJacket6proPlusViewBinding.inflate(layoutInflater, parent, false)
                Jacket6ProPlusViewHolder(binding)
            }

            Device.JACKET8Pro.ordinal -> {
                val binding = ItemJacket8proViewBinding.inflate(layoutInflater, parent, false)
                Jacket8ProViewHolder(binding)
            }

            Device.JACKET6.ordinal -> {
                val binding = ItemJacket6ViewBinding.inflate(layoutInflater, parent, false)
                Jacket6ViewHolder(binding)
            }

            Device.JACKET5_LITE.ordinal -> {
                val binding = ItemJacket5liteViewBinding.inflate(layoutInflater, parent, false)
                Jacket5LiteViewHolder(binding)
            }

            Device.TWS_HEADSET.ordinal -> {
                val binding = ItemTwsViewBinding.inflate(layoutInflater, parent, false)
                TwsHeadsetViewHolder(binding)
            }

            Device.AUTOBOTS_HEADSET.ordinal -> {
                val binding = ItemBotsViewBinding.inflate(layoutInflater, parent, false)
                AutobotsHeadsetViewHolder(binding)
            }

            Device.HANG_HEADSET.ordinal -> {
                val binding = HangViewItemBinding.inflate(layoutInflater, parent, false)
                HangHeadsetViewHolder(binding)
            }

            // BOX_2 and HANDLE rows are inflated like the rest, but their holders get only a click
            // listener in onBindViewHolder.
            Device.BOX_2.ordinal -> {
                val binding = ItemBoxViewBinding.inflate(layoutInflater, parent, false)
                Box2ViewHolder(binding)
            }

            Device.HANDLE.ordinal -> {
                val binding = HandleViewBinding.inflate(layoutInflater, parent, false)
                HandleViewHolder(binding)
            }

            Device.SCREEN.ordinal -> {
                val binding = ItemScreenViewBinding.inflate(layoutInflater, parent, false)
                ScreenViewHolder(binding)
            }

            Device.KEYBOARD.ordinal -> {
                val binding = ItemKeyboardViewBinding.inflate(layoutInflater, parent, false)
                KeyboardViewHolder(binding)
            }

            // The G_HANDLE and G8_HANDLE layouts contain views bound with connectToAddress instead
            // of bindAddress. See onBindViewHolder.
            Device.G_HANDLE.ordinal -> {
                val binding = ItemGHandleViewBinding.inflate(layoutInflater, parent, false)
                GHandleViewHolder(binding)
            }

            Device.G8_HANDLE.ordinal -> {
                val binding = G8HandleViewBinding.inflate(layoutInflater, parent, false)
                G8HandleViewHolder(binding)
            }

            // The PA3132, PA3142 and PA3138 handle rows receive only the address when bound,
            // without the permission callback.
            Device.PA3132_HANDLE.ordinal -> {
                val binding = Pa3132HandleItemBinding.inflate(layoutInflater, parent, false)
                Pa3132HandleViewHolder(binding)
            }

            Device.PA3142_HANDLE.ordinal -> {
                val binding = PA3142HandleItemBinding.inflate(layoutInflater, parent, false)
                Pa3142HandleViewHolder(binding)
            }

            Device.PA3138_HANDLE.ordinal -> {
                val binding = ItemPa3138HandleViewBinding.inflate(layoutInflater, parent, false)
                Pa3138HandleViewHolder(binding)
            }

            Device.PA3251_HANDLE.ordinal -> {
                val binding = ItemPa3251HandleBinding.inflate(layoutInflater, parent, false)
                Pa3251HandleViewHolder(binding)
            }

            Device.MOUSE.ordinal -> {
                val binding = MouseViewBinding.inflate(layoutInflater, parent, false)
                MouseViewHolder(binding)
            }

            Device.BH4010.ordinal -> {
                val binding = Bh4010ItemBinding.inflate(layoutInflater, parent, false)
                Bh4010ViewHolder(binding)
            }

            // BH4028 uses the DeviceItemBinding3 layout. Its binding name does not follow the
            // device name the way most others do.
            Device.BH4028.ordinal -> {
                val binding = DeviceItemBinding3.inflate(layoutInflater, parent, false)
                Bh4028ViewHolder(binding)
            }

            Device.CHARGE.ordinal -> {
                val binding = ItemChargeViewBinding.inflate(layoutInflater, parent, false)
                ChargeViewHolder(binding)
            }

            else -> {
                // unknown view type
                throw NullPointerException()
            }
        }
        // holder is never null at this point, because every branch of the when either yields a
        // holder or throws.
        return holder
    }

    /**
     * The row count equals the list size. With an empty list RecyclerView shows nothing and never
     * calls the other methods.
     */
    override fun getItemCount(): Int {
        return matchedList.size
    }

    /**
     * Returns the Device ordinal as the view type, so rows for the same device code can recycle
     * each other's holders.
     */
    override fun getItemViewType(position: Int): Int {
        return matchedList[position].deviceCode.ordinal
    }

    /**
     * Holders are recycled, so this can run many times on one holder with different positions.
     * Each call passes the current item's address again and replaces the earlier click listener,
     * so the listener reports the position given to the latest bind. Every holder class that
     * onCreateViewHolder can build has a branch in this chain. Because the classes are separate
     * final types, the order of the checks does not change the result.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Read once per bind. Only the address is used, so other MatchedDevice fields do not
        // affect what the row shows.
        val device = matchedList[position]
        if (holder is JacketViewHolder) {
            // The jacket view receives the address together with the permission callback. Any
            // permission check is left to that view, which calls the callback with its own Boolean
            // and block.
            holder.binding.jacket.bindAddress(device.address, checkPermissionAndExecute)
            // The listener is set on the binding root, so a tap anywhere in the row that is not
            // taken by a child view reaches itemClickListener.
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Jacket2ViewHolder) {
            holder.binding.jacket.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Jacket3ViewHolder) {
            // The child view names differ per layout (jacket, jacketView, jacket4View, device,
            // deviceView and others). A branch must use the id from its own binding even when the
            // call is the same.
            holder.binding.jacketView.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Jacket4ViewHolder) {
            holder.binding.jacket4View.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Jacket5ViewHolder) {
            holder.binding.jacket5View.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Jacket6ProViewHolder) {
            holder.binding.device.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Jacket6ProPlusViewHolder) {
            holder.binding.jacketView.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Jacket8ProViewHolder) {
            holder.binding.deviceView.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Jacket6ViewHolder) {
            holder.binding.jacket6View.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Jacket5LiteViewHolder) {
            holder.binding.device.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is TwsHeadsetViewHolder) {
            holder.binding.twsView.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is AutobotsHeadsetViewHolder) {
            holder.binding.botsView.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is HangHeadsetViewHolder) {
            // The hang headset view is bound through bindDevice rather than bindAddress, but it
            // still gets the address and the permission callback.
            holder.binding.hangView.bindDevice(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Box2ViewHolder) {
            // No address reaches the Box2 row. Its view gets no device from this adapter, only the
            // row click.
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is HandleViewHolder) {
            // Like Box2, the HANDLE row only reports clicks and does not receive the device
            // address.
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is ScreenViewHolder) {
            holder.binding.screen.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is KeyboardViewHolder) {
            holder.binding.keyboardView.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is GHandleViewHolder) {
            // connectToAddress takes only the address, so this view is never handed
            // checkPermissionAndExecute. The call repeats on every bind, including when a recycled
            // holder is reused for the same device.
            holder.binding.ghandleView.connectToAddress(device.address)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is G8HandleViewHolder) {
            holder.binding.g8HandleView.connectToAddress(device.address)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Pa3132HandleViewHolder) {
            // The PA3132 and PA3142 holders both name their child handleView. They are distinct
            // binding classes, so each needs its own branch.
            holder.binding.handleView.bindDevice(device.address)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Pa3142HandleViewHolder) {
            holder.binding.handleView.bindDevice(device.address)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Pa3138HandleViewHolder) {
            holder.binding.pa3138Handle.bindDevice(device.address)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Pa3251HandleViewHolder) {
            // The PA3251 view is given the address through connect, with no permission callback,
            // on every bind.
            holder.binding.handleView.connect(device.address)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is MouseViewHolder) {
            // The mouse view takes the address and permission callback through bindDevice.
            holder.binding.mouse.bindDevice(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Bh4010ViewHolder) {
            // The BH4010 view uses bind as its entry point and takes the same two arguments as
            // bindAddress elsewhere.
            holder.binding.bh4010View.bind(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is Bh4028ViewHolder) {
            holder.binding.deviceView.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        } else if (holder is ChargeViewHolder) {
            // CHARGE is the last branch. A holder that matched none of the checks would be left
            // with its previous contents and no new listener, but every holder created above has a
            // branch.
            holder.binding.chargeView.bindAddress(device.address, checkPermissionAndExecute)
            holder.binding.root.setOnClickListener {
                itemClickListener.onItemClick(it, position)
            }
        }
    }

    /**
     * Common open base for all holders below. It keeps the row root as view, while each subclass
     * keeps its typed binding.
     */
    open class BaseDeviceViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Each holder stores its binding so onBindViewHolder can reach the layout's child views
     * directly. The root passed to the base class is the same view RecyclerView attaches.
     */
    class JacketViewHolder(val binding: ItemJacketViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Jacket2ViewHolder(val binding: ItemJacket2ViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Jacket3ViewHolder(val binding: ItemJacket3ViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Jacket4ViewHolder(val binding: ItemJacket4ViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Jacket5ViewHolder(val binding: ItemJacket5ViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Jacket6ProViewHolder(val binding: ItemJacket6ProViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Jacket6ProPlusViewHolder(val binding: ItemJacket6proPlusViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Jacket8ProViewHolder(val binding: ItemJacket8proViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Jacket6ViewHolder(val binding: ItemJacket6ViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Jacket5LiteViewHolder(val binding: ItemJacket5liteViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class TwsHeadsetViewHolder(val binding: ItemTwsViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class AutobotsHeadsetViewHolder(val binding: ItemBotsViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class HangHeadsetViewHolder(val binding: HangViewItemBinding) :
        BaseDeviceViewHolder(binding.root)

    /**
     * Box2 and HANDLE holders still keep their bindings, though onBindViewHolder uses only the
     * root from them.
     */
    class Box2ViewHolder(val binding: ItemBoxViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class HandleViewHolder(val binding: HandleViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class ScreenViewHolder(val binding: ItemScreenViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class KeyboardViewHolder(val binding: ItemKeyboardViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class GHandleViewHolder(val binding: ItemGHandleViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class G8HandleViewHolder(val binding: G8HandleViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Pa3132HandleViewHolder(val binding: Pa3132HandleItemBinding) :
        BaseDeviceViewHolder(binding.root)

    class Pa3142HandleViewHolder(val binding: PA3142HandleItemBinding) :
        BaseDeviceViewHolder(binding.root)

    class Pa3138HandleViewHolder(val binding: ItemPa3138HandleViewBinding) :
        BaseDeviceViewHolder(binding.root)
    class Pa3251HandleViewHolder(val binding: ItemPa3251HandleBinding) :
        BaseDeviceViewHolder(binding.root)

    class MouseViewHolder(val binding: MouseViewBinding) :
        BaseDeviceViewHolder(binding.root)

    class Bh4010ViewHolder(val binding: Bh4010ItemBinding) :
        BaseDeviceViewHolder(binding.root)

    /**
     * Holds the DeviceItemBinding3 layout that onCreateViewHolder inflates for BH4028. Its
     * deviceView child is the view that receives the address.
     */
    class Bh4028ViewHolder(val binding: DeviceItemBinding3) :
        BaseDeviceViewHolder(binding.root)

    /**
     * Pairs with the CHARGE branches in both onCreateViewHolder and onBindViewHolder. The
     * chargeView child is the one given the address and callback.
     */
    class ChargeViewHolder(val binding: ItemChargeViewBinding) :
        BaseDeviceViewHolder(binding.root)
}
