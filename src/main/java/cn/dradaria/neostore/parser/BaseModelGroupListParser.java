/*
 * Parses a JSON array of resource groups into a BaseList of BaseModelGroup, then walks the parsed
 * entries. Each AppInfo gets the constructor's string attached as a "keyword" property, followed
 * by a requestLayout call. The app ids of entries that carry report data are stored through
 * SessionHolder under that same string. The total count comes from mTotalCount, which
 * BaseParser.parse sets before calling parseData.
 */
package cn.dradaria.neostore.parser;

import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.BaseList;
import cn.dradaria.neostore.model.BaseModelGroup;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.SessionHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseModelGroupListParser extends ListResultParser<BaseList<BaseModelGroup>> {

  private String label;
  private String keyword;

  public BaseModelGroupListParser(String label) {
    // The constructor argument is stored as keyword, which is used both for addResource and as the
    // session key.
    this.keyword = label;
  }

  @Override
  public BaseList<BaseModelGroup> getResult() {
    return result;
  }

  @Override
  public void parseData(JSONArray m) throws JSONException {
    if (m != null) {
      result = new BaseList<BaseModelGroup>();
      ArrayList<BaseModelGroup> resultList = new ArrayList<BaseModelGroup>();
      int len = m.length();
      for (int i = 0; i < len; i++) {
        ParserUtil.addResource(m.optJSONObject(i), resultList, keyword);
      }
      result.setTotalCount(mTotalCount);
      result.setList(resultList);
    }

    // collect the ids of the parsed app entries and hand them over with the keyword
    List<Integer> exposeAppIds = new ArrayList<>();
    if (result != null) {
      List<BaseModelGroup> modelList = result.getList();
      if (modelList != null) {
        for (BaseModelGroup group : modelList) {
          if (group instanceof AppInfo) {
            group.appendProperty("keyword", this.keyword);
            group.requestLayout();
            AppInfo appInfo = ((AppInfo) group);
            if (appInfo.getAppInfoBean().getReportData() != null) {
              NeoLog.debugWithTag("lambert", "%s:%s", this.keyword,
                  appInfo.getAppInfoBean().getName());
              exposeAppIds.add(appInfo.getAppInfoBean().getAppId());
            }
          }
        }
        // This runs whenever the list exists, so a page with no reportable apps stores an empty id
        // list for the keyword.
        SessionHolder.setSession(this.keyword, exposeAppIds);
      }
    }
  }

  @Override
  protected void parseResponseInfo(JSONObject json) throws JSONException {

  }

}
