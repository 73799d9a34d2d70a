/*
 * Abstract binding for the basic menu layout. It gives typed, final access to the header, two item
 * containers, the scroll view, seven text menu items and five header image buttons. The subclass
 * resolves every view and hands them in through the single constructor, and the references never
 * change afterwards. Neither binding variables nor observable fields are supported, so setVariable
 * and onFieldChange both report false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractMenuBasicBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout itemsLayout;
    @NonNull
    public final android.widget.LinearLayout itemsContainerLayout;
    @NonNull
    public final TextView bookmarksItem;
    @NonNull
    public final TextView downloadsItem;
    @NonNull
    public final TextView exitItem;
    @NonNull
    public final TextView historyItem;
    @NonNull
    public final TextView newTabItem;
    @NonNull
    public final TextView sessionsItem;
    @NonNull
    public final TextView settingsItem;
    @NonNull
    public final TextView webPageItem;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton bookmarksButton;
    @NonNull
    public final ImageButton forwardButton;
    @NonNull
    public final ImageButton homepageButton;
    @NonNull
    public final ImageButton reloadButton;
    @NonNull
    public final android.widget.ScrollView scrollView;

    /**
     * Subclasses rely on this parameter order: the three layouts, then the seven TextView items in
     * alphabetical field order (bookmarks through webPage), then the five ImageButtons
     * alphabetically, then the scroll view. Swapping two arguments of the same type still compiles
     * but binds the wrong view to a field.
     */
    public AbstractMenuBasicBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.LinearLayout headerLayout
        , @NonNull android.widget.LinearLayout itemsLayout
        , @NonNull android.widget.LinearLayout itemsContainerLayout
        , @NonNull TextView bookmarksItem
        , @NonNull TextView downloadsItem
        , @NonNull TextView exitItem
        , @NonNull TextView historyItem
        , @NonNull TextView newTabItem
        , @NonNull TextView sessionsItem
        , @NonNull TextView settingsItem
        , @NonNull TextView webPageItem
        , @NonNull ImageButton backButton
        , @NonNull ImageButton bookmarksButton
        , @NonNull ImageButton forwardButton
        , @NonNull ImageButton homepageButton
        , @NonNull ImageButton reloadButton
        , @NonNull android.widget.ScrollView scrollView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.itemsLayout = itemsLayout;
        this.itemsContainerLayout = itemsContainerLayout;
        this.bookmarksItem = bookmarksItem;
        this.downloadsItem = downloadsItem;
        this.exitItem = exitItem;
        this.historyItem = historyItem;
        this.newTabItem = newTabItem;
        this.sessionsItem = sessionsItem;
        this.settingsItem = settingsItem;
        this.webPageItem = webPageItem;
        this.backButton = backButton;
        this.bookmarksButton = bookmarksButton;
        this.forwardButton = forwardButton;
        this.homepageButton = homepageButton;
        this.reloadButton = reloadButton;
        this.scrollView = scrollView;
    }

    public static final int sIncludeIndex = 0;

    /**
     * Returning false tells data binding that this layout accepts no variable id, so any
     * setVariable call is ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returning false means a change notification from an observed field never marks this binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
