// Stand-in for BRV (com.drake.brv, not served): a RecyclerView adapter whose item layouts are
// chosen by model type (addType), bound in onBind, with headers before the models and click
// handlers per view id (onClick). With BRV.modelId set, an item whose layout is a data-binding
// layout gets its model under that variable before onBind.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Layout per model class, matched exactly first, then by isInstance. */
    val typePool = mutableMapOf<Class<*>, Any.(Int) -> Int>()
    var rv: RecyclerView? = null
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = { layout }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** Calls block with the view id when a view with one of these ids in an item is clicked. */
    fun onClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    var headers: MutableList<Any?> = mutableListOf()
        set(value) {
            field = value.toMutableList()
            notifyDataSetChanged()
        }

    val headerCount: Int get() = headers.size

    fun addHeader(model: Any?, index: Int = -1, animation: Boolean = false) {
        if (index == -1 || index > headers.size) {
            headers.add(model)
            if (animation) notifyItemInserted(headerCount - 1) else notifyDataSetChanged()
        } else {
            headers.add(index, model)
            if (animation) notifyItemInserted(index) else notifyDataSetChanged()
        }
    }

    fun isHeader(position: Int): Boolean = headerCount > 0 && position < headerCount

    var footers: MutableList<Any?> = mutableListOf()

    val footerCount: Int get() = footers.size

    fun isFooter(position: Int): Boolean =
        footerCount > 0 && position >= headerCount + modelCount && position < itemCount

    var models: List<Any?>? = null
        set(value) {
            field = when (value) {
                is ArrayList -> value
                null -> null
                else -> value.toMutableList()
            }
            notifyDataSetChanged()
        }

    val modelCount: Int get() = models?.size ?: 0

    /** The model at an adapter position: a header, a model or a footer. */
    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = when {
        isHeader(position) -> headers[position] as M
        isFooter(position) -> footers[position - headerCount - modelCount] as M
        else -> models!![position - headerCount] as M
    }

    override fun getItemCount(): Int = headerCount + modelCount + footerCount

    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any>(position)
        val modelClass = model.javaClass
        val layout = typePool[modelClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw NoSuchPropertyException("Please add item model type : addType<${modelClass.name}>(R.layout.item)")
        return model.layout(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        if (BRV.modelId != -1) {
            val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
            if (dataBinding != null) return BindingViewHolder(dataBinding.root).apply { viewBinding = dataBinding }
        }
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BindingViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(getModel(position))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
    }

    class NoSuchPropertyException(message: String) : RuntimeException(message)

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val adapter: BindingAdapter = this@BindingAdapter
        var viewBinding: ViewBinding? = null
        lateinit var _data: Any
            private set

        val modelPosition: Int get() = layoutPosition - headerCount

        init {
            for ((id, block) in clickListeners) {
                itemView.findViewById<View>(id)?.setOnClickListener { block(this, id) }
            }
        }

        internal fun bind(model: Any?) {
            _data = model ?: Unit
            val dataBinding = viewBinding as? ViewDataBinding
            if (BRV.modelId != -1 && dataBinding != null) {
                dataBinding.setVariable(BRV.modelId, model)
                dataBinding.executePendingBindings()
            }
            onBind?.invoke(this)
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        /** The item's binding, made by the binding class's static bind(View) on first use. */
        inline fun <reified B : ViewBinding> getBinding(): B {
            viewBinding?.let { if (it is B) return it }
            val binding = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = binding
            return binding
        }
    }
}
