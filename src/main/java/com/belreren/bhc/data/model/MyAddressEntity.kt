/*
 * Stores one saved address with its parts, detail text and latitude and longitude as strings, with
 * no Gson key annotations.
 */
package com.belreren.bhc.data.model

data class MyAddressEntity(
    val columnId:Int,
    val address_name: String,
    val address: String,
    val address1: String,
    val address2: String,
    val address3: String,
    val addressDetail: String,
    val latitude: String,
    val longitude: String
)
