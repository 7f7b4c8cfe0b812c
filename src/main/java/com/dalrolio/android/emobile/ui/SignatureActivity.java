/*
 * Hosts a SignatureFragment: onCreate reads the optional signature_bundle extra from the launching
 * Intent, sets up the toolbar with an up arrow, and passes that bundle to a new fragment placed in
 * fragment_body. The fragment reads the work header and detail ids from those arguments, and every
 * options item is routed to back navigation.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.util.LogUtil;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SignatureActivity extends Hilt_SignatureActivity {
    public static final String EXTRA_BUNDLE = "signature_bundle";
    public static final String EXTRA_WORK_HEADER_ID = "work_header_id";
    public static final String EXTRA_WORK_DETAIL_ID = "work_detail_id";


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.i("SignatureActivity", "OnCreate");

        setContentView(R.layout.activity_work_problem);

        setTitle("eMobile");

        // args stays null when the Intent has no EXTRA_BUNDLE, and it is then passed to the
        // fragment unchanged.
        Bundle args = null;

        Intent intent = getIntent();

        if (intent.hasExtra(EXTRA_BUNDLE)) {
            args = intent.getBundleExtra(EXTRA_BUNDLE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getSupportFragmentManager();

        Fragment signatureFragment = new SignatureFragment();
        signatureFragment.setArguments(args);

        // replace() removes whatever fragment is already in fragment_body, so the new
        // SignatureFragment is the only one left there.
        fm.beginTransaction().replace(R.id.fragment_body, signatureFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, not only home, triggers back navigation before the default handling runs.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
