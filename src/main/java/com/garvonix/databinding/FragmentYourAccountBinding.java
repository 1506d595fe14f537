/*
 * Binds the layout R.layout.fragment_your_account, whose root is a ScrollView, to typed references
 * for its seventeen child views so callers need no id lookups. A binding is created either through
 * inflate, which inflates the layout and hands its root to bind, or directly through bind for a
 * view inflated elsewhere. bind looks up every child in a fixed order. It then either builds the
 * binding through the private constructor or throws, naming the first id it could not find. Once
 * built, the instance holds only final references, and getRoot returns the same ScrollView it was
 * bound from.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.Header;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

/**
 * Every field is assigned once in a private constructor, and bind reaches that constructor only
 * after checking each lookup for null, so a binding obtained here never has a null field.
 */
public final class FragmentYourAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView preferredLanguage;

  @NonNull
  public final AppCompatTextView preferredLanguageChangeButton;

  @NonNull
  public final AppCompatTextView preferredLanguageDescription;

  @NonNull
  public final Header preferredLanguageHeader;

  @NonNull
  public final FullWidthButton preferredLanguageUpdateButton;

  @NonNull
  public final LinearLayout preferredSkinToneChooser;

  @NonNull
  public final AppCompatTextView preferredSkinToneDescription;

  @NonNull
  public final Header preferredSkinToneHeader;

  @NonNull
  public final AppCompatTextView yourAccountAddPhotoButton;

  @NonNull
  public final Header yourAccountChangePasswordHeader;

  @NonNull
  public final AppCompatTextView yourAccountChangePasswordLink;

  @NonNull
  public final FullWidthButton yourAccountDeleteAccountButton;

  @NonNull
  public final TextFieldLayout yourAccountDisplayNameField;

  @NonNull
  public final TextFieldLayout yourAccountFirstNameField;

  @NonNull
  public final TextFieldLayout yourAccountLastNameField;

  @NonNull
  public final CircularProgressIndicator yourAccountLoadingIcon;

  @NonNull
  public final ImageView yourAccountProfileIcon;

  private FragmentYourAccountBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView preferredLanguage,
      @NonNull AppCompatTextView preferredLanguageChangeButton,
      @NonNull AppCompatTextView preferredLanguageDescription,
      @NonNull Header preferredLanguageHeader, @NonNull FullWidthButton preferredLanguageUpdateButton,
      @NonNull LinearLayout preferredSkinToneChooser,
      @NonNull AppCompatTextView preferredSkinToneDescription,
      @NonNull Header preferredSkinToneHeader,
      @NonNull AppCompatTextView yourAccountAddPhotoButton,
      @NonNull Header yourAccountChangePasswordHeader,
      @NonNull AppCompatTextView yourAccountChangePasswordLink,
      @NonNull FullWidthButton yourAccountDeleteAccountButton,
      @NonNull TextFieldLayout yourAccountDisplayNameField,
      @NonNull TextFieldLayout yourAccountFirstNameField,
      @NonNull TextFieldLayout yourAccountLastNameField,
      @NonNull CircularProgressIndicator yourAccountLoadingIcon,
      @NonNull ImageView yourAccountProfileIcon) {
    this.rootView = rootView;
    this.preferredLanguage = preferredLanguage;
    this.preferredLanguageChangeButton = preferredLanguageChangeButton;
    this.preferredLanguageDescription = preferredLanguageDescription;
    this.preferredLanguageHeader = preferredLanguageHeader;
    this.preferredLanguageUpdateButton = preferredLanguageUpdateButton;
    this.preferredSkinToneChooser = preferredSkinToneChooser;
    this.preferredSkinToneDescription = preferredSkinToneDescription;
    this.preferredSkinToneHeader = preferredSkinToneHeader;
    this.yourAccountAddPhotoButton = yourAccountAddPhotoButton;
    this.yourAccountChangePasswordHeader = yourAccountChangePasswordHeader;
    this.yourAccountChangePasswordLink = yourAccountChangePasswordLink;
    this.yourAccountDeleteAccountButton = yourAccountDeleteAccountButton;
    this.yourAccountDisplayNameField = yourAccountDisplayNameField;
    this.yourAccountFirstNameField = yourAccountFirstNameField;
    this.yourAccountLastNameField = yourAccountLastNameField;
    this.yourAccountLoadingIcon = yourAccountLoadingIcon;
    this.yourAccountProfileIcon = yourAccountProfileIcon;
  }

  /**
   * Returns the exact view bind received, so repeated calls give one and the same instance.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the view is left unattached; use the three-argument form when a container is known.
   */
  @NonNull
  public static FragmentYourAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent, because parent.addView is called on it directly;
   * passing true with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentYourAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater build layout params for
    // the root from the parent, while attaching stays under this method's control, so the returned
    // view is always the layout's own root and never parent.
    View root = inflater.inflate(R.layout.fragment_your_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a lookup fails in bind, the exception leaves the view
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all seventeen ids, not only one made by inflate; the view
   * must also be a ScrollView, or the cast at the return throws ClassCastException.
   */
  @NonNull
  public static FragmentYourAccountBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // The labelled block is a single exit: any null lookup breaks out to the exception code below,
    // and only a complete set of views reaches the return.
    missingId: {
      id = R.id.preferredLanguage;
      // findChildViewById returns null when no view with this id is found; because its return type
      // is generic, a view of the wrong class fails here with ClassCastException on assignment
      // rather than being reported as a missing id.
      AppCompatTextView preferredLanguage = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguage == null) {
        break missingId;
      }

      id = R.id.preferredLanguageChangeButton;
      AppCompatTextView preferredLanguageChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageChangeButton == null) {
        break missingId;
      }

      id = R.id.preferredLanguageDescription;
      AppCompatTextView preferredLanguageDescription = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageDescription == null) {
        break missingId;
      }

      id = R.id.preferredLanguageHeader;
      Header preferredLanguageHeader = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageHeader == null) {
        break missingId;
      }

      id = R.id.preferredLanguageUpdateButton;
      FullWidthButton preferredLanguageUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageUpdateButton == null) {
        break missingId;
      }

      id = R.id.preferredSkinToneChooser;
      LinearLayout preferredSkinToneChooser = ViewBindings.findChildViewById(rootView, id);
      if (preferredSkinToneChooser == null) {
        break missingId;
      }

      id = R.id.preferredSkinToneDescription;
      AppCompatTextView preferredSkinToneDescription = ViewBindings.findChildViewById(rootView, id);
      if (preferredSkinToneDescription == null) {
        break missingId;
      }

      id = R.id.preferredSkinToneHeader;
      Header preferredSkinToneHeader = ViewBindings.findChildViewById(rootView, id);
      if (preferredSkinToneHeader == null) {
        break missingId;
      }

      id = R.id.yourAccountAddPhotoButton;
      AppCompatTextView yourAccountAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountAddPhotoButton == null) {
        break missingId;
      }

      id = R.id.yourAccountChangePasswordHeader;
      Header yourAccountChangePasswordHeader = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountChangePasswordHeader == null) {
        break missingId;
      }

      id = R.id.yourAccountChangePasswordLink;
      AppCompatTextView yourAccountChangePasswordLink = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountChangePasswordLink == null) {
        break missingId;
      }

      id = R.id.yourAccountDeleteAccountButton;
      FullWidthButton yourAccountDeleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountDeleteAccountButton == null) {
        break missingId;
      }

      id = R.id.yourAccountDisplayNameField;
      TextFieldLayout yourAccountDisplayNameField = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountDisplayNameField == null) {
        break missingId;
      }

      id = R.id.yourAccountFirstNameField;
      TextFieldLayout yourAccountFirstNameField = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountFirstNameField == null) {
        break missingId;
      }

      id = R.id.yourAccountLastNameField;
      TextFieldLayout yourAccountLastNameField = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountLastNameField == null) {
        break missingId;
      }

      id = R.id.yourAccountLoadingIcon;
      CircularProgressIndicator yourAccountLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountLoadingIcon == null) {
        break missingId;
      }

      id = R.id.yourAccountProfileIcon;
      ImageView yourAccountProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountProfileIcon == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; this cast is the one check on the
      // root's own type.
      return new FragmentYourAccountBinding((ScrollView) rootView, preferredLanguage,
          preferredLanguageChangeButton, preferredLanguageDescription, preferredLanguageHeader,
          preferredLanguageUpdateButton, preferredSkinToneChooser, preferredSkinToneDescription,
          preferredSkinToneHeader, yourAccountAddPhotoButton, yourAccountChangePasswordHeader,
          yourAccountChangePasswordLink, yourAccountDeleteAccountButton,
          yourAccountDisplayNameField, yourAccountFirstNameField, yourAccountLastNameField,
          yourAccountLoadingIcon, yourAccountProfileIcon);
    }
    // id still holds the last id tried, which is the one that came back null, so if the fourth
    // lookup fails the name here is that of R.id.preferredLanguageHeader, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never hold a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
