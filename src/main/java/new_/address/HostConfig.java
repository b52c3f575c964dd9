/*
 * Describes one set of service host names, formed by putting a subclass's suffix into fixed
 * templates, plus a region label. Subclasses supply only getHostSuffix and getRegion, and the
 * shared getters derive the drone, api, pay and portal names from the suffix. The ISP map host is
 * the same for every config. The nested classes hard-code the built-in regions, while
 * CustomHostConfig carries a suffix and region chosen at runtime from the address map.
 */
package new_.address;

import androidx.annotation.NonNull;

public abstract class HostConfig {

    @NonNull
    protected abstract String getHostSuffix();

    @NonNull
    public abstract String getRegion();

    @NonNull
    public String getDroneHost() {
        // The suffix goes straight after the service word: "-eur" gives
        // "drone-eur.service.example", and the empty China suffix gives "drone.service.example".
        return String.format("drone%s.service.example", getHostSuffix());
    }

    @NonNull
    public String getApiHost() {
        return String.format("api%s.service.example", getHostSuffix());
    }

    @NonNull
    public String getPayHost() {
        return String.format("pay%s.service.example", getHostSuffix());
    }

    @NonNull
    public String getPortalHost() {
        return String.format("portal%s.service.example", getHostSuffix());
    }

    @NonNull
    public String getIspMapHost() {
        // Does not use the suffix, so every subclass returns this same host.
        return "isp-map.service.example";
    }

    //region 下面是继承类的内容

    static class CustomHostConfig extends HostConfig {

        private final String suffix;
        private final String region;

        /**
         * HostNameChooser passes "-" plus the region name as the suffix. The region "us" thus
         * gives "api-us.service.example" and the region "us".
         */
        public CustomHostConfig(@NonNull String suffix, @NonNull String region) {
            this.suffix = suffix;
            this.region = region;
        }

        @Override
        @NonNull
        public String getRegion() {
            return this.region;
        }

        @Override
        @NonNull
        protected String getHostSuffix() {
            return suffix;
        }
    }

    static class GlobalHostConfig extends HostConfig {

        @Override
        @NonNull
        public String getRegion() {
            return "sg"; // ignore_hardcode_string
        }

        @NonNull
        @Override
        protected String getHostSuffix() {
            return "-sg";
        }
    }

    static class EuropeHostConfig extends HostConfig {

        @NonNull
        @Override
        protected String getHostSuffix() {
            return "-eur";
        }

        @Override
        @NonNull
        public String getRegion() {
            return "eur"; // ignore_hardcode_string
        }
    }

    static class RussiaHostConfig extends HostConfig {

        @NonNull
        @Override
        protected String getHostSuffix() {
            return "-ru";
        }

        @Override
        @NonNull
        public String getRegion() {
            return "ru";
        }
    }

    static class IndiaHostConfig extends HostConfig {
        @NonNull
        @Override
        protected String getHostSuffix() {
            return "-in";
        }

        @Override
        @NonNull
        public String getRegion() {
            return "in"; // ignore_hardcode_string
        }
    }

    static class ChinaHostConfig extends HostConfig {

        @NonNull
        @Override
        protected String getHostSuffix() {
            // The empty suffix yields unsuffixed hosts such as "portal.service.example".
            return "";
        }

        @Override
        @NonNull
        public String getRegion() {
            return "cn";
        }
    }

    //endregion
}
