/*
 * Shows one order's details. The OrderHistory passed in the intent becomes the parameter for the
 * OrderHistoryDetailViewModel that Koin creates, and the layout binds to that view model. The back
 * button and the phone number text get click actions. The view model's orderHistory LiveData is
 * observed for this activity's lifecycle by an OrderHistoryObserver.
 */
package com.belreren.bhc.presentation.ui.activity

import action.BackButtonClickAction
import action.OrderHistoryObserver
import action.PhoneClickAction
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.OrderHistory
import databinding.ActivityOrderHistoryDetailBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import viewmodel.OrderHistoryDetailViewModel

class OrderHistoryDetailActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var orderHistoryDetailViewModel: OrderHistoryDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda supplies the intent's OrderHistory as the view model's parameter; the extra
        // must be present and of that type, or the cast throws.
        orderHistoryDetailViewModel = getViewModel {
            parametersOf(intent.getSerializableExtra("orderHistoryKey") as OrderHistory)
        }

        val binding = DataBindingUtil.setContentView<ActivityOrderHistoryDetailBinding>(this, R.layout.activity_order_history_detail)
        binding.apply {
            this.lifecycleOwner = this@OrderHistoryDetailActivity
            this.viewModel = orderHistoryDetailViewModel
        }

        // These views are found by id in the layout set above, so setContentView must run before
        // these lookups.
        findViewById<ImageButton>(R.id.back_btn).setOnClickListener(BackButtonClickAction(6, this@OrderHistoryDetailActivity))
        findViewById<TextView>(R.id.bhc_phone_number_tv).setOnClickListener(PhoneClickAction(7, this@OrderHistoryDetailActivity))

        // Observing with this activity as the owner ties delivery to its lifecycle, so updates
        // stop once it is destroyed.
        orderHistoryDetailViewModel.orderHistory.observe(this@OrderHistoryDetailActivity, OrderHistoryObserver(5, this@OrderHistoryDetailActivity))

    }
}
