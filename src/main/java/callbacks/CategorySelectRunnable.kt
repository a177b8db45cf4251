/*
 * Sets the given category as selected in MainActivity's category view model holder, whose value
 * must be a CategoryViewModel for the cast to hold.
 */
package callbacks

import categories.CategoryViewModel
import com.belreren.bhc.domain.model.Category
import com.belreren.bhc.presentation.ui.activity.MainActivity

/** Chooses the category to be shown in the menu tab. */
class CategorySelectRunnable(private val activity: MainActivity, private val category: Category) : Runnable {
    override fun run() {
        (activity.categoryViewModel.value as CategoryViewModel).selectedCategory.value = category
    }
}
