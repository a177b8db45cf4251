/*
 * Shows the menu of the store it receives, inside a MenuFragment, and links to the cart, menu
 * search and web ordering. Cart state comes from MenuViewModel's order session: on each resume the
 * badge shows the cart count, and a snackbar shows either the amount still missing or an order
 * link. The fragment is added hidden and then shown by transactions that are committed one after
 * another.
 */
package com.belreren.bhc.presentation.ui.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.belreren.bhc.GlobalApplication
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.Store
import com.belreren.bhc.presentation.ui.activity.CartActivity
import com.google.android.material.snackbar.Snackbar
import constant.FromWhere
import constant.IS_TABLE_INFO_KEY
import constant.PAY_TYPE_KEY
import dialog.CustomAlert
import format.priceKor
import fragment.MenuFragment
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.MenuViewModel

class MenuActivity : BaseActivity() {

	override var screenName: String = "MenuActivity"

	private val contentFragment = MenuFragment()

	private val viewModel: MenuViewModel by viewModel()

	private lateinit var store: Store
	private lateinit var fromWhere: FromWhere

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_menu)

		viewModel.orderSession().register(this)

		// Both extras must be present with these types, or the cast throws during onCreate.
		store = intent.getSerializableExtra("menuModelKey") as Store
		fromWhere = intent.getSerializableExtra("FromWhereKey") as FromWhere

		contentFragment.arguments = Bundle().apply {
			putSerializable("menuModelKey", store)
			// The fragment is told E_VOUCHER when the session is in voucher mode and STORE in
			// every other case, whatever origin this activity was given.
			putSerializable("FromWhereKey", if(viewModel.orderSession().isVoucherMode()) FromWhere.E_VOUCHER else FromWhere.STORE)
		}

		// -- Header -- //
		findViewById<ImageButton>(R.id.back_btn).setOnClickListener { finish() }

		val cartBtn = findViewById<ConstraintLayout>(R.id.cart_btn)
		// The cart screen gets the current store under "menuModelKey".
		cartBtn.setOnClickListener {
			val mainIntent = if (viewModel.orderSession().isNotEmpty())
				Intent(this@MenuActivity, CartActivity::class.java)
			else
				Intent(this@MenuActivity, CartActivity::class.java)

			mainIntent.putExtra("menuModelKey", store)
			startActivity(mainIntent)
		}

		findViewById<ImageButton>(R.id.search_btn).setOnClickListener {
			val mainIntent = Intent(this@MenuActivity, SearchMenuActivity::class.java)
			mainIntent.putExtra("FromWhereKey", FromWhere.MENU)
			startActivity(mainIntent)
		}

		// The three commits run in order: add hidden, hide, then show. The fragment ends up
		// visible.
		val firstTransaction = supportFragmentManager.beginTransaction()
		firstTransaction.add(R.id.fragment_layout, contentFragment)
		firstTransaction.hide(contentFragment)
		firstTransaction.commit()

		val secondTransaction = supportFragmentManager.beginTransaction()
		secondTransaction.hide(contentFragment)
		secondTransaction.commit()

		when (contentFragment) {
			is MenuFragment -> {
				val showTransaction = supportFragmentManager.beginTransaction()
				showTransaction.show(contentFragment)
				showTransaction.commit()
			}
		}

		// Null or empty hides the card. Otherwise the card shows the items joined, e.g. "A, B".
		viewModel.decidedMenus.observe(this) { menu ->
			when (menu.isNullOrEmpty()) {
				true -> findViewById<CardView>(R.id.ll_all_menus_decided).visibility = View.GONE
				false -> {
					findViewById<CardView>(R.id.ll_all_menus_decided).visibility = View.VISIBLE
					findViewById<TextView>(R.id.all_menus_decided_tv).text =
						menu.joinToString(", ") { it.item }
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()

		// Cart Buttons
		findViewById<TextView>(R.id.cart_badge_tv).apply {
			text = viewModel.orderSession().cartCount().toString()
			// The badge is hidden when the count is zero or less, and its text is set either way.
			visibility = when (viewModel.orderSession().cartCount() <= 0) {
				true -> View.GONE
				false -> View.VISIBLE
			}
		}

		// Cart SnackBar
		val view = findViewById<View>(R.id.fragment_layout)
		val remainsMoney = viewModel.orderSession().remainingOrderAmount()
		// A new indefinite snackbar is built on each resume while the cart has items. The default
		// snackbar padding and background are cleared so that only the inserted custom layout
		// shows.
		if(viewModel.orderSession().hasCartItems()) {
			Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE).apply {
				val customSnackBarView = layoutInflater.inflate(R.layout.custom_snack_bar, null)
				(this.view as Snackbar.SnackbarLayout).apply {
					setPadding(0, 0, 0, 0)

					setBackgroundColor(ContextCompat.getColor(this@MenuActivity, R.color.transparent))

					// add the custom snack bar layout to the snack bar layout
					addView(customSnackBarView, 0)
				}

				// A positive remaining amount shows the missing-amount panel with the sum
				// formatted for Locale.KOREA. Zero or less shows the order panel, whose link opens
				// OrderWebViewActivity with the store, a non-table order, a null pay type and
				// FromWhere.MENU.
				if (remainsMoney > 0) {
					setSnackBarLayout(customSnackBarView, this, true)
					customSnackBarView.findViewById<TextView>(R.id.remainsMoneyTextView)
						.apply {
							text = String.format("%s", remainsMoney.priceKor(Locale.KOREA))
						}
				} else {
					setSnackBarLayout(customSnackBarView, this, false)
					customSnackBarView.findViewById<TextView>(R.id.moveOrder)
						.apply {
							setOnClickListener {
								val snackIntent = Intent(this@MenuActivity, OrderWebViewActivity::class.java)
								snackIntent.putExtra("menuModelKey", store)
								snackIntent.putExtra(IS_TABLE_INFO_KEY, false)
								snackIntent.putExtra(PAY_TYPE_KEY, null as String?)
								snackIntent.putExtra("FromWhereKey", FromWhere.MENU)
								startActivity(snackIntent)
							}
						}
				}
				show()

				// The notice is shown together with the snackbar only when location is enabled. It
				// has no action, because type is an empty lambda.
				if (GlobalApplication.getInstance().isLocationEnabled) {
					CustomAlert(this@MenuActivity, getString(R.string.notice_not_promotion_price)).apply {
						type = {}
					}.show()
				}
			}
		}
	}

	companion object {
		const val defaultCode = 0

		/**
		 * Shows exactly one of the two panels. Only the close button inside the visible panel gets
		 * a listener, and it dismisses the given snackbar.
		 */
		fun setSnackBarLayout(customSnackBarView: View, snackbar: Snackbar, isMinOrderAmount: Boolean) {
			customSnackBarView.apply {
				val showOrderMoneyLayout = findViewById<ConstraintLayout>(R.id.showOrderMoneyLayout)
				val possibleOrderLayout = findViewById<ConstraintLayout>(R.id.possibleOrderLayout)
				val closeSnackBarBtnMis = findViewById<ImageButton>(R.id.closeSnackBarBtn1)
				val closeSnackBarBtnPos = findViewById<ImageButton>(R.id.closeSnackBarBtn2)
				if(isMinOrderAmount) {
					showOrderMoneyLayout.visibility = View.VISIBLE
					possibleOrderLayout.visibility = View.GONE
					closeSnackBarBtnMis.setOnClickListener { snackbar.dismiss() }
				} else {
					showOrderMoneyLayout.visibility = View.GONE
					possibleOrderLayout.visibility = View.VISIBLE
					closeSnackBarBtnPos.setOnClickListener { snackbar.dismiss() }
				}
			}
		}
	}

}
