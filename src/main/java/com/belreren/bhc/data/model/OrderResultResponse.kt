/*
 * Maps an order reply's status, message and data object, which carries its own nested status.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class OrderResultResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: OrderResultData_
) {

}
