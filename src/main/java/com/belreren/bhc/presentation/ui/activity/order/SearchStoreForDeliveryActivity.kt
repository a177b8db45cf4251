package com.belreren.bhc.presentation.ui.activity.order

import android.os.Bundle
import android.widget.ImageButton
import androidx.fragment.app.b_2
import base.BaseActivity
import com.belreren.bhc.R
import com.belreren.bhc.presentation.`const`.FromWhere
import component.AppComponent
import delivery.SearchStoreForDeliveryFragment
import org.koin.android.ext.android.get

/**
 * Hosts SearchStoreForDeliveryFragment and passes the FromWhere it was launched with on to it.
 */
class SearchStoreForDeliveryActivity : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    override var screenName = "SearchStoreForDeliveryActivity"

    /**
     * Arguments must be set on this instance before any transaction below uses it.
     */
    val fragment = SearchStoreForDeliveryFragment()

    lateinit var fromWhere: FromWhere

    private val viewModel by lazy {
        get<AppComponent>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_store_for_delivery)
        viewModel.orderManager().addActivity(this)

        // The cast throws unless the launching intent carries a FromWhere under "FromWhereKey".
        fromWhere = intent.getSerializableExtra("FromWhereKey") as FromWhere

        val bundle = Bundle()
        bundle.apply {
            putSerializable("FromWhereKey", fromWhere)
        }
        fragment.arguments = bundle

        findViewById<ImageButton>(R.id.back_btn).setOnClickListener { finish() }

        // Three transactions are built and finished one after another with h(). Their order is
        // kept as written.
        val firstTransaction = b_2(supportFragmentManager)
        firstTransaction.b(fragment)
        firstTransaction.l(fragment)
        firstTransaction.h()

        val secondTransaction = b_2(supportFragmentManager)
        secondTransaction.l(fragment)
        secondTransaction.h()

        // This check always holds because fragment is declared with this type, so the third
        // transaction always runs.
        if (fragment is SearchStoreForDeliveryFragment) {
            val thirdTransaction = b_2(supportFragmentManager)
            thirdTransaction.o(fragment)
            thirdTransaction.h()
        }
    }
}
