/*
 * Parses the host-list JSON from the server into a result code, message, ticket, expiry and list
 * of host/port entries. Parsing happens once, in the constructor; the getters only read stored
 * fields. JSON syntax or type errors are rethrown as NeoPushException.
 */
package cn.dradaria.neopush.protocol.model;

import cn.dradaria.neopush.protocol.NeoPushException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostListResponse {

	private int code;
	private String message;
	private String ticket;
	private ArrayList<AppInfo2> hosts;
	private int expiresIn;

	public HostListResponse(String result) throws NeoPushException {
		parse(result);
	}

	private HostListResponse parse(String jsonStr) throws NeoPushException {
		try {
			JSONObject json = new JSONObject(jsonStr);
			// code and message are optional; when absent they stay 0 and null.
			if (json.has("code")) {
				this.code = json.getInt("code");
			}
			if (json.has("message")) {
				this.message = json.getString("message");
			}
			// Without a response object the parse ends here without error, leaving hosts and
			// ticket null and expiresIn 0.
			if (json.has("response")) {
				json = json.getJSONObject("response");
			} else {
				return this;
			}
			// Inside response, list, ticket and expires_in are all required, checked in that
			// order; the first one missing throws.
			if (json.has("list")) {
				hosts = new ArrayList<AppInfo2>();
				JSONArray array = json.getJSONArray("list");
				int count = array.length();
				for (int i = 0; i < count; i++) {
					AppInfo2 hp = new AppInfo2();
					JSONObject obj = (JSONObject) array.get(i);
					// Entries lacking host or port are still added, with those fields left unset
					// on the AppInfo2.
					if (obj.has("host")) {
						hp.setHost(obj.getString("host"));
					}
					if (obj.has("port")) {
						hp.setPort((obj.getInt("port")));
					}
					hosts.add(hp);
				}
			} else {
				throw new NeoPushException("respone error:no host and port");
			}
			if (!json.has("ticket")) {
				throw new NeoPushException("respone error:no ticket");
			}
			this.ticket = json.getString("ticket");
			if (!json.has("expires_in")) {
				throw new NeoPushException("respone error:expires_in");
			}
			this.expiresIn = json.getInt("expires_in");
		} catch (JSONException e) {
			// Malformed JSON or wrong value types are reported as NeoPushException.
			throw new NeoPushException("respone error:" + e.getMessage());
		}
		return this;
	}

	public int getCode() {
		return code;
	}

	public int getExpiresIn() {
		return expiresIn;
	}

	public String getMessage() {
		return message;
	}

	public String getTicket() {
		return ticket;
	}

	public ArrayList<AppInfo2> getHosts() {
		return hosts;
	}

}
