/*
 * Describes one past order with eleven String fields, so amounts, price and date-time stay text
 * and callers must parse them.
 */
package com.belreren.bhc.data.model

data class OrderHistory_(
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
) {

}
