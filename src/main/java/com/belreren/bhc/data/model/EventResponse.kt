/*
 * Gson reply for an event list, holding a code, a boolean status, a message and an ArrayList of
 * Event_ items.
 */
package com.belreren.bhc.data.model

import com.google.gson.annotations.SerializedName

data class EventResponse(
    @SerializedName("code") val code: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: ArrayList<Event_>
)
