/*
 * Inflates or wraps the activity_biometric_lock layout and hands out typed references to its root
 * LinearLayout and twelve child views, so callers never look views up by id themselves. Control
 * runs from either inflate overload into bind, which finds every child in a fixed order and only
 * then calls the private constructor; there is no other way to get an instance. A layout lacking
 * any of the twelve ids makes bind throw instead of returning a partly filled binding, so every
 * public field is non-null once an object exists.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.evletra.csp.R;

public final class ActivityBiometricLockBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot() to meet the ViewBinding contract; it is the same
     * object bind received, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final LinearLayout boxFace;

    public final LinearLayout boxFingerprint;

    public final ImageButton btnFace;

    public final ImageButton btnFingerprint;

    public final TextView btnLogoutFromLock;

    public final MaterialButton btnPinUnlock;

    public final TextView btnRetry;

    public final LinearLayout groupFingerprint;

    public final LinearLayout groupPin;

    public final TextInputEditText inLockPin;

    public final TextView txtLockSubtitle;

    public final TextView txtPinLockError;

    /**
     * Reached only from bind after every lookup succeeded, so each argument is non-null; the
     * fields are final and never change after this.
     */
    private ActivityBiometricLockBinding(LinearLayout rootView, LinearLayout boxFace,
            LinearLayout boxFingerprint, ImageButton btnFace, ImageButton btnFingerprint,
            TextView btnLogoutFromLock, MaterialButton btnPinUnlock, TextView btnRetry,
            LinearLayout groupFingerprint, LinearLayout groupPin, TextInputEditText inLockPin,
            TextView txtLockSubtitle, TextView txtPinLockError) {
        this.rootView = rootView;
        this.boxFace = boxFace;
        this.boxFingerprint = boxFingerprint;
        this.btnFace = btnFace;
        this.btnFingerprint = btnFingerprint;
        this.btnLogoutFromLock = btnLogoutFromLock;
        this.btnPinUnlock = btnPinUnlock;
        this.btnRetry = btnRetry;
        this.groupFingerprint = groupFingerprint;
        this.groupPin = groupPin;
        this.inLockPin = inLockPin;
        this.txtLockSubtitle = txtLockSubtitle;
        this.txtPinLockError = txtPinLockError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBiometricLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root gets no layout parameters from a
        // container and stays detached; the caller must attach getRoot() itself, for example with
        // setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBiometricLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so here the parent only supplies layout parameters
        // and the addView below does the attaching; inflating with true would return the parent
        // rather than the layout's root, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.activity_biometric_lock, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here, so a
            // parent is required in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBiometricLockBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when the block is left early it still holds the id of the
        // first view that was not found, and the error names that view.
        int id;
        missingId: {
            id = R.id.boxFace;
            // findChildViewById is generic, so the result is cast to the declared type at this
            // assignment; a view with this id but another class throws ClassCastException instead
            // of taking the missing-view path.
            LinearLayout boxFace = ViewBindings.findChildViewById(rootView, id);
            if (boxFace == null) {
                break missingId;
            }

            id = R.id.boxFingerprint;
            LinearLayout boxFingerprint = ViewBindings.findChildViewById(rootView, id);
            if (boxFingerprint == null) {
                break missingId;
            }

            id = R.id.btnFace;
            ImageButton btnFace = ViewBindings.findChildViewById(rootView, id);
            if (btnFace == null) {
                break missingId;
            }

            id = R.id.btnFingerprint;
            ImageButton btnFingerprint = ViewBindings.findChildViewById(rootView, id);
            if (btnFingerprint == null) {
                break missingId;
            }

            id = R.id.btnLogoutFromLock;
            TextView btnLogoutFromLock = ViewBindings.findChildViewById(rootView, id);
            if (btnLogoutFromLock == null) {
                break missingId;
            }

            id = R.id.btnPinUnlock;
            MaterialButton btnPinUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnPinUnlock == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.groupFingerprint;
            LinearLayout groupFingerprint = ViewBindings.findChildViewById(rootView, id);
            if (groupFingerprint == null) {
                break missingId;
            }

            id = R.id.groupPin;
            LinearLayout groupPin = ViewBindings.findChildViewById(rootView, id);
            if (groupPin == null) {
                break missingId;
            }

            id = R.id.inLockPin;
            TextInputEditText inLockPin = ViewBindings.findChildViewById(rootView, id);
            if (inLockPin == null) {
                break missingId;
            }

            id = R.id.txtLockSubtitle;
            TextView txtLockSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtLockSubtitle == null) {
                break missingId;
            }

            id = R.id.txtPinLockError;
            TextView txtPinLockError = ViewBindings.findChildViewById(rootView, id);
            if (txtPinLockError == null) {
                break missingId;
            }

            // The cast assumes the layout's top-level element is a LinearLayout; any other root
            // type throws ClassCastException here.
            return new ActivityBiometricLockBinding((LinearLayout) rootView, boxFace, boxFingerprint,
                    btnFace, btnFingerprint, btnLogoutFromLock, btnPinUnlock, btnRetry,
                    groupFingerprint, groupPin, inLockPin, txtLockSubtitle, txtPinLockError);
        }
        // Resolves the numeric id to its resource name, such as package:id/name, so the message is
        // readable; getting here means one lookup returned null and no binding is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
