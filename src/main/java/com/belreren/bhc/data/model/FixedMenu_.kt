/*
 * One menu entry parsed by Gson; price stays the raw JSON string and is never converted to a
 * number.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class FixedMenu_(
    @SerializedName("price")
    val price: String,
    @SerializedName("menuCode")
    val menuCode: String,
    @SerializedName("menuName")
    val menuName: String
)
