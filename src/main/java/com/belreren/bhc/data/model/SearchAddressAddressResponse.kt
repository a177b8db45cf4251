/*
 * Address search response envelope with a code, a status flag and messages, plus a nullable data
 * field holding the address list.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class SearchAddressAddressResponse (
    @SerializedName("code") val code: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("errorMessage") val errorMessage: String,
    @SerializedName("data") val data: SearchAddressArr_?
)
