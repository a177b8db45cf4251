/*
 * Holds one event's title, board id, start and end dates and image URL, and can be serialized.
 */
package com.belreren.bhc.domain.model

import com.belreren.bhc.util.formatDate

import java.io.Serializable

data class Event (
    val title: String,
    val boardId: Int,
    val startDate: String,
    val endDate: String,
    val imageUrl: String
): Serializable {
    /**
     * Computed on each read by formatting both dates with formatDate and joining them with " - ".
     */
    val startEndDate: String
        get() = "${this.startDate.formatDate()} - ${this.endDate.formatDate()}"
}
