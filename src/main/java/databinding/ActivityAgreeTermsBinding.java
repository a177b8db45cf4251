/*
 * Finds the terms screen's pass, terms of service, privacy policy, marketing and confirm views
 * under root, and keeps an AgreeTermsViewModel. There is no Impl class: the public constructor
 * does the lookups itself.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.belreren.bhc.R;
import com.belreren.bhc.databinding.LayoutBinding;
import viewmodel.AgreeTermsViewModel;

public class ActivityAgreeTermsBinding extends LayoutBinding {
    @NonNull
    public final View passButton;

    @NonNull
    public final View termsOfServiceButton;

    @NonNull
    public final View privacyPolicyButton;

    @NonNull
    public final View marketingButton;

    @NonNull
    public final View confirmButton;

    @Nullable
    protected AgreeTermsViewModel mViewModel;

    public ActivityAgreeTermsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // Each id must exist in the layout; findViewById gives null for one that does not.
        this.passButton = root.findViewById(R.id.pass_button);
        this.termsOfServiceButton = root.findViewById(R.id.terms_of_service_button);
        this.privacyPolicyButton = root.findViewById(R.id.privacy_policy_button);
        this.marketingButton = root.findViewById(R.id.marketing_button);
        this.confirmButton = root.findViewById(R.id.confirm_button);
        setRootTag(root);
    }

    /**
     * This only stores the view model; no listener is attached here.
     */
    public void setViewModel(@Nullable AgreeTermsViewModel viewModel) {
        this.mViewModel = viewModel;
    }
}
