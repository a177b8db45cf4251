/*
 * Holds one address record that Gson fills from JSON, mapping each key named in @SerializedName
 * onto a non-null String property.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class LandGovLandLegal_(
    @SerializedName("address")
    val address: String,
    @SerializedName("dongRi")
    val dongRi: String,
    @SerializedName("jibun")
    val jibun: String,
    @SerializedName("sido")
    val sido: String,
    @SerializedName("sigungu")
    val sigungu: String
)
