/*
 * Reads search hot words from a Data object with optional App and Game arrays. Each array becomes
 * a list of SearchHotKeyword stored on a new HotWord, and a missing array leaves the matching list
 * unset.
 */
package cn.dradaria.neostore.parser;

import cn.dradaria.neostore.model.HotWord;
import cn.dradaria.neostore.model.SearchHotKeyword;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWordParser extends BaseParser {

  private HotWord hotWord;

  @Override
  public Object getResult() {
    return hotWord;
  }

  @Override
  public void parseData(JSONObject m) throws JSONException {
    if (m != null) {
      hotWord = new HotWord();
      JSONArray appArray = m.optJSONArray("App");
      if (appArray != null) {
        List<SearchHotKeyword> appHotWords = parseHotKeywords(appArray);
        hotWord.setAppHotWordList(appHotWords);
      }

      JSONArray gameArray = m.optJSONArray("Game");
      if (gameArray != null) {
        List<SearchHotKeyword> gameHotWords = parseHotKeywords(gameArray);
        hotWord.setGameHotWordList(gameHotWords);
      }
    }
  }

  /**
   * Every element must be a JSON object, or getJSONObject throws and parse reports it as an
   * AppException. Missing numeric fields default to -1 and missing strings to empty.
   */
  private List<SearchHotKeyword> parseHotKeywords(JSONArray hotWordArray) throws JSONException {

    List<SearchHotKeyword> searchHotKeywords = new LinkedList<>();

    int len = hotWordArray.length();
    for (int i = 0; i < len; i++) {
      JSONObject keywordObj = hotWordArray.getJSONObject(i);

      int softId = keywordObj.optInt("SoftId", -1);

      int softItemId = keywordObj.optInt("SoftItemId", -1);

      String keyword = keywordObj.optString("Keyword", "");

      String packageName = keywordObj.optString("PackageName", "");

      int developid = keywordObj.optInt("DeveloperId", -1);

      // Only the exact value 1 turns highlighting on; 0, 2 or a missing field all give false.
      boolean isHighLight = keywordObj.optInt("IsHighLight", 0) == 1;

      SearchHotKeyword searchHotKeyword = new SearchHotKeyword(softId, softItemId, keyword,
          isHighLight, packageName, developid);
      searchHotKeywords.add(searchHotKeyword);

    }

    return searchHotKeywords;
  }



}
