/*
 * Screens read and change the cart through the single OrderProcess that currentOrder() returns, so
 * edits apply in place and last only once saveCart() writes them back as JSON; clearCart() empties
 * and saves in one step. totalOrderAmount() prices the menus using the login token and voucher
 * mode, and remainingOrderAmount() compares the total with MINIMUM_ORDER_AMOUNT. register() and
 * its aliases hold activities weakly until finishActivities() closes them.
 */
package component

import android.app.Activity
import android.content.Context
import com.belreren.bhc.ServerTokenDataPool
import com.belreren.bhc.domain.model.ECoupon
import com.belreren.bhc.domain.model.OrderMenu
import com.belreren.bhc.domain.model.OrderProcess
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

/**
 * The order session (one per app, from Koin): the current OrderProcess, whose cart
 * (finalOrderMenus and eCouponData) is kept in the preferences file "cartPreferences" and loaded
 * when the session is made, and the screens of the order flow. The screens reach it under several
 * names (orderManager(), getCartState(), orderSession(), session(), component()); they are all this
 * object.
 */
class AppComponent(context: Context) {

    private val preferences = context.getSharedPreferences("cartPreferences", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val activities = mutableListOf<WeakReference<Activity>>()
    private var order = OrderProcess()

    init {
        // This runs after the property initializers above, so preferences and gson already exist.
        loadCart()
    }

    fun orderManager() = this
    fun getCartState() = this
    fun orderSession() = this
    fun session() = this
    fun component() = this

    /** Keeps the screen as part of the order flow, so that finishActivities() can close it. */
    fun register(activity: Activity) {
        // A weak reference lets a finished activity be collected; its entry then yields null and
        // is skipped.
        activities.add(WeakReference(activity))
    }

    fun addActivity(activity: Activity) = register(activity)
    fun attach(activity: Activity) = register(activity)
    fun inject(activity: Activity) = register(activity)

    /** Closes every order-flow screen still open. */
    fun finishActivities() {
        activities.forEach { it.get()?.finish() }
        activities.clear()
    }

    fun currentOrder(): OrderProcess = order
    fun getCartMenus(): OrderProcess = order

    /** Logged in on the web app (it holds a server token). */
    fun isLoggedIn(): Boolean = !ServerTokenDataPool.serverToken.isNullOrEmpty()

    fun isVoucherMode(): Boolean = order.isEVoucher

    /** The voucher money left to spend. */
    fun availableMoney(): Int = order.voucherAvailableMoney - order.usedVoucherMoney

    /** The number of items in the cart: each menu counted as many times as ordered. */
    fun cartCount(): Int = order.finalOrderMenus.sumOf { it.numOfItem }

    fun isNotEmpty(): Boolean = order.finalOrderMenus.isNotEmpty()
    fun hasCartItems(): Boolean = isNotEmpty()

    /**
     * The cart's price: each menu's price times its count, where a menu with a promotion costs the
     * promotion amount unless the user is logged in or orders with a voucher.
     */
    fun totalOrderAmount(): Int = order.finalOrderMenus.sumOf { menu ->
        val promotion = menu.optionMenu.promotion
        // Example: price 10000, promotionAmount 8000 and count 2 give 16000 when logged out and
        // not in voucher mode, and 20000 when logged in.
        val price = if (promotion == null || isLoggedIn() || isVoucherMode()) menu.optionMenu.price else promotion.promotionAmount
        price * menu.numOfItem
    }

    /** What is still missing to reach MINIMUM_ORDER_AMOUNT; zero or less lets the order go. */
    fun remainingOrderAmount(): Int = MINIMUM_ORDER_AMOUNT - totalOrderAmount()
    /**
     * Example with the 15000 minimum: a 12000 cart gives 3000, and a 16000 cart gives -1000.
     */
    fun getRemainingOrderPrice(): Int = remainingOrderAmount()

    /** Puts the stored cart into the current order. */
    fun loadCart() {
        // With no stored key getString gives null, Gson returns null for null input, and the elvis
        // supplies an empty list. Malformed stored text makes fromJson throw, which also happens
        // from the constructor.
        order.finalOrderMenus = gson.fromJson(preferences.getString(KEY_MENUS, null), MENUS) ?: arrayListOf()
        order.eCouponData = gson.fromJson(preferences.getString(KEY_COUPONS, null), COUPONS) ?: arrayListOf()
    }

    /** Stores the current order's cart. */
    fun saveCart() {
        // apply updates the in-memory preferences at once and writes the file in the background.
        preferences.edit()
            .putString(KEY_MENUS, gson.toJson(order.finalOrderMenus))
            .putString(KEY_COUPONS, gson.toJson(order.eCouponData))
            .apply()
    }

    fun clearCart() {
        // The lists are cleared in place, so anyone holding them sees them empty; saveCart then
        // stores empty arrays.
        order.finalOrderMenus.clear()
        order.eCouponData.clear()
        saveCart()
    }

    companion object {
        const val MINIMUM_ORDER_AMOUNT = 15000
        private const val KEY_MENUS = "finalOrderMenus"
        private const val KEY_COUPONS = "eCouponData"
        /**
         * The TypeToken keeps the element type that erasure would lose, so Gson builds OrderMenu
         * and ECoupon objects rather than maps.
         */
        private val MENUS = object : TypeToken<ArrayList<OrderMenu>>() {}.type
        private val COUPONS = object : TypeToken<ArrayList<ECoupon>>() {}.type
    }
}
