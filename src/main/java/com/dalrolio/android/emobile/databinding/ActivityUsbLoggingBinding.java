/*
 * Binds the activity_usb_logging layout, rooted in a LinearLayoutCompat, to typed fields for its
 * toolbar, four buttons, a scroll view, a spinner and three text views. The two inflate overloads
 * inflate the layout and hand the root to bind, which can also be used on a root inflated
 * elsewhere. bind looks up all ten views by id in a fixed order and stops at the first one that is
 * missing. It then throws a NullPointerException with that view's resource name, so a successfully
 * built object has no null fields.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ActivityUsbLoggingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Toolbar appBar;

  @NonNull
  public final Button btnClearLogFile;

  @NonNull
  public final Button btnLogDown;

  @NonNull
  public final Button btnLogUp;

  @NonNull
  public final Button btnSource;

  /**
   * Declared as ScrollView, so the view with this id must be a ScrollView or a subclass. Otherwise
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ScrollView frameLog;

  @NonNull
  public final Spinner listLoggingLevel;

  @NonNull
  public final TextView txtLog;

  @NonNull
  public final TextView txtLogFileSize;

  @NonNull
  public final TextView txtLogSize;

  /**
   * Stores the views as given, without checking them. bind is the path that guarantees every field
   * is non-null.
   */
  public ActivityUsbLoggingBinding(@NonNull LinearLayoutCompat rootView, @NonNull Toolbar appBar,
      @NonNull Button btnClearLogFile, @NonNull Button btnLogDown, @NonNull Button btnLogUp,
      @NonNull Button btnSource, @NonNull ScrollView frameLog, @NonNull Spinner listLoggingLevel,
      @NonNull TextView txtLog, @NonNull TextView txtLogFileSize, @NonNull TextView txtLogSize) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClearLogFile = btnClearLogFile;
    this.btnLogDown = btnLogDown;
    this.btnLogUp = btnLogUp;
    this.btnSource = btnSource;
    this.frameLog = frameLog;
    this.listLoggingLevel = listLoggingLevel;
    this.txtLog = txtLog;
    this.txtLogFileSize = txtLogFileSize;
    this.txtLogSize = txtLogSize;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbLoggingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent, so the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbLoggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, and parent only shapes the layout parameters. addView
    // below attaches the root when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_usb_logging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbLoggingBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for error reporting. For example, if both btnLogUp and txtLog are missing,
    // only btnLogUp is named, because the break leaves id at the first failed lookup.
    missingId: {
      id = R.id.app_bar;
      Toolbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnClearLogFile;
      Button btnClearLogFile = ViewBindings.findChildViewById(rootView, id);
      if (btnClearLogFile == null) {
        break missingId;
      }

      id = R.id.btnLogDown;
      Button btnLogDown = ViewBindings.findChildViewById(rootView, id);
      if (btnLogDown == null) {
        break missingId;
      }

      id = R.id.btnLogUp;
      Button btnLogUp = ViewBindings.findChildViewById(rootView, id);
      if (btnLogUp == null) {
        break missingId;
      }

      id = R.id.btnSource;
      Button btnSource = ViewBindings.findChildViewById(rootView, id);
      if (btnSource == null) {
        break missingId;
      }

      id = R.id.frameLog;
      ScrollView frameLog = ViewBindings.findChildViewById(rootView, id);
      if (frameLog == null) {
        break missingId;
      }

      id = R.id.listLoggingLevel;
      Spinner listLoggingLevel = ViewBindings.findChildViewById(rootView, id);
      if (listLoggingLevel == null) {
        break missingId;
      }

      id = R.id.txtLog;
      TextView txtLog = ViewBindings.findChildViewById(rootView, id);
      if (txtLog == null) {
        break missingId;
      }

      id = R.id.txtLogFileSize;
      TextView txtLogFileSize = ViewBindings.findChildViewById(rootView, id);
      if (txtLogFileSize == null) {
        break missingId;
      }

      id = R.id.txtLogSize;
      TextView txtLogSize = ViewBindings.findChildViewById(rootView, id);
      if (txtLogSize == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // LinearLayoutCompat. It runs only after all ten lookups succeed.
      return new ActivityUsbLoggingBinding((LinearLayoutCompat) rootView, appBar, btnClearLogFile,
          btnLogDown, btnLogUp, btnSource, frameLog, listLoggingLevel, txtLog, txtLogFileSize,
          txtLogSize);
    }
    // getResourceName turns the saved integer id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
