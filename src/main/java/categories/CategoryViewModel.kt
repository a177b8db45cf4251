/*
 * Holds the category state the menu screens observe and fills it from one API call. loadCategories
 * splits the flat server list into top categories and, for each top, its children, keeping the two
 * lists index-aligned. Screens watch loadState for progress and errors.
 */
package categories

import viewmodel.ApiViewModel
import androidx.lifecycle.MutableLiveData
import com.belreren.bhc.data.ApiService
import com.belreren.bhc.domain.model.Category
import viewmodel.NoticeViewModel.Status

/** The menu categories, loaded from the API server, and the one chosen to be shown. */
class CategoryViewModel(private val api: ApiService) : ApiViewModel() {

    /**
     * Starts with no value, so observers see nothing until the first load.
     */
    @JvmField
    val loadState = MutableLiveData<Status>()

    /** How the menus are laid out: "list" once a category is chosen from the main screen. */
    @JvmField
    val viewType = MutableLiveData<String>()

    /** The top categories (no parent), in the server's order. */
    @JvmField
    val categories = MutableLiveData<List<Category>>(emptyList())

    /** For each of categories, at the same index, the categories under it. */
    @JvmField
    val subCategories = MutableLiveData<List<ArrayList<Category>>>(emptyList())

    @JvmField
    val selectedCategory = MutableLiveData<Category>()

    /**
     * Loads the categories: loadState goes LOADING, then DONE with categories and subCategories
     * set, or ERROR when the server cannot be reached or reports a failure.
     */
    fun loadCategories() {
        loadState.value = Status.LOADING
        api.getCategories().fetch({ response ->
            if (response.status) {
                val all = response.data.map {
                    // A null imageUrl becomes an empty string, so no Category ever gets a null
                    // image.
                    Category(it.categoryId, it.categoryName, it.categoryLevel, it.parentCategoryId, it.imageUrl.orEmpty())
                }
                val tops = all.filter { it.parentCategoryId == null }
                categories.value = tops
                // Children are matched by their direct parent id only. For example, tops A (id 1)
                // and B (id 2), plus children whose parent is 2, give [[], [those children]].
                subCategories.value = tops.map { top -> ArrayList(all.filter { it.parentCategoryId == top.categoryId }) }
                loadState.value = Status.DONE
            } else {
                loadState.value = Status.ERROR
            }
        }, { loadState.value = Status.ERROR })
    }
}
