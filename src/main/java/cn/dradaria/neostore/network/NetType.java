package cn.dradaria.neostore.network;

/**
 * defined for network type
 *
 */
public enum NetType {
    /**
     * invalid network
     */
    NET_INVALID,

    /**
     * 2G network
     * */
    NET_2G,

    /**
     * 3G newtwork
     */
    NET_3G,

    /**
     * 4G network
     */
    NET_4G,

    /**
     * wifi network
     */
    NET_WIFI
}
