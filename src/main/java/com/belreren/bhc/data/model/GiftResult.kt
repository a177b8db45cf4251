/*
 * Gson maps a gift order's result JSON onto these fields, and each SerializedName key gives the
 * JSON name behind its property.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only deposit is an Int, so deposit_amt must be a whole JSON number, while every other field is
 * read as a String.
 */
data class GiftResult(
    @SerializedName("code") val code: String,
    @SerializedName("statusmessage") val statusMessage: String,
    @SerializedName("vacc_no") val virtualAccountNo: String,
    @SerializedName("bank_cd") val bankCd: String,
    @SerializedName("bank_name") val bankName: String,
    @SerializedName("vacc_nm") val virtualAccountName: String,
    @SerializedName("deposit_amt") val deposit: Int,
    @SerializedName("order_no") val orderNo: String,
)
