/*
 * Shows permission descriptions passed in as one newline-separated string extra named
 * "permission". The string is split into lines, PermissionParser turns the lines into
 * PermissionItem rows, and an inner BaseAdapter binds those rows into a ListView. Each row's child
 * views are looked up through ViewHolderUtil. The activity registers itself with ActivityTracker
 * at the end of onCreate, whether or not the extra was present.
 */
package cn.dradaria.neostore.ui.appdetail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import cn.dradaria.baseres.view.ActionBar
import cn.dradaria.neostore.ActivityTracker
import cn.dradaria.neostore.R
import cn.dradaria.neostore.base.BaseFragmentActivity
import cn.dradaria.neostore.data.PermissionItem
import cn.dradaria.neostore.presenter.ActivityPresenter
import cn.dradaria.neostore.utils.PermissionParser
import cn.dradaria.neostore.utils.ViewHolderUtil

class PermissionDetailActivity : BaseFragmentActivity<ActivityPresenter>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_detail)
        setPageTitle(R.string.app_permission_title)
        val actionbar = findViewById<ActionBar>(R.id.action_bar)
        actionbar.setup(this.getString(R.string.app_permission_title),
                false, false, { onBackPressed() })
        // When the extra is null or empty, the list never gets an adapter and shows nothing, but
        // the page is still set up and registered.
        val permission = intent.getStringExtra("permission")
        if (!TextUtils.isEmpty(permission)) {
            // Each line becomes one array entry. For example, "a\nb" gives ["a", "b"], and "a\n"
            // gives ["a", ""], so a trailing newline passes an empty entry to the parser.
            val permissionArray = permission!!.split(Regex("\n"))
            val list = findViewById<ListView>(R.id.list)
            val permissions = PermissionParser.getInstance().parse(permissionArray.toTypedArray<String>())
            val adapter = PermissionAdapter(permissions)
            list.adapter = adapter
        }
        ActivityTracker.getInstance().addActivity(this@PermissionDetailActivity)
    }

    /**
     * The items list may be null. In that case getCount reports 0, so the list never requests a
     * position, and getItem also returns null as a second guard.
     */
    private inner class PermissionAdapter(private val items: ArrayList<PermissionItem>?) : BaseAdapter() {
        override fun getItem(position: Int): PermissionItem? {
            return if (items != null) items[position] else null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return if (items == null) 0 else items.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            // A new row is inflated only when there is no recycled view. Passing the parent with
            // attachToRoot false gives the row its layout params without adding it to the parent.
            if (null == convertView) {
                convertView = LayoutInflater.from(this@PermissionDetailActivity)
                        .inflate(R.layout.item_permission, parent, false)
            }
            val titleLayout = ViewHolderUtil.get(convertView!!, R.id.title_layout) as LinearLayout
            val titleSplit = ViewHolderUtil.get(convertView, R.id.title_1)
            val title = ViewHolderUtil.get(convertView, R.id.title) as TextView
            val content = ViewHolderUtil.get(convertView, R.id.content) as TextView
            // No separator is shown above the first row. Both branches set visibility because a
            // recycled row may carry the other state.
            if (position == 0) {
                titleSplit.visibility = View.GONE
            } else {
                titleSplit.visibility = View.VISIBLE
            }
            val item = getItem(position)
            if (item != null) {
                // A null or empty title collapses the whole title block and clears its text, so a
                // reused row shows no stale title.
                if (TextUtils.isEmpty(item.title)) {
                    title.text = ""
                    titleLayout.visibility = View.GONE
                } else {
                    title.text = item.title
                    titleLayout.visibility = View.VISIBLE
                }
                content.text = item.content
            }
            return convertView
        }
    }
}
