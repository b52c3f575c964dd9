/*
 * Extends the purchase result with an access key and a transaction number. Both are included in
 * equality, hashing and the string form alongside the product and order ids.
 */
package com.dalvolin.common.intf;

import androidx.annotation.NonNull;

import app.util2.Utils2;

/**
 * 请求购买的返回结果(VIVO专用)
 */
public class RequestBuyResultForViVo extends RequestBuyResult {

    /** Access Key */
    @NonNull
    private final String accessKey;

    @NonNull
    private final String transNo;

    public RequestBuyResultForViVo(@NonNull String productId, @NonNull String orderId,
                            @NonNull String accessKey, @NonNull String transNo) {
        super(productId, orderId);
        this.accessKey = accessKey;
        this.transNo = transNo;
    }

    @NonNull
    public String getAccessKey() {
        return accessKey;
    }

    @NonNull
    public String getTransNo() {
        return transNo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof RequestBuyResultForViVo)) {
            return false;
        }
        RequestBuyResultForViVo that = (RequestBuyResultForViVo) o;
        // Four fields must match: the product and order ids via isEqualTo, then accessKey and
        // transNo.
        return isEqualTo(that) && Utils2.equalsSafe(this.accessKey, that.accessKey) && Utils2.equalsSafe(this.transNo, that.transNo);
    }

    @Override
    public int hashCode() {
        // XORs the parent hash with both extra string hashes, covering every field equals
        // compares.
        return super.hashCode() ^ this.accessKey.hashCode() ^ this.transNo.hashCode();
    }

    @Override
    public String toString() {
        // Nests the parent string, e.g. "[ResultForViVo: [p=42, o=A1], accessKey=K, transNo=N]".
        return String.format("[ResultForViVo: %s, accessKey=%s, transNo=%s]", super.toString(), accessKey, transNo);
    }
}
