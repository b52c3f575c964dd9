/*
 * Routes incoming deep-link URIs to screens of the app. dispatch first drops a push message whose
 * id it has already seen and records new ids in PushFacade.timestamps. It then accepts only the
 * host returned by getBasePackage and normalises the path. The path is tried as a hashed activity
 * name first, then against a fixed table of device, store, game, web and account routes. The
 * orientation query parameter sets the island flag that is passed to the device helpers.
 * onCtaSpanClick separately maps a tapped consent-link title to the matching policy page.
 */
package cn.dradaria.externdevice.start

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import cn.dradaria.baseres.startWebView
import cn.dradaria.baseres.utils.isGameKeyEnabled
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.startActivityWithFlags
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.device.utils.NeoStoreHelper
import cn.dradaria.device.utils.openBox2Helper
import cn.dradaria.device.utils.openDoubleHandleDefault
import cn.dradaria.device.utils.openHandleHelper
import cn.dradaria.device.utils.openHangHeadsetDefault
import cn.dradaria.device.utils.openHangHeadsetHelper
import cn.dradaria.device.utils.openJacketDefault
import cn.dradaria.device.utils.openJacketHelper
import cn.dradaria.device.utils.openJacketSettingDefault
import cn.dradaria.device.utils.openLowDelayHeadsetDefault
import cn.dradaria.device.utils.openPeldeTraBox2Default
import cn.dradaria.device.utils.openTwsHelper
import cn.dradaria.externdevice.deeplink.DeepLinkDelegate
import cn.dradaria.game.PCGameListActivity
import cn.dradaria.my.openAccountProtocol
import cn.dradaria.my.openNubiaProtocol
import cn.dradaria.my.openPrivacyPolicy
import cn.dradaria.my.openPrivatePolicy
import cn.dradaria.my.ui2.about_app.AboutAppActivity
import cn.dradaria.my.ui.login_register.LoginRegisterActivity
import cn.dradaria.neogamecenter.activity.AppDetailActivityV4
import cn.dradaria.neogamecenter.activity.TopicAppListActivityV4
import cn.dradaria.neostore.utils.Md5Util
import app.permission.PushFacade

class StartDeeplinkDelegate : DeepLinkDelegate() {
    /**
     * Does nothing; all routing happens in dispatch.
     */
    override fun beforeDispatch() {
    }

    override fun dispatch(uri: Uri, intent: Intent) {
        // -1 stands for an intent that carries no message id.
        val messageId: Long = intent.getLongExtra("message_id", -1)
        NeoLog.info("StartDeeplinkDelegate", "from： ${intent.getStringExtra("from")} message_id $messageId type ${intent.getIntExtra("type", -1)}")
        // A repeated push message id finishes without routing, so the same notification delivered
        // or tapped twice opens its target only once.
        if (PushFacade.timestamps.contains(messageId)) {
            NeoLog.warn("StartDeeplinkDelegate","already start messageId $messageId ")
            finish()
            return
        }
        // Only real ids are remembered. Intents without one (-1) are never recorded, so they are
        // never treated as repeats here.
        if (messageId != -1L){
            PushFacade.timestamps.add(messageId)
        }
        Log.i("StartDeeplinkDelegate", "intent extra : ${intent.extras}")
        // A missing host becomes empty, which never equals the base package and so falls to the
        // unknown-host branch.
        val host = uri.host.orEmpty()
        // The path is normalised before matching. For example, "/Tws/Detail/" becomes
        // "tws/detail". The trim runs after the slashes are removed, so "/tws/detail/ " keeps its
        // trailing slash and matches no route.
        val path = uri.path.orEmpty().removePrefix("/").removeSuffix("/").trim().lowercase()
        when (host) {
            getBasePackage() -> {
                val orientation =  uri.getQueryParameter("orientation").also {
                    NeoLog.info("StartDeeplinkDelegate", "orientation: $it")
                }
                // Only the exact values "land" and "prot" override the default. Anything else,
                // including a missing parameter, falls back to isGameKeyEnabled().
                val island = when (orientation) {
                    "land" -> true
                    "prot" -> false
                    else -> this.isGameKeyEnabled()
                }
                // When PushFacade.isEnabled is false, the start screen is launched first. Dispatch
                // still continues afterwards, so the routed target is started after it.
                if (!PushFacade.isEnabled) {
                    NeoLog.info("StartDeeplinkDelegate","dispatch message ,no home ,go home ")
                    startActivityWithFlags(AppStartActivity::class.java)
                }
                NeoLog.info("StartDeeplinkDelegate", "path:$path island $island")
                // A path may also name one of the app's activities by its encoded class name;
                // that activity is then opened with the query parameters as extras.
                this.baseContext.packageManager.getPackageInfo(
                    this.packageName,
                    PackageManager.GET_ACTIVITIES
                ).activities?.orEmpty()?.forEach { it ->
                    val str = Md5Util.md5(it.name, null).orEmpty()
                    // The path has already been lowercased, so it can only equal a hash string
                    // that is itself all lowercase.
                    if (str.contentEquals(path)) {
                        val bundle = Bundle()
                        // Every query parameter becomes a typed extra: booleans first, then
                        // integers, and anything else as a trimmed string.
                        uri.queryParameterNames.forEach {
                            val value = uri.getQueryParameter(it)?.trim()
                            NeoLog.debug("StartDeeplinkDelegate", "key: $it value: $value")
                            val lowerCaseValue = value.orEmpty().lowercase().trim()
                            when {
                                // The check and toBoolean both ignore case, so "flag=True" is
                                // stored as the boolean true.
                                lowerCaseValue == "true" || lowerCaseValue == "false" -> bundle.putBoolean(
                                    it,
                                    value.toBoolean()
                                )

                                // "count=05" is stored as Int 5. A number beyond Int range, such
                                // as "12345678901", fails toIntOrNull and is stored as a string.
                                lowerCaseValue.toIntOrNull() != null -> {
                                    NeoLog.debug(
                                        "StartDeeplinkDelegate",
                                        "key: $it iValue: ${lowerCaseValue.toIntOrNull()}"
                                    )
                                    bundle.putInt(it, lowerCaseValue.toIntOrNull()!!)
                                }

                                else -> bundle.putString(it, value)
                            }

                        }
                        // Because forEach is inline, this return leaves dispatch itself. A matched
                        // activity therefore skips the fixed route table below.
                        startActivityWithFlags(Class.forName(it.name), bundle)
                        return
                    }
                }
                // Fixed routes. The device helpers all receive the island flag worked out from the
                // orientation parameter.
                when (path) {
                    "tws/detail" -> {
                        openLowDelayHeadsetDefault(this, island)
                    }

                    "box2/detail" ->
                        openPeldeTraBox2Default(this, island)

                    "hang_headset/detail" -> openHangHeadsetDefault(this, island)
                    "tws/helper" -> {
                        openTwsHelper(this, island)
                    }
                    // recognised, but nothing is opened for it
                    "jacket2/setting" -> {
                    }
                    "jacket/setting" -> {
                        openJacketSettingDefault(this, island, -1)
                    }
                    "handle/helper" -> openHandleHelper(this, island)
                    "handle/detail" -> openDoubleHandleDefault(this, island)
                    "jacket/detail" -> openJacketDefault(this, island, false)
                    "box2/helper" -> openBox2Helper(this, island)
                    "jacket/helper" -> openJacketHelper(this, island)
                    "app/detail" -> {
                        val versionId = uri.getQueryParameter("versionId").orEmpty()
                        // versionId is required; without it nothing opens. softId and name are
                        // always sent empty.
                        if (versionId.isEmpty()) {
                            NeoLog.error("StartDeeplinkDelegate", "unknown app/detail $versionId")
                            return
                        } else {
                            val intent = Intent()
                            intent.setClass(this, AppDetailActivityV4::class.java)
                            intent.putExtra("versionId", versionId)
                            intent.putExtra("softId", "")
                            intent.putExtra("name", "")
                            startActivityIfResolvable(intent)
                        }
                    }

                    "app/topiclist" -> {
                        val topicId = uri.getQueryParameter("topicId").orEmpty()
                        if (topicId.isEmpty()) {
                            NeoLog.error("StartDeeplinkDelegate", "unknown app/topiclist $topicId")
                            return
                        } else {
                            // topicName is optional and is passed empty when absent.
                            val topicName = uri.getQueryParameter("topicName").orEmpty()
                            val intent = Intent()
                            intent.setClass(this, TopicAppListActivityV4::class.java)
                            intent.putExtra("topicId", topicId)
                            intent.putExtra("topicName", topicName)
                            startActivityIfResolvable(intent)
                        }
                    }

                    "pcgame/list" -> {
                        val zoneId = uri.getQueryParameter("zoneId").orEmpty()
                        val zoneName = uri.getQueryParameter("zoneName").orEmpty()
                        // All three checks must pass before the list opens. Only the first check
                        // returns, but the other two end the call as well, since nothing follows
                        // this when. For example, "zoneId=abc&zoneName=x" logs an error and opens
                        // nothing.
                        if (zoneId.isEmpty()) {
                            NeoLog.error("StartDeeplinkDelegate", "unknown pcgame/list $zoneId")
                            return
                        } else if (zoneName.isEmpty()) {
                            NeoLog.error("StartDeeplinkDelegate", "unknown pcgame/list $zoneName")
                        } else if (zoneId.toIntOrNull() == null) {
                            NeoLog.error("StartDeeplinkDelegate", "unknown pcgame/list $zoneId")
                        } else {
                            val intent = Intent(this, PCGameListActivity::class.java)
                            // Safe from parsing failure here because the branch above already
                            // rejected values that fail toIntOrNull.
                            intent.putExtra("zoneId", zoneId.toInt())
                            intent.putExtra("zoneName", zoneName)
                            startActivityIfResolvable(intent)
                        }
                    }

                    "web" -> {
                        val h5 = uri.getQueryParameter("h5").orEmpty()
                        val outside = uri.getQueryParameter("outside").orEmpty()
                        val title = uri.getQueryParameter("title").orEmpty()
                        // h5 is required. outside selects the external deep-link opener only when
                        // it reads "true" in any case. Any other value, or a missing value, opens
                        // the in-app web view with the given title, which may be empty.
                        if (h5.isNullOrBlank()) {
                            NeoLog.error("StartDeeplinkDelegate", "unknown h5 ${h5}")
                            return
                        } else if (outside.toBoolean()) {
                            NeoStoreHelper.openDeepLink(this, h5)
                        } else {
                            startWebView(title, h5)
                        }
                    }

                    "pcgame/detail" -> {
                        val id = uri.getQueryParameter("id").orEmpty()
                        if (id.isEmpty()) {
                            NeoLog.error("StartDeeplinkDelegate", "unknown pcgame/detail $id")
                            return
                        } else {
                            // The id is inserted as is into a view URI of another scheme, and the
                            // resulting intent goes through startActivityIfResolvable.
                            startActivityIfResolvable(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse(
                                        "nortarex://fh_game/detail?id=$id"
                                    )
                                ))
                        }
                    }

                    "account/login" -> {
                        startActivityWithFlags(LoginRegisterActivity::class.java)
                    }

                    "account/private" -> {
                        openPrivacyPolicy()
                    }

                    "account/protocol" -> {
                        openAccountProtocol()
                    }

                    "account/about" -> {
                        startActivityWithFlags(AboutAppActivity::class.java)
                    }

                    "nubia/private" -> {
                        openPrivatePolicy()
                    }

                    "nubia/protocol" -> {
                        openNubiaProtocol()
                    }
                    "hang_headset/helper" -> openHangHeadsetHelper(this, island)
                    else -> {
                        // An unknown path is only logged; nothing is opened and no finish is
                        // called here.
                        NeoLog.error("StartDeeplinkDelegate", "unknown path $path")
                    }
                }
            }

            else -> {
                // Any host other than the base package is only logged.
                NeoLog.error("StartDeeplinkDelegate", "unknown host $host")
            }
        }
    }

    /**
     * Picks the page by comparing the tapped span's title with the localized link strings. Titles
     * that match neither string do nothing.
     */
    override fun onCtaSpanClick(context: Context, title: String, url: String) {
        when (title) {
            getString(cn.dradaria.cta.R.string.private_policy) -> {
                openPrivatePolicy()
            }

            getString(cn.dradaria.cta.R.string.nubia_protocol2) -> {
                openNubiaProtocol()
            }
        }
    }
}
