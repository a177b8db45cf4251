/*
 * Wraps a Gson-parsed response envelope of code, status flag, messages and error details, carrying
 * its payload as a list of Category_ entries.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CategoryResponse(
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
    val data: ArrayList<Category_>
)
