/*
 * Offers a fluent chain of parameter methods for key, value, token, sign, nonce, timestamp,
 * region, locale, channel and count. Each method returns this same builder without changing it, so
 * calls can be chained in any order and any number of times.
 */
package accel.data;

public class ParamBuilder {
    public ParamBuilder withKey(final String key) {
        return this;
    }

    public ParamBuilder withValue(final String value) {
        return this;
    }

    public ParamBuilder withToken(final String token) {
        return this;
    }

    public ParamBuilder withSign(final String sign) {
        return this;
    }

    public ParamBuilder withNonce(final String nonce) {
        return this;
    }

    public ParamBuilder withTimestamp(final String timestamp) {
        return this;
    }

    public ParamBuilder withRegion(final String region) {
        return this;
    }

    public ParamBuilder withLocale(final String locale) {
        return this;
    }

    public ParamBuilder withChannel(String channel) {
        return this;
    }

    public ParamBuilder withCount(int count) {
        return this;
    }

}
