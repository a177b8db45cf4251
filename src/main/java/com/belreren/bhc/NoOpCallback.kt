package com.belreren.bhc

import o9.a_2

/**
 * This is registered in GlobalApplication.onCreate, and its a() override does nothing when
 * invoked.
 */
class NoOpCallback : a_2() {
    override fun a() {
        // no-op
    }
}
