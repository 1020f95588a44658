/*
 * Holds typed references to the views of the fragment_holiday_calendar layout, so callers use
 * fields instead of repeated id lookups. A binding comes either from inflate, which builds the
 * tree and hands it to bind, or from bind called directly on a tree that already exists. bind
 * resolves every required id before the private constructor runs, so a returned object never has a
 * null field, and its ScrollView root is reached through getRoot. All fields are final, so the
 * binding reflects the tree as it stood when bind ran and never sees views swapped in later.
 */
package com.evletra.csp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletra.csp.R;

public final class FragmentHolidayCalendarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnNextMonth;

  @NonNull
  public final ImageButton btnPrevMonth;

  @NonNull
  public final TextView btnToday;

  @NonNull
  public final TextView btnToggleFullYear;

  @NonNull
  public final LinearLayout calendarContainer;

  @NonNull
  public final ImageView ivSideChevron;

  @NonNull
  public final LinearLayout legendContainer;

  @NonNull
  public final LinearLayout rowSideHeader;

  @NonNull
  public final LinearLayout sideBody;

  @NonNull
  public final LinearLayout sideListContainer;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvSideCount;

  @NonNull
  public final TextView tvSideTitle;

  @NonNull
  public final TextView tvSumBank;

  @NonNull
  public final TextView tvSumFestival;

  @NonNull
  public final TextView tvSumNational;

  @NonNull
  public final TextView tvSumSunday;

  @NonNull
  public final TextView tvSumTotal;

  @NonNull
  public final TextView tvTagline;

  @NonNull
  public final TextView tvTodayStrip;

  private FragmentHolidayCalendarBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnNextMonth, @NonNull ImageButton btnPrevMonth,
      @NonNull TextView btnToday, @NonNull TextView btnToggleFullYear,
      @NonNull LinearLayout calendarContainer, @NonNull ImageView ivSideChevron,
      @NonNull LinearLayout legendContainer, @NonNull LinearLayout rowSideHeader,
      @NonNull LinearLayout sideBody, @NonNull LinearLayout sideListContainer,
      @NonNull TextView tvMonthTitle, @NonNull TextView tvSideCount,
      @NonNull TextView tvSideTitle, @NonNull TextView tvSumBank,
      @NonNull TextView tvSumFestival, @NonNull TextView tvSumNational,
      @NonNull TextView tvSumSunday, @NonNull TextView tvSumTotal,
      @NonNull TextView tvTagline, @NonNull TextView tvTodayStrip) {
    // Only bind calls this constructor, and only after each argument has been checked for null,
    // which is what backs the @NonNull on every field.
    this.rootView = rootView;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.btnToday = btnToday;
    this.btnToggleFullYear = btnToggleFullYear;
    this.calendarContainer = calendarContainer;
    this.ivSideChevron = ivSideChevron;
    this.legendContainer = legendContainer;
    this.rowSideHeader = rowSideHeader;
    this.sideBody = sideBody;
    this.sideListContainer = sideListContainer;
    this.tvMonthTitle = tvMonthTitle;
    this.tvSideCount = tvSideCount;
    this.tvSideTitle = tvSideTitle;
    this.tvSumBank = tvSumBank;
    this.tvSumFestival = tvSumFestival;
    this.tvSumNational = tvSumNational;
    this.tvSumSunday = tvSumSunday;
    this.tvSumTotal = tvSumTotal;
    this.tvTagline = tvTagline;
    this.tvTodayStrip = tvTodayStrip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView instance that bind cast from its argument, on every call.
    return rootView;
  }

  @NonNull
  public static FragmentHolidayCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the root element are not resolved against
    // any container and the new view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHolidayCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root rather than
    // parent, which is what bind needs. Attaching is done separately below, and attachToParent set
    // to true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_holiday_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing id still throws even though the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHolidayCalendarBinding bind(@NonNull View rootView) {
    // Any missing view jumps past the labelled block to the error below.
    int id;
    // Lookups run in a fixed order, and id always holds the id being searched, so after a break it
    // names the first view that was not found. For example, if tvSideTitle is absent, id is
    // R.id.tvSideTitle and the views after it are never searched.
    missingId: {
      id = R.id.btnNextMonth;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself.
      ImageButton btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btnPrevMonth;
      ImageButton btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.btnToday;
      TextView btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.btnToggleFullYear;
      TextView btnToggleFullYear = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleFullYear == null) {
        break missingId;
      }

      id = R.id.calendarContainer;
      LinearLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.ivSideChevron;
      ImageView ivSideChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivSideChevron == null) {
        break missingId;
      }

      id = R.id.legendContainer;
      LinearLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
      if (legendContainer == null) {
        break missingId;
      }

      id = R.id.rowSideHeader;
      LinearLayout rowSideHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowSideHeader == null) {
        break missingId;
      }

      id = R.id.sideBody;
      LinearLayout sideBody = ViewBindings.findChildViewById(rootView, id);
      if (sideBody == null) {
        break missingId;
      }

      id = R.id.sideListContainer;
      LinearLayout sideListContainer = ViewBindings.findChildViewById(rootView, id);
      if (sideListContainer == null) {
        break missingId;
      }

      id = R.id.tvMonthTitle;
      TextView tvMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = R.id.tvSideCount;
      TextView tvSideCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSideCount == null) {
        break missingId;
      }

      id = R.id.tvSideTitle;
      TextView tvSideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSideTitle == null) {
        break missingId;
      }

      id = R.id.tvSumBank;
      TextView tvSumBank = ViewBindings.findChildViewById(rootView, id);
      if (tvSumBank == null) {
        break missingId;
      }

      id = R.id.tvSumFestival;
      TextView tvSumFestival = ViewBindings.findChildViewById(rootView, id);
      if (tvSumFestival == null) {
        break missingId;
      }

      id = R.id.tvSumNational;
      TextView tvSumNational = ViewBindings.findChildViewById(rootView, id);
      if (tvSumNational == null) {
        break missingId;
      }

      id = R.id.tvSumSunday;
      TextView tvSumSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSumSunday == null) {
        break missingId;
      }

      id = R.id.tvSumTotal;
      TextView tvSumTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSumTotal == null) {
        break missingId;
      }

      id = R.id.tvTagline;
      TextView tvTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }

      id = R.id.tvTodayStrip;
      TextView tvTodayStrip = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayStrip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here even though every id was found.
      return new FragmentHolidayCalendarBinding((ScrollView) rootView, btnNextMonth, btnPrevMonth,
          btnToday, btnToggleFullYear, calendarContainer, ivSideChevron, legendContainer,
          rowSideHeader, sideBody, sideListContainer, tvMonthTitle, tvSideCount, tvSideTitle,
          tvSumBank, tvSumFestival, tvSumNational, tvSumSunday, tvSumTotal, tvTagline,
          tvTodayStrip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message, and throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no handler; it signals that the layout does not
    // match the fields this class expects.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
