/*
 * Loads the FAQ categories and then the FAQs of one category, chaining the two calls through
 * selectCategory. Construction starts the chain. Every load first clears isNetworkError and sets
 * it again on any failure.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.data.model.FaqCategoryResponse
import com.belreren.bhc.data.model.FaqResponse
import com.belreren.bhc.data.model.Faq_
import com.belreren.bhc.domain.model.FaqCategory
import io.reactivex.Single

/** The FAQ categories and the FAQs of the selected one, loaded from the API server. */
class FaqViewModel(private val api: ApiService) : ApiViewModel() {

    @JvmField
    val categories = MutableLiveData<List<FaqCategory>>()

    /** The FAQs of the selected category. */
    @JvmField
    val faqs = MutableLiveData<List<Faq_>>()

    /** The index in categories of the category shown; set after the categories it indexes. */
    @JvmField
    val selectedCategory = MutableLiveData<Int>()

    /** True after a load failed: no connection, an HTTP error or a failure the server reports. */
    @JvmField
    val isNetworkError = MutableLiveData(false)

    init {
        loadFaq(true)
    }

    /**
     * Loads the FAQs of the selected category; withCategories loads the categories first and then
     * selects the same index again (the first category when none was selected or it is gone).
     */
    fun loadFaq(withCategories: Boolean) {
        // Cleared at the start of each load, so an earlier failure does not linger after a later
        // load succeeds.
        isNetworkError.value = false
        if (withCategories) {
            load(api.getFaqCategories(), FaqCategoryResponse::status) { response ->
                categories.value = response.data.map { FaqCategory(it.categoryId, it.categoryName) }
                if (response.data.isNotEmpty()) {
                    // The old index is kept if it is still in range: with 3 selected and 2
                    // categories returned, the first is shown. An empty list selects nothing, so
                    // faqs keeps its old value.
                    selectCategory(selectedCategory.value?.takeIf { it < response.data.size } ?: 0)
                }
            }
        } else {
            // Needs the categories loaded and an index selected; both are non-null-asserted.
            val category = categories.value!![selectedCategory.value!!]
            load(api.getFaqs(category.categoryId), FaqResponse::status) { faqs.value = it.data }
        }
    }

    fun selectCategory(index: Int) {
        selectedCategory.value = index
        loadFaq(false)
    }

    private fun <T : Any> load(request: Single<T>, succeeded: (T) -> Boolean, onLoaded: (T) -> Unit) {
        // A response whose status is false counts as a failure, just like a thrown error.
        request.fetch({ if (succeeded(it)) onLoaded(it) else isNetworkError.value = true },
            { isNetworkError.value = true })
    }
}
