/*
 * Builds a typed handle on the activity_create_pin layout: a ScrollView root plus four children,
 * two text inputs, a button and a text view. Both inflate overloads end in bind, which fails fast
 * with the name of the first absent id, so either every field is set or no object exists.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class ActivityCreatePinBinding implements ViewBinding {
    private final ScrollView rootView;

    public final MaterialButton btnSetPin;

    public final TextInputEditText inPin;

    public final TextInputEditText inPinConfirm;

    public final TextView txtPinError;

    /**
     * Only bind calls this, after all four lookups returned non-null views.
     */
    private ActivityCreatePinBinding(ScrollView rootView, MaterialButton btnSetPin,
            TextInputEditText inPin, TextInputEditText inPinConfirm, TextView txtPinError) {
        this.rootView = rootView;
        this.btnSetPin = btnSetPin;
        this.inPin = inPin;
        this.inPinConfirm = inPinConfirm;
        this.txtPinError = txtPinError;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreatePinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreatePinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters at this point; attaching waits for the
        // addView below, and a null parent with attachToParent true fails there with
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_create_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreatePinBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order decides which id is reported when several are absent; with both
            // inputs missing, the message names inPin, since it is checked before inPinConfirm.
            id = R.id.btnSetPin;
            MaterialButton btnSetPin = ViewBindings.findChildViewById(rootView, id);
            if (btnSetPin == null) {
                break missingId;
            }

            id = R.id.inPin;
            TextInputEditText inPin = ViewBindings.findChildViewById(rootView, id);
            if (inPin == null) {
                break missingId;
            }

            id = R.id.inPinConfirm;
            TextInputEditText inPinConfirm = ViewBindings.findChildViewById(rootView, id);
            if (inPinConfirm == null) {
                break missingId;
            }

            id = R.id.txtPinError;
            TextView txtPinError = ViewBindings.findChildViewById(rootView, id);
            if (txtPinError == null) {
                break missingId;
            }

            // The root must be a ScrollView or this cast throws ClassCastException.
            return new ActivityCreatePinBinding((ScrollView) rootView, btnSetPin, inPin, inPinConfirm,
                    txtPinError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
