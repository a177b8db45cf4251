/*
 * Hosts the delivery store-search fragment and hands it the screen it was opened from. onCreate
 * registers the activity with the order manager and copies the FromWhere extra into the fragment's
 * arguments. It then adds, hides and finally shows the fragment in three committed transactions,
 * so the fragment ends up visible.
 */
package com.belreren.bhc.presentation.ui.activity.order

import android.os.Bundle
import android.widget.ImageButton
import base.BaseActivity
import com.belreren.bhc.R
import component.AppComponent
import constant.FromWhere
import delivery.SearchStoreForDeliveryFragment
import org.koin.android.ext.android.get

class SearchStoreForDeliveryActivity : BaseActivity() {

    companion object {
        const val defaultCode = 0
    }

    override var screenName = "SearchStoreForDeliveryActivity"

    val fragment = SearchStoreForDeliveryFragment()

    lateinit var fromWhere: FromWhere

    private val viewModel by lazy {
        get<AppComponent>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_store_for_delivery)
        viewModel.orderManager().addActivity(this)

        // Throws if the intent has no FromWhere under this key.
        fromWhere = intent.getSerializableExtra("FromWhereKey") as FromWhere

        val bundle = Bundle()
        bundle.apply {
            putSerializable("FromWhereKey", fromWhere)
        }
        // Arguments are set before the fragment is added below, because a fragment's arguments
        // cannot be replaced once its state is saved.
        fragment.arguments = bundle

        findViewById<ImageButton>(R.id.back_btn).setOnClickListener { finish() }

        // Three transactions are built and finished one after another with commit(). Their
        // order is kept as written.
        val firstTransaction = supportFragmentManager.beginTransaction()
        firstTransaction.add(R.id.fragment_layout, fragment)
        firstTransaction.hide(fragment)
        firstTransaction.commit()

        val secondTransaction = supportFragmentManager.beginTransaction()
        secondTransaction.hide(fragment)
        secondTransaction.commit()

        if (fragment is SearchStoreForDeliveryFragment) {
            val thirdTransaction = supportFragmentManager.beginTransaction()
            // commit() only schedules work on the main thread, so this show runs after the earlier
            // add and hides.
            thirdTransaction.show(fragment)
            thirdTransaction.commit()
        }
    }
}
