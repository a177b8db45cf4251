/*
 * Maps the status field nested inside an order result's data object.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class OrderResultData_(
    @SerializedName("status")
    val status: String
) {

}
