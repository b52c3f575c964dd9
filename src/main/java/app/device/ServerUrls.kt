/*
 * Builds HTTPS endpoint URLs for location, upgrade report and version calls by putting a region
 * prefix into the host. The get functions check EnvConfig.isTestEnv() on every call to pick a test
 * or production host.
 */
package app.device

import app.entry.EnvConfig

object ServerUrls {
    fun buildLocationUrl(region: String): String = "https://$region-location.vendor.example/api/location"
    fun buildReportUrl(region: String): String = "https://$region-upgrade.vendor.example/api/upgrade/report"
    fun buildVersionUrl(region: String): String = "https://$region-upgrade.vendor.example/api/upgrade/version"


    fun buildTestReportUrl(region: String): String = "https://$region-upgrade-test.vendor.example/api/upgrade/report"
    fun buildTestVersionUrl(region: String): String = "https://$region-upgrade-test.vendor.example/api/upgrade/version"
    fun getReportUrl(region: String): String = if(EnvConfig.isTestEnv()) buildTestReportUrl(region) else  buildReportUrl(region)
    fun getVersionUrl(region: String): String = if(EnvConfig.isTestEnv()) buildTestVersionUrl(region) else buildVersionUrl(region)
    /**
     * In the test environment the location URL ignores region and uses one fixed host, while the
     * test report and version URLs keep the prefix.
     */
    fun getLocationUrl(region: String):String = if(EnvConfig.isTestEnv()) "https://location-test.vendor.example/api/location" else buildLocationUrl(region)
}
