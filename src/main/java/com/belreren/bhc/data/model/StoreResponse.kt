package com.belreren.bhc.data.model

import com.belreren.bhc.domain.model.Store
import com.google.gson.annotations.SerializedName

/**
 * The stores, each read by Gson straight into the app's Store (its JSON keys are Store's names).
 * Only data is nullable.
 */
data class StoreResponse(
    @SerializedName("code") val code: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("errorMessage") val errorMessage: String,
    @SerializedName("data") val data: ArrayList<Store>?
)
