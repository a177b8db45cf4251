/*
 * Describes one menu entry parsed by Gson, with its category, display text, image and nested
 * option menus.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The JSON key optionMenu fills the plural property optionMenus; parentCategoryId, categoryDesc,
 * tag and badge are nullable and may be absent, while the other properties are declared non-null.
 */
data class Menu_(
    @SerializedName("parentCategoryId")
    val parentCategoryId: Int?,
    @SerializedName("categoryId")
    val categoryId: Int,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("categoryDesc")
    val categoryDesc: String?,
    @SerializedName("menuName")
    val menuName: String,
    @SerializedName("menuDesc")
    val menuDesc: String,
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("badge")
    val badge: String?,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("displaySeq")
    val displaySeq: Int,
    @SerializedName("optionMenu")
    val optionMenus: ArrayList<OptionMenu_>
)
