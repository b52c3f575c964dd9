/*
 * Immutable purchase result holding a product id and an order id, compared, hashed and parcelled
 * by those two strings. Subclasses reuse isEqualTo to compare the shared pair before checking
 * their own fields.
 */
package com.dalvolin.common.intf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.util2.Utils2;

/**
 * 请求购买的返回结果
 */
public class RequestBuyResult implements Parcelable {

    @NonNull
    private final String productId;

    /**
     * 订单号
     */
    @NonNull
    private final String orderId;

    public RequestBuyResult(@NonNull String productId, @NonNull String orderId) {
        this.productId = productId;
        this.orderId = orderId;
    }

    @NonNull
    public String getOrderId() {
        return orderId;
    }


    @NonNull
    public String getProductId() {
        return productId;
    }

    /**
     * Compares both ids via Utils2.equalsSafe; the equals methods in this document check other for
     * null and for type before calling it.
     */
    public boolean isEqualTo(RequestBuyResult other) {
        return Utils2.equalsSafe(this.productId, other.productId)
                && Utils2.equalsSafe(this.orderId, other.orderId);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof RequestBuyResult)) {
            return false;
        }
        return isEqualTo((RequestBuyResult) o);
    }

    @Override
    public int hashCode() {
        // XOR of the two string hashes, consistent with equals using the same two fields;
        // identical productId and orderId strings hash to 0.
        return this.productId.hashCode() ^ this.orderId.hashCode();
    }

    @Override
    public String toString() {
        // Produces e.g. "[p=42, o=A1]" for productId "42" and orderId "A1"; subclasses embed this
        // text in their own toString.
        return String.format("[p=%s, o=%s]", productId, orderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below: productId first, then orderId.
        dest.writeString(productId);
        dest.writeString(orderId);
    }

    protected RequestBuyResult(Parcel in) {
        this.productId = in.readString();
        this.orderId = in.readString();
    }

    public static final Creator<RequestBuyResult> CREATOR = new Creator<RequestBuyResult>() {
        @Override
        public RequestBuyResult createFromParcel(Parcel in) {
            return new RequestBuyResult(in);
        }

        @Override
        public RequestBuyResult[] newArray(int size) {
            return new RequestBuyResult[size];
        }
    };
}
