/*
 * Builds an AssociationWord from a Data object that holds two optional arrays. Each Resources
 * entry goes to ParserUtil.addResource together with the keyword given to the constructor. The
 * Keywords array goes to ParserUtil.parseKeyWords. The result stays null until BaseParser.parse
 * reaches parseData with a non-null object.
 */
package cn.dradaria.neostore.parser;

import cn.dradaria.neostore.model.AssociationWord;
import cn.dradaria.neostore.model.BaseModelGroup;
import cn.dradaria.neostore.model.KeyWord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociationWordParser extends BaseParser {

    private static final String KEYWORDS_KEY = "Keywords";
    private final String keyword;
    private AssociationWord associationWord;

    public AssociationWordParser(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Object getResult() {
        return associationWord;
    }

    @Override
    public void parseData(JSONObject m) throws JSONException {
        if (m != null) {

            if (associationWord != null) {
                associationWord = null;
            }
            // A new AssociationWord is made on every call, so nothing from an earlier response is
            // carried into this one.
            associationWord = new AssociationWord();

            if (m.has("Resources")) {
                ArrayList<BaseModelGroup> resultList = new ArrayList<BaseModelGroup>();
                JSONArray dataList = m.getJSONArray("Resources");
                // An empty Resources array leaves the application list unset rather than setting
                // it to an empty list.
                if (dataList.length() > 0) {

                    for (int i = 0; i < dataList.length(); i++) {
                        ParserUtil.addResource(dataList.optJSONObject(i), resultList, keyword);
                    }

                    associationWord.setApplication(resultList);
                }

            }

            if (m.has(KEYWORDS_KEY)) {
                JSONArray keywordsArray = m.getJSONArray(KEYWORDS_KEY);
                ArrayList<KeyWord> keyWordArrayList = ParserUtil.parseKeyWords(keywordsArray);
                associationWord.setKeyWordList(keyWordArrayList);
            }
        }
    }

    /**
     * Defers to the inherited version, which reads nothing from the envelope.
     */
    @Override
    protected void parseResponseInfo(JSONObject object) throws JSONException {
        super.parseResponseInfo(object);
    }
}
