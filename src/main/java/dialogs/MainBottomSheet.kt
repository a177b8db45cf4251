/*
 * Lists, in a RecyclerView made in code, the shared CategoryViewModel's categories followed by all
 * sub category lists flattened into one, and hands a tapped row's name to MainActivity.
 */
package dialogs

import adapter.TextRowAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import categories.CategoryViewModel
import com.belreren.bhc.presentation.ui.activity.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The main screen's categories and their sub categories; a row shows its category (showCategory). */
class MainBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: CategoryViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both lists must hold values; for example, categories [A, B] and sub categories [[a1],
        // [b1, b2]] give the rows A, B, a1, b1, b2.
        val names = { viewModel.categories.value!!.plus(viewModel.subCategories.value!!.flatten()).map { it.categoryName } }
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The sheet must be shown from MainActivity for this cast to hold.
            adapter = TextRowAdapter(names) { position -> (requireActivity() as MainActivity).showCategory(names()[position]) }
        }
    }
}
