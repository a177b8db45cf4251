/*
 * Serializable menu option whose code, name, price and promotion are fixed, while its display
 * name, selection and coupon fields can change.
 */
package com.belreren.bhc.domain.model

import java.io.Serializable

data class OptionMenu(
    val menuCode: String,
    val menuName: String?,
    val price: Int,
    val promotion: Promotion?,
    var formedMenuName: String,
    var isSelected: Boolean = false,
    var isECouponMenu: Boolean = false,

    var originCouponPrice: Int = 0,
    var originCouponPriceForView: Int = 0,

    var couponNumber: String = ""
) : Serializable
