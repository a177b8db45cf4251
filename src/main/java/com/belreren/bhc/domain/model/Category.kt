/*
 * Holds one category; the last four properties are vars defaulting to -1 or true, and changing
 * them changes equals and hashCode.
 */
package com.belreren.bhc.domain.model

data class Category(
    val categoryId: Int,
    val categoryName: String,
    val categoryLevel: Int,
    val parentCategoryId: Int?,
    val imageUrl: String,
    var firstCategoryIndex: Int = -1,
    var secondaryCategoryIndex: Int = -1,
    var isTerminal: Boolean = true,
    var priority: Int = -1
)
