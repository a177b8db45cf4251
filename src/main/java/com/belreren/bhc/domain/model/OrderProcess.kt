/*
 * Holds the mutable state of one order: address, store, chosen and final menus, phone number,
 * e-coupons, voucher amounts, fixed-menu data, Jeju fee and e-voucher flag.
 */
package com.belreren.bhc.domain.model

import com.belreren.bhc.data.model.FixedMenu_

/**
 * Every property has a default, so OrderProcess() starts in READY; copy() is shallow, so copies
 * share the same lists.
 */
data class OrderProcess(

    var orderProcessType: OrderProcessType = OrderProcessType.READY,
    var myAddress: MyAddress = MyAddress(-1, "", "", "", "", "", "", "", ""),
    var store: Store = Store(
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        false,
        false,
        0.0,
        0,
        "",
        true,
        false,
        0
    ),
    var orderMenus: ArrayList<OrderMenu> = arrayListOf(),

    var finalOrderMenus:  ArrayList<OrderMenu> = arrayListOf(),
    var myPhoneNumber: String = "",
    var eCouponData: ArrayList<ECoupon> = arrayListOf(),
    var voucherAvailableMoney: Int = 0,
    var voucherAvailableMoneyForView: Int = 0,
    var usedVoucherMoney: Int = 0,
    var fixedMenuInfo: FixedMenu_ = FixedMenu_(
        "",
        "", ""
    ),
    var fixedMenuInfos: ArrayList<FixedMenu_> = arrayListOf(),
    var totalJejuFee: Int = 0,
    var isEVoucher: Boolean = false
)
