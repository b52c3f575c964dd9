/*
 * Shows one of four localized agreement or privacy texts, picked by the string argument under
 * "key_nubia_protocol", with a matching title in the action bar. onCreateView inflates the
 * JacketView binding. onViewCreated runs after it and fills the bound views, so it depends on that
 * binding already existing.
 */
package cn.dradaria.my.ui.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BaseFragment
import cn.dradaria.baseres.utils.getLocalizedStringSafe
import cn.dradaria.my.R
import cn.dradaria.my.databinding.JacketView

class NubiaProtocolFragment: BaseFragment<ProtocolPresenter>(), ProtocolView {
    private lateinit var binding: JacketView

    /**
     * Created along with the fragment, and given the fragment itself as its ProtocolView.
     */
    override var presenter: ProtocolPresenter? = NubiaProtocolPresenter(this)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = JacketView.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nubiaProtocol = arguments?.getString("key_nubia_protocol")
        // Keys match case-sensitively, so "NUBIA_PRIVATE" has to arrive in upper case. A missing
        // argument or an unknown key reaches the else branch and leaves the text empty.
        val content = when(nubiaProtocol) {
            "nubia_protocol" -> getLocalizedStringSafe(R.string.nubia_protocol)
            "nubia_account_protocol" -> getLocalizedStringSafe(R.string.account_protocol)
            "NUBIA_PRIVATE" -> getLocalizedStringSafe(R.string.nubia_private)
            "account_private" -> getLocalizedStringSafe(R.string.account_private)
            else -> ""
        }
        // Both privacy keys share one title string. The nubia_protocol title comes from the
        // baseres module's resources, not this module's. An unmatched key gives an empty title.
        val title = when(nubiaProtocol) {
            "nubia_protocol" -> getLocalizedStringSafe(cn.dradaria.baseres.R.string.nubia_protocol_title)
            "nubia_account_protocol" -> getLocalizedStringSafe(R.string.account_protocol_title)
            "NUBIA_PRIVATE" -> getLocalizedStringSafe(R.string.private_policy_tile)
            "account_private" -> getLocalizedStringSafe(R.string.private_policy_tile)
            else -> ""
        }
        // The left button goes back through navigateBack.
        binding.actionBar.setup(title, isBack = false, isWhiteBg = false, leftBtnClick = {
            this.navigateBack()
        })
        binding.titleView.text = content
    }

    companion object {
        /**
         * Sets no arguments, so the returned fragment shows an empty title and text unless
         * arguments are attached before onViewCreated.
         */
        fun create(): NubiaProtocolFragment {
            return NubiaProtocolFragment()
        }
    }
}
