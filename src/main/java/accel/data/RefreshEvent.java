/*
 * Static network settings that map each server type to a host from the currently chosen
 * HostConfig. Until configure is called, the China host and "CN" for both region and country
 * apply. configure replaces all three values, and later getHost and getEndpoint calls use the host
 * config chosen for the new region.
 */
package accel.data;

import androidx.annotation.NonNull;

import app.util2.Utils2;
import new_.address.HostConfig;
import new_.address.HostNameChooser;

public class RefreshEvent {

	public enum ServerType {
		DRONE, PORTAL, HR, ISP, VAULT, PAY
	};

	// Default network values
	@NonNull
	private static HostConfig source = HostNameChooser.getChinaHost();
	@NonNull
	private static String country = "CN";
	@NonNull
	private static String region = "CN";

	@NonNull
	public static String getDefaultCountry() {
		// Reads the region of the active HostConfig, not the country field, so after configure it
		// can differ from getCountry.
		return source.getRegion();
	}

	@NonNull
	public static String getHost(ServerType serverType) {

		String host;

		// HR, VAULT and any other type not listed fall back to the API host.
		switch (serverType) {
			case DRONE:
				host = source.getDroneHost();
				break;
			case PORTAL:
				host = source.getPortalHost();
				break;
			case ISP:
				host = source.getIspMapHost();
				break;
			case PAY:
				host = source.getPayHost();
				break;
			case HR:
			case VAULT:
			default:
				host = source.getApiHost();
				break;
		}

		return host;
	}

	public static void configure(@NonNull String region, @NonNull String country) {
		RefreshEvent.region = region;
		RefreshEvent.country = country;
		// Only the region decides which host config is used; the country is just stored.
		RefreshEvent.source = HostNameChooser.chooseHost(region);
	}

	@NonNull
	public static Endpoint getEndpoint(ServerType serverType) {
		// -1 leaves the port unset
		int port = -1;
		if (serverType == ServerType.DRONE) {
			// DRONE is the only type with an explicit port; all other types keep -1, so toString
			// omits the port.
			port = 504;
		}
		return new Endpoint("https", getHost(serverType), port);
	}

	@NonNull
	public static String getRegion() {
		return region;
	}

	@NonNull
	public static String getCountry() {
		return country;
	}

	public static class HostPort {

		@NonNull
		public final String host;

		public final int port;

		HostPort(@NonNull String host, int port) {
			this.host = host;
			this.port = port;
		}

		@Override
		public boolean equals(Object o) {
			if (o == null) {
				return false;
			}

			if (o == this) {
				return true;
			}

			if (!(o instanceof HostPort)) {
				return false;
			}

			final HostPort other = (HostPort) o;
			return (port == other.port) && Utils2.equalsSafe(host, other.host);
        }

        @Override
        public int hashCode() {
            // XOR of the port and the host hash, using the same two fields that equals compares.
            return (port ^ host.hashCode());
        }

        @Override
        public String toString() {
            // Produces, for example, "[example.com:443]", formatted with the app's default locale.
            return String.format(AppConstants.defaultLocale, "[%s:%d]", host, port);
		}
	}
}
