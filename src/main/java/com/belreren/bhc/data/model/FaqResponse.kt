/*
 * Uses the same code, status and message envelope as FaqCategoryResponse, but data here parses
 * into a list of Faq_ items.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class FaqResponse(
    @SerializedName("code")
    val code: String,

    @SerializedName("status")
    val status: Boolean,

    @SerializedName("message")
    val message: Boolean,

    @SerializedName("data")
    val data: List<Faq_>
)
