/*
 * Shows one store's details (name, copyable road and land addresses, formatted phone number and a
 * map marker) and offers order actions that depend on where the screen was opened from. onCreate
 * reads the Store and FromWhere extras first, because every later step reads them, including
 * onMapReady, which runs once getMapAsync(this) delivers the map. A pickup order puts the store
 * and PACKAGE type into the shared order session and then opens MenuActivity. Picking the store
 * goes through StoreListViewModel.changeStore, and a non-null selectedStore ends the screen with
 * RESULT_OK.
 */
package com.belreren.bhc.presentation.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import base.BaseActivity
import com.belreren.bhc.BuildConfig
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.OrderProcessType
import com.belreren.bhc.domain.model.Store
import com.belreren.bhc.presentation.ui.activity.order.MenuActivity
import com.belreren.bhc.presentation.ui.activity.order.SearchStoreForDeliveryActivity
import com.belreren.bhc.presentation.ui.custom.DestinationRadioGroupView
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import component.AppComponent
import constant.FROM_WHERE_INFO_KEY
import constant.FromWhere
import constant.IS_TABLE_INFO_KEY
import constant.PAY_CASH_TYPE
import constant.PAY_TYPE_KEY
import constant.STORE_INFO_KEY
import constant.payType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.Utils
import viewmodel.StoreListViewModel
import widget.TextViewUtils

class StoreDetailActivity : BaseActivity(), OnMapReadyCallback {

    private val sessionProvider: AppComponent by inject()

    private val viewModel: StoreListViewModel by viewModel()

    private lateinit var packageOrderButton: Button
    private lateinit var orderByPhoneButton: Button

    private lateinit var selectStoreButton: Button

    private lateinit var store: Store

    private lateinit var fromWhere: FromWhere

    override var screenName: String = "StoreDetailActivity"

    /**
     * Centres the camera on the store at zoom 16, under the maximum of 18, and adds a marker
     * titled with the store name. Any running camera animation is cancelled first.
     */
    override fun onMapReady(naverMap: NaverMap) {
        naverMap.apply {
            cancelTransitions()
            maxZoom = 18.0
            moveCamera(
                CameraUpdate.scrollAndZoomTo(
                    LatLng(store.latitude.toDouble(), store.longitude.toDouble()),
                    16.0
                )
            )

            Utils.addMarker(
                naverMap,
                store.latitude.toDouble(),
                store.longitude.toDouble(),
                store.storeName
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_detail)

        sessionProvider.orderSession().register(this)

        // Both extras are required: if either is missing or has another type, the cast throws and
        // the screen fails in onCreate.
        store = intent.getSerializableExtra("menuModelKey") as Store
        fromWhere = intent.getSerializableExtra("FromWhereKey") as FromWhere

        /********************** Header Comp 부분 **********************/
        val backButton: ImageButton = findViewById(R.id.back_btn)
        backButton.setOnClickListener {
            finish()
        }
        try {
            val titleTextView: TextView = findViewById(R.id.title_tv)
            titleTextView.text = store.storeName
        } catch (e: Exception) {
            // ignored
        }

        /**********************
         * 주소 TextView 에 copy 버튼 삽입
         **********************/
        var addrCopyButton1: Drawable? = null
        // Sizes the copy icon from the road TextView's line height and then reuses it for both
        // addresses. For example, a lineHeight of 40 gives bounds of 100 wide by 50 high.
        findViewById<TextView>(R.id.addr_road_tv).also { targetTextView ->
            addrCopyButton1 = ContextCompat.getDrawable(this, R.drawable.btn_copy)
            addrCopyButton1?.setBounds(
                0, 0, (targetTextView.lineHeight + 10) * 2, targetTextView.lineHeight + 10
            )
        }
        findViewById<TextView>(R.id.addr_road_tv).also { targetTextView ->
            val roadAddress = store.addressRoad
            // A null address leaves the layout text as it is, and an empty one shows the
            // placeholder string. Otherwise the text gets a trailing space before the icon, and a
            // tap copies the address without that space.
            if (roadAddress != null) {
                if (roadAddress.isNotEmpty()) {
                    val updatedText = "$roadAddress "
                    TextViewUtils.setTextWithIcon(targetTextView, updatedText, addrCopyButton1)
                    targetTextView.setOnClickListener {
                        val clipboard =
                            getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("주소", roadAddress))
                    }
                } else {
                    targetTextView.text = getString(R.string.text_road_location_is_empty)
                }
            }
        }
        findViewById<TextView>(R.id.addr_land_tv).also { targetTextView ->
            val landAddress = store.addressLand
            if (landAddress != null) {
                if (landAddress.isNotEmpty()) {
                    val updatedText2 = "$landAddress "
                    TextViewUtils.setTextWithIcon(targetTextView, updatedText2, addrCopyButton1)
                    targetTextView.setOnClickListener {
                        val clipboard =
                            getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("주소", landAddress))
                    }
                } else {
                    targetTextView.text = getString(R.string.text_land_location_is_empty)
                }
            }
        }

        try {
            // when telno is null or empty, error occurs.
            val phoneTextView: TextView = findViewById(R.id.phone_tv)
            phoneTextView.text = PhoneNumberUtils.formatNumber(store.telNo)
        } catch (e: Exception) {
            // ignored
        }
        /********************** Bottom Button 부분 **********************/
        val layout = findViewById<LinearLayout>(R.id.bottom_button_layout)
        // orderByPhoneButton 전화 주문 버튼 클릭 리스너
        orderByPhoneButton = findViewById(R.id.order_by_phone_btn)
        // When the pickup button is visible, this relabels the button as a store request, fills
        // its row by weight, and opens SearchStoreForDeliveryActivity. When it is not, the button
        // is only shown and relabelled as a pay button with the literal "(후불)" suffix, and no
        // screen is opened.
        orderByPhoneButton.setOnClickListener { view ->
            if (packageOrderButton.isVisible) {
                orderByPhoneButton.text =
                    resources.getString(R.string.text_balju_btn) // store request button
                orderByPhoneButton.isEnabled = true
                val params = orderByPhoneButton.layoutParams as LinearLayout.LayoutParams
                params.height = 0
                params.weight = 1f
                orderByPhoneButton.layoutParams = params
                val orderByPhoneIntent = Intent(this, SearchStoreForDeliveryActivity::class.java).apply {
                    putExtra(FROM_WHERE_INFO_KEY, FromWhere.STORE_DETAIL)
                }
                startActivity(orderByPhoneIntent)
            } else {
                orderByPhoneButton.isVisible = true
                var orderByPhoneText = getString(R.string.text_pay_button)
                orderByPhoneText += "("
                orderByPhoneText += "후불"
                orderByPhoneText += ")"
                orderByPhoneButton.text = orderByPhoneText
                val params = orderByPhoneButton.layoutParams as LinearLayout.LayoutParams
                params.height = 0
                params.weight = 1f
                orderByPhoneButton.layoutParams = params
            }
        }

        // packageOrderButton 포장 버튼 클릭 리스너
        packageOrderButton = findViewById(R.id.package_order_btn)
        // This only sets visibility for these four origins, from store.isPickUp. The click
        // listener below is attached whatever the origin.
        if(fromWhere == FromWhere.HOME || fromWhere == FromWhere.E_COUPON || fromWhere == FromWhere.MENU || fromWhere == FromWhere.E_VOUCHER)
            packageOrderButton.visibility = if (store.isPickUp) View.VISIBLE else View.GONE
        packageOrderButton.setOnClickListener {
            val types = resources.getStringArray(R.array.pay_entries)
            val typesValue = resources.getStringArray(R.array.pay_entries_value)
            // Builds a payment-type dialog whose radio group lists the pay_entries labels paired
            // with the pay_entries_value values. zip stops at the shorter of the two arrays.
            val dialog = AlertDialog.Builder(this, R.style.registerOrder).create().apply {
                setView(View.inflate(context, R.layout.content_pay_type, null))
            }

            // A pickup order starts here: the store becomes the session's and the order PACKAGE.
            fun orderPickup(payType: String) {
                sessionProvider.orderSession().currentOrder().store = store
                sessionProvider.orderSession().currentOrder().orderProcessType = OrderProcessType.PACKAGE
                val mainIntent = Intent(this@StoreDetailActivity, MenuActivity::class.java).apply {
                    putExtra(STORE_INFO_KEY, store)
                    putExtra(PAY_TYPE_KEY, payType)
                    putExtra(IS_TABLE_INFO_KEY, false)
                    putExtra(FROM_WHERE_INFO_KEY, FromWhere.STORE_DETAIL)
                }
                startActivity(mainIntent)
            }

            dialog.apply {
                create()
                findViewById<DestinationRadioGroupView>(R.id.pay_type_drgv)!!.apply {
                    val items = types.zip(typesValue).map { Pair<String, Any>(it.first, it.second) }
                    setDataSet(items)
                    // The OK button gets its listener only when the checked item changes, so OK
                    // does nothing until then. Each change replaces the listener, so the value
                    // used is the last one picked.
                    setOnCheckedChangeListener { radioButton, selectedValue ->
                        findViewById<Button>(R.id.btn_ok).setOnClickListener {
                            dismiss()
                            val inputMgr =
                                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMgr.hideSoftInputFromWindow(it.windowToken, 0)
                            // The picked value must be a String, because the cast throws on any
                            // other type. The dialog is dismissed and the keyboard hidden before
                            // the order starts.
                            orderPickup(selectedValue as String)
                        }
                    }
                    // A preselected cash value is unchecked through uncheck(2) when the store has
                    // isTelPickup false and the build is not a test build. Any other preselected
                    // value is checked again, and nothing happens when no pair is checked.
                    getCheckedPair()?.run {
                        if (second == payType[PAY_CASH_TYPE]
                            && store.isTelPickup == false
                            && BuildConfig.IS_TEST.not()
                        ) uncheck(2)
                        else
                            check()
                    }
                }
                show()
            }
        }

        selectStoreButton = findViewById(R.id.select_store_btn)
        // This only asks the view model to change the session's store. The screen closes from the
        // selectedStore observer below.
        selectStoreButton.setOnClickListener {
            viewModel.changeStore(sessionProvider.orderSession(), store)
        }

        val closeStoreBtn = findViewById<Button>(R.id.close_store_btn)

        val fm = supportFragmentManager
        // If a map fragment already sits in R.id.map, for example after the activity is recreated,
        // it is reused. Otherwise a new one is added.
        val mapFragment = fm.findFragmentById(R.id.map) as MapFragment?
            ?: MapFragment().also {
                fm.beginTransaction().add(R.id.map, it).commit()
            }
        mapFragment.getMapAsync(this)

        when(fromWhere) {
            FromWhere.HOME, FromWhere.E_COUPON, FromWhere.MENU, FromWhere.E_VOUCHER -> {
                packageOrderButton.visibility = View.GONE
                orderByPhoneButton.visibility = View.GONE
                selectStoreButton.visibility = View.VISIBLE
            }
            FromWhere.STORE -> {
                packageOrderButton.visibility = View.VISIBLE
                orderByPhoneButton.visibility = View.VISIBLE
                selectStoreButton.visibility = View.GONE
            }
            else -> {}
        }

        // A non-null selection tells the opener (RESULT_OK) and closes the screen. A null value is
        // ignored.
        viewModel.selectedStore.observe(this) {
            if(it != null) {
                setResult(RESULT_OK)
                finish()
            }
        }

    }

    companion object {
        const val defaultCode = 0

    }

}
