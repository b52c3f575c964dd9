package cn.dradaria.privacy.api

/**
 * Base address of the privacy-policy service. The system property "privacy.baseUrl" overrides it,
 * so a run can point the app at a server on this machine.
 */
object PrivacyUrls {
    const val BASE_URL_PROPERTY = "privacy.baseUrl"

    private const val DEFAULT_BASE_URL = "http://localhost:8080/privacy/"

    fun baseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)
        if (url.isNullOrBlank()) {
            return DEFAULT_BASE_URL
        }
        // Retrofit needs the base URL to end with a slash.
        return if (url.endsWith("/")) url else "$url/"
    }
}
