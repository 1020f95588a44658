/*
 * Holds typed references into the activity_home layout, whose top-level view is a DrawerLayout,
 * and fourteen named views under it. Either inflate overload inflates the layout and passes the
 * root to bind, which looks up thirteen children by id in a fixed order and takes the fourteenth,
 * drawer, from the root itself. The private constructor is reached only after all of that
 * succeeds, so any instance has every field filled; a missing child ends in a NullPointerException
 * naming its id.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evletra.csp.R;

public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Same object as the public drawer field; both point at the root passed to bind.
     */
    private final DrawerLayout rootView;

    public final BottomNavigationView bottomNav;

    public final ImageView btnBell;

    public final FrameLayout btnBellBox;

    public final TextView btnHeaderLogin;

    public final FrameLayout container;

    public final DrawerLayout drawer;

    public final LinearLayout drawerPanel;

    public final TextView fabCaption;

    public final FloatingActionButton fabTickets;

    public final LinearLayout headerGreetBox;

    public final MaterialCardView navBarCard;

    public final View navCradle;

    public final TextView txtBellBadge;

    public final TextView txtHeaderName;

    /**
     * drawer and rootView arrive as the same reference, so code may use either one for the drawer.
     */
    private ActivityHomeBinding(DrawerLayout rootView, BottomNavigationView bottomNav,
            ImageView btnBell, FrameLayout btnBellBox, TextView btnHeaderLogin, FrameLayout container,
            DrawerLayout drawer, LinearLayout drawerPanel, TextView fabCaption,
            FloatingActionButton fabTickets, LinearLayout headerGreetBox,
            MaterialCardView navBarCard, View navCradle, TextView txtBellBadge,
            TextView txtHeaderName) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.btnBell = btnBell;
        this.btnBellBox = btnBellBox;
        this.btnHeaderLogin = btnHeaderLogin;
        this.container = container;
        this.drawer = drawer;
        this.drawerPanel = drawerPanel;
        this.fabCaption = fabCaption;
        this.fabTickets = fabTickets;
        this.headerGreetBox = headerGreetBox;
        this.navBarCard = navBarCard;
        this.navCradle = navCradle;
        this.txtBellBadge = txtBellBadge;
        this.txtHeaderName = txtHeaderName;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without container layout parameters; the caller adds
        // getRoot() to the window or a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout's own root, which
        // bind needs; attaching, when asked, happens in the next step and requires a non-null
        // parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Written before each lookup so an early exit leaves the id of the first unresolved view
        // for the error message; a view that exists under the id but has another class throws
        // ClassCastException at the assignment instead.
        int id;
        missingId: {
            id = R.id.bottomNav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }

            id = R.id.btnBell;
            ImageView btnBell = ViewBindings.findChildViewById(rootView, id);
            if (btnBell == null) {
                break missingId;
            }

            id = R.id.btnBellBox;
            FrameLayout btnBellBox = ViewBindings.findChildViewById(rootView, id);
            if (btnBellBox == null) {
                break missingId;
            }

            id = R.id.btnHeaderLogin;
            TextView btnHeaderLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnHeaderLogin == null) {
                break missingId;
            }

            // This class only stores the reference to this container and adds nothing to it.
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // No lookup here: drawer is the root itself, cast rather than searched, and a root
            // that is not a DrawerLayout throws ClassCastException before any later lookup runs.
            DrawerLayout drawer = (DrawerLayout) rootView;

            id = R.id.drawerPanel;
            LinearLayout drawerPanel = ViewBindings.findChildViewById(rootView, id);
            if (drawerPanel == null) {
                break missingId;
            }

            id = R.id.fabCaption;
            TextView fabCaption = ViewBindings.findChildViewById(rootView, id);
            if (fabCaption == null) {
                break missingId;
            }

            id = R.id.fabTickets;
            FloatingActionButton fabTickets = ViewBindings.findChildViewById(rootView, id);
            if (fabTickets == null) {
                break missingId;
            }

            id = R.id.headerGreetBox;
            LinearLayout headerGreetBox = ViewBindings.findChildViewById(rootView, id);
            if (headerGreetBox == null) {
                break missingId;
            }

            id = R.id.navBarCard;
            MaterialCardView navBarCard = ViewBindings.findChildViewById(rootView, id);
            if (navBarCard == null) {
                break missingId;
            }

            id = R.id.navCradle;
            // Typed as plain View, so any view class under this id is accepted and no cast can
            // fail for it.
            View navCradle = ViewBindings.findChildViewById(rootView, id);
            if (navCradle == null) {
                break missingId;
            }

            id = R.id.txtBellBadge;
            TextView txtBellBadge = ViewBindings.findChildViewById(rootView, id);
            if (txtBellBadge == null) {
                break missingId;
            }

            id = R.id.txtHeaderName;
            TextView txtHeaderName = ViewBindings.findChildViewById(rootView, id);
            if (txtHeaderName == null) {
                break missingId;
            }

            // This cast repeats the one made for drawer, so it cannot fail by this point.
            return new ActivityHomeBinding((DrawerLayout) rootView, bottomNav, btnBell, btnBellBox,
                    btnHeaderLogin, container, drawer, drawerPanel, fabCaption, fabTickets,
                    headerGreetBox, navBarCard, navCradle, txtBellBadge, txtHeaderName);
        }
        // getResourceName turns the saved id into a readable name, such as package:id/name, for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
