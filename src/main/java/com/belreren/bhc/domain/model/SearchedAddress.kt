/*
 * One address search result: coordinates kept as strings, plus the address fields.
 */
package com.belreren.bhc.domain.model

data class SearchedAddress(
    val latitude: String,
    val longitude: String,
    val address: String,
    val sido: String,
    val roadAddress: String,
    val randAddress: String,
)
