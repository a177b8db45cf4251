/*
 * Shows the cart, lets the user empty it, and opens the order page once the minimum order price is
 * reached. The injected AppComponent supplies the cart state that every step reads and changes.
 * onCreate loads the cart and attaches this activity to that state, then sets the empty view and
 * delete-all button from the menu count. It builds the list adapter with those views and a
 * callback that refreshes the order button. It also fetches the device phone number into the
 * current order and asks for READ_PHONE_NUMBERS if it is not granted.
 */
package com.belreren.bhc.presentation.ui.activity

import adapter.CartRecyclerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.activity.order.OrderWebViewActivity
import component.AppComponent
import databinding.ActivityCartBinding
import org.koin.android.ext.android.inject
import util.PriceFormatter
import java.util.Locale

internal class CartActivity : AppCompatActivity() {

    /**
     * Every call goes through getCartState(), so the list, buttons and order all read one shared
     * cart.
     */
    private val cartViewModel: AppComponent by inject()
    private lateinit var cartRecyclerAdapter: CartRecyclerAdapter
    private var phoneNumber: String = ""
    /**
     * Lazily finds the same view that onCreate looks up again to attach the click listener.
     */
    private val orderButton: Button by lazy { findViewById<Button>(R.id.order_btn) }
    private lateinit var emptyMenuView: View
    private lateinit var allItemDeleteBtn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityCartBinding = DataBindingUtil.setContentView(this, R.layout.activity_cart)
        binding.setActivity(this)
        // Loading before attach and before the visibility checks lets them see the stored cart,
        // not an empty one.
        cartViewModel.getCartState().loadCart()
        cartViewModel.getCartState().attach(this)
        loadPhoneNumber()

        findViewById<ImageButton>(R.id.back_btn)
            .setOnClickListener { finish() }

        emptyMenuView = findViewById<View>(R.id.empty_menu_view)
        // Set only from the count at creation; with 0 menus the empty view shows and the
        // delete-all button is hidden.
        emptyMenuView.visibility = when ((cartViewModel.getCartState().getCartMenus().finalOrderMenus.size)) {
            0 -> View.VISIBLE
            else -> View.GONE
        }
        allItemDeleteBtn = findViewById<TextView>(R.id.delete_all_item_tv).apply {
            visibility = when ((cartViewModel.getCartState().getCartMenus().finalOrderMenus.size)) {
                0 -> View.GONE
                else -> View.VISIBLE
            }
            setOnClickListener {
                cartViewModel.getCartState().clearCart()
                // cartRecyclerAdapter is assigned further down in onCreate; this works because
                // clicks arrive only after onCreate returns.
                cartRecyclerAdapter.notifyDataSetChanged()
            }
        }

        findViewById<Button>(R.id.order_btn).setOnClickListener {
            startActivity(Intent(this, OrderWebViewActivity::class.java))
        }

        findViewById<Button>(R.id.add_menu_btn)
            .setOnClickListener { finish() }

        updateOrderButton(orderButton)

        val finalOrderMenus = cartViewModel.getCartState().getCartMenus().finalOrderMenus
        val eCouponData = cartViewModel.getCartState().getCartMenus().eCouponData

        cartRecyclerAdapter = CartRecyclerAdapter(
            this,
            finalOrderMenus,
            eCouponData,
            emptyMenuView,
            allItemDeleteBtn,
            cartViewModel.getCartState()
        ) {
            // The adapter calls this after cart changes, so the button text and enabled state
            // follow the new remaining price.
            updateOrderButton(orderButton)
        }

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = cartRecyclerAdapter
            layoutManager = LinearLayoutManager(this@CartActivity, LinearLayoutManager.VERTICAL, false)
            cartRecyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the current permission state rather than grantResults and ignores requestCode. An
        // empty array from an interrupted request also passes all(), so loadPhoneNumber runs and
        // asks again if still not granted.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            loadPhoneNumber()
        }
    }

    @SuppressLint("HardwareIds")
    private fun loadPhoneNumber() {
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager

        // If the permission is refused, onRequestPermissionsResult does not call back here, so the
        // order keeps no phone number.
        if(checkSelfPermission(android.Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED) {
            try {
                // line1Number can be null; assigning it to a non-null String throws, the catch
                // below swallows that, and the order's number is left unset.
                phoneNumber = telephonyManager.line1Number

                // Replace the Korean country code prefix with a leading 0
                if (phoneNumber.startsWith("+82")) {
                    // For example, +821012345678 becomes 01012345678 here, and 821012345678
                    // becomes 01012345678 in the branch below.
                    phoneNumber = phoneNumber.replace("+82", "0")
                } else if (phoneNumber.startsWith("82")) {
                    phoneNumber = phoneNumber.replaceFirst("82", "0")
                }
                cartViewModel.getCartState().currentOrder().myPhoneNumber = phoneNumber
            } catch (_: NullPointerException) { }
        } else {
            // Request code 0 is not checked when the result comes back.
            ActivityCompat.requestPermissions(this, arrayOf<String>(android.Manifest.permission.READ_PHONE_NUMBERS), 0)
        }
    }

    // Disables ordering while the minimum order price has not been reached
    @SuppressLint("SetTextI18n")
    private fun updateOrderButton(button: Button) {
        // The amount still missing to reach the minimum order price; zero or less means the
        // minimum is met.
        val totalPrice: Int = cartViewModel.getCartState().getRemainingOrderPrice()

        if (totalPrice > 0) {
            // For a positive remainder, the amount is formatted with the Korean locale, put into
            // price_unit_string, and followed by the Korean note that ordering is possible after
            // adding that much more.
            button.text = "${String.format(getString(R.string.price_unit_string), PriceFormatter.format(totalPrice, Locale.KOREA))} 이상 더 담으면 주문 가능"
            button.isEnabled = false
        } else {
            button.text = "주문하기"
            button.isEnabled = true
        }
    }
}
