/*
 * A fixed-height title bar that inflates its layout once and offers setters that fill the title,
 * toggle optional actions and attach click callbacks. Each setter writes straight to binding, so
 * the last call wins. setTitleWithBack and setTitleAndActions both reset the intro, divider and
 * buy-now views, while setShoppingAction and setTitle touch only their own views.
 */
package cn.dradaria.baseres.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cn.dradaria.baseres.R
import cn.dradaria.baseres.databinding.ActionbarTitlebarBinding

class ActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: ActionbarTitlebarBinding

    init {
        // Inflated without a parent, so the root's XML layout params are dropped and replaced by
        // the params given to addView below.
        binding = ActionbarTitlebarBinding.inflate(LayoutInflater.from(context))
        // getDimension yields pixels as a float and toInt truncates, so 56.7px becomes 56.
        val actionBarHeight = context.resources.getDimension(R.dimen.action_bar_height).toInt()
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, actionBarHeight))
    }

    fun setTitleWithBack(title: String?, onBackClick: OnClickListener) {
        binding.leftName.text = title ?: ""
        // Hides every optional action so only the title and back icon remain; ivShopping is left
        // as it was.
        binding.tvFunIntro.isVisible = false
        binding.barDivider.isVisible = false
        binding.buyNow.isVisible = false
        binding.leftIcon.setOnClickListener {
            onBackClick.onClick(it)
        }
    }

    /**
     * @param title 标题
     * @param viewDetail 是否展示查看详情
     * @param buyNow 是否显示立即购买
     * @param onBackClick 返回按钮
     * @param viewDetailNavigation 查看详情按钮
     * @param buyNowNavigation 立即购买按钮
     */
    fun setTitleAndActions(
        title: String,
        viewDetail: Boolean,
        buyNow: Boolean,
        onBackClick: Function0<Unit>,
        viewDetailNavigation: Function0<Unit>? = null,
        buyNowNavigation: Function0<Unit>? = null
    ) {
        binding.leftName.text = title
        binding.leftIcon.setOnClickListener { onBackClick.invoke() }
        when {
            // The combined case must come first, since either flag alone would also match it, and
            // the divider shows only when both actions do. For example, viewDetail=false and
            // buyNow=true takes the second branch.
            viewDetail && buyNow -> {
                binding.buyNow.isVisible = true
                binding.tvFunIntro.isVisible = true
                binding.barDivider.isVisible = true
            }

            buyNow -> {
                binding.buyNow.isVisible = true
                binding.tvFunIntro.isVisible = false
                binding.barDivider.isVisible = false
            }

            viewDetail -> {
                binding.tvFunIntro.isVisible = true
                binding.buyNow.isVisible = false
                binding.barDivider.isVisible = false
            }

            else -> {
                binding.tvFunIntro.isVisible = false
                binding.buyNow.isVisible = false
                binding.barDivider.isVisible = false
            }
        }

        // Listeners are set even on hidden views; a null navigation makes the click a no-op.
        binding.tvFunIntro.setOnClickListener { viewDetailNavigation?.invoke() }
        binding.buyNow.setOnClickListener { buyNowNavigation?.invoke() }
    }

    /**
     * 当前布局中是否存在 llActionLand
     */
    fun hasSecondaryView() = binding.llActionLand != null

    /**
     * 购物车
     * @param showShopping 是否显示
     */
    fun setShoppingAction(showShopping: Boolean = true, onShoppingClick: Function0<Unit>) {
        binding.ivShopping.setOnClickListener { onShoppingClick() }
        binding.ivShopping.visibility = if (showShopping) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String) {
        binding.leftName.text = title
    }
}
