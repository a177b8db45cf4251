/*
 * Defines the extra keys and pay type codes that senders and receivers share.
 */
package constant

/** Extra keys of the order screens; the receivers read the same literals. */
const val FROM_WHERE_INFO_KEY = "FromWhereKey"
const val STORE_INFO_KEY = "menuModelKey"
const val IS_TABLE_INFO_KEY = "isTableInfoKey"
const val PAY_TYPE_KEY = "payTypeKey"

/** The pay type codes (the values of R.array.pay_entries_value), indexed by PAY_CASH_TYPE. */
const val PAY_CASH_TYPE = 1
/**
 * payType[PAY_CASH_TYPE] is "CASH"; index 0 is "CARD".
 */
val payType = arrayOf("CARD", "CASH")
