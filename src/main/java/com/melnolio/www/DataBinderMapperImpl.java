/*
 * Maps this app's sixteen data-binding layouts to their binding classes. A static table turns each
 * R.layout id into a private case number from 1 to 16. getDataBinder looks that number up, checks
 * that the root view's tag names the same layout, and builds the matching binding. getLayoutId
 * goes the other way, from a tag string to an R.layout id, and convertBrIdToString turns a
 * binding-property id into its name. The two tables must stay in step: each layout needs the same
 * tag string in the switch and in InnerLayoutIdLookup.
 */
package com.melnolio.www;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnolio.www.databinding.ActivityBuildLiveBindingImpl;
import com.melnolio.www.databinding.ActivityDiyPosterMainBindingImpl;
import com.melnolio.www.databinding.ActivityLiveAnblBindingImpl;
import com.melnolio.www.databinding.ActivityLiveDescBindingImpl;
import com.melnolio.www.databinding.ActivityLiveEndBindingImpl;
import com.melnolio.www.databinding.ActivityLiveIndexBindingImpl;
import com.melnolio.www.databinding.ActivityLiveJuBaoBindingImpl;
import com.melnolio.www.databinding.ActivityLiveJuBaoImgBindingImpl;
import com.melnolio.www.databinding.ActivityLiveZhuboEndBindingImpl;
import com.melnolio.www.databinding.ActivityMarketEditBindingImpl;
import com.melnolio.www.databinding.ActivityMoreIndustryBindingImpl;
import com.melnolio.www.databinding.ActivityPosterSearchBindingImpl;
import com.melnolio.www.databinding.FragmentAllLiveBindingImpl;
import com.melnolio.www.databinding.FragmentLiveDataBindingImpl;
import com.melnolio.www.databinding.FragmentMyLiveBindingImpl;
import com.melnolio.www.databinding.ItemMarketShopHeadFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of ours". Each number must be unique and match exactly one entry in the static block
   * below.
   */
  private static final int LAYOUT_ACTIVITYBUILDLIVE = 1;

  private static final int LAYOUT_ACTIVITYDIYPOSTERMAIN = 2;

  private static final int LAYOUT_ACTIVITYLIVEANBL = 3;

  private static final int LAYOUT_ACTIVITYLIVEDESC = 4;

  private static final int LAYOUT_ACTIVITYLIVEEND = 5;

  private static final int LAYOUT_ACTIVITYLIVEINDEX = 6;

  private static final int LAYOUT_ACTIVITYLIVEJUBAO = 7;

  private static final int LAYOUT_ACTIVITYLIVEJUBAOIMG = 8;

  private static final int LAYOUT_ACTIVITYLIVEZHUBOEND = 9;

  private static final int LAYOUT_ACTIVITYMARKETEDIT = 10;

  private static final int LAYOUT_ACTIVITYMOREINDUSTRY = 11;

  private static final int LAYOUT_ACTIVITYPOSTERSEARCH = 12;

  private static final int LAYOUT_FRAGMENTALLLIVE = 13;

  private static final int LAYOUT_FRAGMENTLIVEDATA = 14;

  private static final int LAYOUT_FRAGMENTMYLIVE = 15;

  private static final int LAYOUT_ITEMMARKETSHOPHEADFRAGMENT = 16;

  /**
   * Keyed by R.layout id and valued by the case numbers above; sized for the sixteen entries put
   * in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Every layout added here also needs its own case in the single-View getDataBinder and its tag
    // in InnerLayoutIdLookup. Without them getDataBinder falls through to null and getLayoutId
    // returns 0 for that tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_build_live, LAYOUT_ACTIVITYBUILDLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_diy_poster_main, LAYOUT_ACTIVITYDIYPOSTERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_live_anbl, LAYOUT_ACTIVITYLIVEANBL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_live_desc, LAYOUT_ACTIVITYLIVEDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_live_end, LAYOUT_ACTIVITYLIVEEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_live_index, LAYOUT_ACTIVITYLIVEINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_live_ju_bao, LAYOUT_ACTIVITYLIVEJUBAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_live_ju_bao_img, LAYOUT_ACTIVITYLIVEJUBAOIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_live_zhubo_end, LAYOUT_ACTIVITYLIVEZHUBOEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_market_edit, LAYOUT_ACTIVITYMARKETEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_more_industry, LAYOUT_ACTIVITYMOREINDUSTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.activity_poster_search, LAYOUT_ACTIVITYPOSTERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.fragment_all_live, LAYOUT_FRAGMENTALLLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.fragment_live_data, LAYOUT_FRAGMENTLIVEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.fragment_my_live, LAYOUT_FRAGMENTMYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melnolio.www.R.layout.item_market_shop_head_fragment, LAYOUT_ITEMMARKETSHOPHEADFRAGMENT);
  }

  /**
   * Builds the binding for a single-root layout. For example, R.layout.activity_live_end looks up
   * to 5, and a root tagged "layout/activity_live_end_0" yields an ActivityLiveEndBindingImpl; any
   * other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table gets 0, which skips the whole block and goes straight to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so an untagged root throws even when its layout is
      // known; layouts not in the table never have their tag checked.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUILDLIVE: {
          // The tag is compared by calling equals on the literal, so a tag that is not a String
          // fails the match and reaches the exception below.
          if ("layout/activity_build_live_0".equals(tag)) {
            return new ActivityBuildLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_build_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIYPOSTERMAIN: {
          if ("layout/activity_diy_poster_main_0".equals(tag)) {
            return new ActivityDiyPosterMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diy_poster_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEANBL: {
          if ("layout/activity_live_anbl_0".equals(tag)) {
            return new ActivityLiveAnblBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_anbl is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEDESC: {
          if ("layout/activity_live_desc_0".equals(tag)) {
            return new ActivityLiveDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEEND: {
          if ("layout/activity_live_end_0".equals(tag)) {
            return new ActivityLiveEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_end is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEINDEX: {
          if ("layout/activity_live_index_0".equals(tag)) {
            return new ActivityLiveIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEJUBAO: {
          if ("layout/activity_live_ju_bao_0".equals(tag)) {
            return new ActivityLiveJuBaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_ju_bao is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEJUBAOIMG: {
          if ("layout/activity_live_ju_bao_img_0".equals(tag)) {
            return new ActivityLiveJuBaoImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_ju_bao_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEZHUBOEND: {
          if ("layout/activity_live_zhubo_end_0".equals(tag)) {
            return new ActivityLiveZhuboEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_zhubo_end is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMARKETEDIT: {
          if ("layout/activity_market_edit_0".equals(tag)) {
            return new ActivityMarketEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_market_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREINDUSTRY: {
          if ("layout/activity_more_industry_0".equals(tag)) {
            return new ActivityMoreIndustryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_industry is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOSTERSEARCH: {
          if ("layout/activity_poster_search_0".equals(tag)) {
            return new ActivityPosterSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poster_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLLIVE: {
          if ("layout/fragment_all_live_0".equals(tag)) {
            return new FragmentAllLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEDATA: {
          if ("layout/fragment_live_data_0".equals(tag)) {
            return new FragmentLiveDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYLIVE: {
          if ("layout/fragment_my_live_0".equals(tag)) {
            return new FragmentMyLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_live is invalid. Received: " + tag);
        }
        // Every case has the same shape: it returns a binding or throws, with the received tag in
        // the message so a view paired with the wrong layout id can be traced.
        case  LAYOUT_ITEMMARKETSHOPHEADFRAGMENT: {
          if ("layout/item_market_shop_head_fragment_0".equals(tag)) {
            return new ItemMarketShopHeadFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_market_shop_head_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since all sixteen known
    // case numbers either return or throw above.
    return null;
  }

  /**
   * Overload for bindings that span several root views; only views[0] supplies the tag that is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always has an element
    // to read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no case labels. For any known layout whose first view is tagged, the
      // method ends at the null return, so none of the sixteen layouts is bound through this
      // overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag such as "layout/fragment_my_live_0" to its R.layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same result an unknown tag gets from the map miss below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so a missing key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present, giving "_all". SparseArray.get returns null for any other id, and that
    // null is passed straight to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding one mapper from the androidx baseAdapters package, so
   * the bindings it knows can be resolved alongside this app's own.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder for the id-to-name table. Its static block runs on the first access to sKeys,
   * not when the outer mapper is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Zero is the value BR._all holds, so this entry is what convertBrIdToString(0) returns.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table read only by getLayoutId. Its keys are the same strings the single-View
   * getDataBinder compares against, so renaming a tag means editing both places.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key ends in "_0", the same suffix the switch expects on a root view's tag.
      sKeys.put("layout/activity_build_live_0", com.melnolio.www.R.layout.activity_build_live);
      sKeys.put("layout/activity_diy_poster_main_0", com.melnolio.www.R.layout.activity_diy_poster_main);
      sKeys.put("layout/activity_live_anbl_0", com.melnolio.www.R.layout.activity_live_anbl);
      sKeys.put("layout/activity_live_desc_0", com.melnolio.www.R.layout.activity_live_desc);
      sKeys.put("layout/activity_live_end_0", com.melnolio.www.R.layout.activity_live_end);
      sKeys.put("layout/activity_live_index_0", com.melnolio.www.R.layout.activity_live_index);
      sKeys.put("layout/activity_live_ju_bao_0", com.melnolio.www.R.layout.activity_live_ju_bao);
      sKeys.put("layout/activity_live_ju_bao_img_0", com.melnolio.www.R.layout.activity_live_ju_bao_img);
      sKeys.put("layout/activity_live_zhubo_end_0", com.melnolio.www.R.layout.activity_live_zhubo_end);
      sKeys.put("layout/activity_market_edit_0", com.melnolio.www.R.layout.activity_market_edit);
      sKeys.put("layout/activity_more_industry_0", com.melnolio.www.R.layout.activity_more_industry);
      sKeys.put("layout/activity_poster_search_0", com.melnolio.www.R.layout.activity_poster_search);
      sKeys.put("layout/fragment_all_live_0", com.melnolio.www.R.layout.fragment_all_live);
      sKeys.put("layout/fragment_live_data_0", com.melnolio.www.R.layout.fragment_live_data);
      sKeys.put("layout/fragment_my_live_0", com.melnolio.www.R.layout.fragment_my_live);
      sKeys.put("layout/item_market_shop_head_fragment_0", com.melnolio.www.R.layout.item_market_shop_head_fragment);
    }
  }
}
