/*
 * Gson serializes this as a gift request body, and orderItems becomes a JSON array with one object
 * per GiftReceiver.
 */
package com.belreren.bhc.data.model

import com.belreren.bhc.domain.model.GiftReceiver
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GiftToFriendRequest(
    @SerializedName("order_hp") val senderPhone: String,
    @SerializedName("order_type") val orderType: String,
    @SerializedName("product_type") val productType: String,
    @SerializedName("orderItems") val orderItems: ArrayList<GiftReceiver>,
)
