/*
 * Holds an immutable scheme, host and port, built directly or parsed from the start of an http or
 * https URL. parse uses a case-insensitive regular expression to capture the scheme, host and
 * optional port, and rejects ports outside 1 to 65535. A port of -1 means no port was given, and
 * toString leaves it out of the output.
 */
package accel.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Utils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Endpoint {

	@NonNull
	public final String scheme;

	@NonNull
	public final String host;

	public final int port;

	public Endpoint(@Nullable String scheme, @NonNull String host, int port) {
		// A null or empty scheme falls back to "http".
		this.scheme = TextUtils.isEmpty(scheme) ? "http" : scheme;
		this.host = host;
		this.port = port;
	}

	@Nullable
	public static Endpoint parse(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}

		final Pattern pattern = Pattern.compile("^(https?)://([^/:?]+)(?::(\\d{1,5}))?/?", Pattern.CASE_INSENSITIVE);

		final Matcher matcher = pattern.matcher(url);

		if (!matcher.find()) {
			return null;
		}

		final String host = matcher.group(2);

		if (TextUtils.isEmpty(host)) {
			return null;
		}

		int port = -1;

		final String s = matcher.group(3);

		if (s != null) {
			// At most five digits, so this cannot overflow; 99999 is caught by the range check
			// below.
			port = Integer.parseInt(s);
		}

		if (port != -1) {
			// "0" and "70000" both make parse return null.
			if (port <= 0 || port >= 65536) {
				return null;
			}
		}

		return new Endpoint(matcher.group(1), host, port);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof Endpoint)) {
			return false;
		}

		final Endpoint other = (Endpoint) o;
		return (port == other.port) && Utils2.equalsSafe(host, other.host) && Utils2.equalsSafe(scheme, other.scheme);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(scheme.length() + host.length() + 64);
		sb.append(scheme);
		sb.append("://");
		sb.append(host);
		if (port >= 0) {
			sb.append(':');
			sb.append(port);
		}
		return sb.toString();
	}
}
