/*
 * Gson-read coupon media entry holding its code, its name and its remaining balance, each as a
 * string.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class ECouponMedia_(
    @SerializedName("couponBalancePrice") val couponBalancePrice: String,
    @SerializedName("mediaCode") val mediaCode: String,
    @SerializedName("mediaName") val mediaName: String
)
