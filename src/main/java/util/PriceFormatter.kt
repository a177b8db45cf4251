/*
 * Formats a whole price as a locale-grouped number, callable from Java as a static method and from
 * Kotlin as an Int extension that delegates to it.
 */
package util

import java.text.NumberFormat
import java.util.Locale

/**
 * The one price formatter: digits grouped for the locale, no currency sign (the screens put the
 * result into R.string.price_unit_string). 15000 in Locale.KOREA gives "15,000".
 */
object PriceFormatter {
    @JvmStatic
    fun format(price: Int, locale: Locale): String = NumberFormat.getNumberInstance(locale).format(price)
}

fun Int.formatPrice(locale: Locale): String = PriceFormatter.format(this, locale)
