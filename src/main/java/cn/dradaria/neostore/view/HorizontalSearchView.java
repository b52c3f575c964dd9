/*
 * A horizontal row of tappable related-word labels placed inside an inflated container. The
 * two-argument constructor inflates the layout and finds contentLayout. drawRelatedWords adds one
 * orange TextView per word. Tapping a word reports a search stat and posts the word's text on
 * EventBus under "request_search_app_related_word".
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.model.RelatedWord;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.stat.SearchStat;
import cn.dradaria.neostore.utils.stat.StatCollector;

import java.util.List;

import org.simple.eventbus.EventBus;

public class HorizontalSearchView extends LinearLayout {

	private LinearLayout contentLayout;

	/**
	 * Delegates to the AttributeSet constructor, which inflates the layout and sets contentLayout,
	 * which drawRelatedWords needs.
	 */
	public HorizontalSearchView(Context context) {
		this(context, null);
	}

	/**
	 * Appends to contentLayout without removing earlier children, so a second call adds a second
	 * set. A null or empty list only logs and leaves visibility unchanged.
	 */
	public void drawRelatedWords(List<RelatedWord> list) {
		if (list != null && list.size() > 0) {
			NeoLog.debug("dev,drawRelatedWordLayout with list size:" + list.size());
			int currentSize = list.size();
			Context context = getContext();
			for (int i = 0; i < currentSize; i++) {
				final RelatedWord item = list.get(i);
				TextView button = new TextView(getContext());
				button.setText(item.getName());
				button.setTextColor(context.getResources().getColor(R.color.color_ff9b18));
				// getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to
				// avoid scaling it twice.
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ns_14_sp));
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				int leftPadding = context.getResources().getDimensionPixelSize(R.dimen.ns_10_dp);
				int rightPadding = context.getResources().getDimensionPixelSize(R.dimen.ns_10_dp);
				// The first label gets only a right margin, the last only a left one, and the rest
				// both, so adjacent labels sit two ns_10_dp apart. A single label takes the first
				// branch.
				if (i == 0) {
					layoutParam.setMargins(0, 0, rightPadding, 0);
				} else if (currentSize - 1 == i) {
					layoutParam.setMargins(leftPadding, 0, 0, 0);
				} else {
					layoutParam.setMargins(leftPadding, 0, rightPadding, 0);
				}
				contentLayout.addView(button, layoutParam);

				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The posted text is read from the clicked view, so it is the label as
						// displayed.
						String text = ((TextView) v).getText().toString();
						StatCollector.report(getContext(), SearchStat.SEARCH_RELATED_WORD);
						EventBus.getDefault().post(text, "request_search_app_related_word");
					}
				});
			}
			setVisibility(VISIBLE);
		} else {
			NeoLog.debug("dev,drawRelatedWordLayout with no list");
		}
	}

	public HorizontalSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.footer_view_relate_word, this);
		contentLayout = (LinearLayout) view.findViewById(R.id.relate_word_content_layout);
	}

}
