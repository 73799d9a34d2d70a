package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Two constructors for two card layouts. button is Object because one passes an ImageButton and
 * the other an ImageView, so readers must cast.
 */
public abstract class CardBinding extends ViewDataBinding {
    public final Object button;
    public final MaterialCardView card;

    public CardBinding(Object obj, View view, int i, ImageButton imageButton, MaterialCardView materialCardView, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.button = imageButton;
        this.card = materialCardView;
    }

    /**
     * The first ImageView, the card's action, becomes button.
     */
    public CardBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, MaterialCardView materialCardView, TextView textView) {
        super(obj, view, i);
        this.button = imageView;
        this.card = materialCardView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
