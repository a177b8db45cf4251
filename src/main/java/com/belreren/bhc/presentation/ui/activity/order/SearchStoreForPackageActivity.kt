/*
 * Follows the same flow as the delivery search screen, but for package pickup. The FromWhere extra
 * is copied into the pickup fragment's arguments. The fragment is then added hidden, hidden again
 * and finally shown, through three committed transactions.
 */
package com.belreren.bhc.presentation.ui.activity.order

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belreren.bhc.R
import component.AppComponent
import constant.FromWhere
import org.koin.android.ext.android.get
import pickup.SearchStoreForPackageFragment

class SearchStoreForPackageActivity : AppCompatActivity() {

    companion object {
        const val defaultCode = 0
    }

    private val viewModel by lazy {
        get<AppComponent>()
    }

    val fragment = SearchStoreForPackageFragment()

    lateinit var fromWhere: FromWhere

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_store)
        viewModel.orderManager().addActivity(this)

        // Throws when the intent lacks a FromWhere under this key.
        fromWhere = intent.getSerializableExtra("FromWhereKey") as FromWhere

        val bundle = Bundle()
        bundle.apply {
            putSerializable("FromWhereKey", fromWhere)
        }
        // Set before the add transaction, so the fragment carries the key from its first attach.
        fragment.arguments = bundle

        // The three transactions each end in commit() and run in the order written.
        val firstTransaction = supportFragmentManager.beginTransaction()
        firstTransaction.add(R.id.fragment_layout, fragment)
        firstTransaction.hide(fragment)
        firstTransaction.commit()

        val secondTransaction = supportFragmentManager.beginTransaction()
        secondTransaction.hide(fragment)
        secondTransaction.commit()

        if (fragment is SearchStoreForPackageFragment) {
            val thirdTransaction = supportFragmentManager.beginTransaction()
            // Runs last of the three queued transactions and leaves the fragment visible.
            thirdTransaction.show(fragment)
            thirdTransaction.commit()
        }
    }
}
