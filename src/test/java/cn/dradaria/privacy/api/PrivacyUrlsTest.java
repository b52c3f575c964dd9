package cn.dradaria.privacy.api;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import api.PrivacyTexts;

/**
 * A run points the privacy service at a server on this machine through the "privacy.baseUrl"
 * property; Retrofit needs the base URL to end with a slash, the report URL is joined with one.
 */
public class PrivacyUrlsTest {
    @After
    public void tearDown() {
        System.clearProperty(PrivacyUrls.BASE_URL_PROPERTY);
    }

    @Test
    public void settingPointsBothUrlsAtTheGivenServer() {
        System.setProperty(PrivacyUrls.BASE_URL_PROPERTY, "http://localhost:8099");
        assertEquals("http://localhost:8099/", PrivacyUrls.INSTANCE.baseUrl());
        assertEquals("http://localhost:8099", PrivacyTexts.INSTANCE.baseUrl("cn-agreement.vendor.example"));
    }

    @Test
    public void withoutSettingTheReportGoesToTheRegionDomain() {
        assertEquals("http://localhost:8080/privacy/", PrivacyUrls.INSTANCE.baseUrl());
        assertEquals("https://eu-agreement.vendor.example", PrivacyTexts.INSTANCE.baseUrl("eu-agreement.vendor.example"));
    }
}
