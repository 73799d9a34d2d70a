/*
 * Concrete find bar binding. It resolves the query field and three buttons by id, passes them with
 * the app bar to AbstractFindBarBinding, and tracks one dirty bit. No view values are bound, so
 * executeBindings only clears the flag and a rebind after invalidateAll changes nothing on screen.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.base.R;

public class FindBarBinding extends AbstractFindBarBinding {

    /**
     * The ids map to slots 1 to 4, so mapBindings is sized 5. Slot 0 is absent from the map; it is
     * filled from the root's binding tag and becomes the app bar.
     */
    public static final SparseIntArray sViewIdMap;

    public long mDirtyFlags = -1L;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(R.id.search_query, 1);
        sViewIdMap.put(R.id.button_back, 2);
        sViewIdMap.put(R.id.button_next, 3);
        sViewIdMap.put(R.id.button_quit, 4);
    }

    public FindBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 5, null, sViewIdMap));
    }

    private FindBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 4 come from button_back, button_next and button_quit and must stay in the
        // parent's back, next, quit order.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (ImageButton) bindings[3],
            (ImageButton) bindings[4], (com.google.android.material.appbar.AppBarLayout) bindings[0],
            (EditText) bindings[1]);
        // Only the app bar carried a binding tag, so it is the only view cleared; the id-mapped
        // views had none.
        appBar.setTag(null);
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole pass, which makes hasPendingBindings false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
