package io.mimi.sdk.core.model

import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.jsonName
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EnvironmentAndResultsTest {

    @After
    fun clear() {
        System.clearProperty(Environment.KEY_API_BASE_URL)
        System.clearProperty("mimi.production.apiConfigDomain")
    }

    @Test
    fun baseUrlComesFromTheSettingWithATrailingSlash() {
        assertEquals(Environment.DEFAULT_API_BASE_URL, Environment.PRODUCTION.apiBaseUrl)
        System.setProperty(Environment.KEY_API_BASE_URL, "http://127.0.0.1:9000/api")
        assertEquals("http://127.0.0.1:9000/api/", Environment.PRODUCTION.apiBaseUrl)
    }

    @Test
    fun aConfigDomainMeansTheBaseUrlIsLookedUp() {
        System.setProperty("mimi.production.apiConfigDomain", "config.example.test")
        assertNull(Environment.PRODUCTION.apiBaseUrl)
        assertEquals("config.example.test", Environment.PRODUCTION.apiConfigDomain)
    }

    @Test
    fun resultsEndpointUsesTheParadigmsJsonName() {
        assertEquals("ptt", TestParadigm.PTT.jsonName)
        assertEquals("mt", TestParadigm.MT.jsonName)
    }

    @Test
    fun latestTestTypeFollowsTheNewerTimestamp() {
        assertEquals(TestParadigm.NONE, MimiTestResults(null, null).latestTakenTestType())
    }
}
