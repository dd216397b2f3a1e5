package cn.galrarex.spptool;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.spptool.databinding.AddFastSendDialogBindingImpl;
import cn.galrarex.spptool.databinding.CusKeyItemBindingImpl;
import cn.galrarex.spptool.databinding.CustomerServiceDialogBindingImpl;
import cn.galrarex.spptool.databinding.DeviceActivityBindingImpl;
import cn.galrarex.spptool.databinding.DeviceItemBindingImpl;
import cn.galrarex.spptool.databinding.DevicesFragmentBindingImpl;
import cn.galrarex.spptool.databinding.EditMyDeviceActivityBindingImpl;
import cn.galrarex.spptool.databinding.FastSendActivityBindingImpl;
import cn.galrarex.spptool.databinding.FastSendItemBindingImpl;
import cn.galrarex.spptool.databinding.FeedbackActivityBindingImpl;
import cn.galrarex.spptool.databinding.InputInviteCodeActivityBindingImpl;
import cn.galrarex.spptool.databinding.InviteAwardItemBindingImpl;
import cn.galrarex.spptool.databinding.InviteAwardRecordActivityBindingImpl;
import cn.galrarex.spptool.databinding.InviteFriendActivityBindingImpl;
import cn.galrarex.spptool.databinding.InviteRecordActivityBindingImpl;
import cn.galrarex.spptool.databinding.InviteeItemBindingImpl;
import cn.galrarex.spptool.databinding.MainActivityBindingImpl;
import cn.galrarex.spptool.databinding.MineFragmentBindingImpl;
import cn.galrarex.spptool.databinding.MineItemBindingImpl;
import cn.galrarex.spptool.databinding.MyDeviceItemBindingImpl;
import cn.galrarex.spptool.databinding.PrivacyActivityBindingImpl;
import cn.galrarex.spptool.databinding.RecommendAppItemBindingImpl;
import cn.galrarex.spptool.databinding.ScanAcitivityBindingImpl;
import cn.galrarex.spptool.databinding.SettingsFragmentBindingImpl;
import cn.galrarex.spptool.databinding.SplashActivityBindingImpl;
import cn.galrarex.spptool.databinding.WebViewActivityBindingImpl;
import cn.galrarex.spptool.databinding.WriteDialogBindingImpl;
import cn.galrarex.spptool.databinding.WriteHistoryItemBindingImpl;
import cn.galrarex.spptool.databinding.WriteItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's mapper, as generated: layout id -> binding Impl, tag -> layout id, BR id -> name.
 * The data-binding libraries' mappers come in through collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers used only as switch labels in getDataBinder; each must be distinct and
   * above zero, because INTERNAL_LAYOUT_ID_LOOKUP answers 0 for a layout it does not know and 0
   * therefore means "not ours".
   */
  private static final int LAYOUT_ADDFASTSENDDIALOG = 1;
  private static final int LAYOUT_CUSKEYITEM = 2;
  private static final int LAYOUT_CUSTOMERSERVICEDIALOG = 3;
  private static final int LAYOUT_DEVICEACTIVITY = 4;
  private static final int LAYOUT_DEVICEITEM = 5;
  private static final int LAYOUT_DEVICESFRAGMENT = 6;
  private static final int LAYOUT_EDITMYDEVICEACTIVITY = 7;
  private static final int LAYOUT_FASTSENDACTIVITY = 8;
  private static final int LAYOUT_FASTSENDITEM = 9;
  private static final int LAYOUT_FEEDBACKACTIVITY = 10;
  private static final int LAYOUT_INPUTINVITECODEACTIVITY = 11;
  private static final int LAYOUT_INVITEAWARDITEM = 12;
  private static final int LAYOUT_INVITEAWARDRECORDACTIVITY = 13;
  private static final int LAYOUT_INVITEFRIENDACTIVITY = 14;
  private static final int LAYOUT_INVITERECORDACTIVITY = 15;
  private static final int LAYOUT_INVITEEITEM = 16;
  private static final int LAYOUT_MAINACTIVITY = 17;
  private static final int LAYOUT_MINEFRAGMENT = 18;
  private static final int LAYOUT_MINEITEM = 19;
  private static final int LAYOUT_MYDEVICEITEM = 20;
  private static final int LAYOUT_PRIVACYACTIVITY = 21;
  private static final int LAYOUT_RECOMMENDAPPITEM = 22;
  private static final int LAYOUT_SCANACITIVITY = 24;
  private static final int LAYOUT_SETTINGSFRAGMENT = 25;
  private static final int LAYOUT_SPLASHACTIVITY = 26;
  private static final int LAYOUT_WEBVIEWACTIVITY = 27;
  private static final int LAYOUT_WRITEDIALOG = 28;
  private static final int LAYOUT_WRITEHISTORYITEM = 29;
  private static final int LAYOUT_WRITEITEM = 30;

  /**
   * Keys are the resource ids that aapt assigned in R.layout (step 5 of AndroidResources) and
   * values are the local constants above; the argument 30 is only an initial capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Each put links one R.layout id to its constant; a layout added to res/layout with a <layout>
    // root needs a line here, a constant, a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup, or inflating it yields no binding from this mapper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.add_fast_send_dialog, LAYOUT_ADDFASTSENDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.cus_key_item, LAYOUT_CUSKEYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.customer_service_dialog, LAYOUT_CUSTOMERSERVICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.device_activity, LAYOUT_DEVICEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.device_item, LAYOUT_DEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.devices_fragment, LAYOUT_DEVICESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.edit_my_device_activity, LAYOUT_EDITMYDEVICEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.fast_send_activity, LAYOUT_FASTSENDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.fast_send_item, LAYOUT_FASTSENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.input_invite_code_activity, LAYOUT_INPUTINVITECODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.invite_award_item, LAYOUT_INVITEAWARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.invite_award_record_activity, LAYOUT_INVITEAWARDRECORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.invite_friend_activity, LAYOUT_INVITEFRIENDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.invite_record_activity, LAYOUT_INVITERECORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.invitee_item, LAYOUT_INVITEEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.mine_item, LAYOUT_MINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.my_device_item, LAYOUT_MYDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.privacy_activity, LAYOUT_PRIVACYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.recommend_app_item, LAYOUT_RECOMMENDAPPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.scan_acitivity, LAYOUT_SCANACITIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.web_view_activity, LAYOUT_WEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.write_dialog, LAYOUT_WRITEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.write_history_item, LAYOUT_WRITEHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.galrarex.spptool.R.layout.write_item, LAYOUT_WRITEITEM);
  }

  /**
   * Single-root inflation: for example, with layoutId equal to R.layout.device_item the lookup
   * gives 5, the switch picks LAYOUT_DEVICEITEM, and the view's tag must equal
   * "layout/device_item_0" before a DeviceItemBindingImpl is built around it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is how layouts of other modules fall
    // through to the null result below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view only; the bound child views carry their own "binding_N"
      // tags, which the resource step assigned in document order and which the *BindingImpl
      // constructor reads itself.
      final Object tag = view.getTag();
      // A known layout whose root has no tag was not run through the data-binding layout
      // processing, so no binding can be matched and the call fails instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with one exact string; the tag prefix is the resource folder
      // name, so only roots tagged from the plain "layout" folder match.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDFASTSENDDIALOG: {
          if ("layout/add_fast_send_dialog_0".equals(tag)) {
            return new AddFastSendDialogBindingImpl(component, view);
          }
          // Reached when the layout id is ours but the tag differs, for example when the resource
          // step tagged a copy in a "layout-land" folder as "layout-land/add_fast_send_dialog_0",
          // which none of these strings matches.
          throw new IllegalArgumentException("The tag for add_fast_send_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSKEYITEM: {
          if ("layout/cus_key_item_0".equals(tag)) {
            return new CusKeyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cus_key_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERSERVICEDIALOG: {
          if ("layout/customer_service_dialog_0".equals(tag)) {
            return new CustomerServiceDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_service_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITY: {
          if ("layout/device_activity_0".equals(tag)) {
            return new DeviceActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEITEM: {
          if ("layout/device_item_0".equals(tag)) {
            return new DeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICESFRAGMENT: {
          if ("layout/devices_fragment_0".equals(tag)) {
            return new DevicesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for devices_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITMYDEVICEACTIVITY: {
          if ("layout/edit_my_device_activity_0".equals(tag)) {
            return new EditMyDeviceActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_my_device_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FASTSENDACTIVITY: {
          if ("layout/fast_send_activity_0".equals(tag)) {
            return new FastSendActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_send_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FASTSENDITEM: {
          if ("layout/fast_send_item_0".equals(tag)) {
            return new FastSendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_send_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new FeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTINVITECODEACTIVITY: {
          if ("layout/input_invite_code_activity_0".equals(tag)) {
            return new InputInviteCodeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for input_invite_code_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEAWARDITEM: {
          if ("layout/invite_award_item_0".equals(tag)) {
            return new InviteAwardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_award_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEAWARDRECORDACTIVITY: {
          if ("layout/invite_award_record_activity_0".equals(tag)) {
            return new InviteAwardRecordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_award_record_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEFRIENDACTIVITY: {
          if ("layout/invite_friend_activity_0".equals(tag)) {
            return new InviteFriendActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_friend_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITERECORDACTIVITY: {
          if ("layout/invite_record_activity_0".equals(tag)) {
            return new InviteRecordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_record_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEEITEM: {
          if ("layout/invitee_item_0".equals(tag)) {
            return new InviteeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invitee_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENT: {
          if ("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEM: {
          if ("layout/mine_item_0".equals(tag)) {
            return new MineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYDEVICEITEM: {
          if ("layout/my_device_item_0".equals(tag)) {
            return new MyDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYACTIVITY: {
          if ("layout/privacy_activity_0".equals(tag)) {
            return new PrivacyActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDAPPITEM: {
          if ("layout/recommend_app_item_0".equals(tag)) {
            return new RecommendAppItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANACITIVITY: {
          if ("layout/scan_acitivity_0".equals(tag)) {
            return new ScanAcitivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_acitivity is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENT: {
          if ("layout/settings_fragment_0".equals(tag)) {
            return new SettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHACTIVITY: {
          if ("layout/splash_activity_0".equals(tag)) {
            return new SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWACTIVITY: {
          if ("layout/web_view_activity_0".equals(tag)) {
            return new WebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WRITEDIALOG: {
          if ("layout/write_dialog_0".equals(tag)) {
            return new WriteDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for write_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WRITEHISTORYITEM: {
          if ("layout/write_history_item_0".equals(tag)) {
            return new WriteHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for write_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WRITEITEM: {
          if ("layout/write_item_0".equals(tag)) {
            return new WriteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for write_item is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle the layout id, so another mapper may
    // be asked.
    return null;
  }

  /**
   * Multi-root inflation, where a binding spans several top-level views;
   * AndroidResources.stripLayout rejects <merge> roots, so this mapper has no such layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array has no first view to read a tag from, so the method returns before
    // the lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a null tag on a known layout throws just as in
      // the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view is tagged still falls through
      // to null, as do unknown layouts.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup: the tag string written on a root view, such as "layout/main_activity_0", gives
   * back R.layout.main_activity.
   */
  @Override
  public int getLayoutId(String tag) {
    // A view without a tag yields 0, the same answer as an unknown tag, so callers cannot tell the
    // two apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed value from the map is unboxed only when present; a missing key gives null here,
    // which becomes 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable-variable number into its name, for example 10 into "viewModel";
   * SparseArray.get returns null for a number outside 0 to 10.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Built afresh on each call with capacity for exactly the two library mappers added below, in
    // this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper of the base-adapters data-binding library, whose bindings and BR ids are kept apart
    // from this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the uicommon library, which also ships data-binding layouts compiled into its own
    // mapper.
    result.add(new cn.wandersnail.internal.uicommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class so that the name table is built only when convertBrIdToString is first called, by
   * Java's rule that a nested class is initialised on first use.
   */
  private static class InnerBrLookup {
    /**
     * Eleven slots for ids 0 through 10, the same numbers as the constants in BR.java; a BR id
     * added there must be added here with the same number.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 is the "_all" entry that BR.java also defines, kept at the start of the alphabetical
      // numbering.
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
   * Holder class for the tag-to-layout table, initialised on the first getLayoutId call; its keys
   * must equal the strings checked in getDataBinder and the root tags produced by
   * AndroidResources.stripLayout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      sKeys.put("layout/add_fast_send_dialog_0", cn.galrarex.spptool.R.layout.add_fast_send_dialog);
      sKeys.put("layout/cus_key_item_0", cn.galrarex.spptool.R.layout.cus_key_item);
      sKeys.put("layout/customer_service_dialog_0", cn.galrarex.spptool.R.layout.customer_service_dialog);
      sKeys.put("layout/device_activity_0", cn.galrarex.spptool.R.layout.device_activity);
      sKeys.put("layout/device_item_0", cn.galrarex.spptool.R.layout.device_item);
      sKeys.put("layout/devices_fragment_0", cn.galrarex.spptool.R.layout.devices_fragment);
      sKeys.put("layout/edit_my_device_activity_0", cn.galrarex.spptool.R.layout.edit_my_device_activity);
      sKeys.put("layout/fast_send_activity_0", cn.galrarex.spptool.R.layout.fast_send_activity);
      sKeys.put("layout/fast_send_item_0", cn.galrarex.spptool.R.layout.fast_send_item);
      sKeys.put("layout/feedback_activity_0", cn.galrarex.spptool.R.layout.feedback_activity);
      sKeys.put("layout/input_invite_code_activity_0", cn.galrarex.spptool.R.layout.input_invite_code_activity);
      sKeys.put("layout/invite_award_item_0", cn.galrarex.spptool.R.layout.invite_award_item);
      sKeys.put("layout/invite_award_record_activity_0", cn.galrarex.spptool.R.layout.invite_award_record_activity);
      sKeys.put("layout/invite_friend_activity_0", cn.galrarex.spptool.R.layout.invite_friend_activity);
      sKeys.put("layout/invite_record_activity_0", cn.galrarex.spptool.R.layout.invite_record_activity);
      sKeys.put("layout/invitee_item_0", cn.galrarex.spptool.R.layout.invitee_item);
      sKeys.put("layout/main_activity_0", cn.galrarex.spptool.R.layout.main_activity);
      sKeys.put("layout/mine_fragment_0", cn.galrarex.spptool.R.layout.mine_fragment);
      sKeys.put("layout/mine_item_0", cn.galrarex.spptool.R.layout.mine_item);
      sKeys.put("layout/my_device_item_0", cn.galrarex.spptool.R.layout.my_device_item);
      sKeys.put("layout/privacy_activity_0", cn.galrarex.spptool.R.layout.privacy_activity);
      sKeys.put("layout/recommend_app_item_0", cn.galrarex.spptool.R.layout.recommend_app_item);
      sKeys.put("layout/scan_acitivity_0", cn.galrarex.spptool.R.layout.scan_acitivity);
      sKeys.put("layout/settings_fragment_0", cn.galrarex.spptool.R.layout.settings_fragment);
      sKeys.put("layout/splash_activity_0", cn.galrarex.spptool.R.layout.splash_activity);
      sKeys.put("layout/web_view_activity_0", cn.galrarex.spptool.R.layout.web_view_activity);
      sKeys.put("layout/write_dialog_0", cn.galrarex.spptool.R.layout.write_dialog);
      sKeys.put("layout/write_history_item_0", cn.galrarex.spptool.R.layout.write_history_item);
      sKeys.put("layout/write_item_0", cn.galrarex.spptool.R.layout.write_item);
    }
  }
}
