/*
 * Holds one category record mapped from JSON by Gson; Serializable, so a whole instance, including
 * its mutable fields, can go through Java serialization.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The first ten fields take fixed JSON keys; only parentCategoryId and imageUrl may be null. The
 * four var fields stay mutable, with -1 and true as defaults.
 */
data class Category_(
    @SerializedName("used") val used: Boolean,
    @SerializedName("registerId") val registerId: String,
    @SerializedName("registerDateTime") val registerDateTime: String,
    @SerializedName("modifyId") val modifyId: String,
    @SerializedName("modifyDateTime") val modifyDateTime: String,
    @SerializedName("categoryId") val categoryId: Int,
    @SerializedName("categoryName") val categoryName: String,
    @SerializedName("categoryLevel") val categoryLevel: Int,
    @SerializedName("parentCategoryId") val parentCategoryId: Int?,
    @SerializedName("imageUrl") val imageUrl: String?,
    var firstCategoryIndex: Int = -1,
    var secondaryCategoryIndex: Int = -1,
    var isTerminal: Boolean = true,
    var priority: Int = -1,
): Serializable
