/*
 * Sets up the account layer from AppConfig in a fixed order: it picks the account environment
 * first (TEST when isTestEnv, else RELEASE), then initializes preferences, then AccountManager
 * with the app id, key and test flag.
 */
package cn.dradaria.my

import android.content.Context
import app.config3.AppConfig
import cn.dradaria.my.account.AccountManager
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.nbaccount.NbAccountEnvironment

object AccountInitializer {

    fun initAccount(context: Context) {
        val config = AppConfig
        NbAccountEnvironment.setEnvironment(
            if (!config.isTestEnv()) NbAccountEnvironment.Environment.RELEASE else NbAccountEnvironment.Environment.TEST
        )
        AccountPreference.init(context)
        AccountManager.init(context, config.getAppId(), config.getAppKey(), config.isTestEnv())
    }
}
