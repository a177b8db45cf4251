/*
 * Wraps an error layout already inflated inside another screen; its root must hold retry_button,
 * which is found once here and exposed as retryButton.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;

/** The included layout_error_retry: an error message with its retry button. */
public class LayoutErrorRetryBinding extends LayoutBinding {
    @NonNull
    public final Button retryButton;

    public LayoutErrorRetryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.retryButton = root.findViewById(R.id.retry_button);
        setRootTag(root);
    }
}
