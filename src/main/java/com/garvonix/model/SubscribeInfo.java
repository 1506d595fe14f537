/*
 * Holds a subscriber's SMS and email contact details, each as a ContactInfo, with an id. It can be
 * passed as a Parcelable, and constructSubscribeInfo builds one from a database row.
 */
package com.garvonix.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.utils.ParcelableUtils;

 /**
  * Parceled in the order id, twilioNumber, email; the parcel constructor must read in that same
  * order.
  */
 public class SubscribeInfo implements Parcelable {

     public static final String ID = "_id";

     private Long id;

     @JsonProperty("sms")
     private ContactInfo twilioNumber;

     @JsonProperty("email")
     private ContactInfo email;

     public Long getId() {
         return id;
     }

     public void setId(Long id) {
         this.id = id;
     }

     public SubscribeInfo() {
     }

     public ContactInfo getTwilioNumber() {
         return twilioNumber;
     }

     public void setTwilioNumber(ContactInfo twilioNumber) {
         this.twilioNumber = twilioNumber;
     }

     public ContactInfo getEmail() {
         return email;
     }

     public void setEmail(ContactInfo email) {
         this.email = email;
     }

     public static final Creator<SubscribeInfo> CREATOR = new Creator<SubscribeInfo>() {
         public SubscribeInfo createFromParcel(Parcel in) {
             return new SubscribeInfo(in);
         }

         public SubscribeInfo[] newArray(int size) {
             return new SubscribeInfo[size];
         }
     };

     /**
      * Reads the fields back in the order writeToParcel writes them.
      */
     private SubscribeInfo(Parcel in) {
         id = ParcelableUtils.readLong(in);
         twilioNumber = (ContactInfo) ParcelableUtils.readParcelable(in, ContactInfo.class.getClassLoader());
         email = (ContactInfo) ParcelableUtils.readParcelable(in, ContactInfo.class.getClassLoader());

     }

     @Override
     public int describeContents() {
         return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
         ParcelableUtils.write(dest, id);
         ParcelableUtils.write(dest, twilioNumber, flags);
         ParcelableUtils.write(dest, email, flags);
     }

     //DB
     public static final String TABLE_NAME = "subscribe";
     public static final String TWILIO_ID = "twilio_id";
     public static final String EMAIL_ID = "email_id";

     /**
      * Fills two ContactInfo objects from six columns, sms_uri through email_raw. It always
      * returns both objects, even when every column is null, and it leaves the id unset.
      */
     public static SubscribeInfo constructSubscribeInfo(Cursor cursor) {
         SubscribeInfo subscribeInfo = new SubscribeInfo();
         ContactInfo smsInfo = new ContactInfo();
         ContactInfo emailInfo = new ContactInfo();

         smsInfo.setUri(cursor.getString(cursor.getColumnIndex("sms_uri")));
         smsInfo.setPretty(cursor.getString(cursor.getColumnIndex("sms_pretty")));
         smsInfo.setRaw(cursor.getString(cursor.getColumnIndex("sms_raw")));

         emailInfo.setUri(cursor.getString(cursor.getColumnIndex("email_uri")));
         emailInfo.setPretty(cursor.getString(cursor.getColumnIndex("email_pretty")));
         emailInfo.setRaw(cursor.getString(cursor.getColumnIndex("email_raw")));

         subscribeInfo.setTwilioNumber(smsInfo);
         subscribeInfo.setEmail(emailInfo);
         return subscribeInfo;
     }

 }
