/*
 * Checks AppComponent, taken from Koin's global context as the session, against the order it
 * holds: cart counts, amounts, login and voucher state, and the saved cart. Login follows
 * ServerTokenDataPool.serverToken, which the @After method clears so that no test leaves a user
 * logged in. The first test walks the remaining amount through logged-out, logged-in and voucher
 * cases. The second saves the cart, reads it into a fresh AppComponent on the same application,
 * and checks that clearing it empties what the session loads later.
 */
package component

import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.ServerTokenDataPool
import com.belreren.bhc.domain.model.OptionMenu
import com.belreren.bhc.domain.model.OrderMenu
import com.belreren.bhc.domain.model.Promotion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class AppComponentTest {
    private val session = GlobalContext.get().get<AppComponent>()
    private val chicken = OrderMenu(OptionMenu("M1", "후라이드", 18000, Promotion(12000, "M1"), "후라이드"), 1, "")
    private val cola = OrderMenu(OptionMenu("D1", "콜라", 2000, null, "콜라"), 2, "")

    @After
    fun logOut() {
        ServerTokenDataPool.serverToken = null
    }

    @Test
    fun countsAndAmountsComeFromTheCurrentOrder() {
        assertFalse(session.hasCartItems())
        assertEquals(AppComponent.MINIMUM_ORDER_AMOUNT, session.remainingOrderAmount())

        session.currentOrder().finalOrderMenus.addAll(listOf(chicken, cola))
        assertEquals(3, session.cartCount())
        assertTrue(session.isNotEmpty())
        // logged out: the promotion price, 12000 + 2 x 2000, leaves 15000 - 16000
        assertEquals(-1000, session.remainingOrderAmount())

        session.currentOrder().finalOrderMenus.remove(cola)
        assertEquals(3000, session.getRemainingOrderPrice())
        ServerTokenDataPool.serverToken = "token"
        assertTrue(session.isLoggedIn())
        assertEquals(-3000, session.remainingOrderAmount())
        ServerTokenDataPool.serverToken = null
        // With the token cleared again, voucher mode alone is expected to give the same -3000 as
        // being logged in.
        session.currentOrder().isEVoucher = true
        assertTrue(session.isVoucherMode())
        assertEquals(-3000, session.remainingOrderAmount())

        session.currentOrder().voucherAvailableMoney = 30000
        session.currentOrder().usedVoucherMoney = 18000
        // Available money is the voucher balance less what has been used: 30000 - 18000 = 12000.
        assertEquals(12000, session.availableMoney())
    }

    @Test
    fun theCartIsKeptUntilCleared() {
        session.currentOrder().finalOrderMenus.addAll(listOf(chicken, cola))
        session.saveCart()
        // A new AppComponent on the same application reads back what saveCart stored, so the cart
        // outlives the instance that saved it.
        val later = AppComponent(RuntimeEnvironment.getApplication())
        later.loadCart()
        assertEquals(listOf(chicken, cola), later.getCartMenus().finalOrderMenus)

        later.clearCart()
        assertEquals(0, later.cartCount())
        // Clearing through the second instance also empties what the first one loads, so both read
        // one store.
        session.loadCart()
        assertFalse(session.hasCartItems())
    }
}
