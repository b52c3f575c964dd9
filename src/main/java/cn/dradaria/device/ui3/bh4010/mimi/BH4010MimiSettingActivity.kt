/*
 * Shows the Mimi hearing profile screen in this activity. onCreated binds the layout that the base
 * activity inflated, titles the action bar from the profile SDK's navigation string and routes
 * back to onBackPressed. It then starts MimiCore and puts a new MimiProfileFragment into the
 * ll_content container.
 */
package cn.dradaria.device.ui3.bh4010.mimi

import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.getAppResources
import cn.dradaria.device.R
import cn.dradaria.device.databinding.FragmentBh4010MimisdkSettingBinding
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.MimiProfileFragment

class BH4010MimiSettingActivity : BaseActivity() {

    private lateinit var binding: FragmentBh4010MimisdkSettingBinding

    override fun getLayoutResId(): Int = R.layout.fragment_bh4010_mimisdk_setting

    override fun onCreated() {
        // The !! throws if the base activity has not yet set a content root when onCreated runs.
        binding =FragmentBh4010MimisdkSettingBinding.bind(getContentRoot()!!);
        binding.actionBar.setTitleAndBack(
            getAppResources()?.getString(io.mimi.sdk.profile.R.string.mimi_profile_navigation_title)
                ?: ""
        ) {
            onBackPressed()
        }
        // The profile needs the hearing-test SDK started (later calls are ignored); its credentials are settings.
        MimiCore.start(applicationContext, System.getProperty("mimi.clientId").orEmpty(), System.getProperty("mimi.clientSecret").orEmpty())
        // replace rather than add, so whatever already sits in ll_content is swapped for the
        // profile fragment instead of stacked under it.
        supportFragmentManager.beginTransaction().apply {
           this.replace(R.id.ll_content, MimiProfileFragment())
        }.commit()
    }
}
