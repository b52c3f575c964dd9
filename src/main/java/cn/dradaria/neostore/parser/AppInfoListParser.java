/*
 * Turns a JSON array of app entries into a BaseList of AppInfo. Each entry is parsed by
 * ParserUtil.parseAppInfo, and the list carries the total count that BaseParser.parse read before
 * dispatching here.
 */
package cn.dradaria.neostore.parser;

import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.BaseList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoListParser extends ListResultParser<BaseList<AppInfo>>
{

	@Override
	public BaseList<AppInfo> getResult() {
		return result;
	}
	
	@Override
	public void parseData(JSONArray m) throws JSONException {
		if (m == null) {
			return;
		}
		// A fresh list is built on every call, so an empty array gives an empty list that still
		// has the total set.
		result = new BaseList<AppInfo>();
		List<AppInfo> apps = new ArrayList<AppInfo>();
		int len = m.length();
		for (int i = 0; i < len; i++) {
			apps.add(ParserUtil.parseAppInfo(m.optJSONObject(i)));
		}
	
		result.setTotalCount(mTotalCount);
		result.setList(apps);
	}
	
	@Override
	protected void parseResponseInfo(JSONObject json) throws JSONException {
		
	}

}
