/*
 * Checks that formatPrice under the Korean locale puts a comma between each group of three digits.
 */
package util

import com.belreren.bhc.AppTestRunner
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class PriceFormatterTest {
    @Test
    fun pricesAreGroupedByThousands() {
        assertEquals("1,234,500", 1234500.formatPrice(Locale.KOREA))
    }
}
