package cn.dradaria.neostore.controler;

import cn.dradaria.neostore.utils.AppException;

/**
 * Answer of a store request: the parsed object, or the AppException it failed with. The string is
 * the tag or url the request was made under.
 */
public interface RequestListener<T> {
    void onSuccess(T object, String tag);

    void onError(AppException exception, String tag);
}
