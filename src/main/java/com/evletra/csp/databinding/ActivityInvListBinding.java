/*
 * Wraps the activity_inv_list layout: a LinearLayout root with eleven named child views, among
 * them a search field, a swipe-to-refresh container and a horizontal scroller. inflate creates the
 * views and forwards the root to bind; bind resolves every id in a fixed order and either builds
 * the object through the private constructor or throws, naming the first id it could not find.
 * Instances are immutable holders and keep no state beyond these references.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class ActivityInvListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout box;

    public final ImageView btnAction;

    public final ImageView btnBack;

    public final LinearLayout chips;

    public final HorizontalScrollView chipsWrap;

    public final EditText etSearch;

    public final SwipeRefreshLayout swipe;

    public final LinearLayout tabs;

    public final TextView tvSub;

    public final TextView tvTitle;

    public final TextView txtMsg;

    /**
     * Called from bind alone, with every reference already checked non-null.
     */
    private ActivityInvListBinding(LinearLayout rootView, LinearLayout box, ImageView btnAction,
            ImageView btnBack, LinearLayout chips, HorizontalScrollView chipsWrap, EditText etSearch,
            SwipeRefreshLayout swipe, LinearLayout tabs, TextView tvSub, TextView tvTitle,
            TextView txtMsg) {
        this.rootView = rootView;
        this.box = box;
        this.btnAction = btnAction;
        this.btnBack = btnBack;
        this.chips = chips;
        this.chipsWrap = chipsWrap;
        this.etSearch = etSearch;
        this.swipe = swipe;
        this.tabs = tabs;
        this.tvSub = tvSub;
        this.tvTitle = tvTitle;
        this.txtMsg = txtMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInvListBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent and no attaching, so the view has no container layout
        // parameters until the caller places getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInvListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the returned view the layout root that bind expects; with
        // attachToParent true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.activity_inv_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInvListBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step, so on an early exit it identifies the first
        // missing view; for example, with only tabs and txtMsg absent, the message names tabs.
        int id;
        missingId: {
            id = R.id.box;
            // The assignment casts the generic result to the declared type, so a matching id on a
            // view of another class throws ClassCastException instead of reaching the missing-view
            // path.
            LinearLayout box = ViewBindings.findChildViewById(rootView, id);
            if (box == null) {
                break missingId;
            }

            id = R.id.btnAction;
            ImageView btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.chips;
            LinearLayout chips = ViewBindings.findChildViewById(rootView, id);
            if (chips == null) {
                break missingId;
            }

            id = R.id.chipsWrap;
            HorizontalScrollView chipsWrap = ViewBindings.findChildViewById(rootView, id);
            if (chipsWrap == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.swipe;
            SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
            if (swipe == null) {
                break missingId;
            }

            id = R.id.tabs;
            LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.tvSub;
            TextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.txtMsg;
            TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtMsg == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException after
            // all lookups have passed.
            return new ActivityInvListBinding((LinearLayout) rootView, box, btnAction, btnBack, chips,
                    chipsWrap, etSearch, swipe, tabs, tvSub, tvTitle, txtMsg);
        }
        // Reached only after some lookup returned null; no binding is built and the caller gets a
        // NullPointerException whose message carries the resource name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
