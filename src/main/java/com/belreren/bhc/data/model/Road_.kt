/*
 * Road address part of a search result; Gson maps the five JSON keys to non-null String fields.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class Road_ (
    @SerializedName("address") val address: String,
    @SerializedName("buildingNo") val buildingNo: String,
    @SerializedName("roadName") val roadName: String,
    @SerializedName("sido") val sido: String,
    @SerializedName("sigungu") val sigungu: String
)
