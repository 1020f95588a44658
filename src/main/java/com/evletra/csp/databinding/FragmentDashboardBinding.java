/*
 * Holds typed references to the widgets of the dashboard layout, so callers reach each one through
 * a field instead of repeated id lookups. Callers get an instance from one of the inflate methods
 * or from bind. The inflate methods inflate the layout resource and hand its root to bind. bind
 * looks up every required id under an already inflated root in a fixed order and stops at the
 * first id that is absent. It then throws a NullPointerException naming that id's resource entry,
 * and it calls the private constructor only when every lookup succeeds. The resulting object never
 * changes: every field is final and set once, and the root view itself also serves as the swipe
 * field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evletra.csp.R;

/**
 * Implements ViewBinding so getRoot can be passed to any code that expects that interface. The
 * class is final and its only constructor is private, so instances come only from bind, which the
 * inflate methods call.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The root of the bound view tree, returned by getRoot. It is the same object as the public
   * swipe field, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Every public field from here to the end is final and assigned once by the constructor. bind
   * checks each one for null before constructing, so the NonNull annotations hold for every
   * instance that exists.
   */
  @NonNull
  public final TextView btnAllServices;

  @NonNull
  public final ImageView btnRefreshToday;

  @NonNull
  public final ImageView btnToggleToday;

  @NonNull
  public final LinearLayout cardHoliday;

  /**
   * Declared as FrameLayout, so the view with this id in the layout must be a FrameLayout or a
   * subclass. bind would otherwise fail with a ClassCastException at its lookup rather than with
   * the missing-view exception.
   */
  @NonNull
  public final FrameLayout cardMotto;

  /**
   * Typed as MaterialCardView like the qt and tile fields below, so callers can use card-specific
   * APIs such as stroke or elevation setters without casting.
   */
  @NonNull
  public final MaterialCardView cardSlab;

  @NonNull
  public final LinearLayout gridToday;

  /**
   * The four pill text views are looked up in bind in the same order they are declared here. If
   * one of them is absent, the whole bind aborts and no binding is returned.
   */
  @NonNull
  public final TextView pillApy;

  @NonNull
  public final TextView pillJdy;

  @NonNull
  public final TextView pillPmjjby;

  @NonNull
  public final TextView pillPmsby;

  @NonNull
  public final MaterialCardView qtCalendar;

  @NonNull
  public final MaterialCardView qtCompany;

  @NonNull
  public final MaterialCardView qtCustomer;

  @NonNull
  public final MaterialCardView qtDiary;

  /**
   * Declared only as View, so any widget class used for this id in the layout satisfies the
   * lookup; the same holds for the other badge fields. The MaterialCardView and TextView fields
   * are stricter and fail with a cast error if the layout uses another class.
   */
  @NonNull
  public final View qtDiaryBadge;

  @NonNull
  public final MaterialCardView qtIncome;

  @NonNull
  public final MaterialCardView qtMore;

  @NonNull
  public final TextView qtMoreLbl;

  @NonNull
  public final TextView qtMoreSub;

  @NonNull
  public final MaterialCardView qtMutual;

  @NonNull
  public final View qtMutualBadge;

  @NonNull
  public final MaterialCardView qtOnline;

  @NonNull
  public final View qtOnlineBadge;

  @NonNull
  public final MaterialCardView qtParty;

  @NonNull
  public final MaterialCardView qtPending;

  @NonNull
  public final LinearLayout rowMonthHeader;

  @NonNull
  public final LinearLayout rowTarget;

  @NonNull
  public final LinearLayout rowTodayHeader;

  /**
   * Not looked up by id. bind fills it by casting the root itself, so reading swipe or calling
   * getRoot yields the same SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * targetFill and targetRest are plain Views. Callers may resize them through their layout
   * params, since no other API beyond View is exposed through these fields.
   */
  @NonNull
  public final View targetFill;

  @NonNull
  public final View targetRest;

  @NonNull
  public final MaterialCardView tileAssistantBal;

  @NonNull
  public final MaterialCardView tileBankBal;

  @NonNull
  public final MaterialCardView tileHoldingBal;

  @NonNull
  public final MaterialCardView tileMainBal;

  @NonNull
  public final MaterialCardView tilePartyNet;

  @NonNull
  public final MaterialCardView tilePending;

  @NonNull
  public final TextView trophyNum;

  @NonNull
  public final TextView tvGoal1;

  @NonNull
  public final TextView tvGoal2;

  @NonNull
  public final TextView tvGoal3;

  @NonNull
  public final TextView tvHolidayDay;

  @NonNull
  public final TextView tvHolidayMonth;

  @NonNull
  public final TextView tvHolidaySub;

  @NonNull
  public final TextView tvHolidayTitle;

  @NonNull
  public final TextView txtAssistantBal;

  /**
   * The five txtAx fields are distinct TextViews, each looked up by its own id, with no array or
   * index tying them together. A caller that iterates over them must list them by name.
   */
  @NonNull
  public final TextView txtAx0;

  @NonNull
  public final TextView txtAx1;

  @NonNull
  public final TextView txtAx2;

  @NonNull
  public final TextView txtAx3;

  @NonNull
  public final TextView txtAx4;

  @NonNull
  public final TextView txtBankBal;

  @NonNull
  public final TextView txtBankSub;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtHoldingBal;

  @NonNull
  public final TextView txtKoDiff;

  @NonNull
  public final TextView txtLegendD;

  @NonNull
  public final TextView txtLegendW;

  @NonNull
  public final TextView txtMainBal;

  @NonNull
  public final TextView txtPartyNet;

  @NonNull
  public final TextView txtPendingBal;

  @NonNull
  public final TextView txtPendingSub;

  @NonNull
  public final TextView txtSubkoDiff;

  @NonNull
  public final TextView txtTargetLbl;

  @NonNull
  public final TextView txtTargetPercent;

  @NonNull
  public final TextView txtTodayBankWd;

  @NonNull
  public final TextView txtTodayDeposit;

  @NonNull
  public final TextView txtTodayExpense;

  @NonNull
  public final TextView txtTodayHoldTx;

  @NonNull
  public final TextView txtTodayIncome;

  @NonNull
  public final TextView txtTodayTime;

  @NonNull
  public final TextView txtTodayWithdraw;

  /**
   * The sixteen fields from w1BarD to w4SpW are all typed as View. Each one needs its own id in
   * the layout, and each is checked separately in bind.
   */
  @NonNull
  public final View w1BarD;

  @NonNull
  public final View w1BarW;

  @NonNull
  public final View w1SpD;

  @NonNull
  public final View w1SpW;

  @NonNull
  public final View w2BarD;

  @NonNull
  public final View w2BarW;

  @NonNull
  public final View w2SpD;

  @NonNull
  public final View w2SpW;

  @NonNull
  public final View w3BarD;

  @NonNull
  public final View w3BarW;

  @NonNull
  public final View w3SpD;

  @NonNull
  public final View w3SpW;

  @NonNull
  public final View w4BarD;

  @NonNull
  public final View w4BarW;

  @NonNull
  public final View w4SpD;

  @NonNull
  public final View w4SpW;

  /**
   * Private, so it is reachable only from bind. It stores every argument unchanged and performs no
   * checks of its own, relying on bind to have rejected nulls. The parameter order follows the
   * field declarations and must match the argument order in bind's call exactly. Many parameters
   * share a type such as TextView or View, so swapping two arguments would still compile but would
   * attach the wrong widget to a field.
   */
  private FragmentDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView btnAllServices, @NonNull ImageView btnRefreshToday,
      @NonNull ImageView btnToggleToday, @NonNull LinearLayout cardHoliday,
      @NonNull FrameLayout cardMotto, @NonNull MaterialCardView cardSlab,
      @NonNull LinearLayout gridToday, @NonNull TextView pillApy, @NonNull TextView pillJdy,
      @NonNull TextView pillPmjjby, @NonNull TextView pillPmsby, @NonNull MaterialCardView qtCalendar,
      @NonNull MaterialCardView qtCompany, @NonNull MaterialCardView qtCustomer,
      @NonNull MaterialCardView qtDiary, @NonNull View qtDiaryBadge,
      @NonNull MaterialCardView qtIncome, @NonNull MaterialCardView qtMore,
      @NonNull TextView qtMoreLbl, @NonNull TextView qtMoreSub,
      @NonNull MaterialCardView qtMutual, @NonNull View qtMutualBadge,
      @NonNull MaterialCardView qtOnline, @NonNull View qtOnlineBadge,
      @NonNull MaterialCardView qtParty, @NonNull MaterialCardView qtPending,
      @NonNull LinearLayout rowMonthHeader, @NonNull LinearLayout rowTarget,
      @NonNull LinearLayout rowTodayHeader, @NonNull SwipeRefreshLayout swipe,
      @NonNull View targetFill, @NonNull View targetRest,
      @NonNull MaterialCardView tileAssistantBal, @NonNull MaterialCardView tileBankBal,
      @NonNull MaterialCardView tileHoldingBal, @NonNull MaterialCardView tileMainBal,
      @NonNull MaterialCardView tilePartyNet, @NonNull MaterialCardView tilePending,
      @NonNull TextView trophyNum, @NonNull TextView tvGoal1, @NonNull TextView tvGoal2,
      @NonNull TextView tvGoal3, @NonNull TextView tvHolidayDay, @NonNull TextView tvHolidayMonth,
      @NonNull TextView tvHolidaySub, @NonNull TextView tvHolidayTitle,
      @NonNull TextView txtAssistantBal, @NonNull TextView txtAx0, @NonNull TextView txtAx1,
      @NonNull TextView txtAx2, @NonNull TextView txtAx3, @NonNull TextView txtAx4,
      @NonNull TextView txtBankBal, @NonNull TextView txtBankSub, @NonNull TextView txtError,
      @NonNull TextView txtHoldingBal, @NonNull TextView txtKoDiff, @NonNull TextView txtLegendD,
      @NonNull TextView txtLegendW, @NonNull TextView txtMainBal, @NonNull TextView txtPartyNet,
      @NonNull TextView txtPendingBal, @NonNull TextView txtPendingSub,
      @NonNull TextView txtSubkoDiff, @NonNull TextView txtTargetLbl,
      @NonNull TextView txtTargetPercent, @NonNull TextView txtTodayBankWd,
      @NonNull TextView txtTodayDeposit, @NonNull TextView txtTodayExpense,
      @NonNull TextView txtTodayHoldTx, @NonNull TextView txtTodayIncome,
      @NonNull TextView txtTodayTime, @NonNull TextView txtTodayWithdraw,
      @NonNull View w1BarD, @NonNull View w1BarW, @NonNull View w1SpD, @NonNull View w1SpW,
      @NonNull View w2BarD, @NonNull View w2BarW, @NonNull View w2SpD, @NonNull View w2SpW,
      @NonNull View w3BarD, @NonNull View w3BarW, @NonNull View w3SpD, @NonNull View w3SpW,
      @NonNull View w4BarD, @NonNull View w4BarW, @NonNull View w4SpD, @NonNull View w4SpW) {
    // The root is stored in the private field behind getRoot; the same reference arrives again as
    // the swipe parameter and is stored below.
    this.rootView = rootView;
    this.btnAllServices = btnAllServices;
    this.btnRefreshToday = btnRefreshToday;
    this.btnToggleToday = btnToggleToday;
    this.cardHoliday = cardHoliday;
    this.cardMotto = cardMotto;
    this.cardSlab = cardSlab;
    this.gridToday = gridToday;
    this.pillApy = pillApy;
    this.pillJdy = pillJdy;
    this.pillPmjjby = pillPmjjby;
    this.pillPmsby = pillPmsby;
    this.qtCalendar = qtCalendar;
    this.qtCompany = qtCompany;
    this.qtCustomer = qtCustomer;
    this.qtDiary = qtDiary;
    this.qtDiaryBadge = qtDiaryBadge;
    this.qtIncome = qtIncome;
    this.qtMore = qtMore;
    this.qtMoreLbl = qtMoreLbl;
    this.qtMoreSub = qtMoreSub;
    this.qtMutual = qtMutual;
    this.qtMutualBadge = qtMutualBadge;
    this.qtOnline = qtOnline;
    this.qtOnlineBadge = qtOnlineBadge;
    this.qtParty = qtParty;
    this.qtPending = qtPending;
    this.rowMonthHeader = rowMonthHeader;
    this.rowTarget = rowTarget;
    this.rowTodayHeader = rowTodayHeader;
    // Receives the same object as rootView above, because bind passes the cast root in both
    // positions.
    this.swipe = swipe;
    this.targetFill = targetFill;
    this.targetRest = targetRest;
    this.tileAssistantBal = tileAssistantBal;
    this.tileBankBal = tileBankBal;
    this.tileHoldingBal = tileHoldingBal;
    this.tileMainBal = tileMainBal;
    this.tilePartyNet = tilePartyNet;
    this.tilePending = tilePending;
    this.trophyNum = trophyNum;
    this.tvGoal1 = tvGoal1;
    this.tvGoal2 = tvGoal2;
    this.tvGoal3 = tvGoal3;
    this.tvHolidayDay = tvHolidayDay;
    this.tvHolidayMonth = tvHolidayMonth;
    this.tvHolidaySub = tvHolidaySub;
    this.tvHolidayTitle = tvHolidayTitle;
    this.txtAssistantBal = txtAssistantBal;
    this.txtAx0 = txtAx0;
    this.txtAx1 = txtAx1;
    this.txtAx2 = txtAx2;
    this.txtAx3 = txtAx3;
    this.txtAx4 = txtAx4;
    this.txtBankBal = txtBankBal;
    this.txtBankSub = txtBankSub;
    this.txtError = txtError;
    this.txtHoldingBal = txtHoldingBal;
    this.txtKoDiff = txtKoDiff;
    this.txtLegendD = txtLegendD;
    this.txtLegendW = txtLegendW;
    this.txtMainBal = txtMainBal;
    this.txtPartyNet = txtPartyNet;
    this.txtPendingBal = txtPendingBal;
    this.txtPendingSub = txtPendingSub;
    this.txtSubkoDiff = txtSubkoDiff;
    this.txtTargetLbl = txtTargetLbl;
    this.txtTargetPercent = txtTargetPercent;
    this.txtTodayBankWd = txtTodayBankWd;
    this.txtTodayDeposit = txtTodayDeposit;
    this.txtTodayExpense = txtTodayExpense;
    this.txtTodayHoldTx = txtTodayHoldTx;
    this.txtTodayIncome = txtTodayIncome;
    this.txtTodayTime = txtTodayTime;
    this.txtTodayWithdraw = txtTodayWithdraw;
    // The bar and spacer views are assigned in the order w1 to w4, with D and W variants for each.
    // They mirror the parameter list exactly.
    this.w1BarD = w1BarD;
    this.w1BarW = w1BarW;
    this.w1SpD = w1SpD;
    this.w1SpW = w1SpW;
    this.w2BarD = w2BarD;
    this.w2BarW = w2BarW;
    this.w2SpD = w2SpD;
    this.w2SpW = w2SpW;
    this.w3BarD = w3BarD;
    this.w3BarW = w3BarW;
    this.w3SpD = w3SpD;
    this.w3SpW = w3SpW;
    this.w4BarD = w4BarD;
    this.w4BarW = w4BarW;
    this.w4SpD = w4SpD;
    this.w4SpW = w4SpW;
  }

  /**
   * Narrows the ViewBinding return type from View to SwipeRefreshLayout, so callers can use
   * refresh-indicator methods on the root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root therefore gets no layout
   * params from a parent and is left detached, and the caller must add getRoot to a container
   * itself, for example by returning it from a fragment's view-creation callback.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because the parent is then
   * dereferenced to add the new root. With a null parent and false, the method behaves like the
   * single-argument overload.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater while still supplying the parent. LayoutInflater then
    // builds the root's LayoutParams from the parent's type, yet returns the inflated layout root
    // rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Attachment is done here by hand after inflation, so the returned root is the same whether or
    // not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required id absent from the inflated layout makes bind throw, and in that case no
    // binding is returned even if the root was already added to the parent above.
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose tree contains every required id and whose root is a
   * SwipeRefreshLayout. The lookups run in declaration order, and the first failure decides which
   * id is reported. For example, if both cardSlab and txtError were absent, only cardSlab would
   * appear in the exception message, because its lookup runs first.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // The labeled block can end in only two ways: the return at its end when every lookup
    // succeeds, or a break that skips to the exception code below. Code after the block therefore
    // runs only on failure.
    missingId: {
      // id is reassigned immediately before each lookup. When a break fires, id still holds the
      // resource id of the view that failed, which the exception message below relies on.
      id = R.id.btnAllServices;
      // findChildViewById is generic, and its result is cast to the declared type of the local. A
      // view of the wrong class under this id therefore raises ClassCastException here instead of
      // reaching the null check.
      TextView btnAllServices = ViewBindings.findChildViewById(rootView, id);
      if (btnAllServices == null) {
        break missingId;
      }

      id = R.id.btnRefreshToday;
      ImageView btnRefreshToday = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshToday == null) {
        break missingId;
      }

      id = R.id.btnToggleToday;
      ImageView btnToggleToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleToday == null) {
        break missingId;
      }

      id = R.id.cardHoliday;
      LinearLayout cardHoliday = ViewBindings.findChildViewById(rootView, id);
      if (cardHoliday == null) {
        break missingId;
      }

      id = R.id.cardMotto;
      FrameLayout cardMotto = ViewBindings.findChildViewById(rootView, id);
      if (cardMotto == null) {
        break missingId;
      }

      id = R.id.cardSlab;
      MaterialCardView cardSlab = ViewBindings.findChildViewById(rootView, id);
      if (cardSlab == null) {
        break missingId;
      }

      id = R.id.gridToday;
      LinearLayout gridToday = ViewBindings.findChildViewById(rootView, id);
      if (gridToday == null) {
        break missingId;
      }

      id = R.id.pillApy;
      TextView pillApy = ViewBindings.findChildViewById(rootView, id);
      if (pillApy == null) {
        break missingId;
      }

      id = R.id.pillJdy;
      TextView pillJdy = ViewBindings.findChildViewById(rootView, id);
      if (pillJdy == null) {
        break missingId;
      }

      id = R.id.pillPmjjby;
      TextView pillPmjjby = ViewBindings.findChildViewById(rootView, id);
      if (pillPmjjby == null) {
        break missingId;
      }

      id = R.id.pillPmsby;
      TextView pillPmsby = ViewBindings.findChildViewById(rootView, id);
      if (pillPmsby == null) {
        break missingId;
      }

      // The quick-tile cards and their badge views are looked up one by one. A missing badge
      // aborts the bind just as a missing card does, even though the badges are typed only as
      // View.
      id = R.id.qtCalendar;
      MaterialCardView qtCalendar = ViewBindings.findChildViewById(rootView, id);
      if (qtCalendar == null) {
        break missingId;
      }

      id = R.id.qtCompany;
      MaterialCardView qtCompany = ViewBindings.findChildViewById(rootView, id);
      if (qtCompany == null) {
        break missingId;
      }

      id = R.id.qtCustomer;
      MaterialCardView qtCustomer = ViewBindings.findChildViewById(rootView, id);
      if (qtCustomer == null) {
        break missingId;
      }

      id = R.id.qtDiary;
      MaterialCardView qtDiary = ViewBindings.findChildViewById(rootView, id);
      if (qtDiary == null) {
        break missingId;
      }

      id = R.id.qtDiaryBadge;
      View qtDiaryBadge = ViewBindings.findChildViewById(rootView, id);
      if (qtDiaryBadge == null) {
        break missingId;
      }

      id = R.id.qtIncome;
      MaterialCardView qtIncome = ViewBindings.findChildViewById(rootView, id);
      if (qtIncome == null) {
        break missingId;
      }

      id = R.id.qtMore;
      MaterialCardView qtMore = ViewBindings.findChildViewById(rootView, id);
      if (qtMore == null) {
        break missingId;
      }

      id = R.id.qtMoreLbl;
      TextView qtMoreLbl = ViewBindings.findChildViewById(rootView, id);
      if (qtMoreLbl == null) {
        break missingId;
      }

      id = R.id.qtMoreSub;
      TextView qtMoreSub = ViewBindings.findChildViewById(rootView, id);
      if (qtMoreSub == null) {
        break missingId;
      }

      id = R.id.qtMutual;
      MaterialCardView qtMutual = ViewBindings.findChildViewById(rootView, id);
      if (qtMutual == null) {
        break missingId;
      }

      id = R.id.qtMutualBadge;
      View qtMutualBadge = ViewBindings.findChildViewById(rootView, id);
      if (qtMutualBadge == null) {
        break missingId;
      }

      id = R.id.qtOnline;
      MaterialCardView qtOnline = ViewBindings.findChildViewById(rootView, id);
      if (qtOnline == null) {
        break missingId;
      }

      id = R.id.qtOnlineBadge;
      View qtOnlineBadge = ViewBindings.findChildViewById(rootView, id);
      if (qtOnlineBadge == null) {
        break missingId;
      }

      id = R.id.qtParty;
      MaterialCardView qtParty = ViewBindings.findChildViewById(rootView, id);
      if (qtParty == null) {
        break missingId;
      }

      id = R.id.qtPending;
      MaterialCardView qtPending = ViewBindings.findChildViewById(rootView, id);
      if (qtPending == null) {
        break missingId;
      }

      id = R.id.rowMonthHeader;
      LinearLayout rowMonthHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowMonthHeader == null) {
        break missingId;
      }

      id = R.id.rowTarget;
      LinearLayout rowTarget = ViewBindings.findChildViewById(rootView, id);
      if (rowTarget == null) {
        break missingId;
      }

      id = R.id.rowTodayHeader;
      LinearLayout rowTodayHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowTodayHeader == null) {
        break missingId;
      }

      // The root is cast without a null check or an id lookup. If the root is not a
      // SwipeRefreshLayout, this throws ClassCastException, but only when every lookup above has
      // already succeeded; an earlier missing id is reported first.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      // The lookups resume after the cast, so a root of the wrong class is detected before any of
      // the target, tile or text views that follow are searched for.
      id = R.id.targetFill;
      View targetFill = ViewBindings.findChildViewById(rootView, id);
      if (targetFill == null) {
        break missingId;
      }

      id = R.id.targetRest;
      View targetRest = ViewBindings.findChildViewById(rootView, id);
      if (targetRest == null) {
        break missingId;
      }

      id = R.id.tileAssistantBal;
      MaterialCardView tileAssistantBal = ViewBindings.findChildViewById(rootView, id);
      if (tileAssistantBal == null) {
        break missingId;
      }

      id = R.id.tileBankBal;
      MaterialCardView tileBankBal = ViewBindings.findChildViewById(rootView, id);
      if (tileBankBal == null) {
        break missingId;
      }

      id = R.id.tileHoldingBal;
      MaterialCardView tileHoldingBal = ViewBindings.findChildViewById(rootView, id);
      if (tileHoldingBal == null) {
        break missingId;
      }

      id = R.id.tileMainBal;
      MaterialCardView tileMainBal = ViewBindings.findChildViewById(rootView, id);
      if (tileMainBal == null) {
        break missingId;
      }

      id = R.id.tilePartyNet;
      MaterialCardView tilePartyNet = ViewBindings.findChildViewById(rootView, id);
      if (tilePartyNet == null) {
        break missingId;
      }

      id = R.id.tilePending;
      MaterialCardView tilePending = ViewBindings.findChildViewById(rootView, id);
      if (tilePending == null) {
        break missingId;
      }

      id = R.id.trophyNum;
      TextView trophyNum = ViewBindings.findChildViewById(rootView, id);
      if (trophyNum == null) {
        break missingId;
      }

      id = R.id.tvGoal1;
      TextView tvGoal1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoal1 == null) {
        break missingId;
      }

      id = R.id.tvGoal2;
      TextView tvGoal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoal2 == null) {
        break missingId;
      }

      id = R.id.tvGoal3;
      TextView tvGoal3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoal3 == null) {
        break missingId;
      }

      id = R.id.tvHolidayDay;
      TextView tvHolidayDay = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidayDay == null) {
        break missingId;
      }

      id = R.id.tvHolidayMonth;
      TextView tvHolidayMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidayMonth == null) {
        break missingId;
      }

      id = R.id.tvHolidaySub;
      TextView tvHolidaySub = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidaySub == null) {
        break missingId;
      }

      id = R.id.tvHolidayTitle;
      TextView tvHolidayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidayTitle == null) {
        break missingId;
      }

      id = R.id.txtAssistantBal;
      TextView txtAssistantBal = ViewBindings.findChildViewById(rootView, id);
      if (txtAssistantBal == null) {
        break missingId;
      }

      // The five axis text views are checked one by one. Each still needs its own id in the
      // layout, because a missing txtAx3 fails the bind even when the others are present.
      id = R.id.txtAx0;
      TextView txtAx0 = ViewBindings.findChildViewById(rootView, id);
      if (txtAx0 == null) {
        break missingId;
      }

      id = R.id.txtAx1;
      TextView txtAx1 = ViewBindings.findChildViewById(rootView, id);
      if (txtAx1 == null) {
        break missingId;
      }

      id = R.id.txtAx2;
      TextView txtAx2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAx2 == null) {
        break missingId;
      }

      id = R.id.txtAx3;
      TextView txtAx3 = ViewBindings.findChildViewById(rootView, id);
      if (txtAx3 == null) {
        break missingId;
      }

      id = R.id.txtAx4;
      TextView txtAx4 = ViewBindings.findChildViewById(rootView, id);
      if (txtAx4 == null) {
        break missingId;
      }

      id = R.id.txtBankBal;
      TextView txtBankBal = ViewBindings.findChildViewById(rootView, id);
      if (txtBankBal == null) {
        break missingId;
      }

      id = R.id.txtBankSub;
      TextView txtBankSub = ViewBindings.findChildViewById(rootView, id);
      if (txtBankSub == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtHoldingBal;
      TextView txtHoldingBal = ViewBindings.findChildViewById(rootView, id);
      if (txtHoldingBal == null) {
        break missingId;
      }

      id = R.id.txtKoDiff;
      TextView txtKoDiff = ViewBindings.findChildViewById(rootView, id);
      if (txtKoDiff == null) {
        break missingId;
      }

      id = R.id.txtLegendD;
      TextView txtLegendD = ViewBindings.findChildViewById(rootView, id);
      if (txtLegendD == null) {
        break missingId;
      }

      id = R.id.txtLegendW;
      TextView txtLegendW = ViewBindings.findChildViewById(rootView, id);
      if (txtLegendW == null) {
        break missingId;
      }

      id = R.id.txtMainBal;
      TextView txtMainBal = ViewBindings.findChildViewById(rootView, id);
      if (txtMainBal == null) {
        break missingId;
      }

      id = R.id.txtPartyNet;
      TextView txtPartyNet = ViewBindings.findChildViewById(rootView, id);
      if (txtPartyNet == null) {
        break missingId;
      }

      id = R.id.txtPendingBal;
      TextView txtPendingBal = ViewBindings.findChildViewById(rootView, id);
      if (txtPendingBal == null) {
        break missingId;
      }

      id = R.id.txtPendingSub;
      TextView txtPendingSub = ViewBindings.findChildViewById(rootView, id);
      if (txtPendingSub == null) {
        break missingId;
      }

      id = R.id.txtSubkoDiff;
      TextView txtSubkoDiff = ViewBindings.findChildViewById(rootView, id);
      if (txtSubkoDiff == null) {
        break missingId;
      }

      id = R.id.txtTargetLbl;
      TextView txtTargetLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtTargetLbl == null) {
        break missingId;
      }

      id = R.id.txtTargetPercent;
      TextView txtTargetPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtTargetPercent == null) {
        break missingId;
      }

      id = R.id.txtTodayBankWd;
      TextView txtTodayBankWd = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayBankWd == null) {
        break missingId;
      }

      id = R.id.txtTodayDeposit;
      TextView txtTodayDeposit = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayDeposit == null) {
        break missingId;
      }

      id = R.id.txtTodayExpense;
      TextView txtTodayExpense = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayExpense == null) {
        break missingId;
      }

      id = R.id.txtTodayHoldTx;
      TextView txtTodayHoldTx = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayHoldTx == null) {
        break missingId;
      }

      id = R.id.txtTodayIncome;
      TextView txtTodayIncome = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayIncome == null) {
        break missingId;
      }

      id = R.id.txtTodayTime;
      TextView txtTodayTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayTime == null) {
        break missingId;
      }

      id = R.id.txtTodayWithdraw;
      TextView txtTodayWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayWithdraw == null) {
        break missingId;
      }

      // The bar and spacer lookups run from w1 to w4. For a failure in this region, the reported
      // id is whichever of the sixteen comes first in that order.
      id = R.id.w1BarD;
      View w1BarD = ViewBindings.findChildViewById(rootView, id);
      if (w1BarD == null) {
        break missingId;
      }

      id = R.id.w1BarW;
      View w1BarW = ViewBindings.findChildViewById(rootView, id);
      if (w1BarW == null) {
        break missingId;
      }

      id = R.id.w1SpD;
      View w1SpD = ViewBindings.findChildViewById(rootView, id);
      if (w1SpD == null) {
        break missingId;
      }

      id = R.id.w1SpW;
      View w1SpW = ViewBindings.findChildViewById(rootView, id);
      if (w1SpW == null) {
        break missingId;
      }

      id = R.id.w2BarD;
      View w2BarD = ViewBindings.findChildViewById(rootView, id);
      if (w2BarD == null) {
        break missingId;
      }

      id = R.id.w2BarW;
      View w2BarW = ViewBindings.findChildViewById(rootView, id);
      if (w2BarW == null) {
        break missingId;
      }

      id = R.id.w2SpD;
      View w2SpD = ViewBindings.findChildViewById(rootView, id);
      if (w2SpD == null) {
        break missingId;
      }

      id = R.id.w2SpW;
      View w2SpW = ViewBindings.findChildViewById(rootView, id);
      if (w2SpW == null) {
        break missingId;
      }

      id = R.id.w3BarD;
      View w3BarD = ViewBindings.findChildViewById(rootView, id);
      if (w3BarD == null) {
        break missingId;
      }

      id = R.id.w3BarW;
      View w3BarW = ViewBindings.findChildViewById(rootView, id);
      if (w3BarW == null) {
        break missingId;
      }

      id = R.id.w3SpD;
      View w3SpD = ViewBindings.findChildViewById(rootView, id);
      if (w3SpD == null) {
        break missingId;
      }

      id = R.id.w3SpW;
      View w3SpW = ViewBindings.findChildViewById(rootView, id);
      if (w3SpW == null) {
        break missingId;
      }

      id = R.id.w4BarD;
      View w4BarD = ViewBindings.findChildViewById(rootView, id);
      if (w4BarD == null) {
        break missingId;
      }

      id = R.id.w4BarW;
      View w4BarW = ViewBindings.findChildViewById(rootView, id);
      if (w4BarW == null) {
        break missingId;
      }

      id = R.id.w4SpD;
      View w4SpD = ViewBindings.findChildViewById(rootView, id);
      if (w4SpD == null) {
        break missingId;
      }

      // The last required lookup; once it passes, every local below is non-null.
      id = R.id.w4SpW;
      View w4SpW = ViewBindings.findChildViewById(rootView, id);
      if (w4SpW == null) {
        break missingId;
      }

      // Reached only after every lookup has passed. The cast root is passed twice, once as the
      // private root and once as swipe, so both fields refer to the same object.
      return new FragmentDashboardBinding((SwipeRefreshLayout) rootView, btnAllServices,
          btnRefreshToday, btnToggleToday, cardHoliday, cardMotto, cardSlab, gridToday, pillApy,
          pillJdy, pillPmjjby, pillPmsby, qtCalendar, qtCompany, qtCustomer, qtDiary, qtDiaryBadge,
          qtIncome, qtMore, qtMoreLbl, qtMoreSub, qtMutual, qtMutualBadge, qtOnline, qtOnlineBadge,
          qtParty, qtPending, rowMonthHeader, rowTarget, rowTodayHeader, swipe, targetFill,
          targetRest, tileAssistantBal, tileBankBal, tileHoldingBal, tileMainBal, tilePartyNet,
          tilePending, trophyNum, tvGoal1, tvGoal2, tvGoal3, tvHolidayDay, tvHolidayMonth,
          tvHolidaySub, tvHolidayTitle, txtAssistantBal, txtAx0, txtAx1, txtAx2, txtAx3, txtAx4,
          txtBankBal, txtBankSub, txtError, txtHoldingBal, txtKoDiff, txtLegendD, txtLegendW,
          txtMainBal, txtPartyNet, txtPendingBal, txtPendingSub, txtSubkoDiff, txtTargetLbl,
          txtTargetPercent, txtTodayBankWd, txtTodayDeposit, txtTodayExpense, txtTodayHoldTx,
          txtTodayIncome, txtTodayTime, txtTodayWithdraw, w1BarD, w1BarW, w1SpD, w1SpW, w2BarD,
          w2BarW, w2SpD, w2SpW, w3BarD, w3BarW, w3SpD, w3SpW, w4BarD, w4BarW, w4SpD, w4SpW);
    }
    // Runs only after a break out of the labeled block. getResourceName turns the failing numeric
    // id into its full resource name, of the form package:type/entry. For a missing txtError, that
    // name ends in id/txtError.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as an unchecked NullPointerException carrying that resource name, so a
    // layout that lacks a required id fails right away at bind time instead of later, when a field
    // would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
