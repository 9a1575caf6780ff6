/*
 * Creates data binding objects for nine layouts by matching a layout resource id and the root
 * view's tag. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local code from 1 to 9, and
 * getDataBinder switches on that code. It builds the matching binding only when the tag equals
 * that layout's "layout/<name>_0" string. getLayoutId does the reverse, mapping a tag to its
 * R.layout id through InnerLayoutIdLookup. collectDependencies adds the data binding library's
 * base-adapters mapper, so the mapper handles layouts beyond these nine as well.
 */
package com.pelrovex.soulbook;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrovex.soulbook.databinding.AlertJoinInviteLinkViewBindingImpl;
import com.pelrovex.soulbook.databinding.FragmentInviteMemberBindingImpl;
import com.pelrovex.soulbook.databinding.FragmentInviteToGroupBindingImpl;
import com.pelrovex.soulbook.databinding.ItemSectionBindingImpl;
import com.pelrovex.soulbook.databinding.LayoutContactDetailFieldBindingImpl;
import com.pelrovex.soulbook.databinding.LayoutContactDetailViewBindingImpl;
import com.pelrovex.soulbook.databinding.LayoutShareAContactBindingImpl;
import com.pelrovex.soulbook.databinding.LayoutTopActionbarBindingImpl;
import com.pelrovex.soulbook.databinding.PasswordEntryFragmentBindingImpl;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ALERTJOININVITELINKVIEW = 1;

  private static final int LAYOUT_FRAGMENTINVITEMEMBER = 2;

  private static final int LAYOUT_FRAGMENTINVITETOGROUP = 3;

  private static final int LAYOUT_ITEMSECTION = 4;

  private static final int LAYOUT_LAYOUTCONTACTDETAILFIELD = 5;

  private static final int LAYOUT_LAYOUTCONTACTDETAILVIEW = 6;

  private static final int LAYOUT_LAYOUTSHAREACONTACT = 7;

  private static final int LAYOUT_LAYOUTTOPACTIONBAR = 8;

  private static final int LAYOUT_PASSWORDENTRYFRAGMENT = 9;

  /**
   * Sized for the nine entries added in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Each layout appears here, in the getDataBinder switch with its tag, and in
    // InnerLayoutIdLookup; adding or renaming a layout means updating all three.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_join_invite_link_view, LAYOUT_ALERTJOININVITELINKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_member, LAYOUT_FRAGMENTINVITEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_to_group, LAYOUT_FRAGMENTINVITETOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_section, LAYOUT_ITEMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_contact_detail_field, LAYOUT_LAYOUTCONTACTDETAILFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_contact_detail_view, LAYOUT_LAYOUTCONTACTDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_a_contact, LAYOUT_LAYOUTSHAREACONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_actionbar, LAYOUT_LAYOUTTOPACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.password_entry_fragment, LAYOUT_PASSWORDENTRYFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.item_section this yields 4, and the item_section case runs; for a layout not
    // registered it yields 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws before the switch; inside a case, any tag other than that layout's
      // single _0 tag throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALERTJOININVITELINKVIEW: {
          if ("layout/alert_join_invite_link_view_0".equals(tag)) {
            return new AlertJoinInviteLinkViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_join_invite_link_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITEMEMBER: {
          if ("layout/fragment_invite_member_0".equals(tag)) {
            return new FragmentInviteMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITETOGROUP: {
          if ("layout/fragment_invite_to_group_0".equals(tag)) {
            return new FragmentInviteToGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_to_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSECTION: {
          if ("layout/item_section_0".equals(tag)) {
            return new ItemSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_section is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTACTDETAILFIELD: {
          if ("layout/layout_contact_detail_field_0".equals(tag)) {
            return new LayoutContactDetailFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_contact_detail_field is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTACTDETAILVIEW: {
          if ("layout/layout_contact_detail_view_0".equals(tag)) {
            return new LayoutContactDetailViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_contact_detail_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREACONTACT: {
          if ("layout/layout_share_a_contact_0".equals(tag)) {
            return new LayoutShareAContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_a_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPACTIONBAR: {
          if ("layout/layout_top_actionbar_0".equals(tag)) {
            return new LayoutTopActionbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_actionbar is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSWORDENTRYFRAGMENT: {
          if ("layout/password_entry_fragment_0".equals(tag)) {
            return new PasswordEntryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for password_entry_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload returns null for every input; for a registered layout it first requires the
    // first view to carry a tag and throws if it does not.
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
    // Returns 0 for a null or unknown tag, the same sentinel used for unhandled layouts; for
    // example, "layout/item_section_0" yields R.layout.item_section.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, naming "_all"; any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one entry: the mapper from the library's base adapters.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * These tables sit in nested classes, so they are built on their first use and not when the
   * mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each tag string to its R.layout id, the reverse of the tag check in getDataBinder, for
   * the same nine layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/alert_join_invite_link_view_0", R.layout.alert_join_invite_link_view);
      sKeys.put("layout/fragment_invite_member_0", R.layout.fragment_invite_member);
      sKeys.put("layout/fragment_invite_to_group_0", R.layout.fragment_invite_to_group);
      sKeys.put("layout/item_section_0", R.layout.item_section);
      sKeys.put("layout/layout_contact_detail_field_0", R.layout.layout_contact_detail_field);
      sKeys.put("layout/layout_contact_detail_view_0", R.layout.layout_contact_detail_view);
      sKeys.put("layout/layout_share_a_contact_0", R.layout.layout_share_a_contact);
      sKeys.put("layout/layout_top_actionbar_0", R.layout.layout_top_actionbar);
      sKeys.put("layout/password_entry_fragment_0", R.layout.password_entry_fragment);
    }
  }
}
