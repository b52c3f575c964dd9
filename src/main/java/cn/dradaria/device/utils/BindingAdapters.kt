/*
 * Data-binding adapters that map layout attributes onto view state: visibility (plain or faded),
 * dark-mode permission, battery level, WebView HTML, Glide image loads, selection, text and
 * action-bar titles. Every function is @JvmStatic on this object so generated binding code can
 * call it statically. Each one works only on the view and values passed in and keeps no state
 * between calls. Two functions have no @BindingAdapter and run only when called directly.
 */
package cn.dradaria.device.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.view.ActionBar4
import cn.dradaria.baseres.view.BatteryView4

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

object BindingAdapters {

    /**
     * Log tag used by loadHtml.
     */
    val TAG = "CustomBindingAdapter"

    @BindingAdapter("forceDarkEx")
    @JvmStatic
    fun setForceDark(view: View, forceDark: Boolean) {
        DarkModeUtil.setForceDarkAllowed(view, forceDark)
    }

    @JvmStatic
    @BindingAdapter("isVisible")
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The Boolean is never read, so any re-evaluation of the bound expression triggers a full
     * notifyDataSetChanged on the attached adapter. Nothing happens when no adapter is set.
     */
    @JvmStatic
    @BindingAdapter("notifyDataSetChanged")
    fun refreshAdapter(view: RecyclerView, refresh: Boolean) {
        view.adapter?.notifyDataSetChanged()
    }

    @JvmStatic
    @BindingAdapter("isVisibleWithAnimation")
    fun setVisibleWithAnimation(view: View, visible: Boolean) {
        // The fade always runs across the whole 0 to 1 range over 500 ms, whatever the view's
        // current alpha.
        val animator = if (visible) {
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        } else {
            ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        }
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Visibility changes only when the fade completes, so a fading-out view keeps its
            // layout space during the animation. A cancelled animation leaves visibility
            // untouched.
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = if (visible) View.VISIBLE else View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Unlike isVisible, hiding keeps the view's layout space (INVISIBLE, not GONE).
     */
    @JvmStatic
    @BindingAdapter("neoInvisible")
    fun setInvisible(view: View, invisible: Boolean) {
        view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("batteryLevel")
    fun setBatteryLevel(batteryView4: BatteryView4, level: Int) {
        // Levels outside 0..100, for example -1 or 101, put the view into its unknown state rather
        // than being clamped.
        if (level in 0..100) batteryView4.setBatteryLevel(level) else batteryView4.setUnknown()
    }

    @JvmStatic
    @BindingAdapter(value = ["html", "css"], requireAll = false)
    fun loadHtml(webView: WebView, html: String?, css: String? = "") {
        // An empty string returns without touching the WebView, so the previous page stays. A null
        // html still loads a page with an empty body.
        if (html?.isEmpty() == true) {
            return
        }
        // A missing css attribute arrives as null and becomes an empty style block. The viewport
        // meta tag scales the page to the device width.
        val cssContent = """
                <head>
                <meta name="viewport" content="width=device-width, initial-scale=1.0" />
                <style>${css ?: ""}</style>
                </head>
                """

        val htmlContent = """
                <html>
                $cssContent
                <body>${html ?: ""}</body>
               </html>
            """
        // Logs the whole generated document, along with the view's tag and the calling thread's
        // name.
        NeoLog.info(TAG, "setHtml ${webView.tag} ${Thread.currentThread().name} html=${htmlContent}")
        // With a null base URL and UTF-8 encoding, the markup is loaded from the string itself
        // rather than fetched.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
    }

    @JvmStatic
    @BindingAdapter(value = ["neoImageUrl", "placeHolder", "cornerRadius"], requireAll = false)
    fun loadImage(
        view: ImageView,
        uri: Uri?,
        placeHolder: Drawable?,
        cornerRadius: Int = 4
    ) {
        // This runs before the null check, so force dark is turned off on the view even when no
        // uri is bound.
        view.allowForceDark(false)
        // A null uri starts no request and leaves whatever image the view already shows.
        uri?.let {
            val requestBuilder = Glide.with(view.context)
                .load(it)

            placeHolder?.let { requestBuilder.placeholder(it) }
            // cornerRadius is in dp and is converted to pixels here. An unset Int attribute
            // arrives from data binding as 0, which skips both center-crop and rounding.
            if (cornerRadius > 0) {
                val requestOptions: RequestOptions =
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(dpToPx(cornerRadius.toFloat(), view.context))
                    )
                requestBuilder.apply(requestOptions)
            }
            requestBuilder.into(view)
        }
    }

    /**
     * Unlike loadImage, this applies center-crop at any radius and never changes force dark on the
     * view.
     */
    @BindingAdapter(
        value = ["neoImageUrl", "placeHolder", "cornerRadius", "thumbnail"],
        requireAll = false
    )
    @JvmStatic
    fun loadImageWithThumbnail(
        view: ImageView,
        url: String?,
        placeHolder: Drawable?,
        cornerRadius: Int = 4,
        thumbnail: Float = 1.0f
    ) {
        // A null url starts no request.
        url?.let {
            val requestBuilder = Glide.with(view.context).load(url)
            placeHolder?.let { requestBuilder.placeholder(it) }
            if (cornerRadius > 0) {
                val requestOptions: RequestOptions =
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(dpToPx(cornerRadius.toFloat(), view.context))
                    )
                requestBuilder.apply(requestOptions)
            } else {
                val requestOptions: RequestOptions =
                    RequestOptions().transform(CenterCrop())
                requestBuilder.apply(requestOptions)
            }
            // A fraction below 1.0 loads a reduced preview first, for example 0.25 for a
            // quarter-size image, before the full image replaces it.
            if (thumbnail < 1.0f) {
                requestBuilder.thumbnail(thumbnail)
            }
            requestBuilder.into(view)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["isSelectedEx"])
    fun setSelectedState(imageView: ImageView, selected: Boolean) {
        imageView.isSelected = selected
    }

    @JvmStatic
    @BindingAdapter("html")
    fun setHtmlText(textView: TextView, text: String?) {
        // The string is set as plain text and no HTML is parsed. An empty string ends up as empty
        // text.
        textView.text = text
        if (text?.isEmpty() == true) {
            textView.text = ""
        }
    }

    @JvmStatic
    @BindingAdapter("showMoney")
    fun setMoneyText(textView: TextView, text: String?) {
        // Shows the string unchanged, with no money formatting applied.
        textView.text = text
    }

    /**
     * The order-confirm binding's plain text setter (price, amount); null shows nothing.
     */
    @JvmStatic
    fun bindText(textView: TextView, text: String?) {
        textView.text = text ?: ""
    }

    /**
     * The order-confirm binding passes its constant forceDarkEx flag here, as its sibling
     * bindings do through setForceDark.
     */
    @JvmStatic
    fun bindBooleanState(view: View, state: Boolean) {
        setForceDark(view, state)
    }

    @JvmStatic
    @BindingAdapter("title")
    fun setTitleText(actionBar4: ActionBar4, title: String?) {
        // A null title is passed on as an empty string.
        return actionBar4.setTitle(title ?: "")
    }
}
