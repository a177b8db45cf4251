/*
 * Holds one event board entry that Gson fills from JSON. The "attach" key maps to attaches, and
 * every other key matches its property name. Being Serializable only works if every Attach_ in
 * attaches can be serialized too.
 */
package com.belreren.bhc.data.model

import com.belreren.bhc.util.formatDate
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * startEndDate has no constructor slot or backing field, so it is left out of equals and Gson
 * output and rebuilt on each read.
 */
data class Event_(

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
    @SerializedName("boardId")
    val boardId: Int,
    @SerializedName("boardCode")
    val boardCode: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("priorityDisplaySeq")
    val priorityDisplaySeq: Int,
    @SerializedName("attach")
    val attaches: ArrayList<Attach_>,
    @SerializedName("imageUrl")
    val imageUrl: String

):Serializable {
    // Event period as "start - end", each date formatted for display
    val startEndDate : String
        get() = startDate.formatDate() + " - " + endDate.formatDate()
}
