/*
 * Shows a DiagnosticsFragment under a toolbar with an up button, and passes the result of a folder
 * pick to the logging utility. onCreate sets up the toolbar and places the fragment in its
 * container. onActivityResult then saves the returned folder URI through LogUtil and asks that
 * same fragment instance to refresh its preferences, so the field has to be set before any result
 * comes back.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.ui.fragment.DiagnosticsFragment;
import com.dalrolio.android.emobile.util.LogUtil;

public class DiagnosticsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Kept so onActivityResult can reach the fragment that onCreate placed; it is null until
     * onCreate runs.
     */
    public DiagnosticsFragment diagnosticsFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 98: logging folder picker result
        if (requestCode == 98 && resultCode == RESULT_OK) {
            // A canceled pick or a null intent leaves both the logging folder and the fragment
            // unchanged.
            if (data != null) {
                LogUtil.setLoggingFolder(data.getData());
                diagnosticsFragment.updatePreferences();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostics);

        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle("eMobile  |  Diagnostics");
        setSupportActionBar(toolbar);
        // setSupportActionBar has to come first, because getSupportActionBar returns this toolbar
        // only once it has been installed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        diagnosticsFragment = new DiagnosticsFragment();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_diagnostics_container, diagnosticsFragment)
                .commit();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}
