/*
 * Lists the goods of one order on a detail screen. Rows that are FormInfo get the ORDER_ITEM view
 * type and the goods layout, and all other rows get a blank placeholder View. Binding fills the
 * goods binding's text variables from a NodeInOrderDetail. It then rebuilds goodsLayout with one
 * key row per cdKeys entry, each wired to proxyImpl for actions and to owner as its lifecycle.
 * statusFilter is changed through setStatusFilterValue and read at bind time to decide isSelected.
 */
package cn.dradaria.game.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.getString
import cn.dradaria.device.R
import cn.dradaria.device.databinding.LayoutOrderDetailKeyBinding
import cn.dradaria.device.databinding.OrderDetailGoodsItemBinding
import cn.dradaria.device.entity.FormInfo
import cn.dradaria.device.entity.NodeInOrderDetail
import cn.dradaria.game.PCGameOrderDetailsActivity

class PCGameOrderDetailsGoodsListViewAdapter(
    val deviceList: List<Any>,
    val owner: LifecycleOwner,
    val proxyImpl: PCGameOrderDetailsActivity.OrderActions,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TAG = "PCGameOrderListViewAdapter"
        /**
         * The ordinal of ORDER_ITEM, 0, is the view type value shared by getItemViewType and
         * onCreateViewHolder.
         */
        enum class ItemType {
            ORDER_ITEM,
        }
    }

    /**
     * Defaults to 0 and may be null; only the value 3 affects binding, through isSelected.
     */
    var statusFilter: Int? = 0

    class DetailsItemViewHolder(private val binding: OrderDetailGoodsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): OrderDetailGoodsItemBinding {
            return binding
        }
    }

    class DetailsEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun getView(): View {
            return itemView
        }
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun getItemViewType(i: Int): Int {
        return when (deviceList[i]) {
            is FormInfo -> ItemType.ORDER_ITEM.ordinal
            else -> super.getItemViewType(i)
        }
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = deviceList[i]
        when (holder) {
            is DetailsItemViewHolder -> {
                when(item){
                    is NodeInOrderDetail -> {
                        holder.getBinding().apply {
                            goodsName = "${item.commodityImage}"
                            count = "${item.commodityName}"
                            price = "${getString(R.string.fh_num)}×${item.quantity}"
                            orderNo = "${item.subTotalPrice}"
                            // Example: with statusFilter 3, a cdKeys of [] gives true, while a
                            // null cdKeys or ["A"] gives false, as does any other filter value.
                            isSelected = statusFilter == 3 && item.cdKeys != null && (item.cdKeys?.isEmpty() == true)
                            // Holders are recycled and key rows are appended below, so rows from
                            // the previous bind must be cleared first.
                            goodsLayout.removeAllViews()
                            orderDetail= proxyImpl
                            // Each key gets its own inflated row, and keyFlag is true only for
                            // index 0, so the first key row can be shown differently from the
                            // rest.
                            item.cdKeys?.forEachIndexed { index, keyval ->
                                val keyBinding = LayoutOrderDetailKeyBinding.inflate(LayoutInflater.from(holder.getBinding().root.context))

                                // Gives the key row a lifecycle so its layout expressions can
                                // observe lifecycle-aware data.
                                keyBinding.lifecycleOwner = owner
                                keyBinding.keyItem = proxyImpl
                                keyBinding.keyFlag = index==0
                                keyBinding.keyText = keyval
                                holder.getBinding().goodsLayout.addView(keyBinding.root)
                                keyBinding.executePendingBindings()
                            }
                            // Flushes the parent row's variables after all key rows are added, so
                            // text and selection show without waiting a frame.
                            holder.getBinding().executePendingBindings()
                        }
                    }
                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * View type 0 inflates the goods layout, and any other type gets an empty, unstyled View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder =
        if (i == ItemType.ORDER_ITEM.ordinal) {
            val binding = OrderDetailGoodsItemBinding.inflate(parent.context.getLayoutInflater(), parent, false)
            DetailsItemViewHolder(binding)
        } else {
            DetailsEmptyViewHolder(View(parent.context))
        }

    /**
     * Together with the next two overrides, this only hands off to RecyclerView.Adapter and adds
     * no work of its own.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    fun setStatusFilterValue(filter: Int?) {
        // Rows already bound keep their isSelected until they are bound again.
        statusFilter = filter
    }

}
