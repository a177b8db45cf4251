/*
 * Lets the user enter e-coupons for the current order, then applies them and opens MenuActivity.
 * The view model is bound to the layout. A text watcher enables adding only while the field is
 * non-empty, and both failure LiveData feed handleFailCode. For a Jeju store, the screen shows a
 * notice and a tooltip, and the OK button first shows a dialog quoting the Jeju fee. proceedToMenu
 * then compares the listed coupons with the available Jeju coupons before it clears the order's
 * Jeju fee and applies the coupons.
 */
package com.belreren.bhc.presentation.ui.activity.order.e_coupon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.belreren.bhc.R
import constant.FromWhere
import com.belreren.bhc.presentation.ui.activity.order.MenuActivity
import databinding.ActivityInputECouponBinding
import dialog.MessageAlertDialog
import dialog.WarningDialog
import ecoupon.ECouponViewModel
import java.util.Locale
import listener.OnConfirmListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.PriceFormatter

class InputECouponActivity : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    override var screenName: String = "InputECouponActivity"

    val viewModel by lazy {
        getViewModel<ECouponViewModel>()
    }
    lateinit var binding: ActivityInputECouponBinding
    lateinit var recyclerView: RecyclerView
    lateinit var couponEditText: EditText
    lateinit var inputMethodManager: InputMethodManager
    /**
     * Resolved lazily on first access, which must come after setContentView has inflated the
     * layout.
     */
    val tooltipLayout: ConstraintLayout by lazy { findViewById(R.id.jejuTooltipLayout) }
    val noticeTextView: TextView by lazy { findViewById(R.id.jejuNoticeTextView) }
    val noticeImageButton: ImageButton by lazy { findViewById(R.id.jejuNoticeImageButton) }

    /**
     * Set once in onCreate from the current order's store; the OK button and proceedToMenu branch
     * on it.
     */
    var isJeju: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.orderManager().addActivity(this)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_input_e_coupon
            )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        val fromWhere = intent.getSerializableExtra("FromWhereKey") as FromWhere
        isJeju = viewModel.orderManager().currentOrder().store.isJeju

        findViewById<ImageButton>(R.id.back_btn).setOnClickListener { finish() }
        recyclerView = findViewById(R.id.recycler_view)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        couponEditText = findViewById<EditText>(R.id.input_e_coupon_et)
        couponEditText.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(editable: Editable?) {
                    // An empty field turns adding off, and any typed text turns it on.
                    viewModel.isAddCouponEnabled.setValue(editable.toString() != "")
                }

            }
        )

        findViewById<Button>(R.id.add_coupon_btn).setOnClickListener {
            viewModel.addCoupon()
        }

        findViewById<View>(R.id.internet_conn_error_view).run {
            // The refresh button is looked up inside the error view and reloads the coupon list by
            // the current store's code.
            findViewById<ConstraintLayout>(R.id.refresh_btn)
                .setOnClickListener { viewModel.getECouponList(viewModel.orderManager().currentOrder().store.code) }
        }

        findViewById<Button>(R.id.ok_btn).setOnClickListener {
            // Jeju stores confirm through the fee dialog first, while other stores go straight on.
            if(isJeju) {
                showGoCartDialog()
            } else {
                proceedToMenu()
            }
        }

        // e쿠폰 주설 보이기 visibility 적용
        noticeTextView.visibility = if(viewModel.orderManager().currentOrder().store.isJeju) View.VISIBLE else View.GONE
        // The notice text and its button follow the same Jeju check. The tooltip keeps the
        // layout's visibility until the button is pressed.
        noticeImageButton.visibility = if(viewModel.orderManager().currentOrder().store.isJeju) View.VISIBLE else View.GONE

        noticeImageButton.setOnClickListener {
            tooltipLayout.visibility = View.VISIBLE
        }

        findViewById<ImageButton>(R.id.tooltipCloseBtn).setOnClickListener {
            tooltipLayout.visibility = View.GONE
        }

        viewModel.eCouponList.observe(this@InputECouponActivity) { }
        viewModel.addCouponResult.observe(this@InputECouponActivity) { }
        // Ordinary and network failures share one handler.
        viewModel.failCode.observe(this@InputECouponActivity) {
            handleFailCode(it)
        }
        viewModel.networkFailCode.observe(this@InputECouponActivity) {
            handleFailCode(it)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun showGoCartDialog() {
        // The fee from jejuFee is formatted with the Korean locale and inserted into the notice
        // string.
        val dialog = if(isJeju) {
            WarningDialog(
                this,
                getString(R.string.e_coupon_go_cart_message),
                String.format(getString(R.string.e_coupon_go_cart_message_notice_jeju),
                    PriceFormatter.format(viewModel.jejuFee(), Locale.KOREA))
            )
        } else {
            WarningDialog(this, getString(R.string.e_coupon_go_cart_message))
        }

        dialog.onConfirmListener = object : OnConfirmListener {
            override fun onConfirm() {
                // proceedToMenu clears the order's Jeju fee only once its checks pass.
                proceedToMenu()
            }
        }

        dialog.show()
    }

    fun proceedToMenu() {
        if (isJeju) {
            // Requires the coupon list to be loaded; a null value throws here.
            val alertMsgModel = viewModel.eCouponList.value!!
            val availableDefaultJejuCouponSize = viewModel.availableJejuCouponCount()
            // For example, 5 listed coupons and 3 available Jeju coupons give a difference of 2,
            // so the alert shows 2 and the fee, and the method returns. Any nonzero difference,
            // including a negative one, takes this path.
            if (alertMsgModel.size - availableDefaultJejuCouponSize != 0) {
                val msg = String.format(getString(R.string.dialog_alert_change_coupon_jeju),
                    alertMsgModel.size - availableDefaultJejuCouponSize, PriceFormatter.format(viewModel.jejuFee(), Locale.KOREA))
                val alertDialog = MessageAlertDialog(this, msg)
                alertDialog.show()
                alertDialog.onConfirmListener = object : OnConfirmListener {
                    override fun onConfirm() {
                        // Confirming returns RESULT_OK to the caller and closes this screen
                        // without applying coupons or opening the menu.
                        this@InputECouponActivity.setResult(Activity.RESULT_OK)
                        this@InputECouponActivity.finish()
                    }
                }
                return
            }
            // Reached only when the two counts are equal, and runs before applyCoupons.
            viewModel.orderManager().currentOrder().totalJejuFee = 0
        }

        // Coupons are applied before MenuActivity starts; MenuActivity receives the store and
        // E_COUPON as its origin.
        viewModel.applyCoupons()
        val nextActivity = Intent(this, MenuActivity::class.java)
            .apply {
                putExtra("menuModelKey", viewModel.orderManager().currentOrder().store)
                putExtra("FromWhereKey", FromWhere.E_COUPON)
        }
        startActivity(nextActivity)
    }
}
