/*
 * Abstract binding for a titled list screen that stores the back button, list and title views.
 * setVariable routes the item variable to the subclass's setItem.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tabs.TabItem;

import com.bririro.proxy.BR;

public abstract class ListBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final ImageView backButton;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    public TabItem item;

    static {
        // Because it is assigned in a static block, this is not a compile-time constant, and
        // readers go through the field.
        DEFAULT_VALUE = 0;
    }

    /**
     * titleLayout is accepted but kept in no field.
     */
    public ListBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton, LinearLayout titleLayout, RecyclerView recyclerView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    public abstract void setItem(TabItem tabItem);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.item is accepted: a TabItem or null is cast, passed to setItem and true is
        // returned. Any other object type throws ClassCastException, and any other id returns
        // false.
        if (variableId != BR.item) {
            return false;
        }
        setItem((TabItem) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
