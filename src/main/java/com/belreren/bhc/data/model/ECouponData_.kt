/*
 * Describes one e-coupon read from JSON: its number, its type and its related lists.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

/**
 * mediaList and menuItem hold ECouponMedia_ and ECouponMenuItem_ entries and are declared
 * non-null.
 */
data class ECouponData_(
    @SerializedName("couponNumber") val couponNumber: String,
    @SerializedName("couponType") val couponType: String,
    @SerializedName("mediaList") val mediaList: List<ECouponMedia_>,
    @SerializedName("menuItem") val menuItem: List<ECouponMenuItem_>
)
