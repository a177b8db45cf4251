package util

import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import format.priceKor
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class PriceFormatterTest {
    @Test
    fun pricesAreGroupedByThousandsAndShownInWon() {
        assertEquals("15,000", PriceFormatter.format(15000, Locale.KOREA))
        assertEquals("1,234,500", 1234500.formatPrice(Locale.KOREA))
        assertEquals("-3,000", (-3000).priceKor(Locale.KOREA))
        assertEquals("900", 900.formatPrice(Locale.KOREA))
        val unit = RuntimeEnvironment.getApplication().getString(R.string.price_unit_string, 18000.formatPrice(Locale.KOREA))
        assertEquals("18,000원", unit)
    }
}
