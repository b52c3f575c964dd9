/*
 * Parses a Data array of keywords through ParserUtil.parseKeyWord into an ArrayList kept in its
 * own field, not in the inherited result.
 */
package cn.dradaria.neostore.parser;

import cn.dradaria.neostore.model.KeyWord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyWordListParser extends ListResultParser {

    private ArrayList<KeyWord> keyWords;

    @Override
    public Object getResult() {
        return keyWords;
    }

    /**
     * Object payloads are ignored here, which leaves getResult null.
     */
    @Override
    protected void parseData(JSONObject json) throws JSONException {
    }

    @Override
    public void parseData(JSONArray m) throws JSONException { //data 如果是数组对象，则传为jsonarray
        if (m != null) {
            keyWords = new ArrayList<>();
            KeyWord keyWord;
            int length = m.length();
            for (int i = 0; i < length; i++) {
                // One KeyWord is added per array element, in array order.
                keyWord = ParserUtil.parseKeyWord(m.optJSONObject(i));
                keyWords.add(keyWord);
            }
        }
    }
}
