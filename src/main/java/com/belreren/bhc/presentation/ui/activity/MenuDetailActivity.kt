/*
 * Shows the details of one menu item, passed in through the launching Intent together with a
 * FromWhere value that says which screen opened it. onCreate fills the header image, the badges,
 * the price and promotion labels and the option list. It then sets which order, cart and coupon
 * controls are visible from that origin and from the login state read once from the session.
 * putCart writes the selected option into the session's current order, and onResume refreshes the
 * cart badge from the same session.
 */
package com.belreren.bhc.presentation.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.OptionMenuAdapter
import base.BaseActivity
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.Menu
import com.belreren.bhc.domain.model.OrderMenu
import com.belreren.bhc.presentation.ui.activity.order.SearchStoreForDeliveryActivity
import com.belreren.bhc.presentation.ui.activity.order.SearchStoreForPackageActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import config.WebUrls
import constant.FromWhere
import com.google.android.material.snackbar.Snackbar
import component.AppComponent
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.koin.android.ext.android.inject
import util.formatPrice

import java.util.Locale

class MenuDetailActivity : BaseActivity() {

    private val logTag = "MenuDetailActivity"

    private lateinit var menu: Menu

    /**
     * Origin screen read from the "FromWhereKey" extra; most visibility rules below branch on it.
     */
    private lateinit var fromWhere: FromWhere

    /**
     * Read only once in onCreate, so logging in on another screen and coming back does not change
     * this layout until the activity is created again.
     */
    private var isLoggedIn: Boolean = false

    /**
     * Stays empty unless a phone permission is granted and the device reports a number at the end
     * of onCreate.
     */
    var phoneNumber: String = ""

    override fun tag(): String = logTag

    private val appComponent: AppComponent by inject()
    /**
     * Lazy so the lookup runs only after setContentView has inflated the layout.
     */
    private val cartBadgeView by lazy { findViewById<TextView>(R.id.cart_badge_tv) }
    private val availableMoneyView by lazy { findViewById<TextView>(R.id.availableMoney) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_detail)
        // Registers with the session before any login state or cart count is read from it.
        appComponent.session().register(this)

        if (appComponent.session().isLoggedIn()) {
            isLoggedIn = true
        }

        // Both casts throw if the extras are missing or of another type; start() always supplies
        // both keys.
        menu = intent.getSerializableExtra("menuModelKey") as Menu
        fromWhere = intent.getSerializableExtra("FromWhereKey") as FromWhere
        findViewById<ImageButton>(R.id.back_btn).setOnClickListener { finish() }
        val cartBtn = findViewById<ConstraintLayout>(R.id.cart_btn)

        // Visible for MENU, STORE and E_VOUCHER origins in any login state; for any other origin
        // it is visible only when logged in.
        cartBtn.isVisible = fromWhere == FromWhere.MENU ||
                isLoggedIn ||
                fromWhere == FromWhere.STORE || fromWhere == FromWhere.E_VOUCHER
        cartBtn.setOnClickListener {
            MainActivity.start(this, FromWhere.MENU_DETAIL)
        }

        val menuImageUrl = menu.imageUrl

        findViewById<ImageView>(R.id.menu_detail_iv).let {
            Glide.with(this)
                .apply {
                    applyDefaultRequestOptions(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(1000, 1000)
                            .centerCrop()
                    )
                }
                .load(menuImageUrl)
                .apply { dontAnimate() }
                .into(it)
            it.clipToOutline = true
        }


        findViewById<TextView>(R.id.title_tv).text = menu.categoryName

        // Each label is a case-insensitive substring test, so a badge like "New Hot" shows both
        // labels; any exception while reading the badge hides the label.
        findViewById<TextView>(R.id.new_tv).isVisible =
            try { menu.badge.lowercase(Locale.ROOT).contains("new") } catch (e: Exception) { false }
        findViewById<TextView>(R.id.hot_tv).isVisible =
            try { menu.badge.lowercase(Locale.ROOT).contains("hot") } catch (e: Exception) { false }
        findViewById<TextView>(R.id.hit_tv).isVisible =
            try { menu.badge.lowercase(Locale.ROOT).contains("hit") } catch (e: Exception) { false }
        // Shown when at least one option has a promotion, the user is logged out and the origin is
        // not E_VOUCHER.
        findViewById<TextView>(R.id.event_tv).isVisible =
            menu.optionMenus.any { it.promotion != null } && !isLoggedIn && fromWhere != FromWhere.E_VOUCHER     //로그인 안했으면

        // The headline price comes from the first option, so an empty optionMenus list throws
        // here.
        findViewById<TextView>(R.id.price_tv).let {
            it.text =
                String.format(getString(R.string.price_unit_string), menu.optionMenus[0].price.formatPrice(Locale.KOREA))
            // The strike-through uses the same condition as discount_price_tv, so the original
            // price is crossed out exactly when the discounted price is shown.
            if (menu.optionMenus[0].promotion != null && !isLoggedIn) {
                if (fromWhere != FromWhere.E_VOUCHER) {
                    it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
        }
        findViewById<TextView>(R.id.discount_price_tv).let {
            it.isVisible = menu.optionMenus[0].promotion != null && !isLoggedIn && fromWhere != FromWhere.E_VOUCHER
            // Text stays null when the first option has no promotion, matching the hidden state
            // set just above.
            it.text = menu.optionMenus[0].promotion?.let { promotion ->
                String.format(getString(R.string.price_unit_string), promotion.promotionAmount.formatPrice(Locale.KOREA))
            }
        }
        findViewById<TextView>(R.id.descr_tv).text = menu.categoryDesc
        // Balance from the session, formatted with Korean grouping into the same price template as
        // the menu prices.
        findViewById<TextView>(R.id.availableMoney).text =
            String.format(getString(R.string.price_unit_string), appComponent.session().availableMoney().formatPrice(Locale.KOREA))


        findViewById<LinearLayout>(R.id.menu_detail_nutrition_btn).setOnClickListener {
            // The nutrition page is addressed by appending this menu's categoryCode as a query
            // parameter to the fixed web URL.
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("appbarTitle", getString(R.string.nutrition_and_allergy)).putExtra("webViewUrl", WebUrls.NUTRITION_URL + "?categoryCode=" + menu.categoryCode))
        }

        val contentLayout = findViewById<LinearLayout>(R.id.content_layout)

            findViewById<Button>(R.id.delivery_order_btn).let {

                // Both order buttons appear only when the screen was opened from MENU.
                if (fromWhere == FromWhere.MENU) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }

                it.setOnClickListener {
                    // Logged-out users go to login with GET_TOKEN_FAIL as the origin name instead
                    // of to store search.
                    if (fromWhere != FromWhere.STORE) { // 매장 선택 안했을 때
                        if (isLoggedIn) {
                            startActivity(Intent(this, SearchStoreForDeliveryActivity::class.java).putExtra("FromWhereKey", fromWhere))
                        } else {
                            LoginActivity.start(this, FromWhere.GET_TOKEN_FAIL.name)
                        }
                    }
                }
            }

            findViewById<Button>(R.id.package_order_btn).let {
                if (fromWhere == FromWhere.MENU) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
                it.setOnClickListener {
                    startActivity(Intent(this, SearchStoreForPackageActivity::class.java).putExtra("FromWhereKey", fromWhere))
                }
            }
            findViewById<Button>(R.id.go_cart_btn).let {
                // Visible when the origin is E_VOUCHER, or when the origin is not MENU and the
                // user is logged out; for example a STORE origin with no login shows it.
                it.isVisible = (fromWhere == FromWhere.MENU || isLoggedIn).not() || fromWhere == FromWhere.E_VOUCHER
                it.setOnClickListener {
                    // Emptiness is judged from the badge text, which onResume and putCart set from
                    // cartCount.
                    if (cartBadgeView.text == "0") {
                            Snackbar.make(findViewById<LinearLayout>(R.id.content_layout), "장바구니에 아이템이 없습니다.", Snackbar.LENGTH_SHORT)
                                .setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
                                .setBackgroundTint(ContextCompat.getColor(this, R.color.colorPrimary))
                                .setTextColor(ContextCompat.getColor(this, R.color.city_bg))
                                .setAction("Action", null).show()
                    } else {
                        MainActivity.start(this, FromWhere.MENU_DETAIL)
                    }
                }
            }


        findViewById<ConstraintLayout>(R.id.couponSelectMenuLayout).let {
            // Coupon selection shows only for logged-in users arriving from somewhere other than
            // MENU or E_VOUCHER.
            it.isVisible = fromWhere != FromWhere.MENU && isLoggedIn && fromWhere != FromWhere.E_VOUCHER
        }

        findViewById<Button>(R.id.putCart).setOnClickListener {
            putCart()
        }

        findViewById<RecyclerView>(R.id.option_menu_recycler_view).let {
            it.layoutManager = LinearLayoutManager(this)
            // The third argument is true for logged-in users or voucher flows, the same cases in
            // which the promotion labels above are suppressed.
            it.adapter = OptionMenuAdapter(
                menu.optionMenus,
                menu.categoryName,
                (isLoggedIn || fromWhere == FromWhere.E_VOUCHER)
            )
        }

        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager


        // Any one of the three permissions is enough to attempt reading the line number.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                // A null line1Number fails the assignment to the non-null String with a
                // NullPointerException, which the catch below absorbs, leaving phoneNumber
                // unchanged.
                phoneNumber = telephonyManager.line1Number

                // Turns the country prefix into a domestic trunk zero, e.g. "+821012345678" and
                // "821012345678" both become "01012345678".
                if (phoneNumber.startsWith("+82")) {
                    phoneNumber = phoneNumber.replace("+82", "0")
                } else if (phoneNumber.startsWith("82")) {
                    phoneNumber = phoneNumber.replaceFirst("82", "0")
                }
            } catch (e: NullPointerException) {
                // Handle the case when line1Number is not available.
            }
        }
    }


    /**
     * Adds the chosen option to the order session's cart (one more of it when it is there
     * already), keeps the cart and shows the new count on the badge.
     */
    private fun putCart() {
        // Throws NoSuchElementException if no option is marked selected.
        val option = menu.optionMenus.first { it.isSelected }
        val cart = appComponent.session().currentOrder().finalOrderMenus
        // Options are matched by menuCode: an existing line gains one item, otherwise a new line
        // starts with a count of 1 and the menu's image URL.
        cart.firstOrNull { it.optionMenu.menuCode == option.menuCode }?.let { it.numOfItem++ }
            ?: cart.add(OrderMenu(option, 1, menu.imageUrl))
        // The cart is saved right after the change, before the badge reads the new count.
        appComponent.session().saveCart()
        cartBadgeView.text = appComponent.session().cartCount().toString()
        cartBadgeView.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()

        findViewById<TextView>(R.id.cart_badge_tv).let {
            it.text = appComponent.session().cartCount().toString()
            // A count of zero hides the badge instead of showing "0".
            it.visibility = if (appComponent.session().cartCount() > 0) View.VISIBLE else View.GONE
        }
    }

    companion object {

        const val DEFAULT_CODE = 0

        /**
         * Puts both extras under the exact keys that onCreate reads back, then launches from the
         * given context.
         */
        fun start(context: Context, menuModel: Menu, fromWhere: FromWhere) {
            Intent(context, MenuDetailActivity::class.java)
                .apply {
                    putExtra("menuModelKey", menuModel)
                    putExtra("FromWhereKey", fromWhere)
                    context.startActivity(this)
                }
        }
    }

}
