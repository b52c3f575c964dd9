/*
 * Collects a feedback type, a description, contact details and optional photos, then submits them
 * from a coroutine tied to the activity. The chosen flow-layout tag sets selectedTag, which
 * becomes the request type. Submission checks the network and the form first, then shows emptyView
 * as a busy overlay. Photos are uploaded in parallel and their URLs go into a FeedbackReq. Success
 * finishes the activity; any exception goes through ErrorHandler, which hides the overlay and
 * toasts a failure.
 */
package cn.dradaria.my.ui2.feedback

import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.addFragmentDefault
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.deviceid.DeviceIdManager
import cn.dradaria.my.MyApi
import cn.dradaria.my.R
import cn.dradaria.my.createFilePart
import cn.dradaria.my.databinding.FeedBackBinding
import cn.dradaria.my.entity.FeedbackReq
import cn.dradaria.neostore.network.NetworkUtils
import cn.dradaria.picturepicker.PicturePickerFragment
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * MainScope supplies the coroutine scope, so launched work runs on the main thread unless told
 * otherwise, and cancel() in onDestroy ends it.
 */
class FeedBackActivity : BaseActivity(), CoroutineScope by MainScope() {


    override fun getLayoutResId(): Int = R.layout.activity_feed_back
    private val picker: PicturePickerFragment by lazy { PicturePickerFragment() }

    private val tags by lazy {
        arrayListOf(
            FeedbackItem(R.string.feedback_type_1, 1),
            FeedbackItem(R.string.feedback_type_2, 2),
            FeedbackItem(R.string.feedback_type_3, -1)
        )
    }
    private val adapter by lazy { FeedbackTagAdapter(tags) }
    private lateinit var binding: FeedBackBinding
    /**
     * Stays null until a tag is clicked; submitFeedback treats null as a missing type.
     */
    private var selectedTag: FeedbackItem? = null


    override fun onCreated() {
        binding = FeedBackBinding.bind(getContentRoot()!!)
        binding.actionBar.setTitleAndBack(getString(R.string.feed_back)) {
            onBackPressed()
        }
        addFragmentDefault(picker, R.id.fl_pic_picker)
        binding.btnSubmit.setOnClickListener {
            submitFeedback()
        }
       binding.btnSubmit.allowForceDark(false)
        binding.flowLayout.adapter = adapter
        // Limits the choice to one tag, so the last click decides selectedTag.
        binding.flowLayout.setMaxSelectCount(1)
        binding.flowLayout.setOnTagClickListener { _, position,_ ->
            selectedTag = tags[position]
            true
        }
        binding.etDes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 200, for example "37/200"; a null sequence
                // counts as 0.
                binding.tvDesCount.text = "${s?.length ?: 0}/200"

            }

        })
        binding.etDes.movementMethod = ScrollingMovementMethod.getInstance()
        binding.etContactInfo.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        picker.clearCache()
        // Cancels the scope so an unfinished upload or submit does not touch the destroyed
        // activity.
        cancel()
    }

    private fun feedbackDeviceId(): String {
        val deviceIdManager = DeviceIdManager
        var vaid = deviceIdManager.getDeviceId()
        Log.e(logTag, " vaid1 : $vaid")

        // Uses a random id when no device id is available, so the request still carries an
        // identifier.
        if (vaid.isEmpty()) {
            vaid = deviceIdManager.getRandomId()
            Log.e(logTag, "random2 vaid : $vaid ")
        }
        Log.e(logTag, " vaid3 : $vaid")
        return vaid
    }

    private fun submitFeedback() {
        val isNetworkAvailable = NetworkUtils.isNetworkAvailable(this)
        if (!isNetworkAvailable) {
            showToast(getStringValue(cn.dradaria.baseres.R.string.upgrade_no_network))
            return
        }
        val deviceId = feedbackDeviceId()
        // The selected item's iconRes becomes the request type; 0 means nothing was chosen and
        // blocks submission.
        val type = selectedTag?.iconRes ?: 0
        val content = binding.etDes.text?.toString() ?: ""
        val contactInfo = binding.etContactInfo.text?.toString() ?: ""
        if (type == 0) {
            showToast(getString(R.string.feedback_type_is_empty_hint))
            return
        }
        if (content.isEmpty()) {
            showToast(getString(R.string.feedback_content_is_empty_hint))
            return
        }
        if (contactInfo.isEmpty()) {
            showToast(getString(R.string.feedback_contact_empty_hint))
            return
        }

        // Stays visible until success or FailureCallback hides it.
        binding.emptyView.visibility = View.VISIBLE
        // Runs on the main thread; the upload and submit exceptions, including a failed async
        // upload rethrown by awaitAll, reach ErrorHandler.
        launch(ErrorHandler()) {
            // Each image uploads in its own IO-dispatched job; awaitAll keeps results in image
            // order.
            val uploadResults = picker.getCompressedImages().map {
                async(Dispatchers.IO) {
                    MyApi.uploadFile(it.createFilePart())
                }
            }.awaitAll()
            // An upload without data becomes an empty entry, so two photos with the second missing
            // give "url1,".
            val urls = uploadResults.joinToString(",") {
                it.data?.url ?: ""
            }
            val req = FeedbackReq(
                feedbackId = deviceId, type = type, content = content,
                photoUrls = urls, contactInfo = contactInfo
            )
            val res = MyApi.submitFeedback(req)
            // A non-zero code is turned into an exception so it takes the same failure path as a
            // network error.
            if (res.code != 0) {
                throw Exception("code err ${res.code}")
            }
            showToast(getString(R.string.submit_success))
            picker.clearCache()
            binding.emptyView.visibility = View.GONE
            finish()
        }
    }


    private inner class ErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Logs the message and moves the UI update to the UI thread, since the handler is not
         * bound to one.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(logTag, "提交失败 :${exception.localizedMessage ?: ""}")
            cn.dradaria.baseres.utils.runOnUiThread(FailureCallback())
        }

    }

    /**
     * Runs through runOnUiThread to hide the overlay and show the failure toast.
     */
    private inner class FailureCallback :
        Function0<Unit> {
        override fun invoke() {
            showSubmitFailed()
        }

        private fun showSubmitFailed() {
            binding.emptyView.visibility = View.GONE
            showToast(getString(R.string.submit_failed))
        }
    }
}
