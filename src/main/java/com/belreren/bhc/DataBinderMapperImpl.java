/*
 * Chooses the data-binding class for an inflated layout from its resource id, after checking the
 * root view's tag. Three layouts go through a local id and a switch. The rest go through a table
 * of tag-checking binders that a static block fills when the class loads. Each registration also
 * adds its tag to the tag-to-id table, so getLayoutId can turn any known root tag back into a
 * layout id.
 */
package com.belreren.bhc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belreren.bhc.databinding.ActivityMainBindingImpl;
import com.belreren.bhc.databinding.ActivityPopupWebviewBindingImpl;
import com.belreren.bhc.databinding.ActivityQrCodeScanBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-binding layout, by resource id or root tag, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * reads 0 as "not one of these three layouts".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYPOPUPWEBVIEW = 2;

  private static final int LAYOUT_ACTIVITYQRCODESCAN = 3;

  /**
   * Keyed by layout resource id and valued by one of the local ids above; filled by the second
   * static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  /**
   * The layouts of the presentation screens, by layout id. Each is bound as above: only when its
   * root carries the tag "layout/NAME_0".
   */
  private static final SparseArray<Binder> BINDERS = new SparseArray<>();

  /**
   * Matches binding constructors that take a component and a root view, so each registration can
   * pass a constructor reference.
   */
  private interface Binder {
    ViewDataBinding bind(DataBindingComponent component, View view);
  }

  /**
   * Wraps the binder so that it checks the root view's tag first. For example, layoutName
   * "activity_cart" requires the tag "layout/activity_cart_0", and a null or different tag throws
   * IllegalArgumentException. Registering the same layout id or tag again replaces the earlier
   * entry.
   */
  private static void register(int layoutId, String layoutName, Binder binder) {
    String tag = "layout/" + layoutName + "_0";
    BINDERS.put(layoutId, (component, view) -> {
      if (!tag.equals(view.getTag())) {
        throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + view.getTag());
      }
      return binder.bind(component, view);
    });
    // Also feeds getLayoutId. Touching InnerLayoutIdLookup here loads that class, so its three
    // fixed entries are added before this one.
    InnerLayoutIdLookup.sKeys.put(tag, layoutId);
  }

  static {
    register(R.layout.activity_cart, "activity_cart", databinding.ActivityCartBinding::new);
    register(R.layout.activity_kakao_address_search, "activity_kakao_address_search", databinding.ActivityKakaoAddressSearchBinding::new);
    register(R.layout.activity_search_menu, "activity_search_menu", databinding.ActivitySearchMenuBinding::new);
    register(R.layout.activity_notice, "activity_notice", databinding.ActivityNoticeBinding::new);
    register(R.layout.activity_notice_detail, "activity_notice_detail", databinding.ActivityNoticeDetailBinding::new);
    register(R.layout.activity_faq, "activity_faq", databinding.ActivityFaqBinding::new);
    register(R.layout.activity_history, "activity_history", databinding.ActivityHistoryBinding::new);
    register(R.layout.activity_order_history_detail, "activity_order_history_detail", databinding.ActivityOrderHistoryDetailBinding::new);
    register(R.layout.activity_main_tabs, "activity_main_tabs", databinding.ActivityMainBinding::new);
    register(R.layout.activity_my_address, "activity_my_address", databinding.ActivityMyAddressBinding::new);
    register(R.layout.activity_evoucher, "activity_evoucher", databinding.ActivityEvoucherBinding::new);
    register(R.layout.activity_e_coupon, "activity_e_coupon", databinding.ActivityECouponBinding::new);
    register(R.layout.activity_gift_to_friend, "activity_gift_to_friend", databinding.ActivityGiftToFriendBinding::new);
    register(R.layout.activity_gift_to_me, "activity_gift_to_me", databinding.ActivityGiftToMeBinding::new);
    register(R.layout.activity_input_e_coupon, "activity_input_e_coupon", databinding.ActivityInputECouponBinding::new);
    register(R.layout.activity_agree_terms, "activity_agree_terms", databinding.ActivityAgreeTermsBinding::new);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belreren.bhc.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belreren.bhc.R.layout.activity_popup_webview, LAYOUT_ACTIVITYPOPUPWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belreren.bhc.R.layout.activity_qr_code_scan, LAYOUT_ACTIVITYQRCODESCAN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table comes back as 0, which skips the switch and falls through to
    // the registered binders. An id that is also registered is decided here, since each case
    // either returns or throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag raises RuntimeException, whereas a wrong tag raises IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOPUPWEBVIEW: {
          if ("layout/activity_popup_webview_0".equals(tag)) {
            return new ActivityPopupWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popup_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODESCAN: {
          if ("layout/activity_qr_code_scan_0".equals(tag)) {
            return new ActivityQrCodeScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_code_scan is invalid. Received: " + tag);
        }
      }
    }
    // For example, R.layout.activity_cart is not in the local table, so its wrapper checks the tag
    // and then calls the binding constructor. An id in neither table yields null.
    Binder binder = BINDERS.get(layoutId);
    if (binder != null) {
      return binder.bind(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every layout id. The only other outcome is a RuntimeException when one of
    // the three local layouts has a first view with no tag. Registered binders are not consulted
    // here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or one that is not in the table, yields 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a list holding a single new mapper from the data-binding base adapters library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_main_0", com.belreren.bhc.R.layout.activity_main);
      sKeys.put("layout/activity_popup_webview_0", com.belreren.bhc.R.layout.activity_popup_webview);
      sKeys.put("layout/activity_qr_code_scan_0", com.belreren.bhc.R.layout.activity_qr_code_scan);
    }
  }
}
