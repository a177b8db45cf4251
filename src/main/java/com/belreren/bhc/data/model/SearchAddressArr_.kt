/*
 * Wraps the addresses array of an address search in a mutable ArrayList.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class SearchAddressArr_(
    @SerializedName("addresses") val addresses: ArrayList<SearchAddress_>
)
