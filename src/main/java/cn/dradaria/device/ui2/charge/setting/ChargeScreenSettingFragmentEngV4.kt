/*
 * Lets the user choose the picture shown on a charger's screen, manage custom pictures and push
 * the chosen one to the device over Bluetooth. The image list is rebuilt from files in the crop
 * directory: two built-in entries come first, then bundled asset pictures and user pictures. New
 * pictures come from the system picker; GIFs are size-checked and scaled, and other images go
 * through a crop activity. Both paths end in addCustomImage. A push runs through
 * ChargePresenterIml, whose callbacks drive the progress, success and failure dialogs. The
 * presenter's checksum callback selects the matching list entry and decides whether the confirm
 * button shows.
 */
package cn.dradaria.device.ui2.charge.setting

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import lorvalix.ImageAdapterV4
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.PermissionDialogHelper
import cn.dradaria.baseres.utils.isPad
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getResourceId
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ChargeScreenSettingBinding2
import cn.dradaria.device.ui2.charge.ChargePresenterIml
import cn.dradaria.device.ui2.charge.adapter.ImageData
import cn.dradaria.device.ui2.charge.setting.viewmodel.ChargeScreenSettingModel
import cn.dradaria.device.ui2.charge.upgrade.ChargeUpgradeCallback
import cn.dradaria.device.ui2.charge.upgrade.ChargeUpgradeListener
import cn.dradaria.device.ui2.charge.upgrade.ImgSenderDialogHelper
import cn.dradaria.device.ui2.common.setting.SettingFragment
import cn.dradaria.device.ui4.GridSpaceItemDecoration
import cn.dradaria.device.utils.JacketAncUtil
import cn.dradaria.device.utils.copyUriToFile
import cn.dradaria.device.utils.copyUriToFile
import cn.dradaria.device.utils.getFileUri
import cn.dradaria.device.utils.toHexString
import cn.dradaria.neostore.ContextHolder
import app.bluetooth.BluetoothDeviceApi
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Presenter callbacks reach this fragment through BluetoothDeviceApi and ChargeUpgradeListener;
 * ImageAdapterV4 reports taps and deletes back through its OnItemClickListener.
 */
class ChargeScreenSettingFragmentEngV4 : SettingFragment<ChargePresenterIml>(), BluetoothDeviceApi,
    ImageAdapterV4.OnItemClickListener, ChargeUpgradeListener {

    override var logTag: String = "ChargeScreenSettingFragmentEngV4"

    /**
     * Set in createContentView; refreshEditButton checks isInitialized because checksum callbacks
     * can arrive before the view exists.
     */
    lateinit var binding: ChargeScreenSettingBinding2

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = ChargeScreenSettingBinding2.inflate(inflater, container, false)
        // Reading viewModel here creates the lazy ViewModel, so layout bindings and the mode
        // observer share one instance.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    private val device = Device.CHARGE


    /**
     * Registered in onCreate, since activity-result launchers must be registered before the
     * fragment reaches STARTED.
     */
    private lateinit var pickOnePictureResult: ActivityResultLauncher<Intent>

    /**
     * Fixed head of the list: index 0 is the gallery tile (null uri), which onItemClick treats as
     * "pick a picture", and index 1 is the bundled default picture, marked with emptyChecksum so
     * onConfirmClick can tell it apart from pushable images.
     */
    private val defaultImages = arrayListOf<ImageData>(
        ImageData(
            null,
            getStringValue(R.string.gallery),
            getStringValue(R.string.gallery),
            false,
            byteArrayOf(),
            false
        ),
        ImageData(
            Uri.parse("android.resource://${ContextHolder.getAppContext().packageName}/${R.raw.screen_default}"),
            getStringValue(R.string.screen_default),
            getStringValue(R.string.screen_default),
            false,
            emptyChecksum,
            false
        )
    )

    /**
     * The same list instance is handed to the adapter, so every change here must happen on the UI
     * thread and be followed by a notify call.
     */
    private val imageList = ArrayList<ImageData>()
    /**
     * Written by startCrop and read by onCropResult; it holds the crop activity's output between
     * those two calls.
     */
    private var cropFile: File? = null
    private var cropUri: Uri? = null

    private lateinit var cropPictureResult: ActivityResultLauncher<Intent>
    private val viewModel by lazy {
        ViewModelProvider(this).get(ChargeScreenSettingModel::class.java)
    }

    /**
     * Built lazily around imageList and this fragment as click listener; selectedItem and edit
     * mode live in the adapter.
     */
    private val adapter by lazy {
        ImageAdapterV4(imageList, this)
    }
    /**
     * Resolved in the Chinese locale so the text matches the names of bundled asset files whatever
     * the device language.
     */
    private val charger1Text by lazy {
        getChineseString(R.string.charger_s_1)
    }
    private val charger2Text by lazy {
        getChineseString(R.string.charger_s_2)
    }
    private val charger3Text by lazy {
        getChineseString(R.string.charger_s_3)
    }
    private val charger4Text by lazy {
        getChineseString(R.string.charger_s_4)
    }
    private val charger5Text by lazy {
        getChineseString(R.string.charger_s_5)
    }
    private val charger6Text by lazy {
        getChineseString(R.string.charger_s_6)
    }
    private val charger7Text by lazy {
        getChineseString(R.string.charger_s_7)
    }
    private val charger8Text by lazy {
        getChineseString(R.string.charger_s_8)
    }
    /**
     * Order matters: reloadImageList turns an index r in this list into the resource name
     * charger_s_(r+1).
     */
    private val chargerTexts by lazy {
        arrayListOf(
            charger1Text,
            charger2Text,
            charger3Text,
            charger4Text,
            charger5Text,
            charger6Text,
            charger7Text,
            charger8Text
        )
    }

    /**
     * Asks for the device version, wires the buttons and edit-mode observer, then sets up the
     * image grid.
     */
    override fun initFragmentViews() {
        presenter?.requestVersion()
        binding.btnEdit.setOnClickListener {
            onConfirmClick(it)
        }
        viewModel.mode.observe(viewLifecycleOwner) {
            onModeChanged(it)
        }

        binding.summaryText.setOnClickListener {
            onResetClick(it)
        }
        binding.tipText.setOnClickListener {
            onCancelClick(it)
        }

        // Four columns on tablets, two elsewhere; the same span goes to the spacing decoration so
        // gaps line up with columns.
        val span = if (isPad()) 4 else 2

        binding.list.run {
            layoutManager = GridLayoutManager(this@ChargeScreenSettingFragmentEngV4.context, span)
            isNestedScrollingEnabled = false
            val space = dpToPx(12f, binding.root.context)
            addItemDecoration(
                GridSpaceItemDecoration(
                    span, space, space
                )
            )
            adapter = this@ChargeScreenSettingFragmentEngV4.adapter
            setHasFixedSize(true)
        }
    }

    /**
     * Installed as presenter.dataCallback; runs when the device reports the checksum of the
     * picture it currently shows.
     */
    private fun onCheckSumChangeFun(checkSum: ByteArray) {
        NeoLog.debug(logTag, "onCheckSumChange checkSum ${checkSum.toHexString()} ")
        // indexOfLast means that when two entries share a checksum, the later one in the list is
        // selected; with no match the selection is left as it is.
        val index = imageList.indexOfLast { data ->
            data.md5.contentEquals(checkSum)
        }
        if (index != -1) {
            adapter.selectItem(index)
        }
        refreshEditButton()
    }

    /**
     * Registers both result launchers, enables auto-connect and reloads the image list each time
     * the fragment becomes visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickOnePictureResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                val selectedImageUri = it.data?.data

                // Handle the selected image URI
                NeoLog.debug(logTag, "select uri $selectedImageUri")
                if (selectedImageUri != null) {
                    val contentResolver = context?.contentResolver
                    val fileType = contentResolver?.getType(selectedImageUri)

                    NeoLog.debug(logTag, "select type $fileType uri $selectedImageUri")
                    // Detection relies only on the MIME type from the content resolver; a null
                    // type falls through to the crop path.
                    if (fileType != null && fileType.contains("gif")) {
                        // Final target in the crop directory, named by timestamp; the picked file
                        // is first copied to a temporary file in the TEMP screen directory.
                        val cropFile = createGifFile()
                        val copyFile = selectedImageUri.copyUriToFile(requireContext(), createTempGifFile())

                        // Limit is 1024 * 200 = 204,800 bytes; a 250 KB GIF is deleted and the
                        // 200k error dialog is shown instead of scaling.
                        if (copyFile.length() > 1024 * 200) {
                            try {
                                copyFile.delete()
                                runOnUiThread{
                                    showFile200kError()
                                }
                            }catch (e:Exception){
                                NeoLog.debug(logTag, "deleteFile ${copyFile.absolutePath} error:${e.message}")
                            }
                            return@registerForActivityResult
                        }
                        // Scaling runs off the UI thread; overrideFile switches back to it for the
                        // preview.
                        runInBackground {
                            overrideFile(copyFile, cropFile)
                        }

                        return@registerForActivityResult
                    }
                    // Non-GIF images are copied locally and then sent to the crop activity.
                    runInBackground {
                        copyUriAndCrop(selectedImageUri)
                    }
                }
            }
        }

        cropPictureResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onCropResult(it)
        }

        // Set once at creation so the presenter reconnects on its own.
        presenter?.setAutoConnect(true)

        lifecycleScope.launch {
            // repeatOnLifecycle restarts this block on every return to STARTED, so files added or
            // removed while away show up again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                NeoLog.debug(logTag, "repeatOnLifecycle ${Lifecycle.State.STARTED}")
                reloadImages()
            }
        }
    }


    private fun showFile200kError() {
        val errorMessage = getStringValue(R.string.ota_update_failed_file_200k_hint)
        activity?.let { fragmentActivity ->
            ImgSenderDialogHelper.showFailedMsg(fragmentActivity, errorMessage)
        }
    }

    /**
     * Scales the copied GIF to CROP_WIDTH x CROP_HEIGHT into cropFile2, then adds the result to
     * the list on the UI thread.
     */
    private fun overrideFile(
        copyFile: File,
        cropFile2: File
    ) {
        ScreenGifUtil.scaleGif(copyFile, cropFile2, CROP_WIDTH, CROP_HEIGHT)
        NeoLog.debug(logTag, "overrideFile ${cropFile2.absolutePath} exits=${cropFile2.exists()} length=${cropFile2.length()}")
        runOnUiThread{
            previewFile(cropFile2)
        }
    }


    private fun previewFile(
        copyFile: File
    ) {
        addCustomImage(copyFile)
    }

    /**
     * The copy is named after the uri's last path segment plus ".jpeg" in the SELECT screen
     * directory; the same source picked twice overwrites the earlier copy.
     */
    private fun copyUriAndCrop(selectedImageUri: Uri) {
        val file = File(ScreenGifUtil.getScreenDir("SELECT"), File(selectedImageUri.lastPathSegment.toString()).name + ".jpeg")
        val copyFile = selectedImageUri.copyUriToFile(requireContext(), file)
        val imgUri = copyFile.getFileUri(requireContext())
        startCrop(imgUri)
    }

    /**
     * Copies bundled assets in the background and calls the callback only if something was copied.
     */
    private fun copyAssetsThen(file: () -> Unit) {

        runInBackground {
            copyAssetsToFiles(file)
        }
    }

    /**
     * Copies each file under assets/screen into the crop directory unless a file of that name
     * exists. Example: first run with 8 assets copies 8 and calls the callback; later runs copy 0
     * and skip it. Needs the fragment attached throughout, as requireContext throws otherwise.
     */
    private fun copyAssetsToFiles(file: () -> Unit) {
        val files = requireContext().assets.list("screen")
        val dir = ScreenGifUtil.getCropDir()
        var count = 0
        files?.forEach {
            val f = File(dir, it)
            if (!f.exists()) {
                count++
                requireContext().assets.open("screen/$it").use { input ->
                    FileOutputStream(f).use { output ->
                        input.copyTo(output)
                    }
                }
            }
        }
        if (count > 0) {
            file()
        }
    }

    /**
     * Only RESULT_OK is handled; on cancel the temporary crop file is left in place.
     */
    private fun onCropResult(it: ActivityResult) {
        NeoLog.info(logTag, "cropPictureResult result=${it}")

        if (it.resultCode == Activity.RESULT_OK) {

            // The kept image gets a fresh timestamped name in the crop directory, separate from
            // the crop activity's output file.
            val cropFile2 = createCropFile()
            NeoLog.info(logTag, "cropPictureResult cropUri=${cropUri}")
            NeoLog.info(logTag, "cropPictureResult it.data=${it.data}")
            NeoLog.info(logTag, "cropPictureResult it.data.data=${it.data?.data}")
            NeoLog.info(
                logTag,
                "cropPictureResult cropFile=${cropFile?.absolutePath} fileSize=${cropFile?.length()}"
            )
            // Copies from cropUri, which startCrop passed as EXTRA_OUTPUT, rather than from the
            // returned intent data.
            cropUri?.let { uri ->
                uri.copyUriToFile(requireContext(), cropFile2).also {file ->
                    addCustomImage(file)
                }
            }
            // Removes the crop activity's output once its content has been copied.
            JacketAncUtil.deleteFile(cropFile)
        }
    }

    /**
     * Position 0 is the gallery tile from defaultImages; any other tap only re-evaluates the
     * confirm button, since selection is handled by the adapter.
     */
    override fun onItemClick(position: Int) {
        if (position == 0) {
            // From Android 13 the photo picker needs no storage permission; older versions ask for
            // it first and open the picker only when granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                launchImagePicker()
            } else {
                activity?.let { fragmentActivity ->
                    PermissionDialogHelper.requestStoragePermissions(fragmentActivity, object : PermissionCallback {
                        override fun onGranted() {
                            launchImagePicker()
                        }


                        // Denial and cancel leave the screen as it is.
                        override fun onDenied(dinnedPermissions: Array<out String>) {

                        }

                        override fun onCancel() {

                        }
                    })
                }
            }
        } else {

            refreshEditButton()
        }
    }

    /**
     * Computes the checksum on the calling thread, which can be a background thread, then inserts
     * on the UI thread.
     */
    private fun addCustomImage(cropFile: File) {
        val imgUri = Uri.fromFile(cropFile)
        val bytes = JacketAncUtil.calcCheckSum(cropFile)
        runOnUiThread {
            // This throws if calcCheckSum returns null for the new file.
            insertCustomImage(imgUri, cropFile, bytes!!)
        }
    }

    /**
     * Despite its name, receives failure codes during a push. A code equal to the last handled one
     * is only logged. Example: codes 5, 5 give one error dialog; pushImage clears pushErrorCode,
     * so each push reports its first failure.
     */
    override fun onProgress(errorCode: Int) {
        // a failure code is handled only once per push
        if (pushErrorCode != errorCode) {
            NeoLog.debug(logTag, "onPushImgFailed $errorCode}")
            // Stored before recovery so a repeated callback during reconnect is ignored.
            pushErrorCode = errorCode
            resetPresenterState()
            presenter?.reconnect()
            runOnUiThread {
                showPushError(errorCode)
            }
            return
        }
        NeoLog.debug(logTag, "onPushImgFailed 只需处理一次 $errorCode}")
    }

    /**
     * Despite its name, carries push progress and updates the progress dialog on the UI thread.
     */
    override fun onError(progress: Int) {
        runOnUiThread {
            showPushProgress(progress)
        }
    }

    /**
     * Clears ImgSenderDialogHelper state so a lost link does not leave a push dialog behind.
     */
    override fun onConnectionLost() {
        super.onConnectionLost()
        ImgSenderDialogHelper.reset()
    }

    /**
     * Index 2 puts the newest custom picture right after the two defaults; the list must already
     * hold at least two entries, which reloadImageList provides.
     */
    private fun insertCustomImage(imgUri: Uri, cropFile: File, bytes: ByteArray) {

        imageList.add(
            2, ImageData(
                imgUri, cropFile.nameWithoutExtension, cropFile.name,
                false, bytes, true
            )
        )

        // A full refresh, as the insert shifts every later position.
        adapter.notifyDataSetChanged()
    }

    /**
     * Asks a crop activity for a 320:172 JPEG written to a file from CropImageHelper; the result
     * arrives in onCropResult.
     */
    private fun startCrop(imgUri: Uri) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(imgUri, "image/*")
        intent.putExtra("crop", true)
        intent.putExtra("circleCrop", false)
        // Aspect and output size use the same constants as GIF scaling, so cropped and scaled
        // pictures share one resolution.
        intent.putExtra("aspectX", CROP_WIDTH)
        intent.putExtra("aspectY", CROP_HEIGHT)
        intent.putExtra("outputX", CROP_WIDTH)
        intent.putExtra("outputY", CROP_HEIGHT)
        intent.putExtra("scaleUpIfNeeded", true)//设置放大允许
        intent.putExtra("scale", true)
        intent.putExtra("return-data", false)
        intent.putExtra("noFaceDetection", true)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        // Kept in fields because the result callback gets no reference to the output file.
        val (fi, ui) = with(CropImageHelper) { requireContext().createCropImageFile() }
        cropFile = fi
        cropUri = ui

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)

        val app = ContextHolder.getAppContext()
        val packageName = app.packageName
        // Read and write access to cropUri go to this app, a fixed photos package and every
        // activity that answers the crop intent, so whichever one the system picks can write the
        // output.
        app.grantUriPermission(
            packageName,
            cropUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // Resolved before granting so each installed crop handler is granted access to cropUri by
        // package name.
        val cropApps = app.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        app.grantUriPermission(
            "com.google.android.apps.photos",
            cropUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        for (cropApp in cropApps) {
            val crop_pkg = cropApp.activityInfo.packageName
            app.grantUriPermission(
                crop_pkg,
                cropUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
        cropPictureResult.launch(intent)
    }

    companion object {
        private val TAG = "ChargeScreenSettingFrag"
        /**
         * Target size in pixels for both crop output and GIF scaling.
         */
        private const val CROP_WIDTH = 320
        private const val CROP_HEIGHT = 172

        /**
         * Marks the built-in default picture; compared by content in onConfirmClick.
         */
        val emptyChecksum = byteArrayOf(
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00
        )
    }

    /**
     * Deletes the crop-directory file whose name matches the entry, then rebuilds the list from
     * disk instead of removing one row.
     */
    override fun onDeleteClick(newPos: Int) {
        val data = imageList[newPos]
        val cropFile =
            ScreenGifUtil.getCropDir().listFiles().find { file -> TextUtils.equals(data.fileName, file.name) }
        cropFile?.delete()
        NeoLog.debug(logTag, "onItemDelete deleteFile $cropFile")
        // Resetting to the defaults first means reloadImageList finds its selected file only among
        // them.
        imageList.clear()
        imageList.addAll(defaultImages)
        reloadImageList()
    }

    /**
     * Only one fixed service and characteristic pair is forwarded to the presenter; all other
     * notifications are dropped.
     */
    override fun onDataReceived(sUUID: String, cUUID: String, value: ByteArray) {
        if (sUUID == "252062ea-2354-4168-95f8-0a874ac0958e" &&
            cUUID == "00001011-0000-1000-8000-00805f9b34fb"
        ) {
            presenter?.onCharacteristicChanged(
                sUUID, cUUID,
                value
            )
        }
    }


    /**
     * Android 13+ uses the system photo picker, older versions the generic pick action; both
     * filter to images and return through pickOnePictureResult.
     */
    private fun launchImagePicker() {
        // Define an Intent to pick images from the gallery
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            intent.setType("image/*")
        } else {
            intent = Intent(Intent.ACTION_PICK)
            intent.setType("image/*")
        }
        // Use the ActivityResultLauncher to launch the image picker
        pickOnePictureResult.launch(intent)
    }

    /**
     * Rebuilds the list from the crop directory, keeping the selection by file name, and can run
     * on any thread; only the list swap runs on the UI thread.
     */
    private fun reloadImageList() {
        val cropDir = ScreenGifUtil.getCropDir()
        // Remembered by file name because the ImageData objects are rebuilt; an empty string
        // matches no file.
        val selectedFile = imageList.firstOrNull { data -> data.selected }?.fileName ?: ""

        // Files whose base name is one of the two listed names are left out of the grid.
        val resultList = cropDir.listFiles()?.filter { file ->
            !listOf("机甲1", "机甲2").contains(file.nameWithoutExtension)
        }?.map { file ->
            val contains = TextUtils.equals(file.name, selectedFile)
            // A file whose checksum cannot be computed gets an empty array, which never equals a
            // device checksum.
            val bytes = JacketAncUtil.calcCheckSum(file) ?: byteArrayOf()
            var name = file.nameWithoutExtension
            // A file named after a Chinese charger string gets the localized label. Example: the
            // base name equals charger3Text, so r is 2 and the label comes from charger_s_3; its
            // last flag is false, while other files keep their own name and get true.
            val r = chargerTexts.indexOf(name)
            NeoLog.debug(logTag, "r $r")
            if (r != -1) {
                name = getStringValue(getResourceId("charger_s_${r + 1}", "string"))
            }
            ImageData(Uri.fromFile(file), name, file.name, contains, bytes, r == -1)
        } ?: emptyList()

        // Defaults always come first, followed by files in listFiles order.
        runOnUiThread {
            imageList.clear()
            imageList.addAll(defaultImages)
            imageList.addAll(resultList)

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * In edit mode the button is gone; otherwise it shows only when the selected picture differs
     * from the checksum the device reports, and with no selection it stays invisible.
     */
    private fun refreshEditButton() {
        if (!this::binding.isInitialized) {
            return
        }
        runOnUiThread {
            val current = adapter.selectedItem


            if (viewModel.mode.value == ChargeScreenSettingModel.Mode.EDIT_MODE) {
                binding.btnEdit.visibility = View.GONE
            } else {
                // Example: selected md5 equal to presenter.currentValue gives true and INVISIBLE;
                // a different md5 gives false and VISIBLE.
                val result =
                    current?.let {
                        current.md5.contentEquals(presenter?.currentValue)
                    } ?: true
                binding.btnEdit.visibility = if (result) View.INVISIBLE else View.VISIBLE
            }

        }
    }

    /**
     * Set when a push starts; read by onCancel2 to log the push time in seconds.
     */
    private var pushStartTime = 0L


    /**
     * Undoes the priority and connection settings pushImage applied; called on every push outcome.
     */
    private fun resetPresenterState() {
        presenter?.requestPriority(0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presenter?.setConnectionParams(1, 1, 0)
        }
    }

    /**
     * Timestamps have one-second resolution, so two calls in the same second return the same path.
     */
    private fun createCropFile(): File {
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
        val date = Date()
        val s = sdf.format(date)
        val cropFile = File(ScreenGifUtil.getCropDir(), s + ".jpeg")
        return cropFile
    }
    private fun createGifFile(): File {
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
        val date = Date()
        val s = sdf.format(date)
        val cropFile = File(ScreenGifUtil.getCropDir(), s + ".gif")
        return cropFile
    }

    /**
     * Lives in the TEMP screen directory, not the crop directory, so reloadImageList never lists
     * it.
     */
    private fun createTempGifFile(): File{
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
        val date = Date()
        val s = sdf.format(date)
        val cropFile = File(ScreenGifUtil.getScreenDir("TEMP"), s + ".gif")
        return cropFile
    }

    /**
     * Raises link priority, sets MTU 512 and (API 26+) faster connection parameters, then asks for
     * confirmation before pushing.
     */
    private fun pushImage(it: ImageData) {
        // Cleared so onProgress handles the first failure of this push.
        pushErrorCode = null

        presenter?.requestPriority(1)
        presenter?.setMtu(512)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presenter?.setConnectionParams(2, 2, 0)
        }

        activity?.let { fragmentActivity ->
            ImgSenderDialogHelper.showConfirm(fragmentActivity) {

                pushImageAsync(it)
            }
        }
    }
    /**
     * Runs the transfer off the UI thread.
     */
    private fun pushImageAsync(data: ImageData) {
        runInBackground { doPushImage(data) }
    }

    /**
     * Starts the image transfer with the item's uri and checksum; its completion callback goes to
     * onPushFinished.
     */
    private fun doPushImage(data: ImageData?) {
        pushStartTime = System.currentTimeMillis()
        data?.let {
            presenter?.startImageOta(it.uri, it.md5) {
                onPushFinished()
            }
       }
    }

    /**
     * First shows what is on disk, then copies missing bundled assets and reloads again only if
     * any were copied.
     */
    private fun reloadImages() {
        reloadImageList()
        copyAssetsThen {
            reloadImageList()
        }
    }

    /**
     * Completion is shown through the progress path with a value of 0.
     */
    private fun onPushFinished() {
        onError(0)
    }

    /**
     * No selection shows a hint; the default picture calls stopScan2 instead of pushing; any other
     * picture starts a push.
     */
    private fun onConfirmClick(it: View) {

        val selectedItem = adapter.selectedItem
        if (selectedItem != null) {
            if(selectedItem.md5.contentEquals(emptyChecksum)){
                presenter?.stopScan2()
            }else{
                pushImage(selectedItem)
            }
        } else {
            val string = getString(R.string.please_select_screen_img)
            showToast(string)
        }
        refreshEditButton()
    }

    /**
     * Switches the adapter in or out of edit mode and redraws every row.
     */
    private fun onModeChanged(it: ChargeScreenSettingModel.Mode?) {
        if (it == ChargeScreenSettingModel.Mode.EDIT_MODE) {
            adapter.enterEditMode()
        } else {
            adapter.exitEditMode()
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Both the summary text and tip text toggle edit mode, so each acts as enter and leave.
     */
    private fun onResetClick(it: View) {
        viewModel.toggleEditMode()
        refreshEditButton()
    }

    private fun onCancelClick(it: View) {
        viewModel.toggleEditMode()
        refreshEditButton()
    }

    /**
     * showProgress opens the dialog if needed, then updateProgress sets the value.
     */
    private fun showPushProgress(progress: Int) {
        activity?.let { fragmentActivity ->
            ImgSenderDialogHelper.showProgress(fragmentActivity)
        }
        activity?.let { fragmentActivity ->
            ImgSenderDialogHelper.updateProgress(fragmentActivity, progress)
        }
    }

    /**
     * Only ERROR_FILE_TOO_LARGE gets a specific message; every other code shows the generic
     * failure dialog.
     */
    private fun showPushError(errorCode: Int) {
        if (errorCode == ChargeUpgradeCallback.ERROR_FILE_TOO_LARGE) {
            val errorMessage = getStringValue(R.string.ota_update_failed_file_too_large_hint)
            activity?.let { fragmentActivity ->
                ImgSenderDialogHelper.showFailedMsg(fragmentActivity, errorMessage)
            }
        } else {
            activity?.let { fragmentActivity ->
                ImgSenderDialogHelper.showFailed(fragmentActivity)
            }
        }
    }

    /**
     * Last failure code handled by onProgress; null means none yet for this push.
     */
    var pushErrorCode: Int? = null

    /**
     * Reuses or replaces the device manager cached in AllDeviceManager for this address, then
     * wraps it in a presenter.
     */
    override fun createPresenter(address: String): ChargePresenterIml {

        // The fragment's own address property is used as the cache key, not the parameter.
        val adres = this.address

        var oneManagerV3 = AllDeviceManager.oneManagers[adres]
        // A cached manager of another type is released and dropped so a ChargeManager can take its
        // place.
        if (oneManagerV3 != null && oneManagerV3 !is ChargeManager) {
            oneManagerV3.release2()
            oneManagerV3 = null
        }
        // A cached ChargeManager is also released when it reports needsReplacing.
        if (oneManagerV3 != null) {
            if (oneManagerV3.needsReplacing()) {
                oneManagerV3.release2()
                oneManagerV3 = null
            }
        }
        // The class comparisons are between fixed classes, so only the ChargeManager branch
        // matches; it creates a new ChargeManager and caches it when none is left.
        if (ChargeManager::class == ScreenManagerV3::class) {
            if (oneManagerV3 == null || oneManagerV3 !is ChargeManager) {
                oneManagerV3 = ScreenManagerV3.create(
                    adres
                )
                AllDeviceManager.oneManagers[adres] = oneManagerV3
            }
        } else if (ChargeManager::class == KeyboardManagerV3::class) {
            if (oneManagerV3 == null || oneManagerV3 !is ChargeManager) {
                oneManagerV3 = KeyboardManagerV3.create(
                    adres
                )
                AllDeviceManager.oneManagers[adres] = oneManagerV3
            }
        } else if (ChargeManager::class == MouseManagerV3::class) {
            if (oneManagerV3 == null || oneManagerV3 !is ChargeManager) {
                oneManagerV3 = MouseManagerV3.create(
                    adres
                )
                AllDeviceManager.oneManagers[adres] = oneManagerV3
            }
        } else if (ChargeManager::class == ChargeManager::class) {
            if (oneManagerV3 == null || oneManagerV3 !is ChargeManager) {
                oneManagerV3 = ChargeManager(adres)
                AllDeviceManager.oneManagers[adres] = oneManagerV3
            }
        }
        // The cast holds because every path above leaves a ChargeManager in oneManagerV3.
        val presenter =
            ChargePresenterIml(this, oneManagerV3 as ChargeManager, upgradeCallback = this)
        // Routes device checksum reports to onCheckSumChangeFun, which drives list selection.
        presenter.dataCallback = ::onCheckSumChangeFun

        return presenter
    }

    /**
     * Despite its name, shows the success dialog, after logging the push time and restoring
     * connection settings.
     */
    override fun onCancel2() {
        NeoLog.debug(logTag, "push cost ${(System.currentTimeMillis() - pushStartTime) / 1000}")
        resetPresenterState()
        runOnUiThread {
            activity?.let { fragmentActivity ->
                ImgSenderDialogHelper.showSuccess(fragmentActivity)
            }
        }
    }

    /**
     * Despite its name, treated as failure: settings are restored, the link reconnects and the
     * failure dialog is shown.
     */
    override fun onComplete() {
        resetPresenterState()
        presenter?.reconnect()
        runOnUiThread {
            activity?.let { fragmentActivity ->
                ImgSenderDialogHelper.showFailed(fragmentActivity)
            }
        }
    }


    /**
     * Clears ImgSenderDialogHelper state so no dialog outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImgSenderDialogHelper.reset()
    }


    public fun getChineseString(@StringRes resId: Int): String {
        // Works on a copy of the current configuration so the fragment's own resources keep the
        // device locale.
        val config = Configuration(resources.configuration)
        config.setLocale(Locale.CHINESE)
        return ContextHolder.getAppContext()
            .createConfigurationContext(config).getString(resId).apply {
                NeoLog.verbose(logTag, "r $this")
            }
    }

}
