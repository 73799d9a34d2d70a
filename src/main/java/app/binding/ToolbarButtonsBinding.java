package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.bririro.proxy.icon.TabCountView;

/**
 * Toolbar row base: a search binding, five buttons and the tab counter. DEFAULT_VALUE is always 0.
 */
public abstract class ToolbarButtonsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final ImageButton fifthButton;

    public final AbstractSearchBinding searchBinding;

    public final ImageButton firstButton;

    public final ImageButton secondButton;

    public final ImageButton thirdButton;

    public final ImageButton fourthButton;

    public final TabCountView tabCountView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Buttons fill firstButton to fifthButton in argument order, so reordering the arguments
     * relabels them.
     */
    public ToolbarButtonsBinding(Object obj, View view, int i, AbstractSearchBinding abstractSearchBinding, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4, ImageButton imageButton5, TabCountView tabCountView) {
        super(obj, view, i);
        this.searchBinding = abstractSearchBinding;
        this.firstButton = imageButton;
        this.secondButton = imageButton2;
        this.thirdButton = imageButton3;
        this.fourthButton = imageButton4;
        this.fifthButton = imageButton5;
        this.tabCountView = tabCountView;
    }
}
