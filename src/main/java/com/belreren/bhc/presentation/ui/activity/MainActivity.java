/*
 * Hosts the main screen. All five fragments are added once to one container and hidden, and
 * showFragment then shows one and hides the rest. onCreate wires the bottom navigation, the drawer
 * buttons and the view model observers. The two Koin view models are created lazily on their first
 * getValue. onResume registers the notice receiver (onPause unregisters it), may start
 * NoticeDialogActivity, and runs checkAbusing. showCategory picks a category by name, schedules
 * its selection and switches to the introduction tab.
 */
package com.belreren.bhc.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import callbacks.BottomMenuSelectedListener;
import callbacks.CategorySelectRunnable;
import callbacks.DrawerClickListener;
import callbacks.DrawerEventClickListener;
import callbacks.DrawerInfoClickListener;
import callbacks.DrawerLinkClickListener;
import callbacks.DrawerMenuClickListener;
import callbacks.EventObserver;
import callbacks.MainCallback;
import callbacks.MessageObserver;
import callbacks.SharedCallback;
import callbacks.SharedObserver;
import callbacks.StartupRunnable;

import categories.CategoryViewModel;

import com.belreren.bhc.GlobalApplication;
import com.belreren.bhc.R;
import com.belreren.bhc.domain.model.Category;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import constant.FromWhere;

import databinding.ActivityMainBinding;

import dialogs.MainBottomSheet;
import dialogs.RestrictDialog;

import fragments.CouponFragment;
import fragments.GiftFragment;
import fragments.HomeFragment;
import fragments.IntroductionFragment;
import fragments.StoreFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import viewmodels.MainViewModel;

public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX;
    /**
     * Assigned in onCreate, so any member that reads it needs onCreate to have run first.
     */
    public ActivityMainBinding binding;
    /**
     * showCategory calls dismiss on this sheet without a null check, so it must be assigned before
     * showCategory runs.
     */
    public MainBottomSheet bottomSheet;
    /**
     * Assigned near the end of onCreate; onBackPressed reads it to decide whether a back press
     * only closes the drawer.
     */
    public DrawerLayout drawerLayout;
    /**
     * Holds the millisecond time of the last back press that showed the exit toast. It starts at
     * 0, so the first press always takes the toast branch: any current time is greater than 0 +
     * 2000.
     */
    public long lastBackPressedTime;
    /**
     * The MainViewModel is created on the first getValue, which onCreate triggers when binding the
     * layout. The same instance then backs the binding and its three observers.
     */
    public final Lazy mainViewModel = LazyKt.lazy(new MainNoticeViewModelInitializer(this));
    /**
     * The CategoryViewModel is created on first use. onCreate observes its loadState, and
     * showCategory reads its categories and subCategories and writes its viewType.
     */
    public final Lazy categoryViewModel = LazyKt.lazy(new MainCategoryViewModelInitializer(this));
    public final HomeFragment homeFragment = new HomeFragment();
    public final IntroductionFragment introductionFragment = new IntroductionFragment();
    /**
     * Holds the StoreFragment built in the constructor with FromWhere.STORE in its arguments,
     * despite the field name.
     */
    public final StoreFragment mainFragment;
    public final GiftFragment giftFragment;
    public final CouponFragment couponFragment;
    /**
     * The same receiver instance is registered in onResume and unregistered in onPause, so the two
     * calls always refer to one object.
     */
    public final EmergencyNoticeReceiver noticeReceiver;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Builds the fragments that need setup before onCreate adds them. The store fragment gets
     * FromWhere.STORE in its arguments, and the gift fragment gets a SharedCallback bound to this
     * activity.
     */
    public MainActivity() {
        StoreFragment storeFragment = new StoreFragment();
        Bundle bundle = new Bundle();
        // Arguments are set here, before the fragment is added to a manager in onCreate.
        bundle.putSerializable("FromWhereKey", FromWhere.STORE);
        storeFragment.setArguments(bundle);
        this.mainFragment = storeFragment;
        GiftFragment gift = new GiftFragment();
        gift.callback = new SharedCallback(2, this);
        this.giftFragment = gift;
        this.couponFragment = new CouponFragment();
        this.noticeReceiver = new EmergencyNoticeReceiver();
    }

    /**
     * A press while the left drawer is open only closes the drawer. Otherwise the 2000 ms window
     * after lastBackPressedTime chooses between showing the toast and the default back handling.
     */
    @Override
    public final void onBackPressed() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            this.drawerLayout.closeDrawers();
        } else if (System.currentTimeMillis() > this.lastBackPressedTime + 2000L) {
            // A second back press within two seconds leaves the app.
            this.lastBackPressedTime = System.currentTimeMillis();
            // Example: a first press at t stores t, and a second press at t + 1500 ms falls within
            // the 2000 ms window.
            Toast.makeText(this, this.getString(R.string.back_press_twice_for_exit_message), Toast.LENGTH_SHORT).show();
        } else if (System.currentTimeMillis() <= this.lastBackPressedTime + 2000L) {
            // Reached only inside the window. A press at exactly t + 2000 lands here, because this
            // check uses <= while the toast branch needs a strictly greater time.
            super.onBackPressed();
        }
    }

    /**
     * Fragments, navigation, drawer listeners and observers are all set up here once. Every
     * fragment starts hidden, so a fragment becomes visible only through a later showFragment
     * call.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        ActivityMainBinding inflated = ActivityMainBinding.inflate(layoutInflater);
        this.binding = inflated;
        this.setContentView(inflated.getRoot());
        // A lifecycle owner is needed for LiveData expressions in the layout to update.
        this.binding.setLifecycleOwner(this);
        this.binding.setViewModel((MainViewModel) this.mainViewModel.getValue());
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All five fragments share the fragment_layout container. Switching tabs toggles
        // visibility instead of replacing fragments, so each instance keeps its state.
        transaction.add(R.id.fragment_layout, this.homeFragment);
        transaction.add(R.id.fragment_layout, this.introductionFragment);
        transaction.add(R.id.fragment_layout, this.mainFragment);
        transaction.add(R.id.fragment_layout, this.giftFragment);
        transaction.add(R.id.fragment_layout, this.couponFragment);
        transaction.hide(this.homeFragment);
        transaction.hide(this.introductionFragment);
        transaction.hide(this.mainFragment);
        transaction.hide(this.giftFragment);
        transaction.hide(this.couponFragment);
        // commit schedules the transaction rather than running it at once, so the fragments are
        // attached after this point.
        transaction.commit();
        BottomNavigationView navigation = this.binding.bottomNavigation;
        navigation.setOnItemSelectedListener(new BottomMenuSelectedListener(this, navigation));
        (new Handler()).post(new StartupRunnable(0, this));
        // Every drawer button below is looked up inside this drawer_layout view rather than from
        // the activity root.
        View view = this.findViewById(R.id.drawer_layout);
        DrawerLayout drawer = (DrawerLayout) view;
        ((ImageButton) drawer.findViewById(R.id.close_btn)).setOnClickListener(new DrawerClickListener(this, 0));
        ((ConstraintLayout) drawer.findViewById(R.id.all_menu_btn)).setOnClickListener(new DrawerMenuClickListener(this, 0));
        ((ConstraintLayout) drawer.findViewById(R.id.notice_btn)).setOnClickListener(new DrawerClickListener(this, 1));
        ((ConstraintLayout) drawer.findViewById(R.id.find_store_btn)).setOnClickListener(new DrawerLinkClickListener(this, 1));
        ((ConstraintLayout) drawer.findViewById(R.id.buy_gift_card_btn)).setOnClickListener(new DrawerInfoClickListener(this, 1));
        ((ConstraintLayout) drawer.findViewById(R.id.bhc_event_btn)).setOnClickListener(new DrawerEventClickListener(this, 1));
        ((ConstraintLayout) drawer.findViewById(R.id.management_addr_btn)).setOnClickListener(new DrawerMenuClickListener(this, 1));
        ((ConstraintLayout) drawer.findViewById(R.id.order_history_btn)).setOnClickListener(new DrawerClickListener(this, 2));
        ((ConstraintLayout) drawer.findViewById(R.id.management_faq_btn)).setOnClickListener(new DrawerLinkClickListener(this, 2));
        ((TextView) drawer.findViewById(R.id.terms_and_conditions_tv)).setOnClickListener(new DrawerInfoClickListener(this, 2));
        ((TextView) drawer.findViewById(R.id.personal_information_policy_tv)).setOnClickListener(new DrawerLinkClickListener(this, 0));
        ((TextView) drawer.findViewById(R.id.call_center_number_tv)).setOnClickListener(new DrawerInfoClickListener(this, 0));
        ((TextView) drawer.findViewById(R.id.terms_and_nutrition_tv)).setOnClickListener(new DrawerEventClickListener(this, 0));
        // The same drawer_layout view is stored here for onBackPressed.
        this.drawerLayout = (DrawerLayout) view;
        ((MainViewModel) this.mainViewModel.getValue()).state.observe(this, new SharedObserver(2, this));
        ((MainViewModel) this.mainViewModel.getValue()).message.observe(this, new MessageObserver(this));
        ((MainViewModel) this.mainViewModel.getValue()).event.observe(this, new EventObserver(this));
        ((CategoryViewModel) this.categoryViewModel.getValue()).loadState.observe(this, new MainCallback(this));
    }

    /**
     * Undoes the registration made in onResume, so the receiver is registered only while the
     * activity is resumed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.unregisterReceiver(this.noticeReceiver);
    }

    /**
     * Registers the receiver on every resume, then opens the emergency notice if the stored flag
     * asks for it, then rechecks the abusing time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter noticefilter = new IntentFilter();
        SharedPreferences commonPref = this.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE);
        // Only broadcasts carrying this action string reach noticeReceiver.
        noticefilter.addAction("com.belreren.bhc.presentation.const.actionEmergencyNotice");
        // The notice action is accepted only from inside this app.
        this.registerReceiver(this.noticeReceiver, noticefilter, Context.RECEIVER_NOT_EXPORTED);
        // Defaults to false when the key has never been written.
        boolean isEmergency = commonPref.getBoolean("isEmergency", false);
        if (isEmergency) {
            // NoticeDialogActivity stores itself in this field during its onCreate. While that
            // field is non-null, MainActivity starts no second notice activity.
            if (GlobalApplication.Companion.getInstance().noticeDialogActivity == null) {
                Context context = GlobalApplication.Companion.getContext();
                Intent intent = new Intent(context, NoticeDialogActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        // Because this runs on every resume, the restriction is checked again each time the screen
        // comes back.
        this.checkAbusing();
    }

    /**
     * Brings the main screen to the front, closing the screens above it, with fromWhere under
     * "FromWhereKey".
     */
    public static void start(Context context, FromWhere fromWhere) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("FromWhereKey", fromWhere);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is kept and the
        // activities above it are closed. That instance receives the intent through onNewIntent
        // instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * abusingTime is a millisecond timestamp. A value of 0, or one at least 600000 ms (10 minutes)
     * old, passes and is reset to 0; anything newer shows a RestrictDialog with the abusing
     * message. Example: stored 1000000 and now 1300000 gives 300000, which is under 600000, so the
     * dialog shows.
     */
    public final void checkAbusing() {
        // Reads through the application context but writes through this activity. Both open
        // commonPreferences in private mode, which is the same preferences file within the app.
        SharedPreferences preferences = GlobalApplication.Companion.getContext().getSharedPreferences("commonPreferences", Context.MODE_PRIVATE);
        boolean isAbusingPass = preferences.getLong("abusingTime", 0L) == 0L
                || System.currentTimeMillis() - preferences.getLong("abusingTime", 0L) >= 600000L;
        if (isAbusingPass) {
            SharedPreferences.Editor editor = this.getSharedPreferences("commonPreferences", Context.MODE_PRIVATE).edit();
            editor.putLong("abusingTime", 0L);
            // commit writes synchronously, so the reset is stored before this method returns.
            editor.commit();
        } else {
            RestrictDialog dialog = new RestrictDialog(this, this.getString(R.string.abusing_message));
            dialog.onClickAction = new MainCallback(this);
            dialog.show();
        }
    }

    /**
     * Any exception thrown by reset is swallowed, so callers such as showCategory continue either
     * way.
     */
    public final void resetStoreFragment() {
        try {
            this.mainFragment.content.reset();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the category view to list and chooses a category for addrName. It schedules that
     * category's selection, dismisses the bottom sheet and shows the introduction fragment with
     * matching tab icons. Finally it resets the store fragment and selects the introduction item.
     * Both the categories and subCategories values must be non-null, because they are iterated
     * without a check.
     */
    public final void showCategory(String addrName) {
        ((CategoryViewModel) this.categoryViewModel.getValue()).viewType.setValue("list");
        CategoryViewModel vm = (CategoryViewModel) this.categoryViewModel.getValue();
        // Exact name match among the categories, then among the sub category lists; otherwise the first category.
        Category selectedCategory = null;
        // An empty name skips both searches and falls through to the first category.
        if (addrName.length() != 0) {
            for (Category item : (List<Category>) vm.categories.getValue()) {
                if (Intrinsics.areEqual(item.getCategoryName(), addrName)) {
                    selectedCategory = item;
                    break;
                }
            }

            // Sub category lists are searched only when no top-level name matched. The labeled
            // break leaves both loops at the first match. Example: "X" absent from categories but
            // present in the second sub list picks that entry.
            if (selectedCategory == null) {
                search:
                for (ArrayList<Category> list : (Iterable<ArrayList<Category>>) vm.subCategories.getValue()) {
                    for (Category item : list) {
                        if (Intrinsics.areEqual(item.getCategoryName(), addrName)) {
                            selectedCategory = item;
                            break search;
                        }
                    }
                }
            }
        }

        // With no match and an empty categories list, selectedCategory stays null and nothing is
        // scheduled.
        if (selectedCategory == null && ((List<Category>) vm.categories.getValue()).size() > 0) {
            selectedCategory = ((List<Category>) vm.categories.getValue()).get(0);
        }

        // The runnable goes to the main looper with a 400 ms delay, so it runs after the tab
        // switch below has been applied.
        if (selectedCategory != null) {
            (new Handler(Looper.getMainLooper())).postDelayed(new CategorySelectRunnable(this, selectedCategory), 400L);
        }

        MainBottomSheet sheet = this.bottomSheet;
        sheet.dismiss();
        BottomNavigationView navigation = this.binding.bottomNavigation;
        this.showFragment(this.introductionFragment);
        // Icons are set by hand for all five items, and only the introduction item gets an on
        // drawable.
        navigation.getMenu().findItem(R.id.home).setIcon(R.drawable.ic_home_off);
        navigation.getMenu().findItem(R.id.menu_introduction).setIcon(R.drawable.ic_all_menu_on);
        navigation.getMenu().findItem(R.id.find_store).setIcon(R.drawable.ic_geo_off);
        navigation.getMenu().findItem(R.id.gift_card).setIcon(R.drawable.ic_coupon_off);
        navigation.getMenu().findItem(R.id.event).setIcon(R.drawable.ic_gift_off);
        this.resetStoreFragment();
        // setSelectedItemId also notifies the listener set in onCreate, just as a user tap would.
        navigation.setSelectedItemId(R.id.menu_introduction);
    }

    /**
     * Walks every fragment the manager holds and commits one transaction per fragment, showing the
     * target and hiding all others. If the target is not in the manager, every fragment ends up
     * hidden. An exception is printed, and the fragments after the one that failed are left
     * unchanged.
     */
    public final void showFragment(Fragment targetFragment) {
        try {
            Iterable fragments = this.getSupportFragmentManager().getFragments();

            for (Fragment someFragment : (Iterable<Fragment>) fragments) {
                FragmentTransaction transaction;
                // Fragment equality is identity, so only the exact instance passed in is shown.
                if (Intrinsics.areEqual(someFragment, targetFragment)) {
                    transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.show(someFragment);
                } else {
                    transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.hide(someFragment);
                }

                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
