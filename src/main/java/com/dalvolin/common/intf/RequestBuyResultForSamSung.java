/*
 * Extends the purchase result with a transaction id, which joins the product and order ids in
 * equality, hashing and the string form.
 */
package com.dalvolin.common.intf;

import androidx.annotation.NonNull;

import app.util2.Utils2;

/**
 * 请求购买的返回结果(三星专用)
 */
public class RequestBuyResultForSamSung extends RequestBuyResult {

    @NonNull
    private final String transId;

    public RequestBuyResultForSamSung(@NonNull String productId, @NonNull String orderId, @NonNull String transId) {
        super(productId, orderId);
        this.transId = transId;
    }

    @NonNull
    public String getTransId() {
        return transId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof RequestBuyResultForSamSung)) {
            return false;
        }
        RequestBuyResultForSamSung that = (RequestBuyResultForSamSung) o;
        // Inherited isEqualTo compares the product and order ids, then transId must match too.
        return isEqualTo(that) && Utils2.equalsSafe(this.transId, that.transId);
    }

    @Override
    public int hashCode() {
        // XORs the parent hash with transId's, so all three fields compared by equals feed the
        // hash.
        return super.hashCode() ^ this.transId.hashCode();
    }

    @Override
    public String toString() {
        // Nests the parent string, e.g. "[ResultForSumSung: [p=42, o=A1], transId=T]".
        return String.format("[ResultForSumSung: %s, transId=%s]", super.toString(), transId);
    }
}
