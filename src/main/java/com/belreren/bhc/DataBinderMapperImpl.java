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
 * Maps each of three layouts, by resource id or root tag, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
   * one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYPOPUPWEBVIEW = 2;

  private static final int LAYOUT_ACTIVITYQRCODESCAN = 3;

  private static final int LAYOUT_ACTIVITYCART = 4;

  private static final int LAYOUT_ACTIVITYKAKAOADDRESSSEARCH = 5;

  private static final int LAYOUT_ACTIVITYSEARCHMENU = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belreren.bhc.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belreren.bhc.R.layout.activity_popup_webview, LAYOUT_ACTIVITYPOPUPWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belreren.bhc.R.layout.activity_qr_code_scan, LAYOUT_ACTIVITYQRCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belreren.bhc.R.layout.activity_cart, LAYOUT_ACTIVITYCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belreren.bhc.R.layout.activity_kakao_address_search, LAYOUT_ACTIVITYKAKAOADDRESSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belreren.bhc.R.layout.activity_search_menu, LAYOUT_ACTIVITYSEARCHMENU);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layout ids not in the table skip the tag check and return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must match exactly. A known layout whose root has any other tag throws instead
          // of returning null.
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
        case  LAYOUT_ACTIVITYCART: {
          if ("layout/activity_cart_0".equals(tag)) {
            return new databinding.ActivityCartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKAKAOADDRESSSEARCH: {
          if ("layout/activity_kakao_address_search_0".equals(tag)) {
            return new databinding.ActivityKakaoAddressSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kakao_address_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHMENU: {
          if ("layout/activity_search_menu_0".equals(tag)) {
            return new databinding.ActivitySearchMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_menu is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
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
    // A null or unknown tag gives 0, the same value used for "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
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
      // Keys must match the tag strings compared in getDataBinder, or lookups by tag and by id
      // disagree.
      sKeys.put("layout/activity_main_0", com.belreren.bhc.R.layout.activity_main);
      sKeys.put("layout/activity_popup_webview_0", com.belreren.bhc.R.layout.activity_popup_webview);
      sKeys.put("layout/activity_qr_code_scan_0", com.belreren.bhc.R.layout.activity_qr_code_scan);
      sKeys.put("layout/activity_cart_0", com.belreren.bhc.R.layout.activity_cart);
      sKeys.put("layout/activity_kakao_address_search_0", com.belreren.bhc.R.layout.activity_kakao_address_search);
      sKeys.put("layout/activity_search_menu_0", com.belreren.bhc.R.layout.activity_search_menu);
    }
  }
}
