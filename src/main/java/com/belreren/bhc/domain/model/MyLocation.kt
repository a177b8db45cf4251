/*
 * Mutable location holder whose fields default to empty strings and false.
 */
package com.belreren.bhc.domain.model

data class MyLocation(
    var regionName: String = "",
    var ip: String = "",
    var isJeju: Boolean = false
)
