/*
 * Draws a translucent overlay: a background image and a mask stretched to the view's width, then a
 * centered label whose surrounding rectangle becomes a tap target. Each surface create or change
 * sets running and starts a thread that calls renderFrame. renderFrame locks the canvas under this
 * view's monitor, runs drawContent and posts the result. drawContent chooses landscape or portrait
 * images from the screen's dp aspect ratio, stores that choice in isLand before loading them, and
 * rebuilds outlinePath. onTouchEvent reads that path on a press-down, and surfaceDestroyed clears
 * running so later frames draw nothing.
 */
package cn.dradaria.device.ui3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getScreenWidth
import cn.dradaria.device.R
import event.AccelerationStateCallback
import org.simple.eventbus.EventBus

class FgSurfaceView @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int=0): SurfaceView(context,attrs,defStyleAttr),
    SurfaceHolder.Callback {

    /**
     * Overwritten on every draw from the screen's dp aspect ratio, so a value set from outside
     * lasts only until the next frame; loadBackground and loadMask branch on it.
     */
    var isLand = false

    private val tag = "FgSurfaceView"

    /**
     * Written by the surface callbacks and read by renderFrame, all under this view's monitor, so
     * a frame that takes the lock after surfaceDestroyed returns draws nothing.
     */
    private var running = true

    // 创建 Paint 对象用于绘制 Bitmap
    private val bitmapPaint = Paint()

    private val textPaint =  Paint().apply {
        color = Color.WHITE
        // 初始设置文字大小
        textSize = dpToPx(14f, context)
    }

    /**
     * Rebuilt on every draw and read by onTouchEvent as the tap region; before the first draw it
     * is empty, so no press matches.
     */
    private val outlinePath = Path() // 用来保存描边路径

    private val strokePaint = Paint()

    private val textProvider: Lazy<String> = lazy { getLookDeviceLabel(this) }

    private val text: String
        get() = textProvider.value

    init {
        // 将SurfaceView置于顶层，并使 Surface 背景透明
        setZOrderMediaOverlay(true)
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        holder.addCallback(this)
    }

    /**
     * Each call renders a single frame on a new thread; there is no render loop, so the surface
     * repaints only on later create or change callbacks.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        synchronized(this) {
            running = true
        }
        Thread {
            renderOnCreate(this)
        }.start()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        synchronized(this) {
            running = true
        }
        try {
            Thread {
                renderOnChange(this)
            }.start()
        } catch (e: Exception) {
            Log.e(tag, "surfaceChanged",e)
        }
    }

    private fun renderOnChange(view: FgSurfaceView) {
        view.renderFrame()
    }

    private fun renderOnCreate(view: FgSurfaceView) {
        view.renderFrame()
    }


    override fun surfaceDestroyed(holder: SurfaceHolder) {
        synchronized(this) {
            running = false
        }
    }

    @SuppressLint("ResourceType")
    private fun loadBackground(): Bitmap {
        val imageResourceId = if (isLand) {
            R.drawable.bg_device_list_center_land
        } else {
            R.drawable.bg_device_list_center
        }
        // Opening the raw resource fills the TypedValue with the density of the file actually
        // picked; decoding at that density with inScaled off keeps the bitmap at its stored pixel
        // size.
        val options = BitmapFactory.Options()
        val value: TypedValue = TypedValue()
        context.getResources().openRawResource(imageResourceId, value).close()
        options.inTargetDensity = value.density
        options.inScaled = false
        return BitmapFactory.decodeResource(getResources(), imageResourceId, options)
    }

    /**
     * Same decode as loadBackground, used for the mask drawn over the background; both images are
     * decoded again on every frame.
     */
    @SuppressLint("ResourceType")
    private fun loadMask(): Bitmap {
        val imageResourceId = if (isLand) {
            R.drawable.bg_device_center_mask_land
        } else {
            R.drawable.bg_device_center_mask
        }
        val options = BitmapFactory.Options()
        val value: TypedValue = TypedValue()
        context.getResources().openRawResource(imageResourceId, value).close()
        options.inTargetDensity = value.density
        options.inScaled = false
        return BitmapFactory.decodeResource(getResources(), imageResourceId, options)
    }

    private fun drawContent(canvas: Canvas?) {
        if(canvas == null) {
            return
        }

        val screenWidthDp = context.resources.configuration.screenWidthDp
        val screenHeightDp = context.resources.configuration.screenHeightDp

        // Landscape when the dp width over height exceeds 0.75: 1280x800 gives 1.6 (landscape),
        // 800x1280 gives 0.625 (portrait).
        val ratio = screenWidthDp * 1.0f / screenHeightDp

        val landscape = ratio > 0.75

        isLand = landscape

        // Both images are picked from isLand as computed above for this draw.
        val bitmap = loadBackground()
        val shader = loadMask()

        Log.i(tag, " screenWidthDp=$screenWidthDp screenHeightDp=$screenHeightDp ratio=$ratio isLand=${landscape}")

        val imageWidth = bitmap.width
        val imageHeight = bitmap.height
        Log.i(tag, " width ${width} height ${height} 图片width ${bitmap.width} 图片height ${bitmap.height}")


        // 计算目标区域的宽高
        val dstW = width
        // Full view width, aspect ratio kept: a 1080x1331 image in a 540px-wide view gives dstH =
        // 540*1331/1080 = 665 after truncation.
        val dstH = (dstW*(imageHeight*1.0f/imageWidth)).toInt()

        Log.i(tag, " width $width height $height dstW $dstW dstH $dstH")

        Log.i(tag, " x $x y $y right $right bottom $bottom")

        val x = ((context.getScreenWidth() - dstW) / 2.0).toInt()

        val marginStart = if (layoutParams is ViewGroup.MarginLayoutParams) {
            (layoutParams as ViewGroup.MarginLayoutParams).marginStart
        } else {
            0
        }
        val marginEnd = if (layoutParams is ViewGroup.MarginLayoutParams) {
            (layoutParams as ViewGroup.MarginLayoutParams).marginEnd
        } else {
            0
        }

        Log.i(tag, " marginStart=$marginStart marginEnd=$marginEnd context.getScreenWidth()= ${context.getScreenWidth()} drawLeft=$x")

        // 绘制 Bitmap
        canvas.drawBitmap(
            bitmap,
            Rect(0, 0, imageWidth, imageHeight),
            Rect(0, 0, dstW, dstH),
            bitmapPaint
        )

        // 绘制遮罩
        canvas.drawBitmap(shader, Rect(0,0,imageWidth,imageHeight), Rect(0,0,dstW,dstH), bitmapPaint)


        val tw: Float = textPaint.measureText( text)
        val x1 = (width - tw) / 2f
        val bound = Rect()
        textPaint.getTextBounds(text, 0, text.length, bound)
        val th = bound.height()

        // The label sits at a fixed fraction of the scaled image height, one per orientation: dstH
        // 665 in portrait gives offset ≈ 549.6, and y1 adds half the text height.
        val offset = if(landscape) { (dstH * 2180.0f / 2678f) } else { (dstH * 1100.0f / 1331f) }
        val y1 = offset + th / 2

        NeoLog.info(tag, "drawText tw=$tw th=$th ${text} x=$x1, y=$y1")

        canvas.drawText(text, 0, text.length, x1, y1, textPaint)

        // 创建描边路径，同时作为点击区域
        outlinePath.reset()
        // The rectangle reaches one text width past each side of the label (three widths in all)
        // and one text height above offset and below y1.
        outlinePath.moveTo(x1-tw, offset- th); // 左上角
        outlinePath.lineTo(x1+tw*2, offset- th); // 右上角
        outlinePath.lineTo(x1+tw*2, y1+ th); // 右下角
        outlinePath.lineTo(x1-tw, y1+ th); // 左下角

        // 设置 Paint 的样式和颜色用于描边
        strokePaint.isAntiAlias = true
        strokePaint.color = Color.GREEN // 描边颜色
        strokePaint.alpha = 80 // 透明度
        strokePaint.strokeWidth = 5f // 描边宽度

        invalidate()
    }


    /**
     * Holding the monitor for the whole frame makes the create and change threads draw one at a
     * time; the finally block releases the canvas even when drawing throws.
     */
    fun renderFrame() {
        var canvas: Canvas? = null
        synchronized(this) {
            if (!running) {
                return
            }
            canvas = holder.lockCanvas()
            try {
                drawContent(canvas)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    holder.unlockCanvasAndPost(canvas)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // 重写onTouchEvent方法来处理触摸事件
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 获取触摸坐标x, y
        val x = event.x
        val y = event.y

        // 判断触摸事件的类型
        when (event.action) {
            // The hit test turns the path into a Region clipped to its own bounds and truncates
            // the touch point to whole pixels; a hit posts an AccelerationStateCallback.
            MotionEvent.ACTION_DOWN -> {
                // 判断(x, y)是否在描边路径的区域内
                val rect = RectF()
                outlinePath.computeBounds(rect, true)

                val region = Region()
                region.setPath(outlinePath, Region(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt()))
                val isInside = region.contains(x.toInt(), y.toInt())
                if (isInside) {
                    Log.i(tag, "点击了 查看设备 这个区域")
                    EventBus.getDefault().post(AccelerationStateCallback())
                }

            }
        }

        return super.onTouchEvent(event)
    }

    private fun getLookDeviceLabel(view: FgSurfaceView): String {
        return view.resources.getString(R.string.look_device)
    }
}
