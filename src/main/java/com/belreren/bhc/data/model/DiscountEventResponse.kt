/*
 * Wraps a discount event reply as code, status flag, message and payload.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

/**
 * The data payload is declared non-null and holds a DiscountEvent_.
 */
data class DiscountEventResponse(
    @SerializedName("code") val code: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: DiscountEvent_
)
