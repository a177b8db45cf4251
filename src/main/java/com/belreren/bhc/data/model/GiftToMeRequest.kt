/*
 * Gson serializes this as a gift order request body, sending senderPhone and receiverPhone under
 * separate order_hp keys.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Quantity, price and datetime are Strings, so Gson writes them as JSON strings, not numbers.
 */
data class GiftToMeRequest(
    @SerializedName("brand_cd") val brandCd: String,
    @SerializedName("order_hp") val senderPhone: String,
    @SerializedName("order_hp_real") val receiverPhone: String,
    @SerializedName("order_type") val orderType: String,
    @SerializedName("product_type") val productType: String,
    @SerializedName("product_quantity") val productQuantity: String,
    @SerializedName("product_amt") val productPrice: String,
    @SerializedName("order_datetime") val orderDatetime: String,
)
