/*
 * Describes one past order entirely as text, so price, amounts and date-time carry no numeric or
 * date type.
 */
package com.belreren.bhc.domain.model

import java.io.Serializable

/**
 * Java serialization works here because every property is a String, which is itself Serializable.
 */
data class OrderHistory(
    val orderId: String,
    val orderTitle: String,
    val orderPayment: String,
    val orderCustPhone: String,
    val orderDelivAddr: String,
    val orderStore: String,
    val orderMenuList: String,
    val orderPayAmount: String,
    val orderDateTime: String,
    val orderMessage: String,
    val orderPrice: String
) : Serializable
