/*
 * Draws a fixed action bar on its own surface: a black band, a bold white title and a back icon.
 * When the surface is created or changed, a new thread locks the holder's canvas and passes it to
 * draw(), which reaches onDraw. onDraw paints the bar through drawContent and then posts the
 * canvas, so each lock is paired with one unlock in onDraw. The bar's geometry is recomputed from
 * the view height on every draw, and the icon bitmap and status bar height are loaded once and
 * cached.
 */
package cn.dradaria.device.ui3

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import cn.dradaria.baseres.R
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.neostore.ContextHolder

class ActionBarSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {
    private val textPaint: Paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        textSize = resources.getDimension(cn.dradaria.device.R.dimen.dv_sp20)
        typeface = Typeface.DEFAULT_BOLD
    }

    private val iconPaint: Paint = Paint().apply {
        color = Color.WHITE
    }

    private val backgroundPaint = Paint().apply {
        color = Color.BLACK
    }

    /**
     * Decoded on first draw and kept for the life of the view, so the icon is drawn at the
     * bitmap's own pixel size.
     */
    private val iconBitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.base_ic_back_night)
    }

    private val statusBarHeight by lazy {
        ContextHolder.getStatusBarHeight()
    }

    var title = "红魔双核散热背夹"

    private val logTag = "ActionBarSurfaceView"

    init {
        // Together with the translucent format, this lets the surface sit above the window while
        // the CLEAR fill keeps the uncovered parts see-through.
        setZOrderMediaOverlay(true)
        setZOrderOnTop(true) // 置顶
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this)
    }

    private fun drawContent(canvas: Canvas?) {
        canvas?.run {
            // Wipes the previous frame to transparent pixels.
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

            // 背景
            val rectF = RectF(
                0f,
                0f,
                this@ActionBarSurfaceView.width.toFloat(),
                (statusBarHeight + (this@ActionBarSurfaceView.height - 2 * statusBarHeight)).toFloat()
            )
            // The bottom simplifies to height minus statusBarHeight; with a height of 200 px and a
            // status bar of 60 px, the band covers 0 to 140.
            drawRoundRect(rectF, 0f, 0f, backgroundPaint)

            // 标题
            val bounds = Rect()
            textPaint.getTextBounds(title, 0, title.length, bounds)
            val left = dpToPx(40f, context).toFloat()
            // Puts the baseline half the text height below the middle: a height of 120 with text
            // bounds 40 tall gives a baseline at 80, centring the glyph box.
            val bottom = (this@ActionBarSurfaceView.height + bounds.height()) / 2f
            drawText(title, left, bottom, textPaint)

            // icon
            val width = iconBitmap.width
            val height = iconBitmap.height
            // Centres the icon vertically; the destination rect keeps the bitmap's width and
            // height, so there is no scaling.
            val y = (this@ActionBarSurfaceView.height - height) / 2

            Log.i(logTag, " width ${iconBitmap.width} height ${iconBitmap.height} ")

            val srcRect = Rect(0, 0, width, height)
            val dstRect = Rect(
                dpToPx(22f, context),
                y,
                dpToPx(22f, context) + width,
                y + height
            )

            drawBitmap(iconBitmap, srcRect, dstRect, iconPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawContent(canvas)

        // 提交画布内容
        holder.unlockCanvasAndPost(canvas)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Redraws off the main thread whenever the surface format or size changes.
        Thread { drawOnChangedSurface(this@ActionBarSurfaceView, holder) }.start()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Thread { drawOnCreatedSurface(this@ActionBarSurfaceView, holder) }.start()
    }

    companion object {
        private fun drawOnChangedSurface(view: ActionBarSurfaceView, holder: SurfaceHolder) {
            // Returns without drawing when no canvas can be locked, and then nothing is posted.
            val canvas = holder.lockCanvas() ?: return
            view.draw(canvas)
        }

        private fun drawOnCreatedSurface(view: ActionBarSurfaceView, holder: SurfaceHolder) {
            val canvas = holder.lockCanvas() ?: return
            view.draw(canvas)
        }
    }
}
