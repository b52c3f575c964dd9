/*
 * The same title bar as ActionBar2, built on a separate layout binding, reading leftIcon through
 * the ActionBar2 styleable and adding an orientation check. Setters write straight to binding.
 * setTitleAndActions applies the title, add-icon visibility, both callbacks and the theme-read
 * leftIcon, while setTitle changes only the text.
 */
package cn.dradaria.baseres.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import cn.dradaria.baseres.R
import cn.dradaria.baseres.databinding.ActionbarTitlebarV4Binding

class ActionBar4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: ActionbarTitlebarV4Binding
    var leftIcon: Drawable? = null

    init {
        binding = ActionbarTitlebarV4Binding.inflate(LayoutInflater.from(context))
        val actionBarHeight = context.resources.getDimension(R.dimen.action_bar_height).toInt()
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, actionBarHeight))


        // Reuses the ActionBar2 styleable; with a null attribute set the value comes from the
        // context theme, and stays null when the theme sets none.
        val typedArray = context.theme.obtainStyledAttributes(
            null,
            R.styleable.ActionBar2,
            0,
            0
        )
        leftIcon = typedArray.getDrawable(R.styleable.ActionBar2_leftIcon)
        typedArray.recycle()
    }

    /**
     * Same as setTitleAndBack; the name callers use.
     */
    fun initTitleBar(title: String, onBackClick: OnClickListener) = setTitleAndBack(title, onBackClick)

    fun setTitleAndBack(title: String, onBackClick: OnClickListener) {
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
        // A null title shows as empty text.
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

        // Only replaces the icon when one was resolved; otherwise the layout's drawable stays.
        leftIcon?.also { binding.leftIcon.setImageDrawable(it) }
    }

    fun isLandscape(): Boolean {
        // Reads the current resources configuration on each call, so the result follows rotation
        // without caching.
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }


    fun showTextAction(@StringRes textRes: Int, onClickListener: OnClickListener) {
        // When the layout variant has no btnRight, these safe calls skip the text, visibility and
        // listener.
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
