/*
 * Opens the DVR settings for one vehicle: it inflates its view binding, titles the app bar with
 * the app title, "DVR Settings" and the vehicle in SettingsFragment.sVehicle, and puts a
 * DvrSettingsFragment in its container. The up arrow closes the screen.
 */
package com.dalrolio.android.emobile.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.databinding.ActivityDvrSettingsBinding;
import com.dalrolio.android.emobile.ui.fragment.DvrSettingsFragment;

/**
 * Hosts the DVR camera settings (DvrSettingsFragment), opened from the settings screen for the
 * vehicle that SettingsFragment stored in sVehicle just before.
 */
public class DvrSettingsActivity extends AppCompatActivity {

    public ActivityDvrSettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDvrSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // SettingsFragment.sVehicle is read only here, so the title keeps the vehicle that was set
        // when the screen was created.
        binding.appBar.setTitle(getResources().getString(R.string.title_appbar) + "  |  DVR Settings  |  Vehicle "
                + SettingsFragment.sVehicle);
        setSupportActionBar(binding.appBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the existing DvrSettingsFragment.
        // Replacing it again would build a second instance and lose the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_dvr_settings_container, new DvrSettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above, and finishing closes this screen. Every
        // other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
