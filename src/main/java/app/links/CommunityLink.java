/*
 * Singleton that exposes one community page address, built once when the class loads from the
 * ServerUrls base address and a fixed route suffix.
 */
package app.links;

import org.jetbrains.annotations.NotNull;

import json.ServerUrls;

public final class CommunityLink {
    @NotNull
    public static final CommunityLink instance = new CommunityLink();
    @NotNull
    private static final String weCommunityUrl = ServerUrls.INSTANCE.getExdeviceBaseUrl() + "extern_device_m/#/we_community";

    private CommunityLink() {

    }

    @NotNull
    public final String getCommunityUrl() {
        return weCommunityUrl;
    }
}
