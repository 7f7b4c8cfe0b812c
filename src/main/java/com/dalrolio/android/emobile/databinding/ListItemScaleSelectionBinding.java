/*
 * Binds the scale-selection row layout, a LinearLayout root with a single text view, to a typed
 * field. bind either finds that view or throws a NullPointerException naming its id.
 */
package com.dalrolio.android.emobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrolio.android.emobile.R;

public final class ListItemScaleSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  public ListItemScaleSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemScaleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemScaleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the row root for bind; attaching is done manually
    // afterwards.
    View root = inflater.inflate(R.layout.list_item_scale_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemScaleSelectionBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      // With only one required child, any failure here reports R.id.textView1.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ListItemScaleSelectionBinding((LinearLayout) rootView, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not a null return, so callers need no
    // null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
