/*
 * Abstract binding base that keeps a card and its action view, storing the action in button as a
 * plain Object. It accepts no variables and reacts to no field changes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardBinding extends ViewDataBinding {
    public final Object button;
    public final MaterialCardView card;

    /**
     * Here the ImageButton editButton becomes button; favicon and text are taken but kept in no
     * field.
     */
    public CardBinding(Object bindingComponent, View root, int localFieldCount, ImageButton editButton, MaterialCardView card, ImageView favicon, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.button = editButton;
        this.card = card;
    }

    /**
     * The first ImageView, the card's action, becomes button.
     */
    public CardBinding(Object bindingComponent, View root, int localFieldCount, ImageView actionView, ImageView favicon, MaterialCardView card, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.button = actionView;
        this.card = card;
    }

    /**
     * Returns false for every id, which tells callers that no variable was set.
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
