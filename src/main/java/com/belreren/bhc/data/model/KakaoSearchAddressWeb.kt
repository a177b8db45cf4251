/*
 * Holds one searched address, and Serializable lets Java object serialization write and read it
 * whole.
 */
package com.belreren.bhc.data.model

import java.io.Serializable

data class KakaoSearchAddressWeb(
    val roadAddress: String,
    val jibunAddress: String,
    val zoneCode: String,
    val sido: String,
    val buildingName: String
): Serializable
