package fragment

import adapter.TextRowAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.domain.model.Store
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.MenuViewModel

/**
 * The menus of the store under "menuModelKey", loaded through the menu screen's MenuViewModel.
 * "FromWhereKey" tells the order mode the menus are chosen in.
 */
class MenuFragment : Fragment() {

    private val viewModel: MenuViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val menuList = TextRowAdapter { viewModel.menus.value?.map { it.menuName } }
        (view as RecyclerView).adapter = menuList
        viewModel.menus.observe(viewLifecycleOwner) { menuList.notifyDataSetChanged() }
        viewModel.loadMenus(requireArguments().getSerializable("menuModelKey") as Store)
    }
}
