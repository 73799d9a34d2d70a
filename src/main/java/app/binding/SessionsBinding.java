/*
 * Concrete sessions binding. It resolves the toolbar and recycler by id and three buttons by
 * binding tag, then applies content descriptions to those buttons on a binding pass. invalidateAll
 * sets dirty value 2 and requests a rebind, and executeBindings tests that same bit before
 * clearing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.base.R;

public class SessionsBinding extends AbstractSessionsBinding {

    public static final SparseIntArray sViewIdMap;

    public long mDirtyFlags = -1L;

    static {
        // toolbar goes to slot 4 and recycler_view_sessions to slot 5. Slots 0 to 3 come from
        // binding tags: 0 is the root LinearLayout and 1 to 3 are the buttons, so the array size
        // is 6.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.toolbar, 4);
        sViewIdMap.put(R.id.recycler_view_sessions, 5);
    }

    public SessionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 6, null, sViewIdMap));
    }

    private SessionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes edit, new, save in that order, which here means slots 1, 3 and 2.
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (ImageButton) bindings[3],
            (ImageButton) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[5],
            (com.google.android.material.appbar.MaterialToolbar) bindings[4]);
        // The three tagged buttons have their tags cleared; the root layout is cleared next.
        editSessionButton.setTag(null);
        newSessionButton.setTag(null);
        saveSessionButton.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses the value 2, and executeBindings tests the same bit. For example, 2 & 2 is
            // nonzero, so the descriptions are applied. Both constants must change together or the
            // descriptions are never set.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps a concurrent invalidation from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Updates all three buttons, each with its own string resource.
        if ((dirtyFlags & 2) != 0) {
            ButtonContentDescriptions.setDescription(editSessionButton, R.string.action_edit_sessions, editSessionButton);
            ButtonContentDescriptions.setDescription(newSessionButton, R.string.action_new_session, newSessionButton);
            ButtonContentDescriptions.setDescription(saveSessionButton, R.string.action_save_session, saveSessionButton);
        }
    }
}
