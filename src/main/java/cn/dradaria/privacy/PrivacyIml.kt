/*
 * Keeps a singleton's in-memory and preference-backed copies of the last agreed and newest privacy
 * versions, decides from them whether the privacy dialog must be shown, and handles the user's
 * answer. loadPolicy must complete once before showPrivacyDialog does anything but reject; after
 * that, showPrivacyDialog compares the cached or freshly fetched new version against the last
 * agreed one. The dialog's agree button can first query a region service to get a domain. Agreeing
 * stores the new version as the last one and reports the event in the background. lastPrivacy,
 * newPrivacy and privacyDialog are shared by every method with no synchronisation.
 */
package cn.dradaria.privacy

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.peldetra.region.RegionSdk2
import cn.dradaria.privacy.repository.PrivacyApi
import cn.dradaria.baseres.LoadingDialogFragment
import cn.dradaria.baseres.utils.DarkModeUtil
import cn.dradaria.baseres.utils.isGameKeyEnabled
import cn.dradaria.cta.PolicyLinkListener
import cn.dradaria.cta.ProtocolUrls
import cn.dradaria.cta.R
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.externdevice.util.JsonUtil
import cn.dradaria.externdevice.util.launchGlobalIO
import cn.dradaria.neostore.utils.NeoLog
import cn.dradaria.privacy.entity.Privacy
import cn.dradaria.privacy.entity.getLastPrivacy
import cn.dradaria.privacy.entity.getNewPrivacy
import com.peldetra.region.RegionCallback
import com.peldetra.region.model.RegionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import api.DeviceInfo
import api.PrivacyTexts
import java.lang.ref.WeakReference
import java.util.TreeMap

object PrivacyIml : PrivacyHelper {


    private const val TAG = "PrivacyIml"

    private const val LOADING_TAG = "LoadingDialog"
    // 同意协议前是否需要先查询地区服务
    private val regionEnabled = CommonUtil.isInternalOrFeatureEnabled()


    private var lastPrivacy: Privacy? = null
    private var newPrivacy: Privacy? = null
    private var privacyDialog: Dialog? = null

    /**
     * Logs and rethrows any API failure so the caller's catch operator sees it, then unwraps the
     * response so the flow yields the privacy entity, which may be null.
     */
    private fun getNetPrivacyFlow(areaLang: String): Flow<Privacy?> {
        return flow {
            try {
                val result = PrivacyApi.getApi().getLatestPrivacy(TreeMap<String, Any?>().apply {
                    put("areaLang", areaLang)
                })
                emit(result)
            } catch (t: Exception) {
                NeoLog.errorWithTag(TAG, "fetchNewPrivacy error: ${t.message}")
                throw t
            }
        }.map { it.data }
    }

    /**
     * A missing privacy counts as version 0, so a cached new version of 1 with no agreed version
     * still compares as newer.
     */
    private fun getNewVersionCode() : Int{
        return newPrivacy?.versionCode ?: 0
    }

    private fun getLastVersionCode() : Int{
        return lastPrivacy?.versionCode ?: 0
    }

    fun getRegionEnabled(): Boolean = regionEnabled

    override fun getTitle(context: Context): String {
        return PrivacyTexts.title(getLangKey(context))
    }

    override fun reset() {
        runCatching { privacyDialog?.dismiss() }
        privacyDialog = null
    }

    override fun getContent(context: Context): String {
        return PrivacyTexts.content(getLangKey(context))
    }

    /**
     * Returns true only after the first fetch has completed and the new version is strictly
     * greater than the agreed one; for example, last 3 and new 4 gives true, while 4 and 4 gives
     * false.
     */
    override fun needShowPrivacy(context: Context): Boolean {
        loadPrivacyCache(context)
        val isFirstPrivacyFetched = with(PrivacyPrefs) { context.isFirstPrivacyFetched() }
        val versionGreater = (getNewVersionCode() > getLastVersionCode())
        val needPopPrivacy = isFirstPrivacyFetched && versionGreater
        NeoLog.infoWithTag(TAG, "needShowPrivacy: isFirstPrivacyFetched=${with(PrivacyPrefs) { context.isFirstPrivacyFetched() }}, lastVersion=${getLastVersionCode()}, newVersion=${getNewVersionCode()}, needShow=$needPopPrivacy")
        return needPopPrivacy
    }

    /**
     * Without a cached new version, the default URL for the context's language key is returned
     * instead of a resolved one.
     */
    override fun getPrivacyUrl(context: Context): String {
        loadPrivacyCache(context)
        return newPrivacy.let {
            if (it == null) {
                PrivacyTexts.defaultUrl(getLangKey(context))
            } else {
                resolvePrivacyUrl(it, getLangKey(context))
            }
        }
    }

    /**
     * The third-party SDK list and the personal-information sharing list are fixed pages beside
     * the agreement and privacy pages.
     */
    override fun getSdkListUrl(context: Context): String = ProtocolUrls.SDK_LIST_URL

    override fun getShareListUrl(context: Context): String = ProtocolUrls.SHARE_LIST_URL

    /**
     * Only null fields are filled from storage, so values already set in memory by loadPolicy or
     * an agreement are never overwritten by older stored copies.
     */
    private fun loadPrivacyCache(context: Context) {
        if (lastPrivacy == null) lastPrivacy = context.getLastPrivacy()
        if (newPrivacy == null) newPrivacy = context.getNewPrivacy()
    }

    override fun getAgreeText(context: Context): String {
        return PrivacyTexts.agreeText(getLangKey(context))
    }

    /**
     * Runs only until the first fetch succeeds. The first fetched policy is stored as both last
     * and new, so it is treated as already agreed and needShowPrivacy stays false until a higher
     * version appears.
     */
    override suspend fun loadPolicy(context: Context) {
        if (!with(PrivacyPrefs) { context.isFirstPrivacyFetched() }) {
            getNetPrivacyFlow(getLangKey(context))
                .onEach { privacy ->
                    if(privacy == null)return@onEach
                    lastPrivacy = privacy
                    newPrivacy = privacy
                    with(PrivacyPrefs) { context.setLastVersion(JsonUtil.toJsonString(privacy)) }
                    with(PrivacyPrefs) { context.setNewVersion(JsonUtil.toJsonString(privacy)) }
                }
                .catch { t ->
                    NeoLog.errorWithTag(TAG, "fetchPrivacyVersion error: ${t.message}")
                    t.printStackTrace()
                }.collect {
                    with(PrivacyPrefs) { context.setFirstPrivacyFetched(true) }
                }
        }
    }

    /**
     * Picks one of three paths. Before the first fetch, it starts a background load and rejects.
     * If the cached new version is already ahead, it shows the dialog on the main thread.
     * Otherwise it fetches the latest version and decides from that.
     */
    override suspend fun showPrivacyDialog(
        activity: Activity,
        listener: PrivacyDialogListener,
        spanClickListener: PolicyLinkListener
    ) {
        if (!with(PrivacyPrefs) { activity.isFirstPrivacyFetched() }) {
            launchGlobalIO { loadPolicy(activity.applicationContext) }
            listener.onReject()
            return
        } else if (needShowPrivacy(activity)) {
            // needShowPrivacy has just loaded the cache and found new greater than last, which
            // required newPrivacy to be non-null.
            withContext(Dispatchers.Main) {
                showPrivacyDialog(lastPrivacy, newPrivacy!!, activity, listener, spanClickListener)
            }
        } else {
            // Any newer version from the network is stored as the new one before collect compares
            // it with the agreed version. On a failed fetch or null data, neither listener
            // callback runs.
            getNetPrivacyFlow(getLangKey(activity))
                .onEach { privacy ->
                    if (privacy != null && privacy.versionCode > getNewVersionCode()) {
                        newPrivacy = privacy
                        with(PrivacyPrefs) { activity.setNewVersion(JsonUtil.toJsonString(privacy)) }
                    }
                }
                .catch { t ->
                    NeoLog.errorWithTag(TAG, "getNetPrivacyFlow error: ${t.message}")
                    t.printStackTrace()
                }
                .collect { privacy ->
                    if(privacy == null)return@collect
                    if(privacy.versionCode > getLastVersionCode()){
                        withContext(Dispatchers.Main) {
                            showPrivacyDialog(lastPrivacy, privacy, activity, listener, spanClickListener)
                        }
                    }else{
                        listener.onReject()
                    }
                }
        }
    }


    /**
     * Builds the dialog view. The layout and the link colour depend on isGameKeyEnabled. Both link
     * names are formatted into the summary string and each gets a colour span and a click span.
     * The dialog is then shown with cancel disabled.
     */
    private fun showPrivacyDialog(
        lastPrivacy: Privacy?,
        newPrivacy: Privacy,
        activity: Activity,
        listener: PrivacyDialogListener,
        spanClickListener: PolicyLinkListener
    ) {
        val lang = getLangKey(activity)
        val dialogView = if (activity.isGameKeyEnabled()) {
            LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null)
        } else {
            LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_v4, null)
        }
        DarkModeUtil.setForceDarkAllowed(dialogView, false)
        dialogView.findViewById<TextView>(R.id.btn_exit).setOnClickListener { onExitClick(listener, it) }
        dialogView.findViewById<TextView>(R.id.btn_agree).setOnClickListener { onAgreeClick(activity, newPrivacy, lang, listener, it) }
        val tvMessage = dialogView.findViewById<TextView>(R.id.tv_dialog_msg)
        tvMessage.movementMethod = LinkMovementMethod.getInstance()
        val privacyPolicy = activity.getString(R.string.private_policy)
        val agreement = activity.getString(R.string.nubia_protocol2)
        val summarize = activity.getString(R.string.please_dialog_privacy)
        val policyText = String.format(summarize, agreement, privacyPolicy)
        val tvPolicy = dialogView.findViewById<TextView>(R.id.tv_protocol)
        val colorId = if (dialogView.context.isGameKeyEnabled()) R.color.cta_color_blue else cn.dradaria.baseres.R.color.color_black_100

        val spannableString = SpannableStringBuilder(policyText)
        // indexOf finds the first occurrence, so the span covers the name where it first appears
        // in the formatted text; for the text "See A and B" with agreement "A", the span runs from
        // 4 to 5.
        val agreementIndex = policyText.indexOf(agreement)
        val agreementEndIndex = agreementIndex + agreement.length
        val agreementColorSpan = ForegroundColorSpan(activity.resources.getColor(colorId))
        spannableString.setSpan(agreementColorSpan, agreementIndex, agreementEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val agreementClickableSpan = AgreementClickSpan(activity, spanClickListener)
        spannableString.setSpan(agreementClickableSpan, agreementIndex, agreementEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyPolicyIndex = policyText.indexOf(privacyPolicy)
        val privacyPolicyEndIndex = privacyPolicyIndex + privacyPolicy.length
        val privacyPolicyColorSpan = ForegroundColorSpan(activity.resources.getColor(colorId))
        spannableString.setSpan(privacyPolicyColorSpan, privacyPolicyIndex, privacyPolicyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyPolicyClickableSpan = PrivacyPolicyClickSpan(activity, newPrivacy, spanClickListener)
        spannableString.setSpan(privacyPolicyClickableSpan, privacyPolicyIndex, privacyPolicyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvPolicy.setText(spannableString)
        tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        // Dismisses any dialog still held in privacyDialog before this one replaces it, so only
        // one is tracked.
        reset()
        val dialog = NubiaAlertDialog.NubiaAlertDialogBuilder(activity)
            .setCancelable(false)
                .setView(dialogView)
            .create()
        dialog.show()
        // The key listener is attached after show, so the back key is handled only through
        // onDialogKey.
        dialog.setOnKeyListener { dialog, keyCode, event -> onDialogKey(listener, dialog, keyCode, event) }
        this.privacyDialog = dialog
    }

    /**
     * The back key dismisses the dialog and reports exit. Returning false leaves the event
     * unconsumed for other handlers.
     */
    private fun onDialogKey(
        listener: PrivacyDialogListener,
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        NeoLog.verbose("keyCode" + keyCode + "," + KeyEvent.KEYCODE_BACK)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reset()
            listener.onExit()
        }
        return false
    }


    /**
     * Opens the privacy page resolved for the version being offered, not the one already agreed.
     */
    private class PrivacyPolicyClickSpan(
        val activity: Activity,
        val privacy: Privacy,
        private val spanClickListener: PolicyLinkListener
    ) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            spanClickListener.onLinkClick(activity.getString(R.string.private_policy), resolvePrivacyUrl(privacy, getLangKey(activity)))
        }

        /**
         * super is not called, so ClickableSpan's default link colour and underline are not
         * applied; the ForegroundColorSpan set beside this span supplies the colour.
         */
        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.isUnderlineText = false
        }
    }

    /**
     * Passes the agreement title and the text returned by getContent for the clicked view's
     * context to the link listener.
     */
    private class AgreementClickSpan(val activity: Activity, private val spanClickListener: PolicyLinkListener) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            spanClickListener.onLinkClick(activity.getString(R.string.nubia_protocol2), getContent(widget.context))
        }

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.isUnderlineText = false
        }
    }

    private fun onExitClick(listener: PrivacyDialogListener, view: View) {
        reset()
        listener.onExit()
    }

    /**
     * When region checking is on, a missing validated network shows a toast and leaves the dialog
     * open for another try. Otherwise agreement proceeds at once with a fixed domain.
     */
    private fun onAgreeClick(activity: Activity, privacy: Privacy, lang: String, listener: PrivacyDialogListener, view: View) {
        if (regionEnabled) {
            //查询地区服务前检测网络
            if (!CommonUtil.hasValidatedNetwork(view.context)) {
                Toast.makeText(view.context, R.string.network_error_tips, Toast.LENGTH_SHORT).show()
                return
            }
            queryRegionThenAgree(activity, privacy, lang, listener)
        } else {
            agreeAfterRegionCheck("cn-agreement.vendor.example", activity, privacy, lang, listener)
        }
    }

    private fun queryRegionThenAgree(
        activity: Activity,
        privacy: Privacy,
        lang: String,
        listener: PrivacyDialogListener
    ) {
        // 使用 WeakReference 避免持有 Activity 导致内存泄漏
        val activityRef = WeakReference(activity)
        // The listener is also held weakly, so it may be gone by the time the query returns;
        // agreeAfterRegionCheck accepts a null listener for that case.
        val listenerRef = WeakReference(listener)
        // The loading dialog is registered under LOADING_TAG so each callback path can find and
        // remove it.
        showLoadingDialog(activity)
        RegionSdk2.instance.initRegion(activity, "", "agreement.vendor.example",
            RegionQueryCallback(activityRef, privacy, lang, listenerRef)
        )
    }

    /**
     * Receives the region SDK result. A success keeps the returned domain and posts the agreement
     * step to the UI thread. A failure removes the loading dialog and shows a toast, leaving the
     * privacy dialog open.
     */
    private class RegionQueryCallback(
        private val activityRef: WeakReference<Activity>,
        private val privacy: Privacy,
        private val lang: String,
        private val listenerRef: WeakReference<PrivacyDialogListener>
    ) : RegionCallback {
        /**
         * Written in onSuccess before afterQueryTask is posted, so runAfterQuery reads the domain
         * from this query. A null domain from the SDK becomes empty.
         */
        private var bizInstanceDomain: String = ""
        private val afterQueryTask = Runnable {
            runAfterQuery(activityRef, privacy, lang, listenerRef)
        }


        override fun getRegionCode(): String = ""

        override fun onFailure(code: Int, msg: String) {
            NeoLog.errorWithTag(TAG, "query region failed: code=$code, msg=$msg")
            val activity = activityRef.get()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity.runOnUiThread {
                    dismissLoadingDialog(activity)
                    showQueryFailToast(activity)
                }
            } else {
                NeoLog.warnWithTag(TAG, "Activity is dead, skip onFailure")
            }
        }

        override fun onSuccess(code: Int, msg: String, regionData: RegionData) {
            NeoLog.infoWithTag(TAG, "query region success: $regionData")
            bizInstanceDomain = regionData.bizInstanceDomain ?: ""
            val activity = activityRef.get()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity.runOnUiThread(afterQueryTask)
            } else {
                NeoLog.warnWithTag(TAG, "Activity is dead, skip onSuccess")
            }
        }

        /**
         * Checks the activity again because it can finish between posting the task and running it.
         */
        private fun runAfterQuery(
            activityRef: WeakReference<Activity>,
            privacy: Privacy,
            lang: String,
            listenerRef: WeakReference<PrivacyDialogListener>,
        ) {
            val activity = activityRef.get()
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                NeoLog.warnWithTag(TAG, "Activity is dead, skip afterQuery")
                return
            }
            dismissLoadingDialog(activity)
            agreeAfterRegionCheck(bizInstanceDomain, activity, privacy, lang, listenerRef.get())
        }

        private fun showQueryFailToast(activity: Activity) {
            Toast.makeText(activity, R.string.region_query_fail, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Used by both the region and the non-region path. The listener may be null when its weak
     * reference was cleared, and then onDismiss is skipped.
     */
    private fun agreeAfterRegionCheck(
        bizInstanceDomain: String,
        activity: Activity,
        privacy: Privacy,
        lang: String,
        listener: PrivacyDialogListener?
    ) {
        // Storing the agreed privacy as last, in memory and in prefs, makes last equal new, so
        // needShowPrivacy returns false afterwards.
        reset()
        // Runs before lastPrivacy is overwritten, so the report carries the previously agreed
        // version code as oldVersionCode, or 0 when none was agreed.
        reportAgreeEvent(bizInstanceDomain, lastPrivacy, privacy, lang)
        lastPrivacy = privacy
        with(PrivacyPrefs) { activity.setLastVersion(JsonUtil.toJsonString(privacy)) }
        listener?.onDismiss()
    }

    /**
     * Fire-and-forget on the global IO scope. The report URL is built from the given domain, and
     * failures are only printed, so agreement never waits on or fails because of the report.
     */
    private fun reportAgreeEvent(bizInstanceDomain: String, lastPrivacy: Privacy?, privacy: Privacy, lang: String) {
        launchGlobalIO {
            flow {
                val body = TreeMap<String, Any?>().apply {
                    put("deviceId", DeviceInfo.deviceId())
                    put("event", 1) // 协议已同意
                    put("platform", "Android")
                    put("model", DeviceInfo.model())
                    put("systemVersion", DeviceInfo.systemVersion())
                    put("oldVersionCode", lastPrivacy?.versionCode ?: 0)
                    put("newVersionCode", privacy.versionCode)
                    put("newVersionFileUrl", resolvePrivacyUrl(privacy, lang))
                }
                val baseUrl = PrivacyTexts.baseUrl(bizInstanceDomain) + "/api/privacy/report"

                val result = PrivacyApi.getApi().postPrivacyData(baseUrl, body)
                emit(result)
            }.catch {
                it.printStackTrace()
            }.collect { result ->
                Log.e(TAG, "report privacy result ${result.result}")
            }
        }
    }

    /**
     * Does nothing for activities that are not FragmentActivity, and dismissLoadingDialog skips
     * the same activities.
     */
    private fun showLoadingDialog(activity: Activity) {
        if (activity !is FragmentActivity) return
        val fragmentManager = activity.supportFragmentManager
        val loadingFragment = LoadingDialogFragment()
        loadingFragment.show(fragmentManager, LOADING_TAG)
    }

    /**
     * dismissAllowingStateLoss lets the removal proceed even if the activity has already saved its
     * state.
     */
    private fun dismissLoadingDialog(activity: Activity) {
        if (activity !is FragmentActivity) return
        val fragmentManager = activity.supportFragmentManager
        val existingFragment = fragmentManager.findFragmentByTag(LOADING_TAG)
        if (existingFragment is DialogFragment) {
            existingFragment.dismissAllowingStateLoss()
        }
    }



    /**
     * The key comes from a string resource, so it follows the context's resource configuration.
     */
    private fun getLangKey(context: Context): String {
        return context.getString(R.string.lang_key)
    }

    /**
     * Prefers the detail entry matching the language, then the last detail entry, then fileUrl.
     * For example, details for "zh" and "en" with lang "fr" give the "en" URL, and if that URL is
     * null or empty, fileUrl is returned.
     */
    private fun resolvePrivacyUrl(privacy: Privacy, lang: String): String {
        val url = privacy.detail?.find { it.lang == lang }?.detailUrl
            ?: privacy.detail?.lastOrNull()?.detailUrl
        return if (url.isNullOrEmpty()) privacy.fileUrl else url
    }
}
