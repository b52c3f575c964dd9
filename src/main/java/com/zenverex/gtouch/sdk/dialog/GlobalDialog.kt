/*
 * Keeps one shared loading popup reference. showLoading dismisses any previous popup and builds a
 * new one for the given Activity that ignores back presses and outside touches. hideLoading
 * dismisses and forgets the popup, and changeLoadingTips retitles it while it is shown. Show,
 * dismiss and title changes run through the popup's lifecycleScope on the main dispatcher, while
 * the field itself is swapped right away on the calling thread.
 */
package com.zenverex.gtouch.sdk.dialog

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.zenverex.gtouch.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GlobalDialog {

    private const val TAG = "GlobalDialog"

    private var loadingPopup: LoadingPopupView? = null

    fun showLoading(aty: Activity) {
        loadingPopup?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                if (isShow) {
                    dismiss()
                }
            }
        }
        // The field is cleared at once; the queued dismiss still reaches the old popup through the
        // apply receiver.
        loadingPopup = null

        loadingPopup = XPopup.Builder(aty)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asLoading(
                aty.getString(R.string.please_wait),
                LoadingPopupView.Style.ProgressBar
            )

        loadingPopup?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                if (!isShow) {
                    show()
                }
            }
        }
    }

    fun hideLoading() {
        loadingPopup?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                if (isShow) {
                    dismiss()
                }
            }
        }
        // After this, changeLoadingTips does nothing until showLoading creates a new popup.
        loadingPopup = null
    }

    fun changeLoadingTips(tips: String) {
        loadingPopup?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                if (isShow) {
                    setTitle(tips)
                }
            }
        }
    }

}
