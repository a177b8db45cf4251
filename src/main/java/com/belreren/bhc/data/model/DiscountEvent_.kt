/*
 * Carries two discount use settings as plain strings.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

/**
 * The pickUse and deliUse values keep their JSON text unchanged.
 */
data class DiscountEvent_(
    @SerializedName("pickUse") val pickUse: String,
    @SerializedName("deliUse") val deliUse: String
)
