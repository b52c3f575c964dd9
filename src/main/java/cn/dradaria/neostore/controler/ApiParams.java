/*
 * Parameter map whose with method puts a value and returns this for chaining; a repeated key
 * overwrites the earlier value.
 */
package cn.dradaria.neostore.controler;

import java.util.HashMap;

/**
 * Base request parameter object
 */
public class ApiParams extends HashMap<String, Object> {
    private static final long serialVersionUID = 1l;

    public ApiParams with(String key, Object value) {
        this.put(key, value);
        return this;
    }
}
