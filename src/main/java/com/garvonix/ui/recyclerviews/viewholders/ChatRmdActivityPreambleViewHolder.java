/*
 * Fills the preamble row for an activity shown at the top of a chat. Each bind reads the activity
 * from the wrapper and sets a hero image chosen by event type. It sets the calendar month, day and
 * full date from the start time, the title, an optional location, a fee line and a subtitle that
 * depends on whether the activity was received. The row's click listener is also reset from the
 * wrapper on every bind.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.RmdActivity;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagesListDataWrapper;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.MoneyUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Date;

public class ChatRmdActivityPreambleViewHolder extends BaseViewHolder<ChatMessagesListDataWrapper> {

  private final ImageView heroImageView;
  private final TextView calendarMonthView;
  private final TextView calendarDayView;
  private final TextView titleView;
  private final TextView subtitleText;
  private final TextView dateView;
  private final View locationParentView;
  private final TextView locationView;
  private final TextView feeView;

  public ChatRmdActivityPreambleViewHolder(View itemView) {
    super(itemView);

    heroImageView = ViewFinder.byId(itemView, R.id.rmd_activity_hero_image);
    calendarMonthView = ViewFinder.byId(itemView, R.id.rmd_activity_details_month);
    calendarDayView = ViewFinder.byId(itemView, R.id.rmd_activity_details_day);
    titleView = ViewFinder.byId(itemView, R.id.rmdActivityTitleReceivedView);
    subtitleText = ViewFinder.byId(itemView, R.id.rmd_activity_details_subtitle);
    dateView = ViewFinder.byId(itemView, R.id.rmd_activity_details_date_received);
    locationParentView = ViewFinder.byId(itemView, R.id.rmd_activity_details_location_parent_received);
    locationView = ViewFinder.byId(itemView, R.id.rmd_activity_details_location_received);
    feeView = ViewFinder.byId(itemView, R.id.rmd_activity_details_fee_received);
  }

  @Override
  public void onBind(ChatMessagesListDataWrapper itemViewModel) {
    RmdActivity rmdActivity = itemViewModel.getRmdActivity();

    final Drawable img;
    // "fundraiser", "event" and "order" each get their own image; "field_trip" and any other value
    // share the field-trip image. A null event type would make the string switch throw
    // NullPointerException.
    switch (rmdActivity.getEventType()) {
      case "fundraiser":
        img = ResUtil.getDrawable(R.drawable.activity_fundraiser);
        break;
      case "event":
        img = ResUtil.getDrawable(R.drawable.activity_events);
        break;
      case "order":
        img = ResUtil.getDrawable(R.drawable.activity_saleitems);
        break;
      case "field_trip": // Intentional fall-through
      default:
        img = ResUtil.getDrawable(R.drawable.activity_fieldtrip);
        break;
    }
    heroImageView.setImageDrawable(img);

    Date startAt = rmdActivity.getStartAt();
    // The month text is upper-cased with the default locale.
    calendarMonthView.setText(DateUtils.getRmdActivityCalendarMonth(startAt).toUpperCase());
    calendarDayView.setText(DateUtils.getRmdActivityCalendarDate(startAt));
    dateView.setText(DateUtils.getMessageDetailFormattedDate(rmdActivity.getStartAt()));

    titleView.setText(rmdActivity.getTitle());

    String location = rmdActivity.getLocation();

    // Null and empty locations both hide the whole location row. Visibility is set in both
    // branches because the row is recycled.
    if (!TextUtils.isEmpty(location)) {
      locationParentView.setVisibility(View.VISIBLE);
      locationView.setText(location);
    } else {
      locationParentView.setVisibility(View.GONE);
    }

    int feePerPerson = rmdActivity.getAmountPerPerson();

    // Any amount above zero is formatted with a currency sign and inserted into the per-person
    // string; zero or a negative amount shows the free string instead.
    String feeText = feePerPerson > 0
            ? ResUtil.getString(R.string.per_person, MoneyUtils.formatFeeWithCurrencySign(Integer.valueOf(feePerPerson)))
            : ResUtil.getString(R.string.free);
    feeView.setText(feeText);

    // Received activities name the requester as organizer; others show the hosting text.
    if (rmdActivity.isReceived()) {
      subtitleText.setText(ResUtil.getString(R.string.organized_by, rmdActivity.getRequester().getName()));
    } else {
      subtitleText.setText(ResUtil.getString(R.string.you_are_hosting));
    }

    // The listener is set on every bind, so a recycled row acts on the current wrapper's listener.
    itemView.setOnClickListener(itemViewModel.getRmdActivityClickListener());
  }
}
