/*
 * Maps layout resources and root-view tags to the generated binding classes of the eleven
 * data-bound layouts. getDataBinder turns a layout resource ID into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before it builds the matching binding. getLayoutId goes the other way,
 * from tag to resource ID, and collectDependencies returns two further mappers. Every table is
 * filled in a static initializer and only read afterwards.
 */
package com.renroria.ledcalibration;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renroria.ledcalibration.databinding.ActivityMainBindingImpl;
import com.renroria.ledcalibration.databinding.ActivitySettingsBindingImpl;
import com.renroria.ledcalibration.databinding.AdvancedConnectFragmentBindingImpl;
import com.renroria.ledcalibration.databinding.BaseActivityBindingImpl;
import com.renroria.ledcalibration.databinding.ConnectApActivityBindingImpl;
import com.renroria.ledcalibration.databinding.FactorAdjusterViewBindingImpl;
import com.renroria.ledcalibration.databinding.FactorInfoAdapterItemBindingImpl;
import com.renroria.ledcalibration.databinding.FactorManagerViewBindingImpl;
import com.renroria.ledcalibration.databinding.FragmentSettingsBindingImpl;
import com.renroria.ledcalibration.databinding.NormalConnectFragmentBindingImpl;
import com.renroria.ledcalibration.databinding.SearchDisplayLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always
   * means the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSETTINGS = 2;

  private static final int LAYOUT_ADVANCEDCONNECTFRAGMENT = 3;

  private static final int LAYOUT_BASEACTIVITY = 4;

  private static final int LAYOUT_CONNECTAPACTIVITY = 5;

  private static final int LAYOUT_FACTORADJUSTERVIEW = 6;

  private static final int LAYOUT_FACTORINFOADAPTERITEM = 7;

  private static final int LAYOUT_FACTORMANAGERVIEW = 8;

  private static final int LAYOUT_FRAGMENTSETTINGS = 9;

  private static final int LAYOUT_NORMALCONNECTFRAGMENT = 10;

  private static final int LAYOUT_SEARCHDISPLAYLAYOUT = 11;

  /**
   * Its capacity of 11 matches the eleven layouts put into it below; each value must be one of the
   * LAYOUT_ constants so that the switch in getDataBinder finds a case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.advanced_connect_fragment, LAYOUT_ADVANCEDCONNECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_activity, LAYOUT_BASEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connect_ap_activity, LAYOUT_CONNECTAPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.factor_adjuster_view, LAYOUT_FACTORADJUSTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.factor_info_adapter_item, LAYOUT_FACTORINFOADAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.factor_manager_view, LAYOUT_FACTORMANAGERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.normal_connect_fragment, LAYOUT_NORMALCONNECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_display_layout, LAYOUT_SEARCHDISPLAYLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource ID missing from the table gives 0, skips the block, and ends in the null return
    // below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the layout is known, its tag is required: a null tag throws instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, activity_main maps to index 1, and
      // that case builds ActivityMainBindingImpl only when the tag equals
      // "layout/activity_main_0". Any other tag throws an IllegalArgumentException that names the
      // layout and the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ADVANCEDCONNECTFRAGMENT: {
          if ("layout/advanced_connect_fragment_0".equals(tag)) {
            return new AdvancedConnectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for advanced_connect_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEACTIVITY: {
          if ("layout/base_activity_0".equals(tag)) {
            return new BaseActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTAPACTIVITY: {
          if ("layout/connect_ap_activity_0".equals(tag)) {
            return new ConnectApActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connect_ap_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FACTORADJUSTERVIEW: {
          if ("layout/factor_adjuster_view_0".equals(tag)) {
            return new FactorAdjusterViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for factor_adjuster_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FACTORINFOADAPTERITEM: {
          if ("layout/factor_info_adapter_item_0".equals(tag)) {
            return new FactorInfoAdapterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for factor_info_adapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FACTORMANAGERVIEW: {
          if ("layout/factor_manager_view_0".equals(tag)) {
            return new FactorManagerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for factor_manager_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_NORMALCONNECTFRAGMENT: {
          if ("layout/normal_connect_fragment_0".equals(tag)) {
            return new NormalConnectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for normal_connect_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHDISPLAYLAYOUT: {
          if ("layout/search_display_layout_0".equals(tag)) {
            return new SearchDisplayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_display_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs this mapper does not know, because each of the eleven indices
    // has a case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read and checked for null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with tagged views falls through to null;
      // this mapper builds no binding from several root views.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, and the conditional below turns that into 0
    // instead of unboxing null. For example, "layout/base_activity_0" returns
    // R.layout.base_activity.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is present, so any other ID returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding new mapper instances is built on every call; its capacity of 2 matches
    // the two added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so that its table is built when the class is first used, not when the
   * outer mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Index 0 pairs with BR._all, the only entry in the BR class.
      sKeys.put(0, "_all");
    }
  }

  /**
   * This table is the inverse of the tag checks in getDataBinder. A tag added there without an
   * entry here makes getLayoutId return 0 for it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/advanced_connect_fragment_0", R.layout.advanced_connect_fragment);
      sKeys.put("layout/base_activity_0", R.layout.base_activity);
      sKeys.put("layout/connect_ap_activity_0", R.layout.connect_ap_activity);
      sKeys.put("layout/factor_adjuster_view_0", R.layout.factor_adjuster_view);
      sKeys.put("layout/factor_info_adapter_item_0", R.layout.factor_info_adapter_item);
      sKeys.put("layout/factor_manager_view_0", R.layout.factor_manager_view);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/normal_connect_fragment_0", R.layout.normal_connect_fragment);
      sKeys.put("layout/search_display_layout_0", R.layout.search_display_layout);
    }
  }
}
