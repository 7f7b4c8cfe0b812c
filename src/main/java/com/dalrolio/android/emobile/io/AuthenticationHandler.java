/*
 * Turns an authentication JSON response into a content-provider insert for the Authenticate table.
 * parse(String) deserializes the body with Gson, rejects responses without a uniqueId, and hands a
 * valid result to parseAuth, which queues one insert. A null or empty body yields an empty batch
 * rather than an error. The Cursor overload of parse returns null.
 */
package com.dalrolio.android.emobile.io;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.io.model.Authentication;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.util.Lists;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

public class AuthenticationHandler extends JSONHandler {

    /**
     * Thrown by deserialize when the token is missing; as an IOException it passes through parse's
     * declared throws to the caller.
     */
    public static class InvalidCoreTokenException extends IOException {}

    /**
     * Parse the authentication response into insert operations.
     */
    @Override
    public ArrayList<ContentProviderOperation> parse(String body) throws IOException {
        ArrayList<ContentProviderOperation> batch = Lists.newArrayList();

        Authentication authentication = deserialize(body);
        if (authentication != null) {
            // Parse basic authentication data
            parseAuth(authentication, batch);
        }

        return batch;
    }

    public static Authentication deserialize(String body) throws IOException {
        // A null or empty body returns null, which parse treats as nothing to insert.
        if (body == null || TextUtils.isEmpty(body)) {
            return null;
        }

        Gson gson = new Gson();
        Authentication authentication = gson.fromJson(body, Authentication.class);

        // gson.fromJson can return null, for example for a JSON null literal. Reading uniqueId
        // then throws NullPointerException, which the catch turns into the same
        // InvalidCoreTokenException as a missing token.
        try {
            if (authentication.uniqueId == null) {
                throw new InvalidCoreTokenException();
            }
        } catch (NullPointerException npe) {
            throw new InvalidCoreTokenException();
        }

        return authentication;
    }

    /**
     * Add authenticate to batch
     * @param authentication Authenticate object
     * @param batch Batch to add to.
     */
    public static void parseAuth(Authentication authentication, ArrayList<ContentProviderOperation> batch) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(WorkContract.addCallerIsSyncAdapterParameter(WorkContract.Authenticate.CONTENT_URI));

        builder.withValue("authenticate_worker_id", authentication.workerId);
        builder.withValue("authenticate_token", authentication.uniqueId);
        builder.withValue("authenticate_status", authentication.status);
        builder.withValue("authenticate_eee", authentication.employeeId);
        // The stored time comes from the device clock at parse time, in milliseconds since the
        // epoch, not from the response.
        builder.withValue("authenticate_timedate", System.currentTimeMillis());

        batch.add(builder.build());
    }

    /**
     * Constructor
     * @param context Context
     */
    public AuthenticationHandler(Context context, WorkContainer container) {
        super(context, container);
    }

	@Override
	public String parse(Cursor c) throws IOException {
		return null;
	}
}
