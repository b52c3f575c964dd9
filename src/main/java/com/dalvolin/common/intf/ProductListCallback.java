package com.dalvolin.common.intf;

import androidx.annotation.Nullable;

/**
 * ProductList 请求返回结果回调
 */
public interface ProductListCallback {

    /**
     * ProductList 请求返回结果回调
     * @param products   {@link ProductList}
     */
    void onProductList(int retCode, @Nullable ProductList products);
}
