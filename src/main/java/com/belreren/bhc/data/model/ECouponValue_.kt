/*
 * Coupon payload nested in ECouponResponse; the JSON key eCouponValue fills eCouponData, alongside
 * a status code, a message and a fixed menu.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class ECouponValue_(
    @SerializedName("eCouponValue") val eCouponData: ECouponData_,
    @SerializedName("statusMessage") val statusMessage: String,
    @SerializedName("statusCode") val statusCode: String,
    @SerializedName("fixedMenu") val fixedMenu: FixedMenu_
)
