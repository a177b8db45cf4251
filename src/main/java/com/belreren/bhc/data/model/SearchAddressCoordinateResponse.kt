/*
 * Same envelope as the address search response, except its nullable data field holds one
 * SearchAddress_ instead of a list.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class SearchAddressCoordinateResponse (
    @SerializedName("code") val code: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("errorMessage") val errorMessage: String,
    @SerializedName("data") val data: SearchAddress_?
)
