/*
 * Holds the current IP value and four extra string properties read from JSON.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so the class can be built with no arguments.
 */
data class CurrentIpInfo(
    @SerializedName("ip") val ip: String = "",
    @SerializedName("empty") val empty: String = "",
    @SerializedName("additionalProp1") val additionalProp1: String = "",
    @SerializedName("additionalProp2") val additionalProp2: String = "",
    @SerializedName("additionalProp3") val additionalProp3: String = "",
)
