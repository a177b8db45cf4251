/*
 * Runs the address flow as three fragments that stay attached in one container and are switched by
 * hiding all of them and showing one. onCreate reads the FromWhere value from the intent, hands it
 * to each fragment as an argument, binds the shared AddressViewModel and records location
 * permission. showFragment then records the visible fragment in currFragment and sets the toolbar
 * title and manage button for it. Back presses walk the flow backward using currFragment together
 * with the view model's currentStep and selectMode, not the fragment back stack. showMessage and
 * showLoading post UI actions onto the main thread.
 */
package com.belreren.bhc.presentation.ui.activity

import action.AddressManageClickAction
import action.BackToolbarClickAction
import action.ShowLoadingAction
import action.ShowMessageAction
import address.AddressAddFragment
import address.AddressListFragment
import address.LocationCheckFragment
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.belreren.bhc.R
import com.belreren.bhc.presentation.ui.custom.CustomActivityToolbar
import constant.FromWhere
import databinding.ActivityMyAddressBinding
import component.AppComponent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.AddressViewModel

class MyAddressActivity : BaseActivity() {

    override val screenName: String = "MyAddressActivity"

    private val appComponent: AppComponent by inject()

    /**
     * Assigned by every showFragment call; onBackPressed and onResume read it, so onCreate's
     * closing showFragment must run before either of them does.
     */
    private lateinit var currFragment: Fragment
    private lateinit var binding: ActivityMyAddressBinding
    /**
     * Each fragment is created once with the activity and reused. showFragment picks a branch by
     * the argument's type but always shows these field instances, so another instance of the same
     * class would show the field one instead.
     */
    private val addressListFragment: AddressListFragment = AddressListFragment()
    private val addressAddFragment: AddressAddFragment = AddressAddFragment()
    private val locationCheckFragment: LocationCheckFragment = LocationCheckFragment()

    /**
     * Activity-scoped view model whose currentStep and selectMode decide where a back press goes.
     */
    private val viewModel: AddressViewModel by viewModel()

    /**
     * Read from the intent in onCreate and passed under the same key to all three fragments.
     */
    private lateinit var fromWhere : FromWhere

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * From the list, back leaves the activity. From the add screen it clears the inputs and
     * returns to the location check or to the refreshed list, depending on currentStep. From the
     * location check it returns to the add screen or the list. If currentStep matches neither
     * step, the press does nothing.
     */
    override fun onBackPressed() {
        when (currFragment) {
            is AddressListFragment -> super.onBackPressed()
            is AddressAddFragment -> {
                (currFragment as AddressAddFragment).resetInput()
                when (viewModel.currentStep) {
                    viewModel.getStepLocation() -> showFragment(locationCheckFragment)
                    viewModel.getStepAddress() -> {
                        // Hidden fragments are not recreated when shown again, so the list is
                        // refreshed before it reappears.
                        addressListFragment.refresh()
                        showFragment(addressListFragment)
                    }
                }
            }
            is LocationCheckFragment -> {
                when (viewModel.currentStep) {
                    viewModel.getStepLocation() -> {
                        // Example: on the location check at the location step with selectMode
                        // "select", back sets the mode to "current" and shows the add screen; any
                        // other mode goes back to the list.
                        if (viewModel.selectMode.value == "select") {
                            viewModel.selectMode.value = "current"
                            showFragment(addressAddFragment)
                        } else {
                            showFragment(addressListFragment)
                        }
                    }
                    viewModel.getStepAddress() -> showFragment(addressAddFragment)
                }
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.component().inject(this)

        // The intent must carry a FromWhere under this key; if the value is missing or of another
        // type, this cast throws and onCreate fails.
        fromWhere = intent.getSerializableExtra("FromWhereKey") as FromWhere

        // Arguments are set on each fragment before the transaction below attaches it.
        val addressListFragmentBundle = Bundle()
        addressListFragmentBundle.putSerializable("FromWhereKey", fromWhere)
        addressListFragment.arguments = addressListFragmentBundle

        val addressAddFragmentBundle = Bundle()
        addressAddFragmentBundle.putSerializable("FromWhereKey", fromWhere)
        addressAddFragment.arguments = addressAddFragmentBundle

        val locationCheckFragmentBundle = Bundle()
        locationCheckFragmentBundle.putSerializable("FromWhereKey", fromWhere)
        locationCheckFragment.arguments = locationCheckFragmentBundle
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_address)

        binding.apply {
            this.viewModel = this@MyAddressActivity.viewModel
            this.lifecycleOwner = this@MyAddressActivity
        }

        if (fromWhere == FromWhere.DRAWER) {
            binding.toolbar.setToolbarTitle(resources.getString(R.string.tool_bar_title_address_select))
        }

        CustomActivityToolbar.setOnClickAction(binding.toolbar.backBtn, BackToolbarClickAction(this@MyAddressActivity))
        CustomActivityToolbar.setOnClickAction(binding.toolbar.addressManageTv, AddressManageClickAction(activity = this@MyAddressActivity))

        // 위치 권한 체크
        viewModel.isLocationEnabled.value = checkSelfPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED

        // All three fragments are added and hidden in one transaction. Later switches only toggle
        // visibility, so fragment views and their inputs persist, which is why back from the add
        // screen calls resetInput.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_layout, addressListFragment)
            add(R.id.fragment_layout, addressAddFragment)
            add(R.id.fragment_layout, locationCheckFragment)

            hide(addressListFragment)
            hide(addressAddFragment)
            hide(locationCheckFragment)
        }.commit()

        // Starts on the list, which also gives currFragment its first value.
        showFragment(addressListFragment)
    }

    override fun onResume() {
        super.onResume()
        // 위치 확인 화면일 때 위치 권한 다시 체크
        if (currFragment == locationCheckFragment) {
            viewModel.isLocationEnabled.value = checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun showFragment(fragment: Fragment) {
        // currFragment changes at once, even though the transactions below are committed
        // asynchronously.
        currFragment = fragment
        // One transaction hides all three and a second shows the target. Both are queued in order,
        // so only the target ends up visible.
        supportFragmentManager.beginTransaction().apply {
            hide(addressListFragment)
            hide(addressAddFragment)
            hide(locationCheckFragment)
        }.commit()

        when (fragment) {
            is AddressListFragment -> {
                // Only the list shows the manage button; the other two screens hide it and reset
                // its text to the common manage label.
                binding.toolbar.addressManageTv.visibility = View.VISIBLE
                binding.toolbar.setToolbarTitle(resources.getString(R.string.tool_bar_title_address_select))
                supportFragmentManager.beginTransaction().apply {
                    show(addressListFragment)
                }.commit()
            }
            is AddressAddFragment -> {
                binding.toolbar.setToolbarTitle(resources.getString(R.string.tool_bar_title_address_add))
                binding.toolbar.addressManageTv.apply {
                    text = resources.getString(R.string.common_text_manage)
                    visibility = View.GONE
                }
                supportFragmentManager.beginTransaction().apply {
                    show(addressAddFragment)
                }.commit()
            }
            is LocationCheckFragment -> {
                binding.toolbar.setToolbarTitle(resources.getString(R.string.tool_bar_title_location_check))
                binding.toolbar.addressManageTv.apply {
                    text = resources.getString(R.string.common_text_manage)
                    visibility = View.GONE
                }
                supportFragmentManager.beginTransaction().apply {
                    show(locationCheckFragment)
                }.commit()
            }
        }
    }

    /**
     * Wraps the message in a ShowMessageAction run on the UI thread, so callers need not be on the
     * main thread.
     */
    fun showMessage(message: CharSequence) {
        this@MyAddressActivity.runOnUiThread(
            ShowMessageAction(
                0,
                message,
                this@MyAddressActivity
            ))
    }

    /**
     * Same pattern as showMessage: the loading state is applied through ShowLoadingAction on the
     * UI thread.
     */
    fun showLoading(bool: Boolean) {
        this@MyAddressActivity.runOnUiThread(
            ShowLoadingAction(
                isLoading = bool,
                activity = this@MyAddressActivity
            ))
    }
}
