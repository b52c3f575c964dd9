/*
 * A fixed-height title bar with a back icon, an optional add icon and, in layouts that contain it,
 * a text button on the right. The init block inflates the layout and reads a leftIcon drawable
 * from the theme. setTitleAndActions then applies that drawable along with the title, add-icon
 * visibility and both click callbacks, so a drawable assigned to leftIcon takes effect only on the
 * next such call.
 */
package cn.dradaria.baseres.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import cn.dradaria.baseres.R
import cn.dradaria.baseres.databinding.ActionbarTitlebarV2Binding

class ActionBar2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: ActionbarTitlebarV2Binding
    var leftIcon: Drawable? = null

    init {
        binding = ActionbarTitlebarV2Binding.inflate(LayoutInflater.from(context))
        val actionBarHeight = context.resources.getDimension(R.dimen.action_bar_height).toInt()
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, actionBarHeight))


        // Passing a null attribute set resolves ActionBar2_leftIcon from the context theme alone;
        // if the theme has none, getDrawable returns null and the layout's own icon is kept.
        val typedArray = context.theme.obtainStyledAttributes(
            null,
            R.styleable.ActionBar2,
            0,
            0
        )
        leftIcon = typedArray.getDrawable(R.styleable.ActionBar2_leftIcon)
        typedArray.recycle()
    }

    fun setTitleAndBack(title: String, onBackClick: OnClickListener) {
        // showAdd is false, so ivAdd is gone and its listener calls nothing.
        setTitleAndActions(title, false, null, onBackClick)
    }

    /**
     * @param title 标题
     * @param showAdd 是否展示add
     * @param onAddClick ivAdd 点击回调
     * @param onBackClick leftIcon 点击回调
     */
    fun setTitleAndActions(
        title: String?,
        showAdd: Boolean,
        onAddClick: OnClickListener?,
        onBackClick: OnClickListener
    ) {
        binding.leftName.text = title ?: ""

        if (showAdd) {
            binding.ivAdd.visibility = View.VISIBLE
        } else {
            binding.ivAdd.visibility = View.GONE
        }


        binding.leftIcon.setOnClickListener {
            onBackClick.onClick(it)
        }

        binding.ivAdd.setOnClickListener {
            onAddClick?.onClick(it)
        }

        leftIcon?.also { binding.leftIcon.setImageDrawable(it) }
    }

    /**
     * 当前布局中是否存在 llActionLand
     */
    fun hasRightView() = binding.llActionLand != null

    fun showTextAction(@StringRes textRes: Int, onClickListener: OnClickListener) {
        // btnRight is nullable in the binding; when the inflated layout lacks it, every step here
        // does nothing.
        binding.btnRight?.isVisible = true
        binding.btnRight?.setText(textRes)
        binding.btnRight?.setOnClickListener {
            onClickListener.onClick(it)
        }

    }

    fun setTitle(title: String) {
        binding.leftName.text = title
    }
}
