/*
 * Pairs an id and a name with a phone number that can be changed.
 */
package com.belreren.bhc.domain.model

data class PhoneBook(
    val id: String,
    val name: String,
    var phone: String
)
