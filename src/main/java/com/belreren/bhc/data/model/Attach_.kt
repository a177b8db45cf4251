/*
 * Gson maps JSON into this immutable attachment record, which links an attachment id to its board
 * id and URL along with audit fields. Being Serializable lets it travel in Intents or Bundles.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Attach_(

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

    @SerializedName("boardAttachId")
    val boardAttachId: Int,

    @SerializedName("boardId")
    val boardId: Int,

    @SerializedName("url")
    val url: String,

    ) : Serializable
