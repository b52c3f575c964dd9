/*
 * Base for dialogs that size their own window. The constructor makes the window background
 * transparent, clears the decor padding, and sets width and height from the subclass's
 * calculateSize. onCreate then builds the content through initContent.
 */
package com.zenverex.gtouch.sdk.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import com.zenverex.gtouch.sdk.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.BaseDialog) {
    private val tag: String = javaClass.simpleName

    /**
     * This runs from the constructor, before subclass property initializers, so a calculateSize
     * override must not read subclass fields.
     */
    init {
        setupWindow()
    }

    fun setupWindow() {
        Log.i(tag, "init")
        val window = window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val metrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(metrics)
        val sizes = calculateSize(metrics.widthPixels, metrics.heightPixels)
        window.decorView.setPadding(0, 0, 0, 0)


        val layoutParams = window.attributes
        // Index 0 is the width and index 1 the height, each in pixels or a layout constant such as
        // WRAP_CONTENT.
        layoutParams.width = sizes[0]
        layoutParams.height = sizes[1]
        window.setAttributes(layoutParams)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent()
    }

    /**
     * 设置弹窗宽高
     */
    abstract fun calculateSize(screenWidth: Int, screenHeight: Int): IntArray

    abstract fun initContent()
}
