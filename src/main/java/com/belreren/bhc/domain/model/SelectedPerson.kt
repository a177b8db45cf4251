/*
 * Holds a name and phone number alongside an integer position, as immutable values.
 */
package com.belreren.bhc.domain.model

data class SelectedPerson(
    val position: Int,
    val name: String,
    val phone: String
)
