/*
 * Shows a mixed list of app entries and keyword suggestions for live search, and picks a view type
 * and binding from each item's class. Binding reads the current query through keyWordGetter and
 * colors its first match in the app name or the keyword text. Keyword taps go to itemClickListener
 * with the bound position, and app taps open the app info screen. Each app row also gets a fresh
 * InstallButtonPresenter.
 */
package cn.dradaria.neostore.viewadapter

import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.baseres.utils.dpToPx
import cn.dradaria.baseres.utils.getLayoutInflater
import cn.dradaria.device.R
import cn.dradaria.device.databinding.AppListItemBinding
import cn.dradaria.device.databinding.RealTimeSearchItemBinding
import cn.dradaria.device.utils.loadRoundedUri
import cn.dradaria.device.utils.openAppInfo
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.data.AppInfoBean
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.model.KeyWord
import cn.dradaria.neostore.presenter.InstallButtonPresenter
import cn.dradaria.neostore.utils.CommonUtils3

class RealTimeSearchAdapter(
    val deviceList: List<Any>,
    val keyWordGetter: () -> String?,
    val itemClickListener: ((Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TAG = "RealTimeSearchAdapter2"
        enum class ItemType {
            APP, KEYWORD
        }

        private fun onKeywordClick(adapter: RealTimeSearchAdapter, position: Int, view: View) {
            adapter.itemClickListener?.invoke(position)
        }

        private fun openAppDetail(o: Any?, view: View) {
            // The only caller has already returned early for anything that is not an AppInfo, so
            // the cast holds.
            openAppInfo(view.context, (o as AppInfo).appInfoBean)
        }
    }

    /**
     * Type ids are the ItemType ordinals, and onCreateViewHolder compares against the same
     * ordinals, so both follow the enum order.
     */
    override fun getItemViewType(position: Int): Int {
        val o = deviceList[position]
        return if (o is AppInfo) {
            ItemType.APP.ordinal
        } else if (o is KeyWord) {
            ItemType.KEYWORD.ordinal
        } else {
            // The default type is 0, the same value as APP's ordinal, so other items get an app
            // holder that onBindViewHolder leaves unbound.
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val o = deviceList[position]

        if (holder is KeywordViewHolder) {
            if (o is KeyWord) {
                // The listener keeps the position from bind time, not the holder's current
                // position.
                holder.binding.root.setOnClickListener {
                    onKeywordClick(this@RealTimeSearchAdapter, position, it)
                }
                val sequence = kotlin.run {
                    // Markup in the content is dropped, so the match and the span offsets refer to
                    // the plain text.
                    val keyword = Html.fromHtml(o.content)
                    val react = keyword?.toString() ?: ""
                    react
                }
                val keyword = keyWordGetter()
                // Matching is case-sensitive and only the first hit is colored, e.g. keyword "ab"
                // in "xabab" spans 1 to 3; an empty keyword matches at 0 and gives an empty span.
                if (sequence.isNotEmpty() && keyword != null && sequence.contains(keyword)) {
                    val spannable = SpannableString(sequence)
                    val colorSpan = ForegroundColorSpan(holder.binding.root.context.resources.getColor(R.color.color_check_in_reminder_switch))
                    val start = sequence.indexOf(keyword)
                    val end = start + keyword.length
                    spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.binding.content.text = spannable
                } else {
                    holder.binding.content.text = sequence
                }
            }
        } else if (holder is AppViewHolder) {
            if( o !is AppInfo ) return
            val binding = holder.binding
            holder.itemView.setOnClickListener {
                openAppDetail(o, it)
            }
            val appInfoBean: AppInfoBean = o.appInfoBean
            // Reset on each bind because holders are recycled between rows.
            binding.appInfo.appListExtraView.visibility = View.GONE
            val keyword = keyWordGetter()
            if (keyword.isNullOrEmpty()) {
                binding.appInfo.tvAppListName.text = appInfoBean.name
            } else {
                if (appInfoBean.name.contains(keyword)) {
                    val spannable = SpannableString(appInfoBean.name)
                    val colorSpan = ForegroundColorSpan(ContextHolder.getColorById(R.color.color_check_in_reminder_switch))
                    val start = appInfoBean.name.indexOf(keyword)
                    val end = start + keyword.length
                    spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.appInfo.tvAppListName.text  = spannable
                } else {
                    binding.appInfo.tvAppListName.text  = appInfoBean.name
                }
            }
            binding.appInfo.tvAppListDownloads.text = appInfoBean.formattedDownloads
            // Type 28 gets a drawable left of the download count, and its bounds must be set for
            // setCompoundDrawables to draw it. The else branch clears a drawable left over from a
            // recycled row.
            if (28 == appInfoBean.newestVersion.appType) {
                val context = binding.root.context
                val drawable = context.resources.getDrawable(R.drawable.ns_official)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                binding.appInfo.tvAppListDownloads.compoundDrawablePadding = dpToPx(2f, context)
                binding.appInfo.tvAppListDownloads.setCompoundDrawables(drawable, null, null, null)
            } else {
                binding.appInfo.tvAppListDownloads.setCompoundDrawables(null, null, null, null)
            }
            binding.appInfo.tvAppListDownloads.text = appInfoBean.formattedDownloads
            binding.appInfo.tvAppListCount.text = CommonUtils3.formatCountShort(appInfoBean.newestVersion.downloadTime)
            val ivAppListIcon = binding.appInfo.ivAppListIcon
            // The icon_Px78 URL is loaded with rounding radius 13f.
            val uri = Uri.parse(appInfoBean.newestVersion.icon.icon_Px78)
            ivAppListIcon.loadRoundedUri(uri, 13f)
            // A new presenter is made on every bind and tied to this row's bean.
            val installPresenter = InstallButtonPresenter(appInfoBean)
            binding.installButton.setInstallPresenter(installPresenter)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = parent.context.getLayoutInflater()

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        if (viewType == ItemType.KEYWORD.ordinal) {
            val binding = RealTimeSearchItemBinding.inflate(inflater, parent, false)
            return KeywordViewHolder(binding)
        } else if (viewType == ItemType.APP.ordinal) {
            val binding = AppListItemBinding.inflate(inflater, parent, false)
            return AppViewHolder(binding)
        } else {
            return EmptyViewHolder(View(parent.context))
        }

    }

    override fun getItemCount() = deviceList.size

    /**
     * Holds a bare View for view types outside APP and KEYWORD.
     */
    class EmptyViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView)

    class AppViewHolder(val binding: AppListItemBinding) : RecyclerView.ViewHolder(binding.root)

    class KeywordViewHolder(val binding: RealTimeSearchItemBinding) : RecyclerView.ViewHolder(binding.root)

}
