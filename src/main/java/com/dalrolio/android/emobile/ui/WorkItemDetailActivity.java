/*
 * Screen for a single work header. It reads a header id and an account number from its launch
 * intent, shows an ItemDetailFragment and a WorkServiceOrderListFragment in two containers, and
 * stores notes entered through NoteUtils as STOP_NOTE events. The header id goes into the item
 * fragment's arguments and into each note event, and the account number into the service order
 * fragment's arguments.
 */
package com.dalrolio.android.emobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.ui.fragment.ItemDetailFragment;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NoteUtils;
import com.dalrolio.android.emobile.util.Toaster;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class WorkItemDetailActivity extends Hilt_WorkItemDetailActivity implements NoteUtils.Callbacks {

    private final static String TAG = "WorkItemDetailActivity";
    /**
     * Extras are read as strings and parsed, so callers must put numeric text under these keys;
     * non-numeric text makes onCreate throw NumberFormatException.
     */
    public final static String EXTRA_HEADER_ID = "com.dalrolio.android.emobile.extra.EXTRA_HEADER_ID";
    public final static String EXTRA_ACCOUNT_NUMBER = "com.dalrolio.android.emobile.extra.EXTRA_ACCOUNT_NUMBER";

    /**
     * Both stay 0 when the matching extra is absent.
     */
    public long headerId;
    public int accountNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_HEADER_ID)) {
            headerId = Long.parseLong(intent.getStringExtra(EXTRA_HEADER_ID));
            LogUtil.d(TAG, "Work header: " + headerId);
        }
        if (intent.hasExtra(EXTRA_ACCOUNT_NUMBER)) {
            accountNumber = Integer.parseInt(intent.getStringExtra(EXTRA_ACCOUNT_NUMBER));
            LogUtil.d(TAG, "selected account number : " + accountNumber);
        }
        Toolbar toolBar = findViewById(R.id.app_bar);
        toolBar.setTitle(getResources().getString(R.string.title_appbar));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The item fragment is replaced on every creation, recreation included, so it always gets
        // the current headerId as a string argument.
        ItemDetailFragment itemDetailFragment = new ItemDetailFragment();

        Intent result = new Intent(Intent.ACTION_VIEW);
        result.putExtra("com.dalrolio.android.emobile.itemdetailfragment.EXTRA_HEADER_ID", String.valueOf(headerId));
        itemDetailFragment.setArguments(BaseActivity.intentToFragmentArguments(result));

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_expanded_work_detail, itemDetailFragment)
                .commit();
        // The service order fragment is added only on first creation; after recreation the
        // fragment manager restores the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            addServiceOrderFragment(BaseActivity.intentToFragmentArguments(intent));
        }
    }


    /**
     * Writes the account number as text into the given bundle, which here holds the activity's own
     * extras, so the fragment sees both.
     */
    public final void addServiceOrderFragment(Bundle intent) {
        Fragment newFragment = new WorkServiceOrderListFragment();
        intent.putString("com.dalrolio.android.emobile.ui.WorkServiceOrderListFragment.WSOLF_ACCOUNT_NUMBER",
                String.valueOf(accountNumber));
        newFragment.setArguments(intent);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_work_service_order_list, newFragment)
                .commit();

    }

    @Override
    public void onNoteEntry(String noteStr) {
        // Empty notes are dropped silently; a non-empty note becomes a STOP_NOTE event with data
        // number "0", the text as alpha data and the header id as item id, stored through the
        // repository.
        if (!noteStr.isEmpty()) {
            LogUtil.i(TAG, "onNoteEntry(): " + noteStr);
            try {
                Event event = EventUtils.getLoadedEvent();
                event.eventType = EventType.STOP_NOTE;
                event.dataNumber = "0";
                event.dataAlpha = noteStr;

                EventUtils.setItemId(event, String.valueOf(headerId));

                CoreApplication coreApp = CoreApplication.getsInstance();
                RouteDefaultsRepository repository = new RouteDefaultsRepository(coreApp.getExecutors(), coreApp.getDatabase());
                repository.insertEvents(event);

                Toaster.shortToast("Note saved");
            } catch (IllegalArgumentException iae) {
                Toaster.longToast("Failed saving note. Try again.");
                LogUtil.e(TAG, iae);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled in onCreate, goes back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true shows the menu even though no items are inflated in this method.
        return true;
    }

}
