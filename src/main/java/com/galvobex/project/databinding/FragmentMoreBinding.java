/*
 * Holds typed references to the views of the fragment_more layout, a ScrollView root holding menu
 * rows, dividers, a switch and text labels. Each inflate overload creates the view tree and passes
 * it to bind, or a caller can hand an already inflated root straight to bind. bind looks up every
 * required child by ID in a fixed order and builds the object only once all twenty-one are found.
 * The first absent ID ends the search and is named in the thrown exception.
 */
package com.galvobex.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.project.R;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout containerLogout;

  @NonNull
  public final View dividerCallEmail;

  @NonNull
  public final View dividerLanguage;

  @NonNull
  public final View dividerProfile;

  @NonNull
  public final LinearLayout menuAbout;

  @NonNull
  public final LinearLayout menuCall;

  @NonNull
  public final LinearLayout menuHelp;

  @NonNull
  public final LinearLayout menuLanguage;

  @NonNull
  public final LinearLayout menuLogin;

  /**
   * Unlike the other menu entries this one is a TextView, not a LinearLayout, so a view of another
   * class under this ID makes bind fail with a ClassCastException at the assignment.
   */
  @NonNull
  public final TextView menuLogout;

  @NonNull
  public final LinearLayout menuNotifications;

  @NonNull
  public final LinearLayout menuOrders;

  @NonNull
  public final LinearLayout menuPolicy;

  @NonNull
  public final LinearLayout menuProfile;

  @NonNull
  public final LinearLayout menuRules;

  @NonNull
  public final LinearLayout menuStore;

  @NonNull
  public final LinearLayout menuVersion;

  @NonNull
  public final LinearLayout menuWrite;

  /**
   * The field keeps the switch_notofications spelling of its layout ID, so callers must use this
   * exact name.
   */
  @NonNull
  public final Switch switchNotofications;

  @NonNull
  public final TextView textLanguage;

  @NonNull
  public final TextView textStore;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is a non-null view found under rootView.
   */
  private FragmentMoreBinding(@NonNull ScrollView rootView, @NonNull LinearLayout containerLogout,
      @NonNull View dividerCallEmail, @NonNull View dividerLanguage, @NonNull View dividerProfile,
      @NonNull LinearLayout menuAbout, @NonNull LinearLayout menuCall, @NonNull LinearLayout menuHelp,
      @NonNull LinearLayout menuLanguage, @NonNull LinearLayout menuLogin,
      @NonNull TextView menuLogout, @NonNull LinearLayout menuNotifications,
      @NonNull LinearLayout menuOrders, @NonNull LinearLayout menuPolicy,
      @NonNull LinearLayout menuProfile, @NonNull LinearLayout menuRules,
      @NonNull LinearLayout menuStore, @NonNull LinearLayout menuVersion,
      @NonNull LinearLayout menuWrite, @NonNull Switch switchNotofications,
      @NonNull TextView textLanguage, @NonNull TextView textStore) {
    this.rootView = rootView;
    this.containerLogout = containerLogout;
    this.dividerCallEmail = dividerCallEmail;
    this.dividerLanguage = dividerLanguage;
    this.dividerProfile = dividerProfile;
    this.menuAbout = menuAbout;
    this.menuCall = menuCall;
    this.menuHelp = menuHelp;
    this.menuLanguage = menuLanguage;
    this.menuLogin = menuLogin;
    this.menuLogout = menuLogout;
    this.menuNotifications = menuNotifications;
    this.menuOrders = menuOrders;
    this.menuPolicy = menuPolicy;
    this.menuProfile = menuProfile;
    this.menuRules = menuRules;
    this.menuStore = menuStore;
    this.menuVersion = menuVersion;
    this.menuWrite = menuWrite;
    this.switchNotofications = switchNotofications;
    this.textLanguage = textLanguage;
    this.textStore = textStore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, so a
    // container it is added to later applies its own defaults unless the caller sets parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false while still passing parent, so the parent supplies layout
    // parameters for the root but the tree is added only by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must supply a non-null parent because addView is
      // called on it directly; the root is added before bind runs, so it is already attached if
      // bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the view that was missing.
    int id;
    // A null lookup breaks out of this labelled block to the exception below; the block cannot
    // fall off its end because its last statement returns.
    missingId: {
      id = R.id.container_logout;
      // findChildViewById searches the views beneath rootView, so the root's own ID does not
      // count; lookups run in field order, which decides the ID reported when several are missing.
      LinearLayout containerLogout = ViewBindings.findChildViewById(rootView, id);
      if (containerLogout == null) {
        break missingId;
      }

      id = R.id.divider_call_email;
      View dividerCallEmail = ViewBindings.findChildViewById(rootView, id);
      if (dividerCallEmail == null) {
        break missingId;
      }

      id = R.id.divider_language;
      View dividerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (dividerLanguage == null) {
        break missingId;
      }

      id = R.id.divider_profile;
      View dividerProfile = ViewBindings.findChildViewById(rootView, id);
      if (dividerProfile == null) {
        break missingId;
      }

      id = R.id.menu_about;
      LinearLayout menuAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menu_call;
      LinearLayout menuCall = ViewBindings.findChildViewById(rootView, id);
      if (menuCall == null) {
        break missingId;
      }

      id = R.id.menu_help;
      LinearLayout menuHelp = ViewBindings.findChildViewById(rootView, id);
      if (menuHelp == null) {
        break missingId;
      }

      id = R.id.menu_language;
      LinearLayout menuLanguage = ViewBindings.findChildViewById(rootView, id);
      if (menuLanguage == null) {
        break missingId;
      }

      id = R.id.menu_login;
      LinearLayout menuLogin = ViewBindings.findChildViewById(rootView, id);
      if (menuLogin == null) {
        break missingId;
      }

      id = R.id.menu_logout;
      TextView menuLogout = ViewBindings.findChildViewById(rootView, id);
      if (menuLogout == null) {
        break missingId;
      }

      id = R.id.menu_notifications;
      LinearLayout menuNotifications = ViewBindings.findChildViewById(rootView, id);
      if (menuNotifications == null) {
        break missingId;
      }

      id = R.id.menu_orders;
      LinearLayout menuOrders = ViewBindings.findChildViewById(rootView, id);
      if (menuOrders == null) {
        break missingId;
      }

      id = R.id.menu_policy;
      LinearLayout menuPolicy = ViewBindings.findChildViewById(rootView, id);
      if (menuPolicy == null) {
        break missingId;
      }

      id = R.id.menu_profile;
      LinearLayout menuProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuProfile == null) {
        break missingId;
      }

      id = R.id.menu_rules;
      LinearLayout menuRules = ViewBindings.findChildViewById(rootView, id);
      if (menuRules == null) {
        break missingId;
      }

      id = R.id.menu_store;
      LinearLayout menuStore = ViewBindings.findChildViewById(rootView, id);
      if (menuStore == null) {
        break missingId;
      }

      id = R.id.menu_version;
      LinearLayout menuVersion = ViewBindings.findChildViewById(rootView, id);
      if (menuVersion == null) {
        break missingId;
      }

      id = R.id.menu_write;
      LinearLayout menuWrite = ViewBindings.findChildViewById(rootView, id);
      if (menuWrite == null) {
        break missingId;
      }

      id = R.id.switch_notofications;
      Switch switchNotofications = ViewBindings.findChildViewById(rootView, id);
      if (switchNotofications == null) {
        break missingId;
      }

      id = R.id.text_language;
      TextView textLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textLanguage == null) {
        break missingId;
      }

      id = R.id.text_store;
      TextView textStore = ViewBindings.findChildViewById(rootView, id);
      if (textStore == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a ScrollView,
      // even after every child was found.
      return new FragmentMoreBinding((ScrollView) rootView, containerLogout, dividerCallEmail,
          dividerLanguage, dividerProfile, menuAbout, menuCall, menuHelp, menuLanguage, menuLogin,
          menuLogout, menuNotifications, menuOrders, menuPolicy, menuProfile, menuRules, menuStore,
          menuVersion, menuWrite, switchNotofications, textLanguage, textStore);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the store row is absent, the message ends with id/menu_store.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
