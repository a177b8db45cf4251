/*
 * Holds the menu search screen's field, delete-all button and two lists, and wires them to
 * SearchMenuViewModel when it is set. Typed text goes through a text watcher into searchKeyword,
 * the search result feeds the result list and its taps, and the recent keywords feed the history
 * list.
 */
package databinding;

import adapter.TextRowAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.belreren.bhc.R;
import com.belreren.bhc.data.model.Menu_;
import com.belreren.bhc.databinding.LayoutBinding;
import com.belreren.bhc.presentation.ui.activity.MenuDetailActivity;
import constant.FromWhere;
import fragment.MenuFragmentKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import menusearch.SearchMenuViewModel;
import widget.InverseTextWatcher;

/**
 * Binding of activity_search_menu (variable viewModel): search_et two-way to searchKeyword,
 * recycler_view to the found menus' names, each opening its detail,
 * search_keyword_history_recycler_view to the recent keywords, which delete_all_btn shows with.
 */
public class ActivitySearchMenuBinding extends LayoutBinding {
    @NonNull
    public final EditText searchEt;

    @NonNull
    public final Button deleteAllBtn;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView searchKeywordHistoryRecyclerView;

    @Nullable
    protected SearchMenuViewModel mViewModel;

    public ActivitySearchMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        searchEt = root.findViewById(R.id.search_et);
        deleteAllBtn = root.findViewById(R.id.delete_all_btn);
        recyclerView = root.findViewById(R.id.recycler_view);
        searchKeywordHistoryRecyclerView = root.findViewById(R.id.search_keyword_history_recycler_view);
        setRootTag(root);
    }

    @Nullable
    public SearchMenuViewModel getViewModel() {
        return mViewModel;
    }

    /** Binds viewModel, observed for the lifecycle owner set before. */
    public void setViewModel(@Nullable SearchMenuViewModel viewModel) {
        mViewModel = viewModel;
        // The callback copies the field's whole current text into searchKeyword; each setViewModel
        // call adds one more watcher.
        searchEt.addTextChangedListener(new InverseTextWatcher(
                () -> viewModel.getSearchKeyword().setValue(searchEt.getText().toString())));
        // Rows and taps read the same current search result, so row i opens the menu at index i;
        // for example, a tap on row 2 in voucher mode opens result index 2 with E_VOUCHER, and
        // otherwise with STORE.
        TextRowAdapter results = new TextRowAdapter(() -> {
            List<String> names = new ArrayList<>();
            for (Menu_ menu : viewModel.getSearchResult().getValue()) names.add(menu.getMenuName());
            return names;
        }, position -> {
            // A row opens its menu's detail as the menu screen's list does, in its order mode.
            MenuDetailActivity.Companion.start(getRoot().getContext(),
                    MenuFragmentKt.toMenu(viewModel.getSearchResult().getValue().get(position)),
                    viewModel.orderManager().isVoucherMode() ? FromWhere.E_VOUCHER : FromWhere.STORE);
            // The click callback is a Kotlin function returning Unit, so the Java lambda must
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        recyclerView.setAdapter(results);
        // The observer ignores the list it receives and only notifies; the names lambda reads the
        // result itself.
        viewModel.getSearchResult().observe(getLifecycleOwner(), menus -> results.notifyDataSetChanged());
        searchKeywordHistoryRecyclerView.setAdapter(
                new TextRowAdapter(() -> viewModel.getRecentSearchKeyword().getValue()));
        // Each value goes to setVisibility unchanged, so isSearchHistoryMode holds a visibility
        // constant such as VISIBLE or GONE, not a flag.
        viewModel.isSearchHistoryMode().observe(getLifecycleOwner(), deleteAllBtn::setVisibility);
    }
}
