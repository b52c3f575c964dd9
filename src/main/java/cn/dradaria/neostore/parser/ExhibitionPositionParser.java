/*
 * Parses a JSON array of exhibition positions for one hall into a BaseList. The hall code is
 * passed to ParserUtil.parseExhibitionPosition for every entry, and the hall type is only used in
 * the log line.
 */
package cn.dradaria.neostore.parser;

import cn.dradaria.neostore.model.BaseList;
import cn.dradaria.neostore.model.ExhibitionHallType;
import cn.dradaria.neostore.model.ExhibitionPosition;
import cn.dradaria.neostore.utils.NeoLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ExhibitionPositionParser extends ListResultParser<BaseList<ExhibitionPosition>> {
	private ExhibitionHallType hallType;
	private String hallCode;

	public ExhibitionPositionParser(ExhibitionHallType type, String hallCode) {
		this.hallType = type;
		this.hallCode = hallCode;
	}

	@Override
	public BaseList<ExhibitionPosition> getResult() {
		return result;
	}

	@Override
	public void parseData(JSONArray m) throws JSONException {
		if (m != null) {
			result = new BaseList<ExhibitionPosition>();
			int len = m.length();
			List<ExhibitionPosition> hall = new ArrayList<ExhibitionPosition>();
			for (int i = 0; i < len; i++) {
				ExhibitionPosition position = ParserUtil.parseExhibitionPosition(m.optJSONObject(i), this.hallCode);
				// Entries the helper returns as null are dropped, so the list can be shorter than
				// the array.
				if (position != null) {
					hall.add(position);
				}
			}
			result.setList(hall);
			// The full list and the current list are the same List object here.
			result.setCurrentList(hall);
			result.setTotalCount(mTotalCount);
			NeoLog.debugWithTag(TAG, "parseData: ExhibitionHallType %s", this.hallType);
		}
	}

}
