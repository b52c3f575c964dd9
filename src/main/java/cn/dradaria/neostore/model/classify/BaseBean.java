package cn.dradaria.neostore.model.classify;

/**
 * All fields are public and default to null until assigned.
 */
public class BaseBean {
    /**
     * category's title
     */
    public String name;
    /**
     * category's id
     */
    public String id;
    /**
     * category icon
     */
    public String url;
}
