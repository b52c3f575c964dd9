/*
 * Shows test-result issues as cards in a RecyclerView. onCreateViewHolder inflates one card
 * binding per holder, and onBindViewHolder colours each card by severity, fills its icon and
 * description, then sizes it based on how many issues the fixed list holds.
 */
package io.mimi.sdk.profile.results.issues

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.mimi.sdk.profile.databinding.MimiViewTestIssueCardBinding
import io.mimi.sdk.profile.results.model.TestResultIssueUiData
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.widget.adapter.SnappingCardLayoutManager

class TestIssuesAdapter(
    private val issues: List<TestResultIssueUiData>
) : RecyclerView.Adapter<TestIssuesAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: MimiViewTestIssueCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return issues.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = issues[position]

        holder.itemView.apply {
            // Only issues reporting isError() get the error colour; every other issue falls back
            // to the warning colour.
            val colorAttr = when {
                item.isError() -> R.attr.mimiErrorColor
                else -> R.attr.mimiWarningColor
            }

            with(holder.binding) {
                cardView.setCardBackgroundColor(context.colorForAttribute(colorAttr))
                iconIv.setImageResource(item.icon)
                descriptionTv.setText(item.description)
            }

            // itemCount equals issues.size, so two or more issues go through
            // SnappingCardLayoutManager.adjustCard with the card's index and total.
            if (itemCount > 1) {
                SnappingCardLayoutManager.adjustCard(this, position, issues.size)
            } else {
                // A single card fills the whole width
                val layoutParams: ViewGroup.LayoutParams = this.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning the params, not only mutating them, makes the view request a new
                // layout with the changed width.
                this.layoutParams = layoutParams
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still yields matching layout params.
        return ViewHolder(MimiViewTestIssueCardBinding.inflate(inflater, parent, false))
    }
}
