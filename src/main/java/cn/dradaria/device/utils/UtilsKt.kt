/*
 * Standalone helpers for bitmap cropping and JPEG saving, Glide loading with rounded corners,
 * merging several LiveData into one list, byte-size and date formatting, click throttling and
 * debouncing, and launching another app. The only shared state is the file-level last-click time
 * that isFastClick reads and updates. The functions need no call order.
 */
package cn.dradaria.device.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.startActivityIfResolvable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * An empty list yields true, and a null element matches only when T itself is nullable.
 */
inline fun <reified T> List<*>.allNonNull(): Boolean =
    all { it is T } // 所有元素都是 T 类型时返回 true

// 中心裁剪方法（增强容错）
fun centerCropBitmap(file: File, targetWidth: Int, targetHeight: Int): Bitmap? {
    // 1. 加载原始图片
    val originalBitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null

    // 2. 计算缩放比例和裁剪区域
    val originalWidth = originalBitmap.width.toFloat()
    val originalHeight = originalBitmap.height.toFloat()

    // 计算宽高比例
    val widthScale = targetWidth / originalWidth
    val heightScale = targetHeight / originalHeight
    // The larger ratio makes the scaled image cover the target on both axes. For example, a
    // 400x200 file into 100x100 gives scales 0.25 and 0.5, so 0.5 is used, producing 200x100 with
    // offsets 50 and 0.
    val scale = maxOf(widthScale, heightScale)  // 选择较大的比例来缩放图片

    // 3. 计算缩放后的图片尺寸
    val scaledWidth = (originalWidth * scale).toInt()
    val scaledHeight = (originalHeight * scale).toInt()

    // 4. 计算裁剪区域
    val xOffset = (scaledWidth - targetWidth) / 2
    val yOffset = (scaledHeight - targetHeight) / 2

    // 5. 创建目标Bitmap
    val croppedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)

    // 6. 使用Canvas绘制并裁剪
    val canvas = Canvas(croppedBitmap)
    val matrix = Matrix()
    matrix.setScale(scale, scale)
    // The translation is applied after scaling, so the offsets are in scaled pixels and trim the
    // overflow equally from both sides.
    matrix.postTranslate(-xOffset.toFloat(), -yOffset.toFloat())

    // 绘制图像到Canvas
    canvas.drawBitmap(originalBitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))

    // 7. 回收资源
    originalBitmap.recycle()

    // The source bitmap is recycled, so only the target-size bitmap stays usable. A file that
    // cannot be decoded returned null earlier.
    return croppedBitmap
}


/**
 * Keeps one slot per input index, with null slots for null entries. On each source change it
 * replaces that slot, publishes an immutable copy as the result value and passes the working list
 * to onChange.
 */
fun <T> combineLiveData(
    liveDataList: Array<MutableLiveData<*>?>, // 接受一组LiveData
    onChange: (List<Any?>) -> Unit          // 当LiveData的值变化时触发
): MediatorLiveData<List<Any?>> {
    val result = MediatorLiveData<List<Any?>>()
    val list = mutableListOf<Any?>()

    // 订阅每个LiveData并更新结果
    liveDataList.forEachIndexed { index, liveData ->
        liveData?.let {
            result.addSource(it, Observer<Any?> { value ->
                list[index] = value
                result.value = list.toList() // 返回不可变副本
                onChange(list) // 每当一个LiveData发生变化时，执行回调
            })
            // Appending in input order makes list indices line up with liveDataList indices.
            list.add(it.value) // 初始化时将每个LiveData的当前值放入结果列表
        } ?: list.add(null) // 如果某个LiveData为空，则插入`null`
    }

    return result
}

fun Throwable.toStackTraceString(): String {
    return Log.getStackTraceString(this)
}

/**
 * 将字节大小格式化为可读字符串
 * @param size 文件大小（字节）
 * @return 格式化后的字符串
 */
fun formatFileSize(size: Long): String {
    if (size < 1024) {
        return "$size B"
    }

    val units = "KMGTPE"
    // digitGroup is the largest power of 1024 at or below size. For example, 1536 gives about
    // 1.06, truncated to 1, which prints 1536/1024 as 1.50 with units[0], K.
    val digitGroup = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()

    return String.format("%.2f %sB", size / Math.pow(1024.0, digitGroup.toDouble()), units[digitGroup - 1])
}

fun printFileSize(filePath: String) {
    val file = File(filePath)
    if (file.exists() && file.isFile) {
        val fileSize = file.length()
        println("文件 '$filePath' 的大小为: ${formatFileSize(fileSize)}")
    } else {
        println("指定的文件不存在或者不是一个常规文件，请检查文件路径是否正确。")
    }
}

// 保存 Bitmap 到文件
fun saveBitmapAsJpeg(bitmap: Bitmap, file: File) {
    // use closes the stream even if compression throws, and FileOutputStream replaces any existing
    // file content.
    FileOutputStream(file).use { outputStream ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) // 压缩到 JPEG 格式
        outputStream.flush()
    }
}

/**
 * 加载带圆角的图片到ImageView
 * @param drawable 要加载的Drawable
 * @param radius 圆角半径(dp)，默认4dp
 */
fun ImageView.loadRoundedDrawable(drawable: Drawable?, radius: Float = 4F) {
    // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image. The dp
    // radius goes through dpToPx with the view's context.
    Glide.with(this)
        .load(drawable)
        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPx(radius, context))))
        .into(this)
}

/**
 * 加载带圆角的图片到ImageView
 * @param uri 要加载的图片Uri
 * @param radius 圆角半径(dp)，默认4dp
 */
fun ImageView.loadRoundedUri(uri: Uri?, radius: Float = 4F) {
    Glide.with(this)
        .load(uri)
        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPx(radius, context))))
        .into(this)
}

/**
 * 加载带圆角的图片到ImageView
 * @param resourceId 要加载的资源ID
 * @param radius 圆角半径(dp)，默认4dp
 */
fun ImageView.loadRoundedResource(resourceId: Int?, radius: Float = 4F) {
    Glide.with(this)
        .load(resourceId)
        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPx(radius, context))))
        .into(this)
}

fun RadioButton.setTopDrawable(drawableRes: Int, bounds: Rect) {
    val drawable = context.getDrawable(drawableRes)
    // Bounds are set before setCompoundDrawables, which draws the drawable at its current bounds
    // rather than its intrinsic size.
    drawable?.bounds = bounds
    setCompoundDrawables(null, drawable, null, null)
}


private var lastClickTime: Long = 0
/**
 * Returns false and records the time when more than intervalTime ms have passed since the last
 * accepted click. Otherwise it returns true without updating the time. For example, last 1000, now
 * 1400 and interval 500 gives true.
 */
fun isFastClick(intervalTime:Long=500): Boolean {
    val time = System.currentTimeMillis()
    if (time - lastClickTime > intervalTime) {
        NeoLog.info("FastClick","time ${time} last ${lastClickTime}")

        lastClickTime = time
        return false
    }
    return true
}


/**
 * 防抖点击扩展函数
 * @param listener 点击回调
 * @param time 防抖时间(毫秒)，默认100ms
 */
fun View.setDebounceClickListener(
    listener: View.OnClickListener,
    time: Long = 100
) {
    var debounceJob: Job? = null
    // Each click cancels the pending job and schedules a new one. Within a burst of clicks spaced
    // closer than time, only the last click reaches the listener, after time ms on the main
    // thread.
    setOnClickListener {
        debounceJob?.cancel()
        debounceJob = CoroutineScope(Dispatchers.Main).launch {
            delay(time)
            listener.onClick(it)
        }
    }
}

fun Uri.isHttpUri(): Boolean {
    val uriString = this.toString()
    return uriString.startsWith("http://") || uriString.startsWith("https://")
}

/**
 * 启动其他应用程序
 * @param context 上下文
 * @param packageName 目标应用的包名
 * @return 是否成功启动
 */
fun launchPackage(context: Context, packageName: String): Boolean {
    val intent = context.packageManager.getLaunchIntentForPackage(packageName)
    // Returns false when the package has no launch intent or when starting it throws. Any
    // exception is printed and not rethrown.
    return if (intent != null) {
        try {
            context.startActivityIfResolvable(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    } else {
        false
    }
}


/**
 * 将时间戳转换为格式化的日期字符串
 * @param timestamp 毫秒级时间戳
 * @return 格式化后的时间字符串（yyyy-MM-dd HH:mm:ss）
 */
fun formatDateTime(timestamp: Long): String {
    // A new SimpleDateFormat is built on each call, so no formatter is shared between callers.
    // Output uses the default time zone.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return format.format(Date(timestamp))
}
