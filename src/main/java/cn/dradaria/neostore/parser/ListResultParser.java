/*
 * Narrows BaseParser to array payloads: subclasses keep a typed result and must implement array
 * parsing.
 */
package cn.dradaria.neostore.parser;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ListResultParser<T> extends BaseParser
{

	protected T result;

	@Override
	public abstract T getResult();

	@Override
    protected abstract void parseData(JSONArray json) throws JSONException;
	

}
