/*
 * Binds the activity_onboarding layout to typed fields for its ten required child views, among
 * them a TextureVideoView and a ViewFlipper. inflate builds the tree from the layout and passes it
 * to bind, which checks each id in turn and throws NullPointerException naming the first one it
 * cannot find. The root view has to be a RelativeLayout, because bind casts it without checking.
 */
package com.galvobex.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.project.R;
import com.galvobex.project.widget.TextureVideoView;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonDisablePush;

  @NonNull
  public final TextView buttonEnablePush;

  @NonNull
  public final TextView buttonForKids;

  @NonNull
  public final TextView buttonForMen;

  @NonNull
  public final TextView buttonForWomen;

  @NonNull
  public final TextView buttonLang1;

  @NonNull
  public final TextView buttonLang2;

  @NonNull
  public final TextureVideoView textureView;

  @NonNull
  public final TextView tvMutableSettings;

  @NonNull
  public final ViewFlipper viewSwitcher;

  /**
   * Arguments arrive in the same order bind looks the views up, and each is stored as given.
   */
  private ActivityOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonDisablePush, @NonNull TextView buttonEnablePush,
      @NonNull TextView buttonForKids, @NonNull TextView buttonForMen,
      @NonNull TextView buttonForWomen, @NonNull TextView buttonLang1,
      @NonNull TextView buttonLang2, @NonNull TextureVideoView textureView,
      @NonNull TextView tvMutableSettings, @NonNull ViewFlipper viewSwitcher) {
    this.rootView = rootView;
    this.buttonDisablePush = buttonDisablePush;
    this.buttonEnablePush = buttonEnablePush;
    this.buttonForKids = buttonForKids;
    this.buttonForMen = buttonForMen;
    this.buttonForWomen = buttonForWomen;
    this.buttonLang1 = buttonLang1;
    this.buttonLang2 = buttonLang2;
    this.textureView = textureView;
    this.tvMutableSettings = tvMutableSettings;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root has no layout params from a parent and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root instead of the parent, while still
    // using parent to build layout params; the view is added afterwards only if asked.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported.
    int id;
    // The labeled block turns every failed lookup into a jump to one shared error path after it.
    missingId: {
      // id is written before each search so that after a break it still names the view that
      // failed.
      id = R.id.button_disable_push;
      TextView buttonDisablePush = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisablePush == null) {
        break missingId;
      }

      id = R.id.button_enable_push;
      TextView buttonEnablePush = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnablePush == null) {
        break missingId;
      }

      id = R.id.button_for_kids;
      TextView buttonForKids = ViewBindings.findChildViewById(rootView, id);
      if (buttonForKids == null) {
        break missingId;
      }

      id = R.id.button_for_men;
      TextView buttonForMen = ViewBindings.findChildViewById(rootView, id);
      if (buttonForMen == null) {
        break missingId;
      }

      id = R.id.button_for_women;
      TextView buttonForWomen = ViewBindings.findChildViewById(rootView, id);
      if (buttonForWomen == null) {
        break missingId;
      }

      id = R.id.button_lang_1;
      TextView buttonLang1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLang1 == null) {
        break missingId;
      }

      id = R.id.button_lang_2;
      TextView buttonLang2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLang2 == null) {
        break missingId;
      }

      id = R.id.texture_view;
      // The lookup result is assigned as TextureVideoView, so a view of another class under this
      // id fails with a ClassCastException here.
      TextureVideoView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tv_mutable_settings;
      TextView tvMutableSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvMutableSettings == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      ViewFlipper viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Only reached after all ten lookups succeed; the cast fails if the root is not a
      // RelativeLayout.
      return new ActivityOnboardingBinding((RelativeLayout) rootView, buttonDisablePush,
          buttonEnablePush, buttonForKids, buttonForMen, buttonForWomen, buttonLang1, buttonLang2,
          textureView, tvMutableSettings, viewSwitcher);
    }
    // Example: a layout lacking view_switcher passes nine checks, then id is R.id.view_switcher
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
