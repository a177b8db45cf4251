/*
 * Holds four strings read by Gson; each @SerializedName fixes the JSON key, so renaming a property
 * leaves the expected key unchanged.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class Version_(
    @SerializedName("appOs")
    val appOs: String,
    @SerializedName("currentVersion")
    val currentVersion: String,
    @SerializedName("recommendVersion")
    val recommendVersion: String,
    @SerializedName("compulsionVersion")
    val compulsionVersion: String
)
