package menusearch

import viewmodel.ApiViewModel
import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.model.Menu_
import com.belreren.bhc.domain.model.Store
import component.AppComponent
import retrofit2.HttpException

/**
 * The menu search: the store's menus whose name holds the keyword, fetched through the API, and the
 * recent keywords, most recent first, kept in the preferences file "searchKeywordHistory".
 */
class SearchMenuViewModel(
    private val session: AppComponent,
    private val api: ApiService,
    context: Context
) : ApiViewModel() {

    private val preferences = context.getSharedPreferences("searchKeywordHistory", Context.MODE_PRIVATE)

    /** The keyword, two-way bound to the search field. */
    val searchKeyword = MutableLiveData<String?>()

    val recentSearchKeyword = MutableLiveData(
        preferences.getString(KEY, null)?.split("\n")?.filter { it.isNotEmpty() }.orEmpty()
    )

    val searchResult = MutableLiveData<List<Menu_>>(emptyList())

    /** The HTTP status of a failed search, or NETWORK_FAIL when the server cannot be reached. */
    val failCode = MutableLiveData<Int>()

    /** The visibility of the results and of the recent keywords: one of them shows. */
    val isSearchMode = MutableLiveData(View.GONE)
    val isSearchHistoryMode = MutableLiveData(View.VISIBLE)

    fun orderManager(): AppComponent = session

    /**
     * With no keyword, shows the recent keywords. Otherwise keeps the keyword at the top of the recent
     * ones and shows the store's menus whose name holds it.
     */
    fun searchMenu(store: Store) {
        val keyword = searchKeyword.value?.trim().orEmpty()
        isSearchMode.value = if (keyword.isEmpty()) View.GONE else View.VISIBLE
        isSearchHistoryMode.value = if (keyword.isEmpty()) View.VISIBLE else View.GONE
        if (keyword.isEmpty()) return
        saveKeywords(listOf(keyword) + recentSearchKeyword.value.orEmpty().minus(keyword).take(MAX_KEYWORDS - 1))
        api.getMenus(store.storeCode).fetch({ response ->
            searchResult.value = response.data.orEmpty().filter { it.menuName.contains(keyword, ignoreCase = true) }
        }, { error -> failCode.value = (error as? HttpException)?.code() ?: NETWORK_FAIL })
    }

    fun clearSearchHistory() = saveKeywords(emptyList())

    private fun saveKeywords(keywords: List<String>) {
        preferences.edit().putString(KEY, keywords.joinToString("\n")).apply()
        recentSearchKeyword.value = keywords
    }

    companion object {
        const val NETWORK_FAIL = -1
        private const val KEY = "keywords"
        private const val MAX_KEYWORDS = 10
    }
}
