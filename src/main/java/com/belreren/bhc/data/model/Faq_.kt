/*
 * Holds one FAQ as the server sends it. Gson fills it by these SerializedName keys, so renaming a
 * property keeps its JSON key.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class Faq_(
    @SerializedName("faqId")
    val faqId: Int,
    @SerializedName("categoryId")
    val categoryId: Int,
    @SerializedName("question")
    val question: String,
    @SerializedName("answer")
    val answer: String,
    @SerializedName("displaySeq")
    val displaySeq: Int
)
