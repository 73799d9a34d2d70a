/*
 * Data binding for a session list row. The constructor maps the row's views into five slots, hands
 * the buttons, card and texts to the base binding, and tags the root so the binding can be found
 * from it. A dirty flag guarded by the instance lock records that a pass is due. executeBindings
 * clears the flag and sets the accessibility labels of the two buttons.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.bririro.proxy.base.R;

/**
 * Binding for the session list item layout, which has delete and edit buttons, built through the
 * ImageButton constructor of the base class.
 */
public class SessionItemBinding extends AbstractTabItemBinding {

    public static final SparseIntArray sViewIdMap;

    /**
     * Starts at -1 so the binding counts as pending until invalidateAll in the constructor sets it
     * to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewIdMap = new SparseIntArray();
        // The name and count texts take slots 3 and 4, the buttons slots 1 and 2, and the card
        // slot 0. That makes 5 slots, the count passed to mapBindings below.
        sViewIdMap.put(R.id.text_name, 3);
        sViewIdMap.put(R.id.text_tab_count, 4);
    }

    public SessionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 5, null, sViewIdMap));
    }

    private SessionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the delete button, stored in containerView, and bindings[1] is the edit
        // button, stored in iconView. The ImageButton casts on these fields hold only because this
        // constructor is used.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (ImageButton) bindings[1],
            (MaterialCardView) bindings[0], (TextView) bindings[3], (TextView) bindings[4]);
        ((ImageButton) containerView).setTag(null);
        ((ImageButton) iconView).setTag(null);
        cardView.setTag(null);
        // Tagging the root with R.id.dataBinding lets the binding be looked up from its view.
        root.setTag(R.id.dataBinding, this);
        // Sets bit 1 and requests the first pass, which sets the button labels.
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
            // Bit 1 is the only bit executeBindings tests.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and zeroed under the lock, an invalidateAll that
            // arrives during the pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Content descriptions are set for the two buttons; the text views are not bound here.
        if ((dirtyFlags & 1) != 0) {
            ImageButton deleteButton = (ImageButton) containerView;
            ButtonContentDescriptions.setDescription(deleteButton, R.string.action_delete, deleteButton);
            ImageButton editButton = (ImageButton) iconView;
            ButtonContentDescriptions.setDescription(editButton, R.string.action_edit, editButton);
        }
    }
}
