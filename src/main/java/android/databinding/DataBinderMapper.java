/*
 * Maps Android layout resource ids and view tag strings to the binding objects and layout ids they
 * stand for, and binding property ids to property names. A tag string such as
 * "layout/activity_login_0" goes into getLayoutId, which returns its R.layout id or 0. An R.layout
 * id goes into getDataBinder, which calls the matching binding class's static bind method on the
 * given view and component, or returns null. Every nonzero id that getLayoutId can return has a
 * case in getDataBinder, so the two lookups line up for every tag listed here. The class holds no
 * instance state; the only shared data is the static name array in InnerBrLookup, read by
 * convertBrIdToString.
 */
package android.databinding;

import android.view.View;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.databinding.ActivityAboutBinding;
import brivadex.app.m1c10.databinding.ActivityBindMobileBinding;
import brivadex.app.m1c10.databinding.ActivityBuyBillBinding;
import brivadex.app.m1c10.databinding.ActivityCardDetailBinding;
import brivadex.app.m1c10.databinding.ActivityCheckCodeBinding;
import brivadex.app.m1c10.databinding.ActivityFindPwdBinding;
import brivadex.app.m1c10.databinding.ActivityGrouponDetailBinding;
import brivadex.app.m1c10.databinding.ActivityLoginBinding;
import brivadex.app.m1c10.databinding.ActivityLoginDynamicBinding;
import brivadex.app.m1c10.databinding.ActivityMainBinding;
import brivadex.app.m1c10.databinding.ActivityMessageBinding;
import brivadex.app.m1c10.databinding.ActivityModifyNicknameBinding;
import brivadex.app.m1c10.databinding.ActivityModifyPwdBinding;
import brivadex.app.m1c10.databinding.ActivityMyCollectionBinding;
import brivadex.app.m1c10.databinding.ActivityMyGrouponsBinding;
import brivadex.app.m1c10.databinding.ActivityMyOrdersBinding;
import brivadex.app.m1c10.databinding.ActivityOrderDetailBinding;
import brivadex.app.m1c10.databinding.ActivityPayCenterBinding;
import brivadex.app.m1c10.databinding.ActivityPayPwdBinding;
import brivadex.app.m1c10.databinding.ActivityPayStateBinding;
import brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding;
import brivadex.app.m1c10.databinding.ActivityRechargeBinding;
import brivadex.app.m1c10.databinding.ActivityRefundBinding;
import brivadex.app.m1c10.databinding.ActivityRefundDetailBinding;
import brivadex.app.m1c10.databinding.ActivityRegisterBinding;
import brivadex.app.m1c10.databinding.ActivityWalletBinding;
import brivadex.app.m1c10.databinding.FragmentHomeBinding;
import brivadex.app.m1c10.databinding.FragmentMineBinding;
import brivadex.app.m1c10.databinding.FragmentMoreBinding;
import brivadex.app.m1c10.databinding.FragmentStoreBinding;
import brivadex.app.m1c10.databinding.ViewCardItem1Binding;
import brivadex.app.m1c10.databinding.ViewCardItemBinding;
import brivadex.app.m1c10.databinding.ViewCateItemBinding;
import brivadex.app.m1c10.databinding.ViewGoodsItem1Binding;
import brivadex.app.m1c10.databinding.ViewGoodsItem2Binding;
import brivadex.app.m1c10.databinding.ViewGoodsItemBinding;
import brivadex.app.m1c10.databinding.ViewGrouponItemBinding;
import brivadex.app.m1c10.databinding.ViewHomeHeaderBinding;
import brivadex.app.m1c10.databinding.ViewOrderItemBinding;
import brivadex.app.m1c10.databinding.ViewStoreBranchItem1Binding;
import brivadex.app.m1c10.databinding.ViewStoreBranchItemBinding;
import brivadex.app.m1c10.databinding.ViewStoreDetailFooterBinding;
import brivadex.app.m1c10.databinding.ViewStoreDetailHeaderBinding;
import brivadex.app.m1c10.databinding.ViewYhDetailHeader1Binding;

/**
 * Enables DataBinding support for a certain set of layouts.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;

  /**
   * Has no fields to set, so every instance answers every lookup the same way.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding for a single root view by dispatching on layoutId. The view and component
   * are passed unchanged to the selected bind method, so the view must come from the layout that
   * layoutId names. An id with no case here gets null rather than an exception, and callers must
   * check for it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each case label is an R.layout field, so those fields must be compile-time int constants for
    // this switch to compile. Each case returns directly, so no case falls through into the next.
    switch(layoutId) {
                // Example: a view inflated from R.layout.activity_about arrives with that id,
                // matches this case, and is wrapped by ActivityAboutBinding. The other cases
                // follow the same one-layout-to-one-class pattern.
                case R.layout.activity_about: {
          return ActivityAboutBinding.bind(view, component);
        }
        case R.layout.activity_bind_mobile: {
          return ActivityBindMobileBinding.bind(view, component);
        }
        case R.layout.activity_buy_bill: {
          return ActivityBuyBillBinding.bind(view, component);
        }
        case R.layout.activity_card_detail: {
          return ActivityCardDetailBinding.bind(view, component);
        }
        case R.layout.activity_check_code: {
          return ActivityCheckCodeBinding.bind(view, component);
        }
        case R.layout.activity_find_pwd: {
          return ActivityFindPwdBinding.bind(view, component);
        }
        case R.layout.activity_groupon_detail: {
          return ActivityGrouponDetailBinding.bind(view, component);
        }
        case R.layout.activity_login: {
          return ActivityLoginBinding.bind(view, component);
        }
        case R.layout.activity_login_dynamic: {
          return ActivityLoginDynamicBinding.bind(view, component);
        }
        case R.layout.activity_main: {
          return ActivityMainBinding.bind(view, component);
        }
        case R.layout.activity_message: {
          return ActivityMessageBinding.bind(view, component);
        }
        case R.layout.activity_modify_nickname: {
          return ActivityModifyNicknameBinding.bind(view, component);
        }
        case R.layout.activity_modify_pwd: {
          return ActivityModifyPwdBinding.bind(view, component);
        }
        case R.layout.activity_my_collection: {
          return ActivityMyCollectionBinding.bind(view, component);
        }
        case R.layout.activity_my_groupons: {
          return ActivityMyGrouponsBinding.bind(view, component);
        }
        case R.layout.activity_my_orders: {
          return ActivityMyOrdersBinding.bind(view, component);
        }
        case R.layout.activity_order_detail: {
          return ActivityOrderDetailBinding.bind(view, component);
        }
        case R.layout.activity_pay_center: {
          return ActivityPayCenterBinding.bind(view, component);
        }
        case R.layout.activity_pay_pwd: {
          return ActivityPayPwdBinding.bind(view, component);
        }
        case R.layout.activity_pay_state: {
          return ActivityPayStateBinding.bind(view, component);
        }
        case R.layout.activity_personal_info: {
          return ActivityPersonalInfoBinding.bind(view, component);
        }
        case R.layout.activity_recharge: {
          return ActivityRechargeBinding.bind(view, component);
        }
        case R.layout.activity_refund: {
          return ActivityRefundBinding.bind(view, component);
        }
        case R.layout.activity_refund_detail: {
          return ActivityRefundDetailBinding.bind(view, component);
        }
        case R.layout.activity_register: {
          return ActivityRegisterBinding.bind(view, component);
        }
        case R.layout.activity_wallet: {
          return ActivityWalletBinding.bind(view, component);
        }
        // Fragment layouts are bound through this same method as activity layouts. The only thing
        // that separates them is their R.layout id.
        case R.layout.fragment_home: {
          return FragmentHomeBinding.bind(view, component);
        }
        case R.layout.fragment_mine: {
          return FragmentMineBinding.bind(view, component);
        }
        case R.layout.fragment_more: {
          return FragmentMoreBinding.bind(view, component);
        }
        case R.layout.fragment_store: {
          return FragmentStoreBinding.bind(view, component);
        }
        // view_card_item and view_card_item1 are separate layouts with separate binding classes,
        // so each needs its own case. Merging them would bind one layout's view with the other's
        // class.
        case R.layout.view_card_item: {
          return ViewCardItemBinding.bind(view, component);
        }
        case R.layout.view_card_item1: {
          return ViewCardItem1Binding.bind(view, component);
        }
        case R.layout.view_cate_item: {
          return ViewCateItemBinding.bind(view, component);
        }
        case R.layout.view_goods_item: {
          return ViewGoodsItemBinding.bind(view, component);
        }
        case R.layout.view_goods_item1: {
          return ViewGoodsItem1Binding.bind(view, component);
        }
        case R.layout.view_goods_item2: {
          return ViewGoodsItem2Binding.bind(view, component);
        }
        case R.layout.view_groupon_item: {
          return ViewGrouponItemBinding.bind(view, component);
        }
        case R.layout.view_home_header: {
          return ViewHomeHeaderBinding.bind(view, component);
        }
        case R.layout.view_order_item: {
          return ViewOrderItemBinding.bind(view, component);
        }
        case R.layout.view_store_branch_item: {
          return ViewStoreBranchItemBinding.bind(view, component);
        }
        case R.layout.view_store_branch_item1: {
          return ViewStoreBranchItem1Binding.bind(view, component);
        }
        case R.layout.view_store_detail_footer: {
          return ViewStoreDetailFooterBinding.bind(view, component);
        }
        case R.layout.view_store_detail_header: {
          return ViewStoreDetailHeaderBinding.bind(view, component);
        }
        // A new bindable layout needs a case here and a matching tag case in getLayoutId. Without
        // both, the tag resolves to 0 or the id resolves to null.
        case R.layout.view_yh_detail_header1: {
          return ViewYhDetailHeader1Binding.bind(view, component);
        }
    }
    // Reached for any id without a case. That includes 0, which getLayoutId returns for an unknown
    // tag, because Android resource ids are never 0.
    return null;
  }

  /**
   * The overload for several root views returns null for every layout id. No layout in this mapper
   * can be bound from an array of views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }

  /**
   * Turns a root view's tag into its layout id. The tag must match one of the listed strings
   * exactly, including the "layout/" prefix and the "_0" suffix; anything else yields 0.
   */
  int getLayoutId(String tag) {
    // Checked before hashCode is called, because calling a method on a null tag would throw
    // NullPointerException. A null tag is treated like an unknown one.
    if (tag == null) {
      return 0;
    }
    // Switching on the int hash checks at most one string with equals instead of comparing the tag
    // against every known string. Each case constant is the String.hashCode of the tag that its
    // equals call tests, so changing a tag string also means recomputing its case constant.
    final int code = tag.hashCode();
    // Cases are listed in ascending order of hash, but a switch does not depend on case order. New
    // cases can go anywhere as long as their constants stay unique.
    switch(code) {
      // Example: "layout/activity_recharge_0" hashes to this case's constant, equals confirms the
      // full string, and R.layout.activity_recharge is returned. The equals check is needed
      // because different strings can share a hash.
      case -2067739293: {
        if (tag.equals("layout/activity_recharge_0")) {
          return brivadex.app.m1c10.R.layout.activity_recharge;
        }
        // When equals fails after a hash match, break leaves the switch so the method returns 0.
        // Without it, control would fall into the next case and could return the wrong layout.
        break;
      }
      case -1897204585: {
        if (tag.equals("layout/activity_my_collection_0")) {
          return brivadex.app.m1c10.R.layout.activity_my_collection;
        }
        break;
      }
      case -1774265581: {
        if (tag.equals("layout/activity_about_0")) {
          return brivadex.app.m1c10.R.layout.activity_about;
        }
        break;
      }
      case -1762994532: {
        if (tag.equals("layout/activity_buy_bill_0")) {
          return brivadex.app.m1c10.R.layout.activity_buy_bill;
        }
        break;
      }
      case -1724364985: {
        if (tag.equals("layout/view_store_detail_footer_0")) {
          return brivadex.app.m1c10.R.layout.view_store_detail_footer;
        }
        break;
      }
      case -1599356461: {
        if (tag.equals("layout/activity_personal_info_0")) {
          return brivadex.app.m1c10.R.layout.activity_personal_info;
        }
        break;
      }
      case -1494944588: {
        if (tag.equals("layout/activity_refund_0")) {
          return brivadex.app.m1c10.R.layout.activity_refund;
        }
        break;
      }
      case -1479672478: {
        if (tag.equals("layout/view_yh_detail_header1_0")) {
          return brivadex.app.m1c10.R.layout.view_yh_detail_header1;
        }
        break;
      }
      case -1456846609: {
        if (tag.equals("layout/activity_login_dynamic_0")) {
          return brivadex.app.m1c10.R.layout.activity_login_dynamic;
        }
        break;
      }
      case -1115993926: {
        // Fragment tags follow the same "layout/<name>_0" form as activity tags. The name part is
        // the same name used in the matching R.layout field.
        if (tag.equals("layout/fragment_home_0")) {
          return brivadex.app.m1c10.R.layout.fragment_home;
        }
        break;
      }
      case -1069966823: {
        if (tag.equals("layout/activity_modify_nickname_0")) {
          return brivadex.app.m1c10.R.layout.activity_modify_nickname;
        }
        break;
      }
      case -1044964480: {
        if (tag.equals("layout/activity_check_code_0")) {
          return brivadex.app.m1c10.R.layout.activity_check_code;
        }
        break;
      }
      case -978359506: {
        if (tag.equals("layout/fragment_mine_0")) {
          return brivadex.app.m1c10.R.layout.fragment_mine;
        }
        break;
      }
      case -972699216: {
        if (tag.equals("layout/fragment_more_0")) {
          return brivadex.app.m1c10.R.layout.fragment_more;
        }
        break;
      }
      case -924527934: {
        if (tag.equals("layout/view_goods_item_0")) {
          return brivadex.app.m1c10.R.layout.view_goods_item;
        }
        break;
      }
      case -840944667: {
        if (tag.equals("layout/view_store_branch_item1_0")) {
          return brivadex.app.m1c10.R.layout.view_store_branch_item1;
        }
        break;
      }
      case -568978785: {
        if (tag.equals("layout/view_cate_item_0")) {
          return brivadex.app.m1c10.R.layout.view_cate_item;
        }
        break;
      }
      case -558926614: {
        if (tag.equals("layout/activity_bind_mobile_0")) {
          return brivadex.app.m1c10.R.layout.activity_bind_mobile;
        }
        break;
      }
      case -480876082: {
        if (tag.equals("layout/activity_my_groupons_0")) {
          return brivadex.app.m1c10.R.layout.activity_my_groupons;
        }
        break;
      }
      case -462664459: {
        if (tag.equals("layout/activity_wallet_0")) {
          return brivadex.app.m1c10.R.layout.activity_wallet;
        }
        break;
      }
      case -376496504: {
        if (tag.equals("layout/activity_pay_center_0")) {
          return brivadex.app.m1c10.R.layout.activity_pay_center;
        }
        break;
      }
      case -357767168: {
        if (tag.equals("layout/activity_pay_state_0")) {
          return brivadex.app.m1c10.R.layout.activity_pay_state;
        }
        break;
      }
      case -254054598: {
        if (tag.equals("layout/view_groupon_item_0")) {
          return brivadex.app.m1c10.R.layout.view_groupon_item;
        }
        break;
      }
      case -237232145: {
        if (tag.equals("layout/activity_login_0")) {
          return brivadex.app.m1c10.R.layout.activity_login;
        }
        break;
      }
      case -165673202: {
        if (tag.equals("layout/view_store_branch_item_0")) {
          return brivadex.app.m1c10.R.layout.view_store_branch_item;
        }
        break;
      }
      case -143059468: {
        if (tag.equals("layout/activity_modify_pwd_0")) {
          return brivadex.app.m1c10.R.layout.activity_modify_pwd;
        }
        break;
      }
      case -67825715: {
        if (tag.equals("layout/activity_message_0")) {
          return brivadex.app.m1c10.R.layout.activity_message;
        }
        break;
      }
      case -37682498: {
        if (tag.equals("layout/activity_refund_detail_0")) {
          return brivadex.app.m1c10.R.layout.activity_refund_detail;
        }
        break;
      }
      case 32939635: {
        if (tag.equals("layout/activity_find_pwd_0")) {
          return brivadex.app.m1c10.R.layout.activity_find_pwd;
        }
        break;
      }
      case 148193998: {
        if (tag.equals("layout/activity_groupon_detail_0")) {
          return brivadex.app.m1c10.R.layout.activity_groupon_detail;
        }
        break;
      }
      case 423753077: {
        if (tag.equals("layout/activity_main_0")) {
          return brivadex.app.m1c10.R.layout.activity_main;
        }
        break;
      }
      case 708055369: {
        if (tag.equals("layout/view_home_header_0")) {
          return brivadex.app.m1c10.R.layout.view_home_header;
        }
        break;
      }
      case 839178014: {
        if (tag.equals("layout/activity_my_orders_0")) {
          return brivadex.app.m1c10.R.layout.activity_my_orders;
        }
        break;
      }
      case 895271724: {
        if (tag.equals("layout/activity_pay_pwd_0")) {
          return brivadex.app.m1c10.R.layout.activity_pay_pwd;
        }
        break;
      }
      case 1060569017: {
        if (tag.equals("layout/view_store_detail_header_0")) {
          return brivadex.app.m1c10.R.layout.view_store_detail_header;
        }
        break;
      }
      case 1081919912: {
        if (tag.equals("layout/fragment_store_0")) {
          return brivadex.app.m1c10.R.layout.fragment_store;
        }
        break;
      }
      case 1234465638: {
        if (tag.equals("layout/activity_card_detail_0")) {
          return brivadex.app.m1c10.R.layout.activity_card_detail;
        }
        break;
      }
      case 1303119806: {
        if (tag.equals("layout/view_card_item_0")) {
          return brivadex.app.m1c10.R.layout.view_card_item;
        }
        break;
      }
      // "layout/view_goods_item1_0" and "layout/view_goods_item2_0" differ only in the character
      // '1' versus '2', and that character has two characters after it. With String.hashCode's
      // factor of 31 per position, the two hashes differ by 1 × 31 × 31 = 961, and 1404363378 −
      // 1404362417 = 961.
      case 1404362417: {
        if (tag.equals("layout/view_goods_item1_0")) {
          return brivadex.app.m1c10.R.layout.view_goods_item1;
        }
        break;
      }
      case 1404363378: {
        if (tag.equals("layout/view_goods_item2_0")) {
          return brivadex.app.m1c10.R.layout.view_goods_item2;
        }
        break;
      }
      case 1509509342: {
        if (tag.equals("layout/activity_order_detail_0")) {
          return brivadex.app.m1c10.R.layout.activity_order_detail;
        }
        break;
      }
      // Like the goods item case, view_card_item1 has its own tag and constant separate from
      // view_card_item. Near-identical names still hash to unrelated-looking values here because
      // more than one character differs.
      case 1741965621: {
        if (tag.equals("layout/view_card_item1_0")) {
          return brivadex.app.m1c10.R.layout.view_card_item1;
        }
        break;
      }
      case 1918598090: {
        if (tag.equals("layout/view_order_item_0")) {
          return brivadex.app.m1c10.R.layout.view_order_item;
        }
        break;
      }
      case 2013163103: {
        if (tag.equals("layout/activity_register_0")) {
          return brivadex.app.m1c10.R.layout.activity_register;
        }
        break;
      }
    }
    // 0 is the not-found result for a tag that matched no hash or failed its equals check. It is
    // also what getDataBinder sends to null.
    return 0;
  }

  /**
   * Treats the binding property id as an index into the name array. Example: id 0 gives "_all", id
   * 8 gives "yhItem", and id 9 or any negative id gives null.
   */
  String convertBrIdToString(int id) {
    // The bounds check covers negative ids and ids past the end of the array, so an id outside the
    // array returns null instead of throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holding the array in a nested static class means, under Java class initialization rules, it is
   * not built until convertBrIdToString first reads it. Other lookups in this mapper never trigger
   * that.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the property id, so entries must keep their order. Inserting a
     * name shifts the ids of every name after it. The names are in ascending character order, with
     * "_all" first because '_' sorts before lowercase letters.
     */
    static String[] sKeys = new String[]{
      "_all",
      "activity",
      "cardItem",
      "cateItem",
      "fragment",
      "grouponItem",
      "item",
      "position",
      "yhItem"};
  }
}
