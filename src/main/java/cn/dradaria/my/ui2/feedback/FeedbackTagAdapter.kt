/*
 * Turns a list of feedback items into tag views for a FlowLayout, one TextView per item showing
 * its title string.
 */
package cn.dradaria.my.ui2.feedback

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.dradaria.my.R
import com.zhy.view.flowlayout.FlowLayout
import cn.dradaria.baseres.utils.getStringValue
import com.zhy.view.flowlayout.TagAdapter

class FeedbackTagAdapter(tagList: List<FeedbackItem>) : TagAdapter<FeedbackItem>(tagList) {
    var tags = tagList
    /**
     * Reads the item from tags by position rather than from t, inflates the tag layout as a
     * TextView and sets its text from titleRes.
     */
    override fun getView(parent: FlowLayout, position: Int, t: FeedbackItem?): View {
        val mInflater = LayoutInflater.from(parent.context)
        val feedItem = tags[position]
        val view = mInflater.inflate(
            R.layout.item_feedback_tag,
            parent, false
        ) as TextView
        view.setText(getStringValue(feedItem.titleRes))
        return view
    }

}
