/*
 * Reads a newline-separated permission string from the launching intent and splits it into lines.
 * PermissionManager turns those lines into PermissionBean rows, which are shown in a ListView with
 * a blank footer that cannot be selected. onCreated binds the layout, stores the extra and then
 * calls initView, so binding and permission are set before initView reads them. Rows with a
 * non-empty type show a title section, and only the first row hides its underline.
 */
package cn.dradaria.neostore.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.R
import cn.dradaria.device.databinding.ActivityPermissionDetailBinding
import cn.dradaria.neostore.data.PermissionBean
import cn.dradaria.neostore.utils.PermissionManager
import cn.dradaria.neostore.utils.ViewHolder

class PermissionDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityPermissionDetailBinding

    /**
     * Null or empty leaves the ListView without an adapter, so the screen shows no rows.
     */
    var permission: String? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_permission_detail
    }

    fun initView() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.app_permission_title)) { onBackPressed() }
        // Example: "A\nB\n\n" splits into [A, B, "", ""], and dropLastWhile trims it to [A, B];
        // empty lines in the middle stay as rows.
        if (!TextUtils.isEmpty(permission)) {
            // one permission per line, trailing empty lines dropped
            writeDesiredPermissions(
                permission!!.split("\n".toRegex()).dropLastWhile { it.length == 0 }.toTypedArray()
            )
        }
    }

    private fun writeDesiredPermissions(permissions: Array<String>) {
        val adapter = PermissionAdapter(PermissionManager.getInstance().buildPermissionList(permissions))
        val listView = binding.listView
        val footerView = TextView(binding.root.context)
        // AbsListView.LayoutParams takes pixels, so the footer is 39 px tall on any density;
        // passing false for isSelectable keeps it from being clicked or focused.
        footerView.layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 39)
        footerView.setBackgroundColor(resources.getColor(R.color.colorWhite))
        listView.addFooterView(footerView, null, false)
        listView.adapter = adapter
    }

    private class PermissionAdapter(private val mPermissions: ArrayList<PermissionBean>) :
        BaseAdapter() {
        override fun getItem(position: Int): PermissionBean {
            return mPermissions[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return mPermissions.size
        }

        /**
         * convertView is reused when given, so each visibility below is set in both branches;
         * otherwise a recycled row would keep the previous row's state.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var contentView = convertView
            if (contentView == null) {
                contentView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_permission, parent, false)
            }
            val titleView = ViewHolder.get(contentView, R.id.title_layout) as LinearLayout
            val titleUnderLine: View = ViewHolder.get(contentView, R.id.title_1)
            val title = ViewHolder.get(contentView, R.id.title) as TextView
            val content = ViewHolder.get(contentView, R.id.content) as TextView
            // Only the first row hides its underline; every later row shows it.
            if (position == 0) {
                titleUnderLine.visibility = View.GONE
            } else {
                titleUnderLine.visibility = View.VISIBLE
            }
            val item = getItem(position)
            // A null or empty type hides the whole title layout and clears the old text left in a
            // recycled row.
            if (TextUtils.isEmpty(item.type)) {
                title.text = ""
                titleView.visibility = View.GONE
            } else {
                title.text = item.type
                titleView.visibility = View.VISIBLE
            }
            content.text = item.name
            return contentView!!
        }
    }

    override fun onCreated() {
        // The !! throws if getContentRoot has no view yet, so the binding must come first;
        // initView reads both binding and permission.
        binding = ActivityPermissionDetailBinding.bind(getContentRoot()!!)
        permission = intent.getStringExtra("permission")
        initView()
    }
}
