package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dalrolio.android.emobile.R;

public final class ActivitySignInBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind never casts the root and accepts a root of any view type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Toolbar appBar;

  @Nullable
  public final TextView copyright;

  @NonNull
  public final FrameLayout fragmentMain;

  @Nullable
  public final LinearLayout layoutLogin;

  @Nullable
  public final ViewPager pager;

  @Nullable
  public final TextView tvAppNameVersion;

  public ActivitySignInBinding(@NonNull View rootView, @NonNull Toolbar appBar,
      @Nullable TextView copyright, @NonNull FrameLayout fragmentMain,
      @Nullable LinearLayout layoutLogin, @Nullable ViewPager pager,
      @Nullable TextView tvAppNameVersion) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.copyright = copyright;
    this.fragmentMain = fragmentMain;
    this.layoutLogin = layoutLogin;
    this.pager = pager;
    this.tvAppNameVersion = tvAppNameVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added to parent only when attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Optional view, absent in some layout variants
      TextView copyright = ViewBindings.findChildViewById(rootView, R.id.copyright);

      id = R.id.fragment_main;
      FrameLayout fragmentMain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMain == null) {
        break missingId;
      }

      // The optional lookups leave id untouched, so none of them can be the view named in the
      // exception. A missing one just leaves its field null.
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, R.id.layout_login);

      ViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);

      TextView tvAppNameVersion = ViewBindings.findChildViewById(rootView, R.id.tv_app_name_version);

      return new ActivitySignInBinding(rootView, appBar, copyright, fragmentMain, layoutLogin,
          pager, tvAppNameVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
