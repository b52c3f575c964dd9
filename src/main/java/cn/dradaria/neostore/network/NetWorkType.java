package cn.dradaria.neostore.network;

/**
 * network type is defined
 *
 */
public enum NetWorkType {
    /**
     *no network defined
     */
    TYPE_NONE,

    /**
     * wifi network defined
     */
    TYPE_WIFI,

    /**
     * mobile network defined
     */
    TYPE_MOBILE
}
