package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tabs.TabItem;

import com.bririro.proxy.BR;

/**
 * Abstract holder for the tab-list layout binding that TabsBindingImpl extends. It keeps final
 * references to the action-button row, its five image buttons and the tab RecyclerView, plus the
 * TabItem view model. setVariable accepts only BR.viewModel and passes it to the subclass's
 * setViewModel.
 */
public abstract class TabsBindingBase extends ViewDataBinding {

    public TabsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout actionButtons,
            ImageButton closeOthersButton, ImageButton newTabButton, ImageButton restoreAllButton,
            ImageButton restoreTabButton, ImageButton sessionsButton, RecyclerView tabsRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButtons = actionButtons;
        this.closeOthersButton = closeOthersButton;
        this.newTabButton = newTabButton;
        this.restoreAllButton = restoreAllButton;
        this.restoreTabButton = restoreTabButton;
        this.sessionsButton = sessionsButton;
        this.tabsRecycler = tabsRecycler;
    }

    public final LinearLayout actionButtons;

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
        // Other ids return false with no effect; a viewModel value that is not a TabItem throws
        // ClassCastException.
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((TabItem) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field; TabsBindingImpl registers none, since it passes a local
        // field count of 0.
        return false;
    }
}
