/*
 * Holds a virtual account name and one combined bank-name-and-account-number string.
 */
package com.belreren.bhc.domain.model

data class GiftCard(
    val virtualAccountName: String,
    val bankNameAndAccountNo: String
)
