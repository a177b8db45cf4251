/*
 * Holds one banner entry parsed by Gson from JSON, with each property bound to its JSON key by
 * @SerializedName, optional action fields and two optional lists of Menu_ items.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Only the action fields and both menu lists are typed nullable, yet Gson sets fields by
 * reflection rather than through this constructor, so a missing key can still leave a non-null
 * property null.
 */
data class Banner_(
    @SerializedName("used")
    val used: Boolean,
    @SerializedName("registerId")
    val registerId: String,
    @SerializedName("registerDateTime")
    val registerDateTime: String,
    @SerializedName("modifyId")
    val modifyId: String,
    @SerializedName("modifyDateTime")
    val modifyDateTime: String,
    @SerializedName("bannerId")
    val bannerId: Int,
    @SerializedName("bannerCode")
    val bannerCode: String,
    @SerializedName("bannerDesc")
    val bannerDesc: String,
    @SerializedName("displaySeq")
    val displaySeq: Int,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("actionUrl")
    val actionUrl: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("actionCtg")
    val actionCtg: String?,
    @SerializedName("actionMenu")
    val actionMenu: String?,
    @SerializedName("actionType")
    val actionType: String?,
    @SerializedName("defaultMenu")
    val defaultMenu: ArrayList<Menu_>?,
    @SerializedName("jejuMenu")
    val jejuMenu: ArrayList<Menu_>?
)
