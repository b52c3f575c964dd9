/*
 * Shows one static text document with a matching title, chosen by a string key in the fragment
 * arguments. Both the body and the title are resolved from string resources in onViewCreated and
 * pushed into the content view and the action bar, whose back action returns to the host.
 */
package cn.dradaria.my.ui.protocol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.my.R
import cn.dradaria.my.databinding.NubiaProtocolBinding
import view.reference.CachedViewReference
import view.reference.ViewContract
import view.reference.ViewReference

class ProtocolFragment : BasePresenterFragment<ViewReference>(), ViewContract {
    private lateinit var binding: NubiaProtocolBinding
    init {
        presenter = CachedViewReference(this)
    }

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?): View? {
        binding = NubiaProtocolBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fromTitle = arguments?.getString("key_nubia_protocol")
        // Four keys are recognised, and a missing argument or any other key leaves the body empty.
        // For example, "account_private" yields the account_private resource.
        val content = when (fromTitle) {
            "NUBIA_PRIVATE" -> getStringValue(R.string.nubia_private)
            "account_private" -> getStringValue(R.string.account_private)
            "nubia_account_protocol" -> getStringValue(R.string.account_protocol)
            "nubia_protocol" -> getStringValue(R.string.nubia_protocol)
            else -> ""
        }
        // The two privacy keys share private_policy_tile as their title, and unknown keys get an
        // empty title, so newInstance, which passes no arguments, shows a blank screen.
        val title = when (fromTitle) {
            "NUBIA_PRIVATE" -> getStringValue(R.string.private_policy_tile)
            "account_private" -> getStringValue(R.string.private_policy_tile)
            "nubia_account_protocol" -> getStringValue(R.string.account_protocol_title)
            "nubia_protocol" -> getStringValue(cn.dradaria.baseres.R.string.nubia_protocol_title)
            else -> ""
        }
        binding.actionBar.setTitleAndActions(title, false, false, { onBackPressedHost() })
        binding.content.text = content
    }

    companion object {
        fun newInstance() = ProtocolFragment()
    }
}
