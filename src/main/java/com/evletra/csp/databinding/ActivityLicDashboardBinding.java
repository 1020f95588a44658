/*
 * Holds typed references to the views of the activity_lic_dashboard layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload turns the layout resource
 * into a view tree and passes its root to bind. bind looks up 37 required child views by id and
 * passes them, with the root, to the private constructor. Because bind is the only path to that
 * constructor, every instance has a non-null value in every field, and any absent id makes bind
 * throw instead of returning a partial object. The instance keeps no state beyond these final
 * references, fixed at construction.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

/**
 * Implements ViewBinding, whose single method is getRoot; all other views are reached through the
 * public final fields below.
 */
public final class ActivityLicDashboardBinding implements ViewBinding {
  /**
   * The top-level view of the layout, kept private and exposed through getRoot, which narrows the
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields come in followups and reminders pairs across the badge, body, box, chev, empty and head
   * prefixes, and each must match an id that bind requires.
   */
  @NonNull
  public final TextView badgeFollowups;

  @NonNull
  public final TextView badgeReminders;

  @NonNull
  public final LinearLayout bodyFollowups;

  @NonNull
  public final LinearLayout bodyReminders;

  @NonNull
  public final LinearLayout boxFollowups;

  @NonNull
  public final LinearLayout boxReminders;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnDiary;

  @NonNull
  public final ImageView btnPaymentHistory;

  @NonNull
  public final LinearLayout cardReceivable;

  @NonNull
  public final TextView chevFollowups;

  @NonNull
  public final TextView chevReminders;

  @NonNull
  public final TextView emptyFollowups;

  @NonNull
  public final TextView emptyReminders;

  @NonNull
  public final LinearLayout headFollowups;

  @NonNull
  public final LinearLayout headReminders;

  @NonNull
  public final LinearLayout navClients;

  @NonNull
  public final LinearLayout navDash;

  @NonNull
  public final LinearLayout navDue;

  @NonNull
  public final LinearLayout navPolicies;

  @NonNull
  public final LinearLayout qaClient;

  @NonNull
  public final LinearLayout qaFollowup;

  @NonNull
  public final LinearLayout qaPolicy;

  @NonNull
  public final LinearLayout qaPremium;

  /**
   * The ScrollView and SwipeRefreshLayout are bound as plain fields like the rest; bind does not
   * check how they nest, only that each id resolves to a view of the declared class.
   */
  @NonNull
  public final ScrollView scroll;

  /**
   * The stat containers and the tvSt text views are separate fields, and bind requires each one,
   * so removing any of them from the layout makes binding throw.
   */
  @NonNull
  public final LinearLayout statClients;

  @NonNull
  public final LinearLayout statDue;

  @NonNull
  public final LinearLayout statFollowups;

  @NonNull
  public final LinearLayout statPolicies;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvStClients;

  @NonNull
  public final TextView tvStDue;

  @NonNull
  public final TextView tvStFollowups;

  @NonNull
  public final TextView tvStPolicies;

  @NonNull
  public final TextView tvStReceivable;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView txtError;

  /**
   * Private, so only bind can build an instance, and only after it has checked every argument
   * against null. The argument order must match bind's call one for one, because many parameters
   * share a type and a swap would still compile while binding the wrong view.
   */
  private ActivityLicDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeFollowups, @NonNull TextView badgeReminders,
      @NonNull LinearLayout bodyFollowups, @NonNull LinearLayout bodyReminders,
      @NonNull LinearLayout boxFollowups, @NonNull LinearLayout boxReminders,
      @NonNull ImageView btnBack, @NonNull ImageView btnDiary,
      @NonNull ImageView btnPaymentHistory, @NonNull LinearLayout cardReceivable,
      @NonNull TextView chevFollowups, @NonNull TextView chevReminders,
      @NonNull TextView emptyFollowups, @NonNull TextView emptyReminders,
      @NonNull LinearLayout headFollowups, @NonNull LinearLayout headReminders,
      @NonNull LinearLayout navClients, @NonNull LinearLayout navDash,
      @NonNull LinearLayout navDue, @NonNull LinearLayout navPolicies,
      @NonNull LinearLayout qaClient, @NonNull LinearLayout qaFollowup,
      @NonNull LinearLayout qaPolicy, @NonNull LinearLayout qaPremium, @NonNull ScrollView scroll,
      @NonNull LinearLayout statClients, @NonNull LinearLayout statDue,
      @NonNull LinearLayout statFollowups, @NonNull LinearLayout statPolicies,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView tvStClients, @NonNull TextView tvStDue,
      @NonNull TextView tvStFollowups, @NonNull TextView tvStPolicies,
      @NonNull TextView tvStReceivable, @NonNull TextView tvToday, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.badgeFollowups = badgeFollowups;
    this.badgeReminders = badgeReminders;
    this.bodyFollowups = bodyFollowups;
    this.bodyReminders = bodyReminders;
    this.boxFollowups = boxFollowups;
    this.boxReminders = boxReminders;
    this.btnBack = btnBack;
    this.btnDiary = btnDiary;
    this.btnPaymentHistory = btnPaymentHistory;
    this.cardReceivable = cardReceivable;
    this.chevFollowups = chevFollowups;
    this.chevReminders = chevReminders;
    this.emptyFollowups = emptyFollowups;
    this.emptyReminders = emptyReminders;
    this.headFollowups = headFollowups;
    this.headReminders = headReminders;
    this.navClients = navClients;
    this.navDash = navDash;
    this.navDue = navDue;
    this.navPolicies = navPolicies;
    this.qaClient = qaClient;
    this.qaFollowup = qaFollowup;
    this.qaPolicy = qaPolicy;
    this.qaPremium = qaPremium;
    this.scroll = scroll;
    this.statClients = statClients;
    this.statDue = statDue;
    this.statFollowups = statFollowups;
    this.statPolicies = statPolicies;
    this.swipe = swipe;
    this.tvStClients = tvStClients;
    this.tvStDue = tvStDue;
    this.tvStFollowups = tvStFollowups;
    this.tvStPolicies = tvStPolicies;
    this.tvStReceivable = tvStReceivable;
    this.tvToday = tvToday;
    this.txtError = txtError;
  }

  /**
   * Returns the LinearLayout that bind was given, after the cast, whether it came from inflate or
   * from a caller's own tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the root's layout_ attributes get no
   * container to build layout params from; the caller places the root itself.
   */
  @NonNull
  public static ActivityLicDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params for the root here. Attaching is left to the
    // next step, so the inflater returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.activity_lic_dashboard, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced below;
    // inflate(inflater, null, true) throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLicDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that finds nothing breaks out to the throw below, and only a full run reaches
    // the return inside the block. id is written before each lookup, so after a break it holds the
    // id that was not found.
    missingId: {
      // Lookups run in field order, and only the first missing id is reported. For example, if
      // btnBack (7th) and tvToday (36th) are both absent, the message names btnBack.
      id = R.id.badgeFollowups;
      // findChildViewById searches the views under rootView, not rootView itself. Its result is
      // cast to the declared type, so a view of another class under this id fails with
      // ClassCastException instead of the missing-view message.
      TextView badgeFollowups = ViewBindings.findChildViewById(rootView, id);
      if (badgeFollowups == null) {
        break missingId;
      }

      id = R.id.badgeReminders;
      TextView badgeReminders = ViewBindings.findChildViewById(rootView, id);
      if (badgeReminders == null) {
        break missingId;
      }

      id = R.id.bodyFollowups;
      LinearLayout bodyFollowups = ViewBindings.findChildViewById(rootView, id);
      if (bodyFollowups == null) {
        break missingId;
      }

      id = R.id.bodyReminders;
      LinearLayout bodyReminders = ViewBindings.findChildViewById(rootView, id);
      if (bodyReminders == null) {
        break missingId;
      }

      id = R.id.boxFollowups;
      LinearLayout boxFollowups = ViewBindings.findChildViewById(rootView, id);
      if (boxFollowups == null) {
        break missingId;
      }

      id = R.id.boxReminders;
      LinearLayout boxReminders = ViewBindings.findChildViewById(rootView, id);
      if (boxReminders == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDiary;
      ImageView btnDiary = ViewBindings.findChildViewById(rootView, id);
      if (btnDiary == null) {
        break missingId;
      }

      id = R.id.btnPaymentHistory;
      ImageView btnPaymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentHistory == null) {
        break missingId;
      }

      id = R.id.cardReceivable;
      LinearLayout cardReceivable = ViewBindings.findChildViewById(rootView, id);
      if (cardReceivable == null) {
        break missingId;
      }

      id = R.id.chevFollowups;
      TextView chevFollowups = ViewBindings.findChildViewById(rootView, id);
      if (chevFollowups == null) {
        break missingId;
      }

      id = R.id.chevReminders;
      TextView chevReminders = ViewBindings.findChildViewById(rootView, id);
      if (chevReminders == null) {
        break missingId;
      }

      id = R.id.emptyFollowups;
      TextView emptyFollowups = ViewBindings.findChildViewById(rootView, id);
      if (emptyFollowups == null) {
        break missingId;
      }

      id = R.id.emptyReminders;
      TextView emptyReminders = ViewBindings.findChildViewById(rootView, id);
      if (emptyReminders == null) {
        break missingId;
      }

      id = R.id.headFollowups;
      LinearLayout headFollowups = ViewBindings.findChildViewById(rootView, id);
      if (headFollowups == null) {
        break missingId;
      }

      id = R.id.headReminders;
      LinearLayout headReminders = ViewBindings.findChildViewById(rootView, id);
      if (headReminders == null) {
        break missingId;
      }

      id = R.id.navClients;
      LinearLayout navClients = ViewBindings.findChildViewById(rootView, id);
      if (navClients == null) {
        break missingId;
      }

      id = R.id.navDash;
      LinearLayout navDash = ViewBindings.findChildViewById(rootView, id);
      if (navDash == null) {
        break missingId;
      }

      id = R.id.navDue;
      LinearLayout navDue = ViewBindings.findChildViewById(rootView, id);
      if (navDue == null) {
        break missingId;
      }

      id = R.id.navPolicies;
      LinearLayout navPolicies = ViewBindings.findChildViewById(rootView, id);
      if (navPolicies == null) {
        break missingId;
      }

      id = R.id.qaClient;
      LinearLayout qaClient = ViewBindings.findChildViewById(rootView, id);
      if (qaClient == null) {
        break missingId;
      }

      id = R.id.qaFollowup;
      LinearLayout qaFollowup = ViewBindings.findChildViewById(rootView, id);
      if (qaFollowup == null) {
        break missingId;
      }

      id = R.id.qaPolicy;
      LinearLayout qaPolicy = ViewBindings.findChildViewById(rootView, id);
      if (qaPolicy == null) {
        break missingId;
      }

      id = R.id.qaPremium;
      LinearLayout qaPremium = ViewBindings.findChildViewById(rootView, id);
      if (qaPremium == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.statClients;
      LinearLayout statClients = ViewBindings.findChildViewById(rootView, id);
      if (statClients == null) {
        break missingId;
      }

      id = R.id.statDue;
      LinearLayout statDue = ViewBindings.findChildViewById(rootView, id);
      if (statDue == null) {
        break missingId;
      }

      id = R.id.statFollowups;
      LinearLayout statFollowups = ViewBindings.findChildViewById(rootView, id);
      if (statFollowups == null) {
        break missingId;
      }

      id = R.id.statPolicies;
      LinearLayout statPolicies = ViewBindings.findChildViewById(rootView, id);
      if (statPolicies == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tvStClients;
      TextView tvStClients = ViewBindings.findChildViewById(rootView, id);
      if (tvStClients == null) {
        break missingId;
      }

      id = R.id.tvStDue;
      TextView tvStDue = ViewBindings.findChildViewById(rootView, id);
      if (tvStDue == null) {
        break missingId;
      }

      id = R.id.tvStFollowups;
      TextView tvStFollowups = ViewBindings.findChildViewById(rootView, id);
      if (tvStFollowups == null) {
        break missingId;
      }

      id = R.id.tvStPolicies;
      TextView tvStPolicies = ViewBindings.findChildViewById(rootView, id);
      if (tvStPolicies == null) {
        break missingId;
      }

      id = R.id.tvStReceivable;
      TextView tvStReceivable = ViewBindings.findChildViewById(rootView, id);
      if (tvStReceivable == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // Last of the 37 checks; once it passes, every local is non-null.
      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The cast requires the top-level element of the layout to be a LinearLayout. Any other root
      // type fails here with ClassCastException, after all lookups have succeeded.
      return new ActivityLicDashboardBinding((LinearLayout) rootView, badgeFollowups, badgeReminders,
          bodyFollowups, bodyReminders, boxFollowups, boxReminders, btnBack, btnDiary,
          btnPaymentHistory, cardReceivable, chevFollowups, chevReminders, emptyFollowups,
          emptyReminders, headFollowups, headReminders, navClients, navDash, navDue, navPolicies,
          qaClient, qaFollowup, qaPolicy, qaPremium, scroll, statClients, statDue, statFollowups,
          statPolicies, swipe, tvStClients, tvStDue, tvStFollowups, tvStPolicies, tvStReceivable,
          tvToday, txtError);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, for example
    // "com.evletra.csp:id/tvToday", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a missing view surfaces at the inflate or bind call
    // site unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
