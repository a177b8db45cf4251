/*
 * Shows FAQs grouped into category tabs, driven by observing FaqViewModel's LiveData. Categories
 * rebuild the tab buttons, and faqs replace the list adapter. selectedCategory highlights a tab,
 * and isNetworkError toggles an error view whose refresh button reloads. A tab tap only calls
 * selectCategory on the view model, and the highlighting happens later, when selectedCategory is
 * observed.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TitleRowAdapter;
import com.belreren.bhc.data.model.Faq_;

import com.belreren.bhc.R;
import com.belreren.bhc.domain.model.FaqCategory;

import databinding.ActivityFaqBinding;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodel.FaqViewModel;

public final class FaqActivity extends AppCompatActivity {

    public ActivityFaqBinding binding;
    /**
     * Kept parallel to the categories list, index for index, and rebuilt by setTabs.
     */
    public final ArrayList<Button> tabButtons = new ArrayList<>();
    /**
     * Written by selectTab and not read anywhere else in this class.
     */
    public int selectedIndex;

    /**
     * Holds the tab buttons and is assigned before the categories observer is added, since setTabs
     * uses it.
     */
    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public final Lazy<Object> viewModel = LazyKt.lazy(new FaqActivity.ViewModelSupplier(this));

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the binding and sets it as the content view in one step.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_faq);
        this.binding.setLifecycleOwner(this);
        this.binding.setViewModel(this.getViewModel());
        ((ImageButton)this.findViewById(R.id.back_btn)).setOnClickListener(view -> this.finish());

        // Looked up once so that each faqs emission can swap its adapter.
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);

        //재시도 button click event
        ((ConstraintLayout)this.findViewById(R.id.internet_conn_error_view)
                .findViewById(R.id.refresh_btn)).setOnClickListener(view -> this.getViewModel().loadFaq(true));

        //observe
        this.getViewModel().isNetworkError.observe(this, isNetworkError ->
                this.findViewById(R.id.internet_conn_error_view)
                        .setVisibility(Boolean.TRUE.equals(isNetworkError) ? View.VISIBLE : View.GONE));
        // The tabs are built from the categories before selectedCategory, which indexes them, is
        // observed: the view model sets the categories first, and observers added first hear first.
        this.contentLayout = (LinearLayout)this.findViewById(R.id.content_layout);
        this.getViewModel().categories.observe(this, this::setTabs);
        // Builds a new adapter on each emission, giving it the question and answer getters of
        // Faq_.
        this.getViewModel().faqs.observe(this, faqs -> this.recyclerView.setAdapter(new TitleRowAdapter<>(faqs, Faq_::getQuestion, Faq_::getAnswer)));
        this.getViewModel().selectedCategory.observe(this, this::selectTab);
    }

    public final FaqViewModel getViewModel() {
        return (FaqViewModel)this.viewModel.getValue();
    }

    /**
     * One tab button per category, in their order, so that a category's index is its button's; a
     * tap selects its category.
     */
    public final void setTabs(List<FaqCategory> categories) {
        // Clearing both the views and the list when categories are emitted again keeps each button
        // index equal to its category index.
        this.contentLayout.removeAllViews();
        this.tabButtons.clear();
        for (int index = 0; index < categories.size(); index++) {
            // Copied into an effectively final local so that each listener captures its own index;
            // for example, the third button always sends 2.
            int categoryIndex = index;
            Button button = new Button(this);
            button.setText(categories.get(index).getCategoryName());
            button.setBackgroundResource(R.drawable.faq_tab_background);
            button.setOnClickListener(view -> this.getViewModel().selectCategory(categoryIndex));
            this.contentLayout.addView(button);
            this.tabButtons.add(button);
        }
    }

    /**
     * Resets every button to unselected with black text, then marks the button at index as
     * selected with white text. An index outside the current buttons, including any index before
     * the tabs exist, throws IndexOutOfBoundsException.
     */
    public final void selectTab(int index) {
        this.selectedIndex = index;

        for (Button button : this.tabButtons) {
            button.setSelected(false);
            button.setTextColor(this.getColor(R.color.black));
        }

        Button selectedButton = this.tabButtons.get(this.selectedIndex);
        selectedButton.setSelected(true);
        selectedButton.setTextColor(this.getColor(R.color.white));
    }

    // 뷰모델을 처음 사용할 때 생성하는 supplier
    private final class ViewModelSupplier
            extends Lambda<Object>
            implements Function0<Object> {

        private final ViewModelStoreOwner storeOwner;

        ViewModelSupplier(ViewModelStoreOwner storeOwner) {
            super(0);
            this.storeOwner = storeOwner;
        }

        @Override
        public Object invoke() {
            // Asks Koin for the FaqViewModel held in this activity's ViewModelStore, using no
            // qualifier and no parameters.
            return ViewModelStoreOwnerExtKt.getViewModel(this.storeOwner, null, Reflection.getOrCreateKotlinClass(FaqViewModel.class), null);
        }
    }
}
