/*
 * Lets the user pick images, shows them in a PicturePickerView2, and compresses each one to a JPEG
 * file in the app's external files directory. The view's add button calls pickImages. That starts
 * one of the result launchers, and each returned Uri goes to processImage. processImage adds the
 * Uri to the view at once and starts a new thread that runs compressUriToFile, which uses
 * compressImage and calculateSampleSize. Finished files go into compressedFiles. Worker threads
 * write that map while main-thread callbacks read and remove from it.
 */
package cn.dradaria.picturepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cn.dradaria.baseres.utils.NeoLog
import com.bumptech.glide.Glide
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PicturePickerFragment : Fragment(),
    PicturePickerView2.PickerListener {

    companion object {
        private const val TAG = "PicturePickerFragment"
    }

    private var pickerView: PicturePickerView2? = null

    /**
     * Both launchers are assigned in onCreate, so launching either one before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pickOnePictureResult: ActivityResultLauncher<Intent>
    private lateinit var pickMutiPictureResult: ActivityResultLauncher<Intent>

    private var startTime = 0L
    private var endTime = 0L

    private var dialog: AlertDialog? = null

    /**
     * Registered while the fragment is being constructed, which is before it reaches STARTED, as
     * registration requires. A null uri means the user chose nothing, and it is ignored.
     */
    private val pickMediaResult =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let { handleSelectedImage(it) }
        }

    /**
     * The default cap is 6. onViewCreated copies it into the view, and setMaxSelectCount updates
     * both, so it doesn't matter which runs first.
     */
    private var maxSelectCount = 6
    /**
     * Keyed by the source Uri, so that deleting an image in the view can find and remove its
     * compressed file. Being concurrent allows puts from compression threads alongside main-thread
     * reads.
     */
    private val compressedFiles: MutableMap<Uri, File> = ConcurrentHashMap<Uri, File>()

    /**
     * Only errors thrown while scheduling are caught here. Compression failures happen on
     * processImage's own thread and never reach this catch.
     */
    private fun handleSelectedImage(uri: Uri) {
        try {
            processImage(uri)
        } catch (e: java.lang.Exception) {
            NeoLog.error(TAG, "handleSelectedImage ${e.stackTraceToString()}")
        }
    }

    private fun launchPhotoPicker() {
        pickMediaResult.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    private fun launchLegacyPicker() {
        // On Android 13+ the system image picker is used; older versions fall back to ACTION_PICK
        // filtered to images. Either way, the single result is read from data.data in
        // pickOnePictureResult.
        val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent(MediaStore.ACTION_PICK_IMAGES)
        } else {
            @Suppress("DEPRECATION")
            Intent(Intent.ACTION_PICK).apply { type = "image/*" }
        }
        pickOnePictureResult.launch(intent)
    }

    private fun pickImages() {
        // This is the number of free slots: a cap of 6 with 4 pictures already shown gives 2.
        val selectCount = maxSelectCount - (pickerView?.getPictureCount() ?: 0)
        val sdkInt = Build.VERSION.SDK_INT
        // On Android 13 and later, this launches the single-image photo picker and returns.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            launchPhotoPicker()
            return
        }

        if (selectCount > 1 && sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                type = "image/*"
                putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, selectCount)
            }
            pickMutiPictureResult.launch(intent)
        } else {
            launchLegacyPicker()
        }
    }

    private fun showBigImage(uri: Uri) {
        // Any earlier dialog is closed first, so the field only ever refers to the dialog
        // currently shown.
        dismissDialog()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_big_img, null)
        val iv = inflate.findViewById<ImageView>(R.id.iv_img)!!
        iv.setOnClickListener { dismissDialog() }
        Glide.with(this).load(uri).into(iv)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(true)
        builder.setView(inflate)
        dialog = builder.create()
        dialog?.show()
    }

    private fun dismissDialog() {
        // If dismiss throws, the exception is swallowed and the field keeps its old reference.
        runCatching {
            dialog?.dismiss()
            dialog = null
        }
    }
    @Throws(IOException::class)
    private fun compressImage(file: File, bufferedIs: BufferedInputStream) {
        bufferedIs.use { bis ->
            bis.mark(Int.MAX_VALUE)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inSampleSize = 1
            BitmapFactory.decodeStream(bis, null, options)
            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            val decodeOptions = BitmapFactory.Options()
            decodeOptions.inSampleSize = calculateSampleSize(originalWidth, originalHeight)
            decodeOptions.inJustDecodeBounds = false
            bis.reset()

            val bmp = BitmapFactory.decodeStream(bis, null, decodeOptions)
                ?: throw IOException("Unable to decode image")
            val baos = ByteArrayOutputStream()
            // JPEG quality is 65. If decoding returns null, no file is written.
            bmp.compress(Bitmap.CompressFormat.JPEG, 65, baos)
            // Once the JPEG bytes are in baos, the bitmap's pixel memory is released.
            bmp.recycle()
            if (!file.exists()) file.createNewFile()
            Log.i(TAG, "compressImg file: ${file.path}")
            FileOutputStream(file).use {
                it.write(baos.toByteArray())
                it.flush()
            }
        }
    }

    private fun compressUriToFile(uri: Uri): File {
        // Names the file by the current millisecond, inside the Picker directory.
        val file = File(getCacheDirPath(), "img" + System.currentTimeMillis() + ".jpeg")

        // If the context is detached or no stream opens, nothing is written and the returned file
        // doesn't exist. processImage checks for that.
        context?.contentResolver?.openInputStream(uri)?.use { inputStream ->
            val bufferedInputStream =
                inputStream as? BufferedInputStream ?: BufferedInputStream(inputStream, 1024 * 8)
            Log.i(TAG, "len : ${bufferedInputStream.available()}")
            compressImage(file, bufferedInputStream)
        }

        return file
    }

    private fun processImage(uri: Uri) {
        // The image appears in the view before compression finishes. Until its map entry exists,
        // getCompressedImages leaves it out.
        pickerView?.addImage(uri)
        // 压缩图片且复制到外部路径
        Thread {
            runCatching {
                compressUriToFile(uri)
            }.onSuccess { compressedFile ->
                if (compressedFile.exists()) {
                    // A failed or missing file gets no entry, so that Uri never produces a
                    // compressed image.
                    compressedFiles[uri] = compressedFile
                }
                // Timing is logged against startTime, which is set only in the multi-picture
                // callback.
                endTime = System.currentTimeMillis()
                Log.i(TAG, "endTime $endTime")
                Log.i(TAG, "cost ${endTime - startTime}")
            }.onFailure { e ->
                e.printStackTrace()
            }
        }.start()
    }

    private fun calculateSampleSize(originalWidth: Int, originalHeight: Int): Int {
        val sideLength = 1280
        // Odd sizes are rounded up to even, so 1279 becomes 1280. The ratio of the short side to
        // the long side then picks the branch.
        var targetWidth = if (originalWidth % 2 == 1) originalWidth + 1 else originalWidth
        var targetHeight = if (originalHeight % 2 == 1) originalHeight + 1 else originalHeight
        val longSide = max(targetWidth, targetHeight)
        val shortSide = min(targetWidth, targetHeight)
        val scale = shortSide.toFloat() / longSide

        return when {
            // Near-square images land here. For example, 4000x3000 gives a scale of 0.75 and a
            // long side of 4000, which is under 4990, so the sample size is 2.
            scale <= 1 && scale > 0.5625 -> {
                when {
                    longSide < 1664 -> 1
                    longSide < 4990 -> 2
                    longSide in 4991..10239 -> 4
                    longSide / 1280 == 0 -> 1
                    else -> longSide / 1280
                }
            }
            // With 1920x1080, the scale is exactly 0.5625, so this branch applies and 1920/1280
            // gives 1.
            scale <= 0.5625 && scale > 0.5 -> {
                if (longSide / sideLength == 0) 1 else longSide / sideLength
            }
            else -> {
                // For elongated images, this works out to about the short side divided by 1280,
                // rounded up. For example, 6000x2600 gives a scale of about 0.4333, then
                // 1280/0.4333 ≈ 2954, 6000/2954 ≈ 2.03, and ceil gives 3.
                ceil(longSide / (sideLength / scale.toDouble())).toInt()
            }
        }
    }

    private fun getCacheDirPath(): String {
        // getExternalFilesDir("") is the app's external files root, and mkdirs creates the Picker
        // folder if it is absent.
        val path = context?.getExternalFilesDir("")?.path + "/Picker/"
        File(path).mkdirs()
        return path
    }

    /**
     * Follows the view's order, but includes only Uris whose compression has already succeeded.
     * The list can therefore be shorter than the number of images shown.
     */
    fun getCompressedImages(): List<File> {
        val files = mutableListOf<File>()
        pickerView?.getImageList()?.forEach { uri ->
            compressedFiles[uri]?.let { file ->
                files.add(file)
            }
        }
        return files
    }

    fun setMaxSelectCount(count: Int) {
        maxSelectCount = count
        pickerView?.maxSelectCount = count
    }

    fun getMaxSelectCount(): Int {
        return maxSelectCount
    }

    fun clearCache() {
        // Deletion runs off the main thread, and any error is swallowed.
        Thread {
            runCatching {
                compressedFiles.values.forEach { file ->
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        }.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickOnePictureResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { uri ->
                        processImage(uri)
                    }
                }
            }
        // Only clipData is read here, so a result that carries only data.data adds nothing.
        pickMutiPictureResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    startTime = System.currentTimeMillis()
                    Log.i(TAG, "start $startTime")
                    val clipData = result.data?.clipData
                    clipData?.let { data ->
                        for (index in 0 until data.itemCount) {
                            data.getItemAt(index)?.uri?.let { uri ->
                                processImage(uri)
                            }
                        }
                    }
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pickerView = view.findViewById(R.id.pickerView)
        pickerView?.maxSelectCount = maxSelectCount
        // From here on the view reports add, delete and click events back to this fragment.
        pickerView?.listener = this
    }

    override fun onAddClick() {
        pickImages()
    }

    override fun onImageDeleted(uri: Uri) {
        // Removing the entry first means getCompressedImages stops returning the file even if the
        // delete below fails.
        val file = compressedFiles.remove(uri)
        runCatching {
            if (file != null && file.exists()) {
                file.delete()
            }
        }
    }

    override fun onImageClick(uri: Uri) {
        showBigImage(uri)
    }
}
