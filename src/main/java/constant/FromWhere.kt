/*
 * Lists the screens and cases an order-flow screen can be opened from; declaration order fixes
 * each constant's ordinal.
 */
package constant

/**
 * The screen an order-flow screen was opened from, passed under "FromWhereKey". One enum for every
 * screen (the files also name it model.FromWhere, constants.FromWhere,
 * com.belreren.bhc.presentation.const.FromWhere and screen.ScreenType).
 */
enum class FromWhere {
    HOME,
    DRAWER,
    STORE,
    STORE_DETAIL,
    MENU,
    MENU_DETAIL,
    E_VOUCHER,
    E_COUPON,
    GET_TOKEN_FAIL
}
