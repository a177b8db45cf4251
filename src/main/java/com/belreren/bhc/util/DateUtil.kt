package com.belreren.bhc.util

/**
 * "2024-01-15T10:00:00" or "2024-01-15" becomes "2024.01.15"; other text is returned as it is.
 */
fun String.formatDate(): String = substringBefore('T').replace('-', '.')
