/*
 * Drives the app's ContentProvider through a ContentResolver, as sign-on uses it.
 * AuthenticationHandler turns a deserialized Authentication into a batch of provider operations,
 * and applyBatch stores them. Queries then read the row back by its returned URI and by worker id.
 * A second test runs the upgrade path and checks that the stored sign-on survives. After each test
 * the whole provider is cleared through its base URI.
 */
package com.dalrolio.android.emobile.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.database.Cursor;

import com.dalrolio.android.emobile.io.AuthenticationHandler;
import com.dalrolio.android.emobile.io.model.Authentication;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's provider (its own SQLite file) as sign-on uses it. */
@RunWith(RobolectricTestRunner.class)
public class WorkProviderTest {

    /**
     * Resolves against Robolectric's application, so the provider declared in the manifest is the
     * one reached.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @After
    public void resetTheDatabase() {
        // A delete at the base URI with no selection leaves the provider empty for the next test.
        resolver.delete(WorkContract.BASE_CONTENT_URI, null, null);
    }

    @Test
    public void signOnsBatchStoresTheAuthenticationThatItsUriReadsBack() throws Exception {
        Authentication authentication = AuthenticationHandler.deserialize(
                "{\"workerId\":\"1001\",\"uniqueId\":\"4910b889-token\",\"status\":\"SUCCESS\",\"employeeId\":501}");
        ContentProviderResult[] results = signOn(authentication);

        // results[0] belongs to the first operation in the batch. Its uri names the inserted row,
        // so this query should match exactly that row.
        try (Cursor row = resolver.query(results[0].uri, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("1001", row.getString(row.getColumnIndexOrThrow("authenticate_worker_id")));
            assertEquals("4910b889-token", row.getString(row.getColumnIndexOrThrow("authenticate_token")));
            // The employeeId from the JSON, 501, is read back from the authenticate_eee column.
            assertEquals(501, row.getInt(row.getColumnIndexOrThrow("authenticate_eee")));
        }
        // The worker/1001 path finds the same sign-on by worker id instead of by row URI.
        try (Cursor byWorker = resolver.query(WorkContract.Authenticate.CONTENT_URI.buildUpon()
                .appendPath("worker").appendPath("1001").build(), null, null, null, null)) {
            assertEquals(1, byWorker.getCount());
        }
    }

    @Test
    public void anAppUpdateKeepsTheStoredSignOn() throws Exception {
        // This JSON has no employeeId. Only whether the row survives matters here.
        signOn(AuthenticationHandler.deserialize("{\"workerId\":\"1001\",\"uniqueId\":\"4910b889-token\",\"status\":\"SUCCESS\"}"));

        WorkDatabase database = new WorkDatabase(RuntimeEnvironment.getApplication());
        // Calls onUpgrade directly, from version 31 to the current version, on the live database
        // file. The worker lookup afterwards must still find the row.
        database.onUpgrade(database.getWritableDatabase(), 31, WorkDatabase.DATABASE_VERSION);

        try (Cursor byWorker = resolver.query(WorkContract.Authenticate.CONTENT_URI.buildUpon()
                .appendPath("worker").appendPath("1001").build(), null, null, null, null)) {
            assertEquals(1, byWorker.getCount());
        }
    }

    private ContentProviderResult[] signOn(Authentication authentication) throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        AuthenticationHandler.parseAuth(authentication, batch);
        // Applied under the app's authority. The results come back in the same order as the
        // operations.
        return resolver.applyBatch("com.dalrolio.android.emobile", batch);
    }
}
