/*
 * Holds one e-coupon lookup result: status code and message, the coupon's menu, number and sale
 * price, and a fixed menu.
 */
package com.belreren.bhc.domain.model

/**
 * Only changeMenuChecked and outOfStock are mutable and default to false, so they can change after
 * construction.
 */
data class ECoupon(
    val statusCode: String,
    val statusMessage: String,
    val menuName: String,
    val menuCode: String,
    val couponNumber: String,
    val salePrice: String,
    val fixedMenuPrice: String,
    val fixedMenuName: String,
    val fixedMenuCode: String,
    var changeMenuChecked: Boolean = false,
    var outOfStock: Boolean = false,
)
