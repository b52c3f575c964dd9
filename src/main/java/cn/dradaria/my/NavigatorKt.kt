/*
 * Gathers navigation helpers as extensions on Context or Activity. Most start an activity through
 * startActivityWithFlags. Two build intents by hand with an extra. The rest open a web view with a
 * title resource and a URL. The constants name preference files, keys, an account-cancel page and
 * the wiki intent action.
 */
package cn.dradaria.my

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.baseres.utils.startActivityWithFlags
import cn.dradaria.cta.ProtocolUrls
import cn.dradaria.my.ui.InitActivity
import cn.dradaria.my.ui2.about_app.AboutAppActivity
import cn.dradaria.my.ui.bindphone.BindPhoneActivity
import cn.dradaria.my.ui.login_register.LoginRegisterActivity
import cn.dradaria.my.ui.logout.LogoutActivity
import cn.dradaria.my.ui.private_center.PrivateCenterActivity
import cn.dradaria.privacy.PrivacyHolder

const val ACCOUNT_PRIVATE_NAME = "account_private"
const val NUBIA_PROTOCOL_NAME = "nubia_protocol"
const val PRIVATE_PREF_NAME = "NUBIA_PRIVATE"
const val PROTOCOL_KEY = "key_nubia_protocol"
const val ACCOUNT_PROTOCOL_PREF = "nubia_account_protocol"
const val CANCEL_ACCOUNT_URL = "https://sdk-account.server.example/appeal/next_step.do?step=cancelAccount01"
const val WIKI_ACTION = "cn.dradaria.externdevice.wiki"
fun Context.openAboutPage() {
    startActivityWithFlags(AboutAppActivity::class.java)
}

fun Context.openInitPage() {
    // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity Context; the spread operator
    // passes the array as the vararg flags.
    startActivityWithFlags(InitActivity::class.java, flags = *intArrayOf(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * The URL comes from ProtocolUrls; openPrivatePolicy below uses PrivacyHolder and a different
 * title resource.
 */
fun Activity.openPrivacyPolicy() {
    WebViewNavigator.openWebViewWithTitleId(
        this,
        R.string.private_policy_tile,
        ProtocolUrls.getPrivacyUrl()
    )
}

fun Activity.openAccountProtocol() {
    WebViewNavigator.openWebViewWithTitleId(
        this, R.string.account_protocol_title,
        "https://account.example/res/html/agreement.html"
    )
}

fun Context.openBindPhone(){
    startActivityWithFlags(BindPhoneActivity::class.java)
}

fun Activity.openLoginRegister(){
    startActivityWithFlags(LoginRegisterActivity::class.java)
}

fun Context.openLogout(){
    startActivityWithFlags(LogoutActivity::class.java)
}

fun Activity.openPrivatePolicy(){
    // The title resource belongs to the cta module, and the URL is looked up from PrivacyHolder on
    // each call.
    WebViewNavigator.openWebViewWithTitleId(this, cn.dradaria.cta.R.string.private_policy, PrivacyHolder.getPrivacyUrl(this))
}

fun Activity.openNubiaProtocol(){
    WebViewNavigator.openWebViewWithTitleId(this, R.string.nubia_protocol2, PrivacyHolder.getContent(this))
}

fun Context.openPrivateCenter(isLogin:Boolean){
    val intent = Intent(this, PrivateCenterActivity::class.java)
    // The IS_LOGIN extra carries the caller's login state; MyFragment passes its isLoggedIn flag.
    intent.putExtra("IS_LOGIN", isLogin)
    // Unlike openInitPage, no NEW_TASK flag is added here.
    this.startActivity(intent)
}

fun Activity.openWebPage(title:String,url:String){
    WebViewNavigator.openWebView(this,title,url)
}

fun Context.openWiki(){
    // Implicit intent matched by WIKI_ACTION only, tagged with the extra from = my.
    val intent = Intent(WIKI_ACTION)
    intent.putExtra("from","my")
    this.startActivity(intent)
}
