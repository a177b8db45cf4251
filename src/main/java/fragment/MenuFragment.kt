/*
 * Lists a store's menu names in a RecyclerView made in code, through the shared MenuViewModel:
 * onViewCreated sets the adapter, observes menus and asks the model to load the store from the
 * arguments. toMenu, also used by the menu search binding, maps a missing parent category to 0 and
 * a missing tag or badge to empty text, and keeps an option's promotion only when it has one.
 */
package fragment

import adapter.TextRowAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belreren.bhc.data.model.Menu_
import com.belreren.bhc.domain.model.Menu
import com.belreren.bhc.domain.model.OptionMenu
import com.belreren.bhc.domain.model.Promotion
import com.belreren.bhc.domain.model.Store
import com.belreren.bhc.presentation.ui.activity.MenuDetailActivity
import constant.FromWhere
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewmodel.MenuViewModel

/**
 * The menus of the store under "menuModelKey", loaded through the menu screen's MenuViewModel.
 * "FromWhereKey" tells the order mode the menus are chosen in; a row opens its menu's detail in
 * that mode.
 */
class MenuFragment : Fragment() {

    private val viewModel: MenuViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Names and taps read the same current menus, so row i opens the menu at index i; the
        // FromWhere is read from the arguments at tap time.
        val menuList = TextRowAdapter({ viewModel.menus.value?.map { it.menuName } }) { position ->
            MenuDetailActivity.start(
                requireContext(), viewModel.menus.value!![position].toMenu(), requireArguments().getSerializable("FromWhereKey") as FromWhere
            )
        }
        (view as RecyclerView).adapter = menuList
        // The observer only refreshes; the rows read their names through the lambda.
        viewModel.menus.observe(viewLifecycleOwner) { menuList.notifyDataSetChanged() }
        // The arguments must hold a Store under menuModelKey, or this cast fails.
        viewModel.loadMenus(requireArguments().getSerializable("menuModelKey") as Store)
    }
}

/**
 * The menu as the detail screen takes it (the menu search's rows open theirs so too): its own name
 * and description where the detail reads its title and description; an option's name is also its
 * formed name.
 */
fun Menu_.toMenu() = Menu(
    parentCategoryId ?: 0, menuName, menuDesc, tag.orEmpty(), badge.orEmpty(), imageUrl,
    optionMenus.map { option ->
        OptionMenu(
            option.menuCode, option.menuName, option.price,
            option.promotion?.let { Promotion(it.promotionAmount, it.menuCode) }, option.menuName.orEmpty()
        )
    }
)
