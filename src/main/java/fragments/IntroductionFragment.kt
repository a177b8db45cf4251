/*
 * Shows, in a bare TextView made in code, the name of the category the shared CategoryViewModel
 * marks selected, updated on each change while the view lives.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import categories.CategoryViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The main screen's menu tab: the category chosen (CategoryViewModel.selectedCategory). */
class IntroductionFragment : Fragment() {

    private val viewModel: CategoryViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view's lifecycle, so a rebuilt view observes afresh and gets the current
        // selection.
        viewModel.selectedCategory.observe(viewLifecycleOwner) { (view as TextView).text = it.categoryName }
    }
}
