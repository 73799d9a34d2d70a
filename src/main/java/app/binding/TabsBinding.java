/*
 * Abstract holder for a tab-list layout binding. It keeps final references to five image buttons
 * and the tab RecyclerView, passed in by a subclass constructor, and a TabItem view model that
 * subclasses set through setViewModel. setVariable sends only the BR.viewModel id to setViewModel,
 * and no observable fields are watched, so onFieldChange reports no change.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tabs.TabItem;

import com.bririro.proxy.BR;

public abstract class TabsBinding extends ViewDataBinding {

    public TabsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeOthersButton,
            ImageButton newTabButton, ImageButton restoreAllButton, ImageButton restoreTabButton,
            ImageButton sessionsButton, RecyclerView tabsRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeOthersButton = closeOthersButton;
        this.newTabButton = newTabButton;
        this.restoreAllButton = restoreAllButton;
        this.restoreTabButton = restoreTabButton;
        this.sessionsButton = sessionsButton;
        this.tabsRecycler = tabsRecycler;
    }

    public final ImageButton closeOthersButton;

    public final ImageButton newTabButton;

    public final ImageButton restoreAllButton;

    public final ImageButton restoreTabButton;

    public final ImageButton sessionsButton;

    public final RecyclerView tabsRecycler;

    public TabItem viewModel;

    public abstract void setViewModel(
            TabItem viewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false and leaves the view model untouched; a value for
        // viewModel that is not a TabItem throws ClassCastException.
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((TabItem) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
