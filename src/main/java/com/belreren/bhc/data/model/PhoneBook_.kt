/*
 * Immutable phone book entry holding an id, a name and a phone string.
 */
package com.belreren.bhc.data.model

data class PhoneBook_(
    val id: String,
    val name: String,
    val phone: String
)
