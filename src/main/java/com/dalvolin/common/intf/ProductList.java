/*
 * Holds a list of Product entries and answers lookups by index or id. The list is either parsed
 * from the "products" array of a JSON object or rebuilt from a Parcel. fromJson walks the object
 * and hands the array to parseProducts, which defers each element to Product.fromJson. The Parcel
 * form writes a count followed by each product, and the Parcel constructor reads them back in that
 * same order. A null list and an empty list are treated as equal throughout.
 */
package com.dalvolin.common.intf;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class ProductList implements Parcelable {

    private final List<Product> products;

    private ProductList(List<Product> products) {
        this.products = products;
    }

    /**
     * 从JSON中创建一个实例
     *
     * @param jsonReader JSON读取器
     * @return NULL表示参数错误
     */
    @Nullable
    public static ProductList fromJson(JsonReader jsonReader) throws IOException {
        ProductList result = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Only the first "products" key is parsed; later duplicates and every other key are
            // skipped, so an object without that key returns null.
            if (result != null || !"products".equals(jsonReader.nextName())) {
                jsonReader.skipValue();
                continue;
            }
            List<Product> products = parseProducts(jsonReader);
            result = new ProductList(products);
        }
        jsonReader.endObject();
        return result;
    }

    @NonNull
    private static List<Product> parseProducts(JsonReader jsonReader) throws IOException {
        List<Product> result = new ArrayList<>(8);
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            Product product = Product.fromJson(jsonReader);
            result.add(product);
        }
        jsonReader.endArray();
        return result;
    }

    /**
     * 根据商品Id查找商品
     *
     * @param productId 商品Id
     * @return 具有指定Id的商品实例；未找到则返回null
     */
    @Nullable
    public Product findProductById(int productId) {
        // Linear scan returning the first product whose id matches; a null list yields null.
        if (products != null) {
            for (Product product : products) {
                if (product.getId() == productId) {
                    return product;
                }
            }
        }
        return null;
    }

    public Product getProduct(int index) {
        return products.get(index);
    }

    public int getProductCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || !(other instanceof ProductList)) {
            return false;
        }
        ProductList otherProductList = (ProductList) other;
        // Null is matched with empty on either side before falling back to List.equals, which
        // compares products element by element in order.
        if (this.products == null) {
            return otherProductList.products == null || otherProductList.products.isEmpty();
        }
        if (otherProductList.products == null) {
            return this.products.isEmpty();
        }
        return this.products.equals(otherProductList.products);
    }

    @Override
    public int hashCode() {
        // 1 is the hash of an empty list, which equals treats like null.
        return products == null ? 1 : products.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null list; otherwise the count precedes the products, e.g. two products write
        // 2 and then each product's fields.
        if (products == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(products.size());
            for (Product p : products) {
                p.writeToParcel(dest, flags);
            }
        }
    }

    protected ProductList(Parcel in) {
        int size = in.readInt();
        List<Product> products = null;
        // Both -1 and 0 leave the list null, so an empty list comes back as null, which equals
        // still treats as the same value.
        if (size > 0) {
            products = new ArrayList<>(size);
            while (size-- > 0) {
                products.add(new Product(in));
            }
        }
        this.products = products;
    }

    public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
        @Override
        public ProductList createFromParcel(Parcel in) {
            return new ProductList(in);
        }

        @Override
        public ProductList[] newArray(int size) {
            return new ProductList[size];
        }
    };
}
