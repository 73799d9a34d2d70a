/*
 * Concrete toolbar binding that also owns the binding of an included search layout. mapBindings
 * fills eight slots from binding tags and the include description, and the constructor hands them
 * to ToolbarButtonsBinding and marks the search binding as contained. State flows from parent to
 * child: invalidateAll also invalidates the search binding, hasPendingBindings reports the child's
 * pending state, and executeBindings updates the parent's views before running the child's
 * bindings.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.accessibility.AccessibilityUtils;

import com.bririro.proxy.base.R;
import com.bririro.proxy.icon.TabCountView;

public class ToolbarBinding extends ToolbarButtonsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public long mDirtyFlags = -1L;

    static {
        // Eight slots in total. The root view at slot 0 holds one include named search, whose
        // binding goes into slot 7 and is built from R.layout.search.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.layouts[0] = new String[]{"search"};
        sIncludes.indexes[0] = new int[]{7};
        sIncludes.layoutIds[0] = new int[]{R.layout.search};
    }

    public ToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so every slot comes from a binding tag or from the include
        // description.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 8, sIncludes, null));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 here, while the other bindings in this package pass 0. Slot 7
        // is cast to AbstractSearchBinding and slot 5 to TabCountView; the remaining slots are
        // positional ImageButton arguments for the parent.
        super(bindingComponent, root, 1, (AbstractSearchBinding) bindings[7], (ImageButton) bindings[2],
            (ImageButton) bindings[3], (ImageButton) bindings[6], (ImageButton) bindings[1],
            (ImageButton) bindings[4], (TabCountView) bindings[5]);
        // The included search layout is contained in this binding
        setContainedBinding(search);
        // Clears the binding tags on the five buttons, the root layout and the tab count view,
        // leaving those tags free.
        backButton.setTag(null);
        forwardButton.setTag(null);
        menuButton.setTag(null);
        reloadButton.setTag(null);
        homeButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        tabCountView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, so the toolbar is treated as dirty even when its
        // own flags are zero.
        if (search.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets value 2, the bit that executeBindings tests.
            mDirtyFlags = 2;
        }
        // Invalidating the child means a full toolbar rebind also refreshes the search layout's
        // bindings.
        search.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 2 guards the five button descriptions and the tab count label.
        if ((dirtyFlags & 2) != 0) {
            ButtonContentDescriptions.setDescription(backButton, R.string.action_back, backButton);
            ButtonContentDescriptions.setDescription(forwardButton, R.string.action_forward, forwardButton);
            ButtonContentDescriptions.setDescription(menuButton, R.string.action_menu, menuButton);
            ButtonContentDescriptions.setDescription(reloadButton, R.string.action_reload, reloadButton);
            ButtonContentDescriptions.setDescription(homeButton, R.string.home, homeButton);
            // The label text is resolved from the tab count view's own resources and passed to
            // AccessibilityUtils.setLabel.
            AccessibilityUtils.setLabel(tabCountView, tabCountView.getResources().getString(R.string.tabs));
        }
        // This runs after the parent's own updates whatever the parent's flags are, so bindings
        // pending only in the search binding still execute.
        executeBindingsOn(search);
    }
}
