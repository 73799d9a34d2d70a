/*
 * Abstract holder for the toolbar: a nested search binding, five image buttons and a tab count
 * view, each stored once by the constructor. It binds no variables and ignores field changes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.icon.TabCountView;

public abstract class ToolbarButtonsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final ImageButton reloadButton;

    /**
     * search is a nested binding, not a view.
     */
    public final AbstractSearchBinding search;

    public final ImageButton backButton;

    public final ImageButton forwardButton;

    public final ImageButton homeButton;

    public final ImageButton menuButton;

    public final TabCountView tabCountView;

    static {
        // Because it is assigned in a static block, DEFAULT_VALUE is not a compile-time constant
        // and is not inlined into other classes.
        DEFAULT_VALUE = 0;
    }

    /**
     * Buttons fill backButton, forwardButton, homeButton, menuButton and reloadButton in argument
     * order, so reordering the arguments relabels them.
     */
    public ToolbarButtonsBinding(Object bindingComponent, View root, int localFieldCount, AbstractSearchBinding search, ImageButton backButton, ImageButton forwardButton, ImageButton homeButton, ImageButton menuButton, ImageButton reloadButton, TabCountView tabCountView) {
        super(bindingComponent, root, localFieldCount);
        this.search = search;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.homeButton = homeButton;
        this.menuButton = menuButton;
        this.reloadButton = reloadButton;
        this.tabCountView = tabCountView;
    }

    /**
     * Returns false for every id; this binding exposes no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
