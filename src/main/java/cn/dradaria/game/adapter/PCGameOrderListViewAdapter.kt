/*
 * Lists a user's orders. Rows that are FormInfo get the ORDER_ITEM view type and the order card
 * layout, and other rows get a blank View. Binding an OrderInfo fills six text variables from the
 * order's first item, its order number, mapped status and total price. It also points the action
 * button at PCGameOrderDetailsActivity for that order. deviceList is mutable, so callers can
 * change its contents and then notify the adapter.
 */
package cn.dradaria.game.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.baseres.utils.getString
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.R
import cn.dradaria.device.databinding.GamelibraryOrderItemV4Binding
import cn.dradaria.device.entity.FormInfo
import cn.dradaria.device.entity.OrderInfo
import cn.dradaria.device.entity.GameListModelKt
import cn.dradaria.game.PCGameOrderDetailsActivity

class PCGameOrderListViewAdapter(
    val deviceList: MutableList<Any>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TAG = "PCGameOrderListViewAdapter"
        /**
         * The ordinal of ORDER_ITEM, 0, is the view type used to choose the order card layout.
         */
        enum class ItemType {
            ORDER_ITEM,
        }
    }

    class OrderItemViewHolder(private val binding: GamelibraryOrderItemV4Binding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): GamelibraryOrderItemV4Binding {
            return binding
        }
    }

    class OrderEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
            is OrderItemViewHolder -> {
                holder.getBinding().apply {
                    when(item){
                        is OrderInfo -> {
                            // Only the first order item is shown. If orderItems is null or empty,
                            // the string template renders the text "null".
                            sixthText = "${item.orderItems?.firstOrNull()?.commodityImage}"
                            firstText = "${item.orderItems?.firstOrNull()?.commodityName}"
                            // The order number goes into the fh_order_num format string as its
                            // single argument.
                            fourthText = String.format(getString(R.string.fh_order_num), item.orderSn)
                            // A null status renders as "null"; otherwise GameListModelKt.fhStatus
                            // maps the status to display text.
                            fifthText = "${item.status?.let { GameListModelKt.fhStatus(it) }}"
                            // The quantity follows the fh_num label and a multiplication sign, for
                            // example a label followed by "×2".
                            secondText ="${getString(R.string.fh_num)}×${item.orderItems?.firstOrNull()?.quantity}"
                            thirdText = "${item.totalPrice}"
                            // The listener is replaced on every bind and captures this item, so a
                            // recycled card opens the order it currently shows.
                            actionButton.setOnClickListener { view ->
                                val intent = Intent(view.context, PCGameOrderDetailsActivity::class.java)
                                // orderSn travels to the detail screen under the extra key
                                // "orderid".
                                intent.putExtra("orderid", item.orderSn)
                                view.context.startActivityIfResolvable(intent)
                            }
                            // Applies the new text variables immediately, so a recycled card does
                            // not show the previous order for a frame.
                            holder.getBinding().executePendingBindings()
                        }
                        else -> {}
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * View type 0 inflates the order card, and any other type gets an empty View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder =
        if (i == ItemType.ORDER_ITEM.ordinal) {
            val binding = GamelibraryOrderItemV4Binding.inflate(parent.context.getLayoutInflater(), parent, false)
            OrderItemViewHolder(binding)
        } else {
            OrderEmptyViewHolder(View(parent.context))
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

}
