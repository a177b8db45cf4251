/*
 * Wraps an error layout already inflated inside another screen; its root must hold action_button,
 * which is found once here and exposed as actionButton for the including binding's users.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;

/** The included layout_error_action: an error message with its action button. */
public class LayoutErrorActionBinding extends LayoutBinding {
    @NonNull
    public final Button actionButton;

    public LayoutErrorActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.actionButton = root.findViewById(R.id.action_button);
        setRootTag(root);
    }
}
