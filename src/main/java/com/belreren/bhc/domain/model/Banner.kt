/*
 * Holds one banner as a record whose every property is nullable, so readers must handle any of
 * them being absent.
 */
package com.belreren.bhc.domain.model

import java.util.ArrayList

import k3.BannerActionType

/**
 * The generated equals compares all eighteen properties, including both menu lists by content.
 */
data class Banner (
    val imageUrl: String?,
    val actionUrl: String?,
    val used: Boolean?,
    val registerId: String?,
    val registerDateTime: String?,
    val modifyId: String?,
    val modifyDateTime: String?,
    val bannerId: Int?,
    val bannerCode: String?,
    val bannerDesc: String?,
    val displaySeq: Int?,
    val startDate: String?,
    val endDate: String?,
    val actionCtg: String?,
    val actionMenu: String?,
    val actionType: BannerActionType?,
    val defaultMenu: ArrayList<Menu>?,
    val jejuMenu: ArrayList<Menu>?
)
