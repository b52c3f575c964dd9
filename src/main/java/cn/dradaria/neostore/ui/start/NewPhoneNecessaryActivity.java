/*
 * Concrete new-device screen whose only addition is the page statistic: reportPageStat fills a map
 * with page info and the NEWS_PHONE_NECESSARY topic type, then reports it.
 */
package cn.dradaria.neostore.ui.start;

import cn.dradaria.neostore.StatReporter;
import cn.dradaria.neostore.model.TopicTypeEnum;

import java.util.HashMap;

public class NewPhoneNecessaryActivity extends NeoNewPhoneNecessaryActivity {

	@Override
	protected void reportPageStat() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StatReporter.Analytics.putPageInfo(map, "列表页", "新机必备");
		StatReporter.Analytics.putParam(map, "topic", String.valueOf(TopicTypeEnum.NEWS_PHONE_NECESSARY.getType()));
		StatReporter.Analytics.report(map);
	}

}
