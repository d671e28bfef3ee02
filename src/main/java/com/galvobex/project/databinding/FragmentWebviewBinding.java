/*
 * Binds the fragment_webview layout, a FrameLayout root holding a FrameLayout named webview plus
 * two included layouts, error and progress. bind finds each included root by ID and wraps it with
 * that layout's own binding class, so the nested bindings expose the retry button and the progress
 * root. A missing ID at either level stops binding with a NullPointerException naming that ID.
 */
package com.galvobex.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvobex.project.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutErrorBinding error;

  @NonNull
  public final LayoutProgressBinding progress;

  @NonNull
  public final FrameLayout webview;

  private FragmentWebviewBinding(@NonNull FrameLayout rootView, @NonNull LayoutErrorBinding error,
      @NonNull LayoutProgressBinding progress, @NonNull FrameLayout webview) {
    this.rootView = rootView;
    this.error = error;
    this.progress = progress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // The error layout is bound before progress is looked up, so a missing button_retry inside
      // it is reported from LayoutErrorBinding.bind ahead of any missing progress or webview ID.
      LayoutErrorBinding binding_error = LayoutErrorBinding.bind(error);

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_progress = LayoutProgressBinding.bind(progress);

      id = R.id.webview;
      FrameLayout webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class fails this cast after all lookups succeed.
      return new FragmentWebviewBinding((FrameLayout) rootView, binding_error, binding_progress,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
