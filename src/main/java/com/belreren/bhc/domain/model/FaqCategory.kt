/*
 * Pairs an FAQ category's numeric id with its display name.
 */
package com.belreren.bhc.domain.model

data class FaqCategory (
    val categoryId : Int,
    val categoryName : String
)
