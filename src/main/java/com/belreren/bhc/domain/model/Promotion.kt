/*
 * Ties a promotion amount to one menu code and can be Java-serialized.
 */
package com.belreren.bhc.domain.model

import java.io.Serializable

data class Promotion(
    val promotionAmount: Int,
    val menuCode: String
): Serializable
