/*
 * Describes one gift receiver; Gson maps phone, price and quantity to the annotated JSON keys.
 */
package com.belreren.bhc.domain.model

import com.google.gson.annotations.SerializedName

/**
 * name is transient, so Gson skips it; default values are 1 for quantity and Price10000 for price.
 */
data class GiftReceiver(
    @Transient
    var name: String = "",

    @SerializedName("order_hp_real")
    var phone: String = "",

    @SerializedName("product_amt")
    var price: GiftPriceType = GiftPriceType.Price10000,

    @SerializedName("product_quantity")
    var quantity: Int = 1,
)
