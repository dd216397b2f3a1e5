/*
 * Maps this module's layout resource ids to binding classes so that a binding can be created for
 * an inflated view. A static table turns each of the ten layout resource ids into a small local
 * constant. getDataBinder switches on that constant and checks the root view's tag before
 * constructing the binding. Two further tables translate a tag string back to a layout id and a
 * property id back to its name. collectDependencies returns the base adapters mapper as its one
 * dependency.
 */
package cn.wandersnail.internal.uicommon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cn.wandersnail.internal.uicommon.databinding.LoginActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.OpenVipActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PayActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PayGoodsItemBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PayMethodItemBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PermissionItemBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PermissionUsageExplanationDialogBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.PrivacyFragmentBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.RegisterResetEmailActivityBindingImpl;
import cn.wandersnail.internal.uicommon.databinding.VipGoodsItemBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_LOGINACTIVITY = 1;

  private static final int LAYOUT_OPENVIPACTIVITY = 2;

  private static final int LAYOUT_PAYACTIVITY = 3;

  private static final int LAYOUT_PAYGOODSITEM = 4;

  private static final int LAYOUT_PAYMETHODITEM = 5;

  private static final int LAYOUT_PERMISSIONITEM = 6;

  private static final int LAYOUT_PERMISSIONUSAGEEXPLANATIONDIALOG = 7;

  private static final int LAYOUT_PRIVACYFRAGMENT = 8;

  private static final int LAYOUT_REGISTERRESETEMAILACTIVITY = 9;

  private static final int LAYOUT_VIPGOODSITEM = 10;

  /**
   * Keys are layout resource ids and values are the local constants above; the capacity of 10
   * matches the ten entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Adding a layout takes a new constant, an entry here, a case in getDataBinder and a tag entry
    // in InnerLayoutIdLookup. A table entry without a matching case makes getDataBinder return
    // null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.open_vip_activity, LAYOUT_OPENVIPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.pay_activity, LAYOUT_PAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.pay_goods_item, LAYOUT_PAYGOODSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.pay_method_item, LAYOUT_PAYMETHODITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.permission_item, LAYOUT_PERMISSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.permission_usage_explanation_dialog, LAYOUT_PERMISSIONUSAGEEXPLANATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.privacy_fragment, LAYOUT_PRIVACYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.register_reset_email_activity, LAYOUT_REGISTERRESETEMAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.wandersnail.internal.uicommon.R.layout.vip_goods_item, LAYOUT_VIPGOODSITEM);
  }

  /**
   * Creates the binding for a single root view, after the id lookup and the tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered above yields 0, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag tells which layout variant the root view came from, so it must be present before a
      // binding class is chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout, a missing tag is an error rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOGINACTIVITY: {
          // Each case accepts only its layout's _0 tag; any other tag on a matched layout throws
          // IllegalArgumentException, and every case below follows the same rule.
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_OPENVIPACTIVITY: {
          if ("layout/open_vip_activity_0".equals(tag)) {
            return new OpenVipActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for open_vip_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYACTIVITY: {
          if ("layout/pay_activity_0".equals(tag)) {
            return new PayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYGOODSITEM: {
          if ("layout/pay_goods_item_0".equals(tag)) {
            return new PayGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_goods_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMETHODITEM: {
          if ("layout/pay_method_item_0".equals(tag)) {
            return new PayMethodItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_method_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONITEM: {
          if ("layout/permission_item_0".equals(tag)) {
            return new PermissionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONUSAGEEXPLANATIONDIALOG: {
          if ("layout/permission_usage_explanation_dialog_0".equals(tag)) {
            return new PermissionUsageExplanationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_usage_explanation_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYFRAGMENT: {
          if ("layout/privacy_fragment_0".equals(tag)) {
            return new PrivacyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERRESETEMAILACTIVITY: {
          if ("layout/register_reset_email_activity_0".equals(tag)) {
            return new RegisterResetEmailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for register_reset_email_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPGOODSITEM: {
          if ("layout/vip_goods_item_0".equals(tag)) {
            return new VipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup table, because every constant stored
    // there has a case above.
    return null;
  }

  /**
   * Multi-root variant; none of this module's layouts has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout with a tagged first view falls through to return
      // null; only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/pay_activity_0" gives R.layout.pay_activity, while any tag not in the
    // map gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 10 are not in the SparseArray, so they yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 covers the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the same numbers as BR, so each id maps back to its property name.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the 11 ids from 0 to 10.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "app");
      sKeys.put(2, "appName");
      sKeys.put(3, "checked");
      sKeys.put(4, "chkVisible");
      sKeys.put(5, "device");
      sKeys.put(6, "item");
      sKeys.put(7, "last");
      sKeys.put(8, "position");
      sKeys.put(9, "showDivider");
      sKeys.put(10, "viewModel");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: each accepted _0 tag maps to its layout resource
   * id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/login_activity_0", cn.wandersnail.internal.uicommon.R.layout.login_activity);
      sKeys.put("layout/open_vip_activity_0", cn.wandersnail.internal.uicommon.R.layout.open_vip_activity);
      sKeys.put("layout/pay_activity_0", cn.wandersnail.internal.uicommon.R.layout.pay_activity);
      sKeys.put("layout/pay_goods_item_0", cn.wandersnail.internal.uicommon.R.layout.pay_goods_item);
      sKeys.put("layout/pay_method_item_0", cn.wandersnail.internal.uicommon.R.layout.pay_method_item);
      sKeys.put("layout/permission_item_0", cn.wandersnail.internal.uicommon.R.layout.permission_item);
      sKeys.put("layout/permission_usage_explanation_dialog_0", cn.wandersnail.internal.uicommon.R.layout.permission_usage_explanation_dialog);
      sKeys.put("layout/privacy_fragment_0", cn.wandersnail.internal.uicommon.R.layout.privacy_fragment);
      sKeys.put("layout/register_reset_email_activity_0", cn.wandersnail.internal.uicommon.R.layout.register_reset_email_activity);
      sKeys.put("layout/vip_goods_item_0", cn.wandersnail.internal.uicommon.R.layout.vip_goods_item);
    }
  }
}
