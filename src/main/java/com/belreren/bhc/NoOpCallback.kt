package com.belreren.bhc

import o9.Callback

/**
 * This is registered in GlobalApplication.onCreate, and its run() override does nothing when
 * invoked.
 */
class NoOpCallback : Callback() {
    override fun run() {
        // no-op
    }
}
