/*
 * Internal-API enum with two constants, passed to MixpanelApiFactory.getInstance to choose an
 * environment.
 */
package io.mimi.sdk.core.internal.analytics;

import io.mimi.sdk.core.internal.MsdkInternalApi;

@MsdkInternalApi
public enum AnalyticsEnvironment {
    DEVELOPMENT,
    PRODUCTION
}
