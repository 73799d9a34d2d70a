/*
 * Abstract binding for the main menu layout. It exposes the header, two item containers and the
 * scroll view, three check boxes, eight text items and four navigation image buttons as final
 * fields. The fields are filled once by the constructor from views the subclass resolves. The
 * class has no variables or observed fields, so both overrides return false.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractMenuMainBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.LinearLayout itemsLayout;
    @NonNull
    public final android.widget.LinearLayout itemsContainerLayout;
    @NonNull
    public final CheckBox adBlockCheckBox;
    @NonNull
    public final TextView addBookmarkText;
    @NonNull
    public final TextView addToHomeText;
    @NonNull
    public final CheckBox darkModeCheckBox;
    @NonNull
    public final CheckBox desktopModeCheckBox;
    @NonNull
    public final TextView findText;
    @NonNull
    public final TextView mainMenuText;
    @NonNull
    public final TextView printText;
    @NonNull
    public final TextView readerModeText;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final TextView translateText;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton forwardButton;
    @NonNull
    public final ImageButton homepageButton;
    @NonNull
    public final ImageButton reloadButton;
    @NonNull
    public final android.widget.ScrollView scrollView;

    /**
     * Items come in alphabetical field order with CheckBox and TextView parameters interleaved
     * (adBlock, addBookmark, addToHome, darkMode, desktopMode, find, and so on), followed by the
     * four buttons and the scroll view. A CheckBox is itself a TextView, so the compiler accepts a
     * check box passed into a TextView slot. Keep the argument order exact.
     */
    public AbstractMenuMainBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.LinearLayout headerLayout
        , @NonNull android.widget.LinearLayout itemsLayout
        , @NonNull android.widget.LinearLayout itemsContainerLayout
        , @NonNull android.widget.CheckBox adBlockCheckBox
        , @NonNull TextView addBookmarkText
        , @NonNull TextView addToHomeText
        , @NonNull android.widget.CheckBox darkModeCheckBox
        , @NonNull android.widget.CheckBox desktopModeCheckBox
        , @NonNull TextView findText
        , @NonNull TextView mainMenuText
        , @NonNull TextView printText
        , @NonNull TextView readerModeText
        , @NonNull TextView shareText
        , @NonNull TextView translateText
        , @NonNull ImageButton backButton
        , @NonNull ImageButton forwardButton
        , @NonNull ImageButton homepageButton
        , @NonNull ImageButton reloadButton
        , @NonNull android.widget.ScrollView scrollView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.itemsLayout = itemsLayout;
        this.itemsContainerLayout = itemsContainerLayout;
        this.adBlockCheckBox = adBlockCheckBox;
        this.addBookmarkText = addBookmarkText;
        this.addToHomeText = addToHomeText;
        this.darkModeCheckBox = darkModeCheckBox;
        this.desktopModeCheckBox = desktopModeCheckBox;
        this.findText = findText;
        this.mainMenuText = mainMenuText;
        this.printText = printText;
        this.readerModeText = readerModeText;
        this.shareText = shareText;
        this.translateText = translateText;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.homepageButton = homepageButton;
        this.reloadButton = reloadButton;
        this.scrollView = scrollView;
    }

    public static final int sIncludeIndex = 0;

    /**
     * No variable id is accepted by this layout, so setVariable always reports false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Field change notifications are never acted on here; returning false requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
