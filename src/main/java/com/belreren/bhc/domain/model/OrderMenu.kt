/*
 * Pairs an option menu with an editable item count and image URL.
 */
package com.belreren.bhc.domain.model

data class OrderMenu(
    val optionMenu: OptionMenu,
    var numOfItem: Int,
    var imageUrl: String
)
