/*
 * Holds a subscriber's name, their media and their group subscriptions, read from JSON and passed
 * between components as a Parcelable. Subscribers are equal by id, are ordered by name ignoring
 * case, and print as their name. Helpers derive values from the subscriptions: the group ids as a
 * list or as a string, and the earliest subscription date. The parcel constructor reads fields in
 * the order writeToParcel writes them.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.ParcelableUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subscriber class represents subscriber json object
 */

@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class Subscriber extends Result implements Comparable<Subscriber> {

	private String name;
	private List<Medium> mediums;
	private List<Subscription> subscriptions;

	public Subscriber() {
	}

	public static final Parcelable.Creator<Subscriber> CREATOR = new Parcelable.Creator<Subscriber>() {
		@Override
		public Subscriber createFromParcel(Parcel source) {
			return new Subscriber(source);
		}

		@Override
		public Subscriber[] newArray(int size) {
			return new Subscriber[size];
		}
	};

	/**
	 * Two distinct subscribers are equal only when both ids are non-null and have the same value;
	 * two null ids never match.
	 */
	@Override
	public boolean equals(Object anotherContact) {
		if (this == anotherContact) {
			return true;
		}
		if (!(anotherContact instanceof Subscriber)) {
			return false;
		}
		Long id = getId();
		Long otherId = ((Subscriber) anotherContact).getId();
		return id != null && otherId != null && id.longValue() == otherId.longValue();
	}

	@Override
	public int hashCode() {
		// Uses the id alone, so it expects a non-null id.
		return getId().hashCode();
	} 

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public int compareTo(Subscriber anotherSubscriber) {
		// Case is ignored, so "ann" and "Ann" compare as 0. Both names must be non-null.
		return getName().compareToIgnoreCase(anotherSubscriber.getName());
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Medium> getMediums() {
		return mediums;
	}
	
	@JsonIgnore
	public String getMediumsAsString() {
		return CommonUtils.listAsString(mediums);
	}

	public void setMediums(List<Medium> mediums) {
		this.mediums = mediums;
	}

	public List<Subscription> getSubscriptions() {
		return subscriptions;
	}

	public void setSubscriptions(List<Subscription> subscriptions) {
		this.subscriptions = subscriptions;
	}

	/**
	 * Gives one group id per subscription in list order and keeps duplicates; a null subscription
	 * list gives an empty list.
	 */
	@JsonIgnore
	public List<Long> getGroupIds() {
		List<Long> groupIds = new ArrayList<>();
		if (subscriptions != null) {
			for (Subscription subscription : subscriptions) {
				groupIds.add(subscription.getGroup().getId());
			}
		}
		return groupIds;
	}

	@JsonIgnore
	public String getGroupIdsAsString() {
		return CommonUtils.listAsString(getGroupIds());
	}

	/**
	 * Finds the earliest non-null subscribedAt. For example, dates of March, null and January give
	 * January, and null is returned when no subscription has a date.
	 */
	@JsonIgnore
	public Date getSubscribedSince() {
		Date subscribedSince = null;
		if (subscriptions != null) {
			for (Subscription subscription : subscriptions) {
				Date tempDate = subscription.getSubscribedAt();
				if (tempDate != null && subscribedSince != null && tempDate.before(subscribedSince)) {
					subscribedSince = tempDate;
				} else if (tempDate != null && subscribedSince == null) {
					subscribedSince = tempDate;
				}
			}
		}
		return subscribedSince;
	}

    /**
     * Despite its name, it returns the earliest subscription time as epoch milliseconds, or null
     * when there is none.
     */
    @JsonIgnore
    public Long getSubscribedSinceAsString() {
        Date subscribedSince = getSubscribedSince();
        return subscribedSince != null ? subscribedSince.getTime() : null;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// After Result's fields, writes name, mediums, then subscriptions, the order the parcel
		// constructor reads them.
		super.writeToParcel(dest, flags);
		ParcelableUtils.write(dest, name);
		ParcelableUtils.write(dest, mediums);
		ParcelableUtils.write(dest, subscriptions, flags);
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	public Subscriber(Parcel in) {
		super(in);
		name =  ParcelableUtils.readString(in);
		// Mediums are read as enum constants, matching the write call that passes no flags.
		mediums = ParcelableUtils.readEnumList(in, Medium.values());
		subscriptions = ParcelableUtils.readParcelableList(in, Subscription.class.getClassLoader());

	}

}
