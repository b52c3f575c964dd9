/*
 * Downloads an online screen image from a URI, fits it to a 320 by 172 frame and publishes the
 * result through LiveData. downloadOnlineScreen sets DOWNLOADING, then takes the GIF or the JPEG
 * path by MIME type. Each path downloads into the online-screen directory, then writes a resized
 * copy into the crop directory. The download callbacks go back through viewModelScope to update
 * progress, downloadStatus and imageData. downloadStatus drives three derived button flags, and
 * developerInfo follows imageData.
 */
package cn.dradaria.device.ui2.charge.setting.viewmodel

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.ui2.charge.adapter.ImageData
import cn.dradaria.device.ui2.charge.setting.ScreenGifUtil
import cn.dradaria.device.utils.FileDownloader
import cn.dradaria.device.utils.getMimeType
import cn.dradaria.device.utils.centerCropBitmap
import cn.dradaria.device.utils.formatFileSize
import cn.dradaria.device.utils.saveBitmapAsJpeg
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChargeOnlineScreenSettingViewModel : ViewModel() {
    val tag = "ChargeOnlineScreenSettingViewModel"
    val imageData = MutableLiveData<ImageData>()
    /**
     * Recomputed on every imageData change from the formatted size and the title, with a null
     * title giving an empty text after the separator.
     */
    val developerInfo = imageData.switchMap {
        liveData<String> {
            emit("${formatFileSize(it.size)} | ${it.title ?: ""}")
        }
    }
    /**
     * Holds the last progress value reported by FileDownloader, cut to an Int by toInt, so a
     * fractional value such as 42.9 becomes 42.
     */
    val progress = MutableLiveData<Int>()
    enum class DownloadStatus {
        INIT,           // 初始
        DOWNLOADING,    // 正在下载
        DOWNLOAD_COMPLETED, // 下载完成
        DOWNLOAD_ERROR  // 下载失败
    }
    /**
     * For each status value exactly one of the three derived button flags below is true, and
     * DOWNLOAD_ERROR shows the start button again so a new download can be started.
     */
    val downloadStatus = MutableLiveData<DownloadStatus>()
    // 推导 startDownloadButton 的显示状态
    val showStartDownloadButton = downloadStatus.switchMap {
        liveData<Boolean> {
            emit(it == DownloadStatus.INIT || it == DownloadStatus.DOWNLOAD_ERROR)
        }
    }
    // 推导 downloadingButton 的显示状态
    val showDownloadingButton = downloadStatus.switchMap {
        liveData<Boolean> {
            emit(it == DownloadStatus.DOWNLOADING)
        }
    }
    // 推导 sendButton 的显示状态
    val showSendButton = downloadStatus.switchMap {
        liveData<Boolean> {
            emit(it == DownloadStatus.DOWNLOAD_COMPLETED)
        }
    }

    /**
     * Timestamps have one-second resolution, so two calls in the same second return the same path
     * in the temp directory.
     */
    private fun createGifFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File(ScreenGifUtil.getTempDir(), "${timeStamp}.gif")
    }

    private fun createJpegFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File(ScreenGifUtil.getTempDir(), "${timeStamp}.jpeg")
    }

    /**
     * A null or empty name falls back to the timestamp, so "abc" gives abc.jpeg, while null or ""
     * gives something like 20240101_120000.jpeg in the crop directory; a non-empty name is used
     * unchanged.
     */
    private fun createJpegFileNamed(name: String?): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File(ScreenGifUtil.getCropDir(), "${name.let { if (it.isNullOrEmpty()) timeStamp else name } }.jpeg")
    }
    private fun createGifFileNamed(name: String?): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File(ScreenGifUtil.getCropDir(), "${name.let { if (it.isNullOrEmpty()) timeStamp else name } }.gif")
    }
    /**
     * Cache files hold the raw download in the online-screen directory, apart from the cropped
     * output.
     */
    private fun createCacheJpegFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File(ScreenGifUtil.getOnlineScreenDir(), "${timeStamp}.jpeg")
    }
    private fun createCacheGifFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File(ScreenGifUtil.getOnlineScreenDir(), "${timeStamp}.gif")
    }

    /**
     * 从网络下载图片，进行图片裁切、拷贝资源等操作，然后显示到预览控件
     */
    fun downloadOnlineScreen(url: Uri?) {
        viewModelScope.launch {
            // Set before the MIME lookup so the downloading button shows while the type is being
            // resolved off the main thread.
            downloadStatus.value = DownloadStatus.DOWNLOADING
            val mimeType = withContext(Dispatchers.IO) {
                getMimeType(url.toString())
            }
            NeoLog.info(
                tag,
                "downloadOnlineScreen 图片类型为$mimeType 图片地址$url"
            )
            // A null MIME type or any type without "gif" takes the JPEG path, so "image/gif" goes
            // to downloadGif and "image/png" to downloadImage.
            if (mimeType?.contains("gif") == true) {
                downloadGif(url)
            } else {
                downloadImage(url)
            }
        }
    }

    private fun downloadGif(imageUrl: Uri?) {
        val resource = createCacheGifFile()
        // The listeners run in FileDownloader's context, so each one launches in viewModelScope
        // before it writes to LiveData.
        FileDownloader().download(imageUrl.toString(), resource.absolutePath, progressListener = {
            NeoLog.info(tag, "downloadGif progressListener $it $imageUrl")
            viewModelScope.launch {
                this@ChargeOnlineScreenSettingViewModel.progress.value = it.toInt()
            }
        }, errorListener = {
            viewModelScope.launch {
                // An error leaves imageData unchanged and puts the start-button state back.
                downloadStatus.value = DownloadStatus.DOWNLOAD_ERROR
                showToast("下载失败", 0)
                NeoLog.info(
                    tag,
                    "downloadGif error " + Log.getStackTraceString(it)
                )
            }
        }, successListener = {
            NeoLog.info(tag, "downloadGif successListener $it")
            viewModelScope.launch {
                // The output name comes from text of the current ImageData, read only when the
                // download has finished.
                val screenFile = createGifFileNamed(imageData.value?.text)
                withContext(Dispatchers.IO) {
                    // Rescales the cached GIF into the crop-directory file at the width and height
                    // fields, on the IO dispatcher.
                    ScreenGifUtil.scaleGif(resource, screenFile, width, height)
                    NeoLog.info(
                        tag,
                        "1downloadGif overrideFile ${screenFile.absolutePath} exits=${screenFile.exists()} length=${screenFile.length()}"
                    )
                }
                NeoLog.info(
                    tag,
                    "2downloadGif onResourceReady gif 保存写入成功"
                )
                withContext(Dispatchers.Main) {
                    // Changes the current ImageData in place and assigns it again so observers are
                    // notified; when imageData is null it stays null, yet the status still becomes
                    // DOWNLOAD_COMPLETED.
                    imageData.value = imageData.value?.apply { this.file = screenFile }
                    NeoLog.info(
                        tag,
                        "3downloadGif onResourceReady screenFile?.absolutePath=" + screenFile.absolutePath + " "
                    )
                    NeoLog.info(
                        tag,
                        "4downloadGif onResourceReady screenFile?.length=" + screenFile.length() + " "
                    )
                    downloadStatus.value = DownloadStatus.DOWNLOAD_COMPLETED
                }
            }
        })
    }

    private fun downloadImage(imageUrl: Uri?) {
        // Follows the same download-then-process flow as downloadGif, but ends with a centre crop
        // saved as JPEG.
        val resource = createCacheJpegFile()
        FileDownloader().download(imageUrl.toString(), resource.absolutePath, progressListener = {
            NeoLog.info(tag, "downloadImage progressListener $it $imageUrl")
            viewModelScope.launch {
                this@ChargeOnlineScreenSettingViewModel.progress.value = it.toInt()
            }
        }, errorListener = {
            viewModelScope.launch {
                downloadStatus.value = DownloadStatus.DOWNLOAD_ERROR
                showToast("下载失败", 0)
                NeoLog.info(
                    tag,
                    "downloadImage error " + Log.getStackTraceString(it)
                )
            }
        }, successListener = {
            NeoLog.info(tag, "1downloadImage successListener $it")
            NeoLog.info(tag, "2downloadImage 图片下载成功 ${resource.absolutePath} 文件大小${resource.length()}")
            viewModelScope.launch {
                // The output name comes from the current ImageData's text, read at the moment the
                // download succeeds.
                val screenFile = createJpegFileNamed(imageData.value?.text)
                // Nothing to save if the downloaded image could not be cropped
                val image = centerCropBitmap(resource, width, height) ?: run {
                    // This failure sets DOWNLOAD_ERROR without the toast shown on download errors,
                    // and imageData is left unchanged.
                    downloadStatus.value = DownloadStatus.DOWNLOAD_ERROR
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    // Encodes the cropped bitmap into the crop-directory file on the IO dispatcher
                    // before imageData points at it.
                    saveBitmapAsJpeg(image, screenFile)
                }
                NeoLog.info(tag, "3downloadImage 图片裁剪成功 ${screenFile.absolutePath} 文件大小${screenFile.length()}")
                withContext(Dispatchers.Main) {
                    imageData.value = imageData.value?.apply { this.file = screenFile }
                    NeoLog.info(
                        tag,
                        "4downloadImage onResourceReady screenFile?.absolutePath=" + screenFile.absolutePath + " "
                    )
                    NeoLog.info(
                        tag,
                        "5downloadImage onResourceReady screenFile?.length=" + screenFile.length() + " "
                    )
                    downloadStatus.value = DownloadStatus.DOWNLOAD_COMPLETED
                }
            }
        })
    }

    /**
     * Target frame for both scaleGif and centerCropBitmap; set at construction, so it is ready
     * before any download callback reads it.
     */
    private val width = 320
    private val height = 172

    init {
        // Starting at INIT makes only the start-download button visible before the first download.
        downloadStatus.value = DownloadStatus.INIT
    }
}
