package api

import cn.dradaria.cta.ProtocolUrls
import cn.dradaria.cta.R
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.privacy.api.PrivacyUrls

/**
 * Texts and addresses of the privacy-update dialog. The strings come from the app's resources,
 * which already follow the language that lang names.
 */
object PrivacyTexts {
    fun title(lang: String): String = ContextHolder.getResources().getString(R.string.privacy_dialog_title)

    fun agreeText(lang: String): String = ContextHolder.getResources().getString(R.string.privacy_dialog_agree)

    /**
     * The agreement page, opened from the dialog's agreement link.
     */
    fun content(lang: String): String = ProtocolUrls.AGREEMENT_URL

    /**
     * The privacy page used while no policy has been fetched.
     */
    fun defaultUrl(lang: String): String = ProtocolUrls.getPrivacyUrl()

    /**
     * The report host for a business domain; the "privacy.baseUrl" property, when set, overrides
     * it as it does for PrivacyUrls.
     */
    fun baseUrl(domain: String): String {
        val url = System.getProperty(PrivacyUrls.BASE_URL_PROPERTY)
        if (!url.isNullOrBlank()) {
            return url.trimEnd('/')
        }
        return "https://$domain"
    }
}
