/*
 * Wraps the FAQ category list from the data key in a response envelope of code, status and
 * message.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class FaqCategoryResponse (
    @SerializedName("code")
    val code: String,

    @SerializedName("status")
    val status: Boolean,

    @SerializedName("message")
    val message: Boolean,

    @SerializedName("data")
    val data: List<FaqCategory_>
)
