/*
 * Adapts the app's ImageLoader interface to the static helpers in
 * cn.dradaria.neostore.utils.ImageLoader, holding no state of its own. Each override makes exactly
 * one call into that helper, so loading, placeholders and error handling are decided there.
 */
package cn.dradaria.my

import android.content.Context
import android.widget.ImageView
import cn.dradaria.baseres.utils.ImageLoader

/**
 * Each ImageLoader call is forwarded unchanged to ImageLoader, including all four corner flags.
 */
object ImageLoaderImpl : ImageLoader {
    override fun displayImg(
        context: Context,
        url: String,
        imageView: ImageView,
        round: Float,
        topLeft: Boolean,
        topRight: Boolean,
        bottomLeft: Boolean,
        bottomRight: Boolean,
    ) {
        // Fully qualified because the imported name ImageLoader already refers to the interface
        // this object implements.
        cn.dradaria.neostore.utils.ImageLoader.loadWithBorders(
            context,
            url,
            imageView,
            round,
            topLeft,
            topRight,
            bottomLeft,
            bottomRight
        )
    }
    /**
     * A null path or view is handed on as is, so loadRoundedIcon decides what happens with it.
     */
    override fun displayImageAppIconDisplayOptions(posterPath: String?, imageView: ImageView?) {
        cn.dradaria.neostore.utils.ImageLoader.loadRoundedIcon(posterPath,imageView)
    }

    /**
     * The default-photo and round options with an Int radius end in the same loadImageWithCorners
     * call, so they render alike.
     */
    override fun displayImageDefaultPhotoDisplayOptions(posterPath: String?, imageView: ImageView?,round: Int) {

        cn.dradaria.neostore.utils.ImageLoader.loadImageWithCorners(posterPath,imageView, round)

    }
    override fun displayImageRoundDisplayOptions(posterPath: String?, imageView: ImageView?,round: Int) {

        cn.dradaria.neostore.utils.ImageLoader.loadImageWithCorners(posterPath,imageView, round)

    }

    /**
     * The Float overload goes to loadWithRadius instead, so round = 8 and radius = 8f reach
     * different helper methods.
     */
    override fun displayImageRoundDisplayOptions(path: String?, imageView: ImageView?, radius: Float) {
        cn.dradaria.neostore.utils.ImageLoader.loadWithRadius(path,imageView, radius)
    }
}
