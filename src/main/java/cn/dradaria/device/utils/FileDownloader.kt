/*
 * Downloads a URL to a local file with OkHttp, streaming the body to disk. It reports integer
 * percentages as it goes, then either the saved path on success or the exception on failure.
 * download only builds the request and enqueues it, so it returns at once. All three listeners are
 * called later on an OkHttp worker thread, not the caller's thread. One client per FileDownloader
 * instance serves all of that instance's downloads.
 */
package cn.dradaria.device.utils

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileDownloader {
    private val client = OkHttpClient()

    fun download(
        url: String,
        destinationPath: String,
        progressListener: Function1<Int, Unit>,
        errorListener: Function1<Throwable, Unit>,
        successListener: Function1<String, Unit>
    ) {
        val request = Request.Builder()
            .url(url)
            .build()

        client.newCall(request).enqueue(
            DownloadCallback(
                errorListener, destinationPath, progressListener, successListener
            )
        )
    }

    /**
     * The error and success listeners may be null, in which case those outcomes go unreported; the
     * progress listener is always required.
     */
    class DownloadCallback(
        private val errorListener: Function1<Throwable, Unit>?,
        private val destinationPath: String,
        private val progressListener: Function1<Int, Unit>,
        private val successListener: Function1<String, Unit>?
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            errorListener?.invoke(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response on every path, including the early returns. Any non-2xx
            // status is reported as an error before the body is read.
            response.use {
            if (!response.isSuccessful) {
                errorListener?.invoke(Exception("response.isSuccessful=" + response.isSuccessful))
                return
            }
            val body = response.body
            if (body == null) {
                errorListener?.invoke(Exception("body == null"))
                return
            }
            try {
                write(body.contentLength(), body.source())
            } catch (e: IOException) {
                // A file that can't be written is reported like a failed download.
                errorListener?.invoke(e)
            }
            }
        }

        private fun write(contentLength: Long, bufferedInputStream: okio.BufferedSource) {
            // Creates the file (and its folder) or overwrites an existing one at this path.
            File(destinationPath).parentFile?.mkdirs()
            val outputStream = FileOutputStream(File(destinationPath))
            val bufferedOutputStream = BufferedOutputStream(outputStream, DEFAULT_BUFFER_SIZE)

            var totalBytesRead = 0L
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var bytesRead: Int

            try {
                // Reads until the source returns -1 at the end of the body.
                while (bufferedInputStream.read(buffer).also { bytesRead = it } != -1) {
                    bufferedOutputStream.write(buffer, 0, bytesRead)
                    totalBytesRead += bytesRead
                    // Progress is reported only when the length is known, so an unknown length of
                    // -1 gives no progress calls. For example, 2,500 of 10,000 bytes read gives
                    // 25. A call follows every chunk, so the same percentage can repeat.
                    if (contentLength > 0) {
                        val progress = (totalBytesRead * 100 / contentLength).toInt()
                        progressListener.invoke(progress)
                    }
                }
            } finally {
                // The file stream is closed even when a read fails; the IOException then reaches
                // the catch in onResponse.
                bufferedOutputStream.close()
            }
            // Success is reported only after the stream has been closed and its data flushed.
            successListener?.invoke(destinationPath)
        }
    }

}
