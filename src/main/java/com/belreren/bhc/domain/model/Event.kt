package com.belreren.bhc.domain.model

import a1.c0_2

import java.io.Serializable

data class Event (
    val title: String,
    val boardId: Int,
    val startDate: String,
    val endDate: String,
    val imageUrl: String
): Serializable {
    /**
     * Rebuilt on each read. It is not a constructor field, so equality and copy ignore it.
     */
    val startEndDate: String
        get() = "${c0_2.E(this.startDate)} - ${c0_2.E(this.endDate)}"
}
