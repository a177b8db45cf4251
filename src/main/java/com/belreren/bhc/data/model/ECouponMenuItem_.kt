/*
 * Gson-read coupon menu line with menu code and name, quantity, sale price, and a media code and
 * name, all strings.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class ECouponMenuItem_(
    @SerializedName("quantity") val quantity: String,
    @SerializedName("salePrice") val salePrice: String,
    @SerializedName("menuCode") val menuCode: String,
    @SerializedName("menuName") val menuName: String,
    @SerializedName("mediaCode") val mediaCode: String,
    @SerializedName("mediaName") val mediaName: String
)
