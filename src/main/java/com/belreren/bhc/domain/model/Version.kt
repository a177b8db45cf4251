/*
 * Pairs two version strings as immutable text, without parsing or comparing them.
 */
package com.belreren.bhc.domain.model

data class Version(
    val recommendVersion : String,
    val compulsionVersion : String
)
