/*
 * Serializable notice record with an id, a title and a raw timestamp.
 */
package com.belreren.bhc.domain.model

import java.io.Serializable

data class Notice(
    private val _registerDateTime: String,
    val boardId: Int,
    val title: String
) : Serializable {
    /**
     * Keeps only the text before the first T; if there is no T, the whole string is returned.
     */
    fun getRegisterDateTime(): String{
        return _registerDateTime.split("T")[0]
    }
}
