/*
 * One FAQ category parsed by Gson, with its id, name and displaySeq taken from keys of the same
 * names.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class FaqCategory_(
    @SerializedName("categoryId")
    val categoryId: Int,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("displaySeq")
    val displaySeq: Int
)
