/*
 * Shows a banner linking to a community page for one device code, but only when a connection
 * record exists for that code. The code comes from the deviceCode XML attribute. A click appends
 * it as the devicecode query parameter to the community URL and opens that URL. init always sets
 * the view to GONE; onAttachedToWindow then looks the record up on the IO dispatcher and sets
 * VISIBLE or GONE on the main dispatcher. When CommonUtil.isInternalOrFeatureEnabled() is true,
 * the lookup is skipped and the view stays hidden.
 */
package cn.dradaria.device.ui4.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.dradaria.baseres.openUrl
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.databinding.LayoutSubscribeBinding
import cn.dradaria.externdevice.util.CommonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.links.CommunityLink

class SubscribeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without a parent, then attached in init through addView, so binding.root is this
     * frame's only child.
     */
    private val binding = LayoutSubscribeBinding.inflate(LayoutInflater.from(context))

    val TAG = "SubscribeView"

    /**
     * init overwrites this with the XML attribute, which is null when the attribute is absent; a
     * null code makes onAttachedToWindow skip the lookup.
     */
    var deviceCode: String? = ""

    init {
        val attributes = context.obtainStyledAttributes(
            attrs, R.styleable.SubscribeView, 0, 0
        )
        deviceCode = attributes.getString(R.styleable.SubscribeView_deviceCode)
        attributes.recycle()
        addView(binding.root)
        binding.tvSubscribe.allowForceDark(false)
        // deviceCode is read at click time, so code "abc" yields the community URL with
        // ?devicecode=abc, or with &devicecode=abc if the URL already has a query.
        binding.root.setOnClickListener { view ->
            val uri =
                Uri.parse(CommunityLink.instance.communityUrl).buildUpon()
                    .appendQueryParameter("devicecode", deviceCode).build()
            view.context.openUrl(getStringValue(R.string.goper_society), uri.toString())
        }
        if (CommonUtil.isInternalOrFeatureEnabled()) {
            visibility = View.GONE
        } else {
            visibility = View.GONE;
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (CommonUtil.isInternalOrFeatureEnabled()) return
        // 根据设备连接记录决定是否显示
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            deviceCode?.let {
                NeoLog.debug(TAG, "onAttachedToWindow1 ${this@SubscribeView.deviceCode} ${Thread.currentThread().name}")
                val isDeviceLinkExist = withContext(Dispatchers.IO) {
                    NeoLog.debug(TAG, "onAttachedToWindow2 ${this@SubscribeView.deviceCode} ${Thread.currentThread().name}")
                    AllDeviceManager.isDeviceLinkExist(it)
                }
                // Visibility is a view property and must be changed on the main thread, after the
                // IO result is back.
                withContext(Dispatchers.Main) {
                    visibility = if (isDeviceLinkExist) View.VISIBLE else View.GONE
                    NeoLog.info(
                        TAG, "onAttachedToWindow3 ${Thread.currentThread().name} $deviceCode isVisible=${
                            visibility == View.VISIBLE
                        }"
                    )
                }
            }

        }
    }
}
