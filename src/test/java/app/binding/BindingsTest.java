/*
 * Inflates the app's data-binding layouts under Robolectric and checks three things: each layout
 * yields its expected generated binding class, included layouts expose typed sub-bindings, and key
 * buttons carry their string-resource content descriptions. A second test shows that the five
 * tab-action buttons in both the drawer and the desktop tab layouts route clicks to
 * TabItem.onActionClick with the button's view id. TabItem then calls the matching Actions method.
 * Every inflation goes through one helper that checks the binding type and that the binding is
 * attached to its root view.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tabs.TabItem;

import com.bririro.proxy.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * The layouts hold Material components, which need a Material theme on the inflating context
     * or inflation fails.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar));

    /**
     * Inflates with no parent and runs pending bindings so binding expressions are evaluated at
     * once. Inflation problems therefore fail here, not later.
     */
    private <T extends ViewDataBinding> T inflate(int layout, Class<T> type) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
        binding.executePendingBindings();
        // The failure message names the layout id and the class actually produced.
        assertTrue(layout + " gives " + binding.getClass(), type.isInstance(binding));
        // getBinding on the root must find this same binding, which shows the generated code
        // attached it to its root view.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        return type.cast(binding);
    }

    @Test
    public void eachLayoutInflatesIntoItsBindingWithItsLabels() {
        // Pairs each layout id with the binding class it must produce; for these rows only the
        // type is checked.
        Object[][] table = {
            {R.layout.bookmark_drawer_view, BookmarksBindingImpl.class}, {R.layout.dialog_progress, TextProgressBinding.class},
            {R.layout.menu_web_page, MenuMainBinding.class}, {R.layout.search, SearchViewBinding.class},
            {R.layout.search_interface, FindBarBinding.class}, {R.layout.tab_list_item, CardTabItemBinding.class},
            {R.layout.tab_list_item_horizontal, TabItemBinding.class}, {R.layout.toolbar, ProgressBindingImpl.class},
            {R.layout.toolbar_button, ViewBindingImpl.class}, {R.layout.tab_drawer_view, TabsDrawerBindingImpl.class},
            {R.layout.tab_desktop_view, TabsBindingImpl.class},
        };
        for (Object[] row : table) {
            // asSubclass throws if a row names a class that is not a ViewDataBinding, so a bad
            // table row fails loudly.
            inflate((Integer) row[0], ((Class<?>) row[1]).asSubclass(ViewDataBinding.class));
        }

        // The main layout's included toolbar and find bar must come back as typed sub-bindings.
        // leftRefreshLayout must be the very view with id tabViewContainerOne.
        MainLayoutBindingImpl main = inflate(R.layout.activity_main, MainLayoutBindingImpl.class);
        assertEquals("Previous tab", main.previousTabButton.getContentDescription());
        assertEquals("Close tab", main.closeTabButton.getContentDescription());
        assertTrue(main.progressBinding instanceof ProgressBindingImpl);
        assertTrue(main.findBarBinding instanceof FindBarBinding);
        assertSame(main.leftRefreshLayout, main.getRoot().findViewById(R.id.tabViewContainerOne));

        ToolbarBinding toolbar = inflate(R.layout.toolbar_content, ToolbarBinding.class);
        assertEquals("Back", toolbar.backButton.getContentDescription());
        assertEquals("Menu", toolbar.menuButton.getContentDescription());
        assertEquals("Tabs", toolbar.tabCountView.getContentDescription());
        assertTrue(toolbar.search instanceof SearchViewBinding);

        // Two of these fields are cast to View before reading their description; the others are
        // read directly.
        assertEquals("Edit", ((View) inflate(R.layout.bookmark_list_item, BookmarkItemBinding.class).button).getContentDescription());
        assertEquals("Home page", inflate(R.layout.menu_main, MenuBasicBinding.class).homepageButton.getContentDescription());
        assertEquals("Save session", inflate(R.layout.session_list, SessionsBinding.class).saveSessionButton.getContentDescription());
        assertEquals("Delete", ((View) inflate(R.layout.session_list_item, SessionItemBinding.class).containerView).getContentDescription());
    }

    @Test
    public void tabActionButtonsReachTheModelWithTheirIds() {
        // Records view ids and action names in one list, so their order shows which click led to
        // which action.
        List<Object> calls = new ArrayList<>();
        TabItem.Actions actions = new TabItem.Actions() {
            public void closeOtherTabs() { calls.add("closeOthers"); }
            public void newTab() { calls.add("newTab"); }
            public void restoreAllTabs() { calls.add("restoreAll"); }
            public void restoreTab() { calls.add("restoreTab"); }
            public void showSessions() { calls.add("sessions"); }
        };
        // The override records the clicked id before delegating, so each id must be followed
        // directly by the name of the action it triggered.
        TabItem model = new TabItem(actions) {
            @Override
            public void onActionClick(int viewId) {
                calls.add(viewId);
                super.onActionClick(viewId);
            }
        };
        List<Object> expected = Arrays.asList(R.id.tab_action_close_others, "closeOthers", R.id.tab_action_new_tab, "newTab",
                R.id.tab_action_restore_all, "restoreAll", R.id.tab_action_restore_tab, "restoreTab", R.id.tab_action_sessions, "sessions");

        TabsDrawerBindingImpl drawer = inflate(R.layout.tab_drawer_view, TabsDrawerBindingImpl.class);
        // The drawer gets the model through its typed setter, and the desktop bar below gets it
        // through the generic setVariable. Both routes must wire the same click handlers.
        drawer.setViewModel(model);
        for (View button : new View[] {drawer.closeOthersButton, drawer.newTabButton, drawer.restoreAllButton, drawer.restoreTabButton, drawer.sessionsButton}) {
            button.performClick();
        }
        assertEquals(expected, calls);

        // Cleared so the desktop bar's clicks are checked alone against the same expected
        // sequence.
        calls.clear();
        TabsBindingImpl bar = inflate(R.layout.tab_desktop_view, TabsBindingImpl.class);
        bar.setVariable(com.bririro.proxy.BR.viewModel, model);
        for (View button : new View[] {bar.closeOthersButton, bar.newTabButton, bar.restoreAllButton, bar.restoreTabButton, bar.sessionsButton}) {
            button.performClick();
        }
        assertEquals(expected, calls);
        assertEquals("Restore all tabs", bar.restoreAllButton.getContentDescription());
    }
}
