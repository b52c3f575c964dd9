/*
 * Implements the base ImageLoader interface by passing each call unchanged to the store's image
 * utility; it keeps no state of its own.
 */
package cn.dradaria.device.utils

import android.content.Context
import android.widget.ImageView
import cn.dradaria.baseres.utils.ImageLoader
import cn.dradaria.neostore.utils.ImageLoader as ImageDisplayUtil

object ImageLoaderAdapter : ImageLoader {
    override fun displayImg(
        context: Context,
        url: String,
        imageView: ImageView,
        radiusDp: Float,
        leftTop: Boolean,
        rightTop: Boolean,
        leftBottom: Boolean,
        rightBottom: Boolean
    ) {
        // Passes the four corner flags in the same order they are received.
        ImageDisplayUtil.loadWithBorders(
            context,
            url,
            imageView,
            radiusDp,
            leftTop,
            rightTop,
            leftBottom,
            rightBottom
        )
    }

    override fun displayImageAppIconDisplayOptions(url: String?, view: ImageView?) {
        ImageDisplayUtil.loadRoundedIcon(url, view)
    }

    /**
     * Goes to the same target as the Int round-corner overload below, so both treat their Int as a
     * corner radius.
     */
    override fun displayImageDefaultPhotoDisplayOptions(url: String?, view: ImageView?, radius: Int) {
        ImageDisplayUtil.loadImageWithCorners(url, view, radius)
    }
    /*圆角*/
    override fun displayImageRoundDisplayOptions(url: String?, view: ImageView?, cornerRadius: Int) {
        ImageDisplayUtil.loadImageWithCorners(url, view, cornerRadius)
    }

    /*圆角*/
    override fun displayImageRoundDisplayOptions(url: String?, view: ImageView?, radius: Float) {
        ImageDisplayUtil.loadWithRadius(url, view, radius)
    }
}
