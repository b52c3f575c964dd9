/*
 * Builds a Token from a JSON object by converting the object back to text and passing that text to
 * JsonUtil.instance.fromJson. The result is kept in one field. getToken and getResult both read
 * that field, and setToken can replace it.
 */
package cn.dradaria.my.account.net;

import cn.dradaria.neostore.parser.BaseParser;

import cn.dradaria.externdevice.util.JsonUtil;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class TokenParser extends BaseParser {
    @Nullable
    private Token token;

    @Nullable
    public final Token getToken() {
        return this.token;
    }

    @Override
    protected void parseData(@Nullable JSONObject json) {
        // A null object becomes a null string here instead of failing on toString.
        String jsonString = json != null ? json.toString() : null;
        this.token = JsonUtil.instance.fromJson(jsonString, Token.class);
    }

    public final void setToken(@Nullable Token token) {
        this.token = token;
    }

    @Override
    @Nullable
    public Token getResult() {
        return this.token;
    }
}
