/*
 * Binds a tab card layout. The public constructor maps the layout's views into a four-slot array
 * and passes the card, favicon, text and delete views to the CardBinding parent. It then tags the
 * root with this binding and marks it dirty so a rebind is requested. No variables are bound, so
 * executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.bririro.proxy.base.R;

public class CardTabItemBinding extends CardBinding {
    /**
     * Maps view ids to slots 1 to 3 of the array that mapBindings fills; the card is read from
     * slot 0, which has no entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.faviconTab, 1);
        sViewsWithIds.put(R.id.textTab, 2);
        sViewsWithIds.put(R.id.deleteAction, 3);
    }

    /**
     * -1 sets every bit, so a new binding counts as pending until the first executeBindings runs.
     */
    public long dirtyFlags = -1;

    public CardTabItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CardTabItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (ImageView) bindings[3], (ImageView) bindings[1], (MaterialCardView) bindings[0], (TextView) bindings[2]);

        this.card.setTag(null);

        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
