/*
 * Fixed addresses of the hosted agreement, SDK list, share list and privacy pages. Three are
 * constants and the privacy address comes from a static getter; all are marked non-null.
 */
package cn.dradaria.cta;

import org.jetbrains.annotations.NotNull;

public final class ProtocolUrls {

    @NotNull
    public static final String AGREEMENT_URL = "https://account.example/res/html/agreement.html";

    @NotNull
    public static final String SDK_LIST_URL = "https://account.example/res/html/sdk_list.html";

    @NotNull
    public static final String SHARE_LIST_URL = "https://account.example/res/html/share_list.html";

    @NotNull
    public static final String getPrivacyUrl() {
        return "https://account.example/res/html/privacy.html";
    }
}
