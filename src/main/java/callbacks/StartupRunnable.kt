/*
 * Runs start-up work for the main screen by the id given at construction; only id 0 acts.
 */
package callbacks

import categories.CategoryViewModel
import com.belreren.bhc.presentation.ui.activity.MainActivity
import viewmodels.MainViewModel

/** MainActivity's start-up work, one case per use. */
class StartupRunnable(private val id: Int, private val activity: MainActivity) : Runnable {
    override fun run() {
        when (id) {
            // once the fragments are in: the home tab shown, the notice and the categories loaded
            0 -> {
                // Home is shown first. Each view model holder's value is then cast to its concrete
                // type before its load starts.
                activity.showFragment(activity.homeFragment)
                (activity.mainViewModel.value as MainViewModel).loadMainNotice()
                (activity.categoryViewModel.value as CategoryViewModel).loadCategories()
            }
        }
    }
}
