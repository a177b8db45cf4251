/*
 * Wraps a Gson-parsed reply that carries status and error fields next to an optional list of Menu_
 * entries.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Only data is nullable, so callers must handle a reply that has no menu list.
 */
data class MenuResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("errorCode")
    val errorCode: String,
    @SerializedName("errorMessage")
    val errorMessage: String,
    @SerializedName("data")
    val data: ArrayList<Menu_>?
)
