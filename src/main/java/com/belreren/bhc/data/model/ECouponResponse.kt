/*
 * Top-level Gson reply for a coupon, holding status, message and a nested ECouponValue_ payload.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class ECouponResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: ECouponValue_
)
