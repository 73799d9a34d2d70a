/*
 * Lets the data binding runtime turn an inflated view into the generated binding object for one of
 * seventeen layouts. INTERNAL_LAYOUT_ID_LOOKUP maps each R.layout ID to a case number from 1 to
 * 17; getDataBinder switches on that number and checks that the root view's tag is the expected
 * "layout/<name>_0" string before building the binding. getLayoutId does the reverse, from tag to
 * R.layout ID, through InnerLayoutIdLookup, and convertBrIdToString names the three BR variable
 * IDs. Layouts missing from these tables get null or 0, which leaves them to other mappers such as
 * the one collectDependencies returns.
 */
package com.bririro.proxy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BookmarkItemBinding;
import app.binding.BookmarksBindingImpl;
import app.binding.CardTabItemBinding;
import app.binding.FindBarBinding;
import app.binding.MainLayoutBindingImpl;
import app.binding.MenuBasicBinding;
import app.binding.MenuMainBinding;
import app.binding.ProgressBindingImpl;
import app.binding.SearchViewBinding;
import app.binding.SessionsBinding;
import app.binding.TabItemBinding;
import app.binding.SessionItemBinding;
import app.binding.TabsBindingImpl;
import app.binding.TabsDrawerBindingImpl;
import app.binding.TextProgressBinding;
import app.binding.ToolbarBinding;
import app.binding.ViewBindingImpl;

import com.bririro.proxy.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Capacity 17 matches the seventeen layouts below; keys are resource IDs and values are the case
   * labels used by both getDataBinder methods.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is
    // treated as not handled here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bookmark_drawer_view, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bookmark_list_item, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_main, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_web_page, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_interface, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_list, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_list_item, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_desktop_view, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_drawer_view, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_list_item, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_list_item_horizontal, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_button, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_content, 17);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns one dependency, the baseAdapters mapper from the data binding library, so the
    // runtime also consults its mappings.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.search maps to 7, so a view tagged "layout/search_0" yields a
    // SearchViewBinding and any other tag throws IllegalArgumentException; an unknown layoutId
    // gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error rather than a null result, because
      // the tag is what confirms the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only the _0 tag of its own layout, and the binding class for each
          // layout is chosen here and nowhere else in this class.
          if("layout/activity_main_0".equals(tag)) {
            return new MainLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/bookmark_drawer_view_0".equals(tag)) {
            return new BookmarksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bookmark_drawer_view is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/bookmark_list_item_0".equals(tag)) {
            return new BookmarkItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bookmark_list_item is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/dialog_progress_0".equals(tag)) {
            return new TextProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/menu_main_0".equals(tag)) {
            return new MenuBasicBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_main is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/menu_web_page_0".equals(tag)) {
            return new MenuMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for menu_web_page is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/search_0".equals(tag)) {
            return new SearchViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/search_interface_0".equals(tag)) {
            return new FindBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_interface is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/session_list_0".equals(tag)) {
            return new SessionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for session_list is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/session_list_item_0".equals(tag)) {
            return new SessionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for session_list_item is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/tab_desktop_view_0".equals(tag)) {
            // tab_desktop_view is the only layout whose binding takes a View array; the single
            // view is wrapped in a one-element array, so this overload and the array overload
            // build it the same way.
            return new TabsBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for tab_desktop_view is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/tab_drawer_view_0".equals(tag)) {
            return new TabsDrawerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tab_drawer_view is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/tab_list_item_0".equals(tag)) {
            return new CardTabItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tab_list_item is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/tab_list_item_horizontal_0".equals(tag)) {
            return new TabItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tab_list_item_horizontal is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/toolbar_0".equals(tag)) {
            return new ProgressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/toolbar_button_0".equals(tag)) {
            return new ViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_button is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/toolbar_content_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layoutIds that are not in the lookup, whose value is 0.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, even when several root views are passed.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Only tab_desktop_view is built from several views; every other known layout returns null
        // from this overload.
        case  11: {
          if("layout/tab_desktop_view_0".equals(tag)) {
            return new TabsBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for tab_desktop_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value used for an unknown tag.
    if(tag == null) {
      return 0;
    }
    // Reverse of the switch above: "layout/toolbar_0" gives R.layout.toolbar; the HashMap returns
    // null for unknown tags, which is turned into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an ID that is not one of the three below.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * Loaded when this holder class is first used, which is the first convertBrIdToString call; it
     * names BR._all, BR.item and BR.viewModel.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Also loaded lazily, on the first getLayoutId call with a non-null tag; its seventeen keys
     * must match the strings the switch compares, or a tag found here would fail there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/bookmark_drawer_view_0", R.layout.bookmark_drawer_view);
      sKeys.put("layout/bookmark_list_item_0", R.layout.bookmark_list_item);
      sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
      sKeys.put("layout/menu_main_0", R.layout.menu_main);
      sKeys.put("layout/menu_web_page_0", R.layout.menu_web_page);
      sKeys.put("layout/search_0", R.layout.search);
      sKeys.put("layout/search_interface_0", R.layout.search_interface);
      sKeys.put("layout/session_list_0", R.layout.session_list);
      sKeys.put("layout/session_list_item_0", R.layout.session_list_item);
      sKeys.put("layout/tab_desktop_view_0", R.layout.tab_desktop_view);
      sKeys.put("layout/tab_drawer_view_0", R.layout.tab_drawer_view);
      sKeys.put("layout/tab_list_item_0", R.layout.tab_list_item);
      sKeys.put("layout/tab_list_item_horizontal_0", R.layout.tab_list_item_horizontal);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      sKeys.put("layout/toolbar_button_0", R.layout.toolbar_button);
      sKeys.put("layout/toolbar_content_0", R.layout.toolbar_content);
    }
  }
}
