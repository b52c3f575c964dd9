/*
 * Shows an about screen with a version label and two rows that open the user protocol and the
 * privacy policy. createContentView inflates the binding, and onViewCreated then calls initViews
 * to set the title bar, the version text and the row listeners. Clicks on either row go to
 * onClick, which acts through the host activity. The presenter is a SettingsPresenter built at
 * construction with this fragment as its view, and setPresenter can replace it.
 */
package cn.dradaria.my.ui.about

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.my.R
import cn.dradaria.my.databinding.AboutBinding
import cn.dradaria.my.openUserProtocol
import cn.dradaria.my.openPrivatePolicy
import cn.dradaria.baseres.base.BasePresenter
import settings.SettingsPresenter
import settings.SettingsView

class AboutFragment : BasePresenterFragment<BasePresenter>(), SettingsView, View.OnClickListener {
    companion object {
        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    /**
     * Assigned in createContentView, so initViews must run after it; reading it earlier throws
     * because it is lateinit.
     */
    private lateinit var binding: AboutBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = AboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        binding.actionBar.setTitleAndActions(
            getStringValue(R.string.my_about_us),
            false,
            false,
            { onBackPressedHost() }
        )
        // The label is a localized prefix followed by a fixed version literal, and this
        // concatenation is why the lint warning is suppressed above.
        binding.tvVersionInfo.text =
            getStringValue(cn.dradaria.baseres.R.string.verion_info_) + "V3.4.0.202609031733_765"
        binding.llNubiaProtocol.setOnClickListener(this)
        binding.llPrivatePolicy.setOnClickListener(this)
    }

    /**
     * Created when the fragment is constructed, passing this fragment as the SettingsView.
     */
    private var presenterField: BasePresenter? = SettingsPresenter(this)

    override fun getPresenter(): BasePresenter? {
        return presenterField
    }

    override fun setPresenter(settingsPresenter: BasePresenter?) {
        presenterField = settingsPresenter
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_nubia_protocol -> {
                // The activity?.let guard means a click that arrives while no activity is attached
                // does nothing.
                activity?.let { openUserProtocol(it) }
            }
            R.id.ll_private_policy -> {
                activity?.let { it.openPrivatePolicy() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
