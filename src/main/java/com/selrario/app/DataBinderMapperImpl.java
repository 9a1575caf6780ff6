/*
 * Maps layout resource ids and view tags to the generated data-binding classes for five layouts.
 * getDataBinder turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks the root view's tag against the expected "layout/<name>_0" string and builds the
 * matching binding. getLayoutId does the reverse lookup from tag to resource id.
 * convertBrIdToString names binding variable ids, and collectDependencies adds the base adapters
 * mapper.
 */
package com.selrario.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrario.app.databinding.AudioclipPlayingCardBindingImpl;
import com.selrario.app.databinding.FragmentChannelTabbedListBindingImpl;
import com.selrario.app.databinding.FragmentHashtagListBindingImpl;
import com.selrario.app.databinding.HashtagBottomSheetBindingImpl;
import com.pelrovex.soulbook.databinding.LayoutTopActionbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout is not handled here.
   */
  private static final int LAYOUT_AUDIOCLIPPLAYINGCARD = 1;

  private static final int LAYOUT_FRAGMENTCHANNELTABBEDLIST = 2;

  private static final int LAYOUT_FRAGMENTHASHTAGLIST = 3;

  private static final int LAYOUT_HASHTAGBOTTOMSHEET = 4;

  private static final int LAYOUT_LAYOUTTOPACTIONBAR = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audioclip_playing_card, LAYOUT_AUDIOCLIPPLAYINGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_tabbed_list, LAYOUT_FRAGMENTCHANNELTABBEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hashtag_list, LAYOUT_FRAGMENTHASHTAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hashtag_bottom_sheet, LAYOUT_HASHTAGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_actionbar, LAYOUT_LAYOUTTOPACTIONBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity of one fits the single dependency mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id other than 0 and 1.
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // For example, R.layout.fragment_hashtag_list maps to 3, while an unknown id maps to 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws instead of returning null, because the tag both picks and validates the
      // binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AUDIOCLIPPLAYINGCARD: {
          // Calling equals on the literal means a non-String tag only fails the match and reaches
          // the throw below.
          if("layout/audioclip_playing_card_0".equals(tag)) {
            return new AudioclipPlayingCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audioclip_playing_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELTABBEDLIST: {
          if("layout/fragment_channel_tabbed_list_0".equals(tag)) {
            return new FragmentChannelTabbedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_tabbed_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHASHTAGLIST: {
          if("layout/fragment_hashtag_list_0".equals(tag)) {
            return new FragmentHashtagListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hashtag_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HASHTAGBOTTOMSHEET: {
          if("layout/hashtag_bottom_sheet_0".equals(tag)) {
            return new HashtagBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hashtag_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPACTIONBAR: {
          if("layout/layout_top_actionbar_0".equals(tag)) {
            return new LayoutTopActionbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_actionbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup or tag access.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. This overload builds no binding and returns null for
    // every input that does not throw.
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
    // A null tag yields 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings checked in getDataBinder; for example,
     * "layout/hashtag_bottom_sheet_0" yields R.layout.hashtag_bottom_sheet.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/audioclip_playing_card_0", R.layout.audioclip_playing_card);
      sKeys.put("layout/fragment_channel_tabbed_list_0", R.layout.fragment_channel_tabbed_list);
      sKeys.put("layout/fragment_hashtag_list_0", R.layout.fragment_hashtag_list);
      sKeys.put("layout/hashtag_bottom_sheet_0", R.layout.hashtag_bottom_sheet);
      sKeys.put("layout/layout_top_actionbar_0", R.layout.layout_top_actionbar);
    }
  }

  private static class InnerBrLookup {
    /**
     * Maps binding variable id 0 to "_all" and id 1 to "clipsData".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clipsData");
    }
  }
}
