/*
 * Immutable result of the agreement download: the server's current version plus, optionally, the
 * version and agreed flag of the user's last agreement. Instances are made only through the
 * builder, whose lastVersion decides whether a LastAgreement exists.
 */
package app.privacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrivacyAgreementInfo {

    public static class LastAgreement {
        private final String version;
        private final boolean agreed;

        public LastAgreement(boolean agreed, String version) {
            this.agreed = agreed;
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        public boolean isAgreed() {
            return agreed;
        }


    }

    /**
     * Null whenever no last version was set, even if setAgreed was called.
     */
    private final LastAgreement lastAgreement;

    private final String currentVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public @Nullable LastAgreement getLastAgreement() {
        return lastAgreement;
    }

    private PrivacyAgreementInfo(@NonNull PrivacyAgreementInfoBuilder builder) {
        this.currentVersion = builder.currentVersion;
        // The agreed flag alone is discarded: a builder with agreed=true but no lastVersion yields
        // no LastAgreement.
        if (builder.lastVersion == null) {
            this.lastAgreement = null;
        } else {
            this.lastAgreement = new LastAgreement(builder.agreed, builder.lastVersion);
        }
    }

    public static class PrivacyAgreementInfoBuilder {
        private String currentVersion;
        private boolean agreed;
        private String lastVersion;

        /**
         * May be null; the constructor copies it as is.
         */
        public PrivacyAgreementInfoBuilder setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
            return this;
        }

        public PrivacyAgreementInfoBuilder setAgreed(boolean agreed) {
            this.agreed = agreed;
            return this;
        }

        public PrivacyAgreementInfo build() {
            return new PrivacyAgreementInfo(this);
        }

        public PrivacyAgreementInfoBuilder setLastVersion(String lastVersion) {
            this.lastVersion = lastVersion;
            return this;
        }
    }
}
