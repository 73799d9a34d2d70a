/*
 * A Fragment that carries two view references, null until some code sets them.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A list whose edit controls show only in edit mode.
 */
public class EditModeFragment extends Fragment {
    public View editIcon;
    public View editAction;
}
