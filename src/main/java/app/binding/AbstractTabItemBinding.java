/*
 * One abstract binding serves two tab item layouts. Each constructor decides which views fill the
 * Object-typed containerView and iconView fields, and both constructors store the card. Callers
 * must cast those two fields to the types of the layout they inflated; a mismatched cast fails at
 * runtime with ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTabItemBinding extends ViewDataBinding {

    // Holds a FrameLayout or an ImageButton depending on the layout
    @NonNull
    public final Object containerView;
    // Holds an ImageView or an ImageButton depending on the layout
    @NonNull
    public final Object iconView;
    /**
     * This field is typed directly because both constructors receive a MaterialCardView for it.
     */
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;


    /**
     * In this form, containerView holds the delete FrameLayout and iconView the delete ImageView in it.
     */
    public AbstractTabItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.FrameLayout deleteAction
        , @NonNull android.widget.ImageView deleteIcon
        ,                  @NonNull android.widget.ImageView favicon
        ,                  @NonNull com.google.android.material.card.MaterialCardView card
        ,                  @NonNull TextView text
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerView = deleteAction;
        this.iconView = deleteIcon;
        this.cardView = card;
    }


    /**
     * In this form containerView holds deleteButton and iconView holds editButton, so both Object
     * fields contain ImageButton instances.
     */
    public AbstractTabItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.ImageButton deleteButton
        , @NonNull android.widget.ImageButton editButton
        , @NonNull com.google.android.material.card.MaterialCardView card
        ,                  @NonNull TextView textName
        ,                  @NonNull TextView textTabCount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerView = deleteButton;
        this.iconView = editButton;
        this.cardView = card;
    }

    /**
     * Neither layout form defines a variable, so setVariable always reports false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed field exists in either form, so onFieldChange always requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
