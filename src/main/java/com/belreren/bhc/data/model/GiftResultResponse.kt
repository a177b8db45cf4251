/*
 * Wraps one GiftResult under the JSON key data, beside a code, a boolean status and a message.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class GiftResultResponse(
    @SerializedName("code") val code: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: GiftResult,
)
