package format

import java.util.Locale
import util.PriceFormatter

/** The price with grouped digits, as util.PriceFormatter writes it. */
fun Int.priceKor(locale: Locale): String = PriceFormatter.format(this, locale)
