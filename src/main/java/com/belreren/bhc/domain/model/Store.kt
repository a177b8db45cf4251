package com.belreren.bhc.domain.model

import java.io.Serializable

/**
 * Java Serializable; deliveryFee is the only var, so changing it changes equals and hashCode.
 */
data class Store (
    val storeCode: String,
    val storeName: String,
    val telNo: String,
    val addressLand: String?,
    val addressRoad: String?,
    val latitude: String,
    val longitude: String,
    val storeStat: String,
    val isDelivery: Boolean,
    val isPickUp: Boolean,
    val distance: Double,
    var deliveryFee : Int,
    val mid : String?,
    val isGis : Boolean,
    val isJeju : Boolean,
    val jejuFee : Int
) : Serializable
{
    /** The store's code, as the coupon screens name it. */
    val code: String get() = storeCode

    /** Whether the store takes pickup orders paid in cash; null when the server does not say. */
    var isTelPickup: Boolean? = null
}
