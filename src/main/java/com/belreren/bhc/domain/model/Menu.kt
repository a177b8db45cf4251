package com.belreren.bhc.domain.model

import java.io.Serializable

/**
 * Java serialization also needs each OptionMenu element and the list instance to be serializable.
 */
data class Menu(
    val parentCategoryId: Int,
    val categoryName: String,
    val categoryDesc: String,
    val tag: String,
    val badge: String,
    val imageUrl: String,
    val optionMenus: List<OptionMenu>
): Serializable
{
    /** The code of the menu's category (its parent category's id). */
    val categoryCode: String get() = parentCategoryId.toString()
}
