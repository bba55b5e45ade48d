// Stand-in for HMS's ProductInfo (HMS Core is not here): a product; its store price and texts are not here.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String productId;

    public ProductInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return null;
    }

    public String getProductDesc() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public long getMicrosPrice() {
        return 0;
    }

    public String getCurrency() {
        return null;
    }

    public String getSubSpecialPrice() {
        return null;
    }

    public long getSubSpecialPriceMicros() {
        return 0;
    }
}
