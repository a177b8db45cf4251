/*
 * Holds the notice list screen's toolbar, list, progress view and included error layout, all found
 * once from root in the constructor. The NoticeViewModel is only stored; nothing in this class
 * observes it.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;
import com.belreren.bhc.presentation.ui.custom.CustomActivityToolbar;
import viewmodel.NoticeViewModel;

public class ActivityNoticeBinding extends LayoutBinding {
    @NonNull
    public final CustomActivityToolbar toolBar;

    @NonNull
    public final LayoutErrorActionBinding includeLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View progressView;

    @Nullable
    protected NoticeViewModel mViewModel;

    public ActivityNoticeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.toolBar = root.findViewById(R.id.tool_bar);
        // The included layout gets its own binding over the view under include_layout, sharing
        // this binding's component, so its button is reached as includeLayout.actionButton.
        this.includeLayout = new LayoutErrorActionBinding(bindingComponent, root.findViewById(R.id.include_layout));
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.progressView = root.findViewById(R.id.progress_view);
        setRootTag(root);
    }

    public void setViewModel(@Nullable NoticeViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
