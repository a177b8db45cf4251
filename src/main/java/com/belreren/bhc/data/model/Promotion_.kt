/*
 * Immutable promotion record that Gson fills by the keys named in each SerializedName; it
 * implements Serializable so the whole object can be written through Java serialization.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Promotion_(
        @SerializedName("promotionId")
        val promotionId: Int,
        @SerializedName("promotionCode")
        val promotionCode: String,
        @SerializedName("promotionAmount")
        val promotionAmount: Int,
        @SerializedName("startDate")
        val startDate: String,
        @SerializedName("endDate")
        val endDate: String,
        @SerializedName("menuCode")
        val menuCode: String,
        @SerializedName("promotionRate")
        val promotionRate: Int
) : Serializable
