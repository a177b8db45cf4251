/*
 * Persists completed orders as one JSON string under a single preferences key. Each add reads the
 * whole list, converts the order to the stored entity type through a Gson round trip, appends it
 * and writes the list back. Reads convert every entry back to OrderHistory the same way.
 */
package com.belreren.bhc.data

import android.content.Context
import com.belreren.bhc.data.model.OrderHistoryEntity
import com.belreren.bhc.data.model.OrderHistory_
import com.belreren.bhc.domain.model.OrderHistory
import com.google.gson.Gson
import java.time.format.DateTimeFormatter

/**
 * The orders completed on this device, oldest first, kept as an OrderHistoryEntity in the
 * preferences file "orderHistory" (from Koin: the order screen adds, the history screens read).
 * OrderHistory.orderDateTime is written in ORDER_DATE_TIME_FORMAT, e.g. "2025-01-20 18:30:00".
 */
class OrderHistoryStore(context: Context) {
    private val preferences = context.getSharedPreferences("orderHistory", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * No stored string, or a stored JSON null, yields an empty list, so a fresh install reads as
     * having no orders.
     */
    private fun entity(): OrderHistoryEntity =
        gson.fromJson(preferences.getString(KEY, null), OrderHistoryEntity::class.java)
            ?: OrderHistoryEntity(arrayListOf())

    fun orderHistories(): List<OrderHistory> =
        entity().orderHistories.map { gson.fromJson(gson.toJson(it), OrderHistory::class.java) }

    fun add(orderHistory: OrderHistory) {
        val entity = entity()
        entity.orderHistories.add(gson.fromJson(gson.toJson(orderHistory), OrderHistory_::class.java))
        // apply() writes to disk in the background, but a read right after it already sees the new
        // list through the in-memory preferences.
        preferences.edit().putString(KEY, gson.toJson(entity)).apply()
    }

    private companion object {
        const val KEY = "orderHistories"
    }
}

/** The format of OrderHistory.orderDateTime: "yyyy-MM-dd HH:mm:ss". */
@JvmField
val ORDER_DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
