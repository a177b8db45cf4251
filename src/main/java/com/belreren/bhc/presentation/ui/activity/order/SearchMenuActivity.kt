/*
 * Runs a menu search for the current order's store and shows either the result list or the keyword
 * history list. The view model is bound to the layout through data binding. The keyboard search
 * action and the search button both go through logSearchEvent, which searches and then logs the
 * keyword to Firebase Analytics. Visibility values from the view model's LiveData decide which of
 * the two lists is shown, and history changes refresh the history adapter.
 */
package com.belreren.bhc.presentation.ui.activity.order

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.R
import constant.FromWhere
import databinding.ActivitySearchMenuBinding
import menusearch.SearchMenuViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.AnalyticsHelper

class SearchMenuActivity : AppCompatActivity() {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Lazy, so the view model is looked up on first use inside onCreate rather than when the
     * activity is constructed.
     */
    val viewModel by lazy { getViewModel<SearchMenuViewModel>() }
    lateinit var recyclerView: RecyclerView
    lateinit var historyRecyclerView: RecyclerView
    lateinit var fromWhere: FromWhere

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.orderManager().addActivity(this)
        val binding =
            DataBindingUtil.setContentView<ActivitySearchMenuBinding>(
                this,
                R.layout.activity_search_menu
            )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // The cast throws if the launching intent lacks this extra or holds another type under the
        // key.
        fromWhere = intent.getSerializableExtra("FromWhereKey") as FromWhere

        findViewById<ImageButton>(R.id.back_btn).setOnClickListener { finish() }
        recyclerView = findViewById(R.id.recycler_view)
        historyRecyclerView = findViewById(R.id.search_keyword_history_recycler_view)

        findViewById<EditText>(R.id.search_et).apply {
            // Returns true only for the search action, which consumes it; other actions return
            // false and keep their default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    logSearchEvent()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
        findViewById<ImageButton>(R.id.search_btn).setOnClickListener {
            logSearchEvent()
        }

        findViewById<Button>(R.id.delete_all_btn).setOnClickListener {
            // 검색 목록 초기화
            viewModel.clearSearchHistory()

            // Clearing comes first, so the search that follows runs after the history has been
            // reset.
            viewModel.searchMenu(viewModel.orderManager().currentOrder().store)
        }

        // The observers are attached after this first search, and LiveData still hands each one
        // its latest value when it starts observing.
        viewModel.searchMenu(viewModel.orderManager().currentOrder().store)

        viewModel.failCode.observe(this@SearchMenuActivity) { }

        viewModel.recentSearchKeyword.observe(this@SearchMenuActivity) {
            historyRecyclerView.adapter?.notifyDataSetChanged()
        }

        viewModel.searchKeyword.observe(this@SearchMenuActivity) { }

        viewModel.isSearchMode.observe(this@SearchMenuActivity) {
            // The value is a View visibility constant and is applied as is.
            recyclerView.visibility = it
        }

        viewModel.isSearchHistoryMode.observe(this@SearchMenuActivity) {
            historyRecyclerView.visibility = it
        }
    }

    // Searches the menu of the current store and logs the keyword
    fun logSearchEvent() {
        viewModel.searchMenu(viewModel.orderManager().currentOrder().store)
        val bundle = Bundle()
        bundle.putString("search_keyword", viewModel.searchKeyword.value)
        AnalyticsHelper.firebaseAnalytics.logEvent("bhc_search_menu", bundle)
    }
}
