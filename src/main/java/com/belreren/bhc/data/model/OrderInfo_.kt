/*
 * Maps the JSON quantity field, kept as a String, not a number.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class OrderInfo_(
    @SerializedName("quantity")
    val quantity: String
) {

}
