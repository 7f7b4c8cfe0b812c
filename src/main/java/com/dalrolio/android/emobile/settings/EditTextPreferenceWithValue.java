/*
 * Edits a numeric setting: it shows the stored text and the allowed range beside the title through
 * a custom widget layout, and it clamps each entry into the range. setNumberEditPreference sets
 * minValue and maxValue and installs both the dialog setup and the change listener. Until it is
 * called, both bounds stay 0 and no clamping happens. The change listener writes the clamped text
 * itself through setText, so the dialog's raw value never reaches storage.
 */
package com.dalrolio.android.emobile.settings;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.util.NumberUtils;
import com.dalrolio.android.emobile.util.Toaster;

public class EditTextPreferenceWithValue extends EditTextPreference {

    public float minValue;
    public float maxValue;

    public EditTextPreferenceWithValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructor sets the same widget layout, which holds the two views that
        // onBindViewHolder fills.
        setWidgetLayoutResource(R.layout.preference_edit_with_value_layout);
    }
    public EditTextPreferenceWithValue(Context context) {
        super(context);
        setWidgetLayoutResource(R.layout.preference_edit_with_value_layout);
    }
    public EditTextPreferenceWithValue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.preference_edit_with_value_layout);
    }

    private void configureEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setSingleLine(true);
        // Places the cursor after the stored text, so the user can append to it or backspace over
        // it directly.
        editText.setSelection(getText().length());
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView textView = (TextView) holder.findViewById(R.id.preference_edit_value);
        TextView summaryViewWithValue = (TextView) holder.findViewById(R.id.preference_edit_value_summary);
        textView.setText(getText());
        // The range is shown as min and max joined by an em dash. For example, bounds 5 and 60
        // display as their FormatFloat forms around the dash.
        summaryViewWithValue.setText(NumberUtils.FormatFloat(minValue) + "\u2014" + NumberUtils.FormatFloat(maxValue));
    }

    public void setNumberEditPreference(float min, float max) {
        this.minValue = min;
        this.maxValue = max;
        // The bind listener runs each time the dialog's EditText is bound, so the number input
        // type is applied on every opening.
        this.setOnBindEditTextListener((EditText editText) -> {
            configureEditText(editText);
        });
        this.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String finalStringValue;
                float finalFloatValue;
                // Empty input skips all of the steps below and returns false, so the previously
                // stored text is kept.
                if (!newValue.toString().isEmpty()) {
                    // A digit string too large for a float parses as Infinity and is then clamped
                    // to maxValue.
                    finalFloatValue = Float.parseFloat(newValue.toString());

                    // Worked case: with min 5 and max 60, an entry of 3 becomes 5, shows a toast,
                    // and is stored as the text of 5. An entry of 70 becomes 60 the same way.
                    if (finalFloatValue < minValue) {
                        finalFloatValue = minValue;
                        finalStringValue = NumberUtils.FormatFloat(finalFloatValue);
                        Toaster.shortToast("Value set to " + finalStringValue + " (minimum value)");
                    } else if (finalFloatValue > maxValue) {
                        finalFloatValue = maxValue;
                        finalStringValue = NumberUtils.FormatFloat(finalFloatValue);
                        Toaster.shortToast("Value set to " + finalStringValue + " (maximum value)");
                    } else {
                        finalStringValue = NumberUtils.FormatFloat(finalFloatValue);
                    }

                    ((EditTextPreference) preference).setText(finalStringValue);
                }

                return false; // the clamped value is stored by setText above, so the raw value is rejected
            }
        });
    }
}
