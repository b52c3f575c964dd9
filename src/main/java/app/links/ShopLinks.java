/*
 * Holds fixed web page addresses and matching store-app deep links for product and shop pages.
 * Each deep link tells the store app to open a web page by carrying that page's address in its
 * linkUrl query parameter, together with a linkType flag. All values are compile-time constants,
 * so nothing is built at run time.
 */
package app.links;

import org.jetbrains.annotations.NotNull;

public final class ShopLinks {
    @NotNull
    public static final String product2399DeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https://www.vendor.example/product/s/2399";
    /**
     * Callers can append a product number here; for example, productBaseUrl plus "2386" gives the
     * same text as product2386Url.
     */
    @NotNull
    public static final String productBaseUrl = "https://www.vendor.example/product/s/";
    /**
     * Appending a number works the same way; for example, adding "2392" yields
     * product2392DeepLink. Unlike the page links below, the embedded address here is not
     * percent-encoded.
     */
    @NotNull
    public static final String productBaseDeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https://www.vendor.example/product/s/";
    @NotNull
    public static final String shopIntelligenceUrl = "https://m.vendor.example/shop/intelligence";
    /**
     * This is the only deep link here with linkType=0 and with linkUrl placed before linkType; its
     * embedded address is percent-encoded.
     */
    @NotNull
    public static final String shopIntelligenceDeepLink = "storeapp://store.vendor.example/webCampaign?linkUrl=https%3a%2f%2fm.vendor.example%2fshop%2fintelligence&linkType=0";

    @NotNull
    public static final String gamingHandleUrl = "https://m.vendor.example/GamingHandle";
    @NotNull
    public static final String gamingHandleDeepLink ="storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.vendor.example%2fGamingHandle";

    @NotNull
    public static final String gamingHeadsetUrl = "https://m.vendor.example/GamingHeadset";
    @NotNull
    public static final String gamingHeadsetDeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.vendor.example%2fGamingHeadset";

    /**
     * This holds the same text as gamingHeadsetUrl, and the next constant matches
     * gamingHeadsetDeepLink, so editing one pair leaves the other unchanged.
     */
    @NotNull
    public static final String gamingHeadsetShopUrl = "https://m.vendor.example/GamingHeadset";
    @NotNull
    public static final String gamingHeadsetShopDeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.vendor.example%2fGamingHeadset";
	
    @NotNull
    public static final String bluetoothHeadsetUrl = "https://m.vendor.example/BluetoothHeadset";
    @NotNull
    public static final String bluetoothHeadsetDeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.vendor.example%2fBluetoothHeadset";
	
    @NotNull
    public static final String iceMagicBoxUrl = "https://m.vendor.example/IceMagicBox";
    @NotNull
    public static final String iceMagicBoxDeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.vendor.example%2fIceMagicBox";

    @NotNull
    public static final String gamingBoxUrl = "https://m.vendor.example/GamingBox";
    @NotNull
    public static final String gamingBoxDeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.vendor.example%2fGamingBox";

    /**
     * This duplicates the gamingBoxUrl and gamingBoxDeepLink pair in the same way.
     */
    @NotNull
    public static final String gamingBoxShopUrl = "https://m.vendor.example/GamingBox";
    @NotNull
    public static final String gamingBoxShopDeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https%3a%2f%2fm.vendor.example%2fGamingBox";

    @NotNull
    public static final String product2386Url = "https://www.vendor.example/product/s/2386";

    @NotNull
    public static final String product2386DeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https://www.vendor.example/product/s/2386";

    /**
     * This and the two photo pages below are plain web addresses with no deep-link counterpart in
     * this class.
     */
    @NotNull
    public static final String agreementExplainUrl = "https://devices.vendor.example/agreement/explain_cn.html";

    @NotNull
    public static final String product2439Url = "https://www.vendor.example/product/s/2439";

    @NotNull
    public static final String product2439DeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https://www.vendor.example/product/s/2439";

    @NotNull
    public static final String twsPhotoUrl = "https://devices.vendor.example/photo/externdevice-tws.html";

    @NotNull
    public static final String elecPhotoUrl = "https://devices.vendor.example/photo/externdevice-elec.html";

    @NotNull
    public static final String product2392Url = "https://www.vendor.example/product/s/2392";

    @NotNull
    public static final String product2392DeepLink = "storeapp://store.vendor.example/webCampaign?linkType=1&linkUrl=https://www.vendor.example/product/s/2392";

    @NotNull
    public static final String product2399Url = "https://www.vendor.example/product/s/2399";
}
