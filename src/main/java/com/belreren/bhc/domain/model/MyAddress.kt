/*
 * Immutable record of one address, with an integer id, text parts, and coordinates held as
 * strings.
 */
package com.belreren.bhc.domain.model

data class MyAddress(
    val columnId: Int,
    val address_name: String,
    val address: String,
    val address1: String,
    val address2: String,
    val address3: String,
    val addressDetail: String,
    val latitude: String,
    val longitude: String
)
