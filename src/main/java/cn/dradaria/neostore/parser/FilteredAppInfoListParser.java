/*
 * Parses a JSON array of detailed app entries into a BaseList of AppInfo, and can leave out apps
 * that report themselves as installed. The keyword from the String constructor is passed to
 * ParserUtil.parseAppInfoDetail for every entry. The other constructors leave that keyword null.
 */
package cn.dradaria.neostore.parser;

import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.BaseList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilteredAppInfoListParser extends ListResultParser<BaseList<AppInfo>> {

    /**
     * When true, parseData keeps only the apps whose isInstall is false.
     */
    private boolean filterInstalled = false;
    private int pageIndex = 1;
    private String keyword;

    public FilteredAppInfoListParser(String keyword) {
        this.keyword = keyword;
    }

    public FilteredAppInfoListParser(boolean filterInstalled) {
        this.filterInstalled = filterInstalled;
    }

    public FilteredAppInfoListParser(boolean filterInstalled, int pageIndex) {
        this.filterInstalled = filterInstalled;
        this.pageIndex = pageIndex;
    }

    public FilteredAppInfoListParser() {
    }

    @Override
    public BaseList<AppInfo> getResult() {
        return result;
    }

    @Override
    public void parseData(JSONArray m) throws JSONException {
        if (m == null) {
            return;
        }
        result = new BaseList<AppInfo>();
        List<AppInfo> apps = new ArrayList<>();
        AppInfo app = null;
        List<AppInfo> tempInstalledAppList = new ArrayList<>();
        int len = m.length();
        for (int i = 0; i < len; i++) {
            app = ParserUtil.parseAppInfoDetail(m.optJSONObject(i), keyword);
            // With filtering on, an array of five apps where two are installed yields a list of
            // three. The total count still comes unchanged from the envelope.
            if (filterInstalled) {
                if (!app.isInstall()) {
                    apps.add(app);
                } else {
                    tempInstalledAppList.add(app);
                }
            } else {
                apps.add(app);
            }
        }

        result.setTotalCount(mTotalCount);
        result.setList(apps);

    }

    @Override
    protected void parseResponseInfo(JSONObject object) throws JSONException {

    }


}
