/*
 * One entry of the pay-list product array, which Gson maps from capitalised JSON keys onto
 * m-prefixed fields. It is Serializable so that Data's list can be serialized together with its
 * elements.
 */
package com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.pay.paylist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    /**
     * Every field is a boxed type, so a key missing from the JSON leaves null rather than zero.
     * Unboxing such a value, for example getPrice into a double, throws NullPointerException.
     */
    @SerializedName("OrderID")
    private Long mOrderID;
    @SerializedName("Price")
    private Double mPrice;
    /**
     * Maps the "Price_o" key onto mPriceO, because the annotation lets the field and its getPriceO
     * and setPriceO accessors drop the underscore while parsing still uses the exact JSON key.
     */
    @SerializedName("Price_o")
    private Double mPriceO;
    @SerializedName("ProductDesc")
    private String mProductDesc;
    @SerializedName("ProductID")
    private Long mProductID;
    @SerializedName("ProductName")
    private String mProductName;
    @SerializedName("ProductSpec")
    private String mProductSpec;

    public Long getOrderID() {
        return mOrderID;
    }

    public void setOrderID(Long OrderID) {
        this.mOrderID = OrderID;
    }

    public Double getPrice() {
        return mPrice;
    }

    public void setPrice(Double Price) {
        this.mPrice = Price;
    }

    public Double getPriceO() {
        return mPriceO;
    }

    public void setPriceO(Double PriceO) {
        this.mPriceO = PriceO;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public void setProductDesc(String ProductDesc) {
        this.mProductDesc = ProductDesc;
    }

    public Long getProductID() {
        return mProductID;
    }

    public void setProductID(Long ProductID) {
        this.mProductID = ProductID;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String ProductName) {
        this.mProductName = ProductName;
    }

    public String getProductSpec() {
        return mProductSpec;
    }

    public void setProductSpec(String ProductSpec) {
        this.mProductSpec = ProductSpec;
    }
}
