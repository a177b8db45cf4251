/*
 * Gson fills this response envelope: a status flag with code and message, error details, and the
 * Banner_ list carried in the data field.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class BannerResponse(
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
    val data: ArrayList<Banner_>,
)
