/*
 * Contract for turning a named, typed parameter into a formatted string or adding it to a
 * parameter map.
 */
package cn.dradaria.upgrade.util.encode.format;

import cn.dradaria.upgrade.util.encode.InterceptorClientException;

import java.util.Map;

public interface ParamFormatter {

    /**
     * Any implementation may reject a parameter by throwing InterceptorClientException.
     */
    void addParams(Map<String, String> params, String param, String type) throws InterceptorClientException;

    String format(String name, String value, String type) throws InterceptorClientException;

}
