/*
 * Holds one menu option: Gson maps its code, name, price, display order and optional promotion,
 * while mutable fields carry a formed name, selection state and coupon details.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class OptionMenu_(
    @SerializedName("menuCode")
    val menuCode: String,
    @SerializedName("menuName")
    var menuName: String?,
    @SerializedName("price")
    val price: Int,
    @SerializedName("displaySeq")
    val displaySeq: Int,
    @SerializedName("promotion")
    val promotion: Promotion_?,
    var formedMenuName: String,
    var isSelected: Boolean = false,
    var isECouponMenu: Boolean = false,
    var couponNumber: String = ""
) {
}
