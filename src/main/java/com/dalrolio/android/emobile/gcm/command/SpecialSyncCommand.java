package com.dalrolio.android.emobile.gcm.command;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.sync.TriggerSyncReceiver;
import com.dalrolio.android.emobile.util.ProvisioningUtils;

/***
 * <p>Re-creates the sync account and its periodic sync,
 * then triggers a sync.</p>
 */
public class SpecialSyncCommand extends GCMCommand {
    @Override
    public void execute(Context context, String message, String code) {
        final Account account = ProvisioningUtils.getAccount();
        if (account == null)
            return;

        //Cancel any existing sync attempts
        ContentResolver.cancelSync(account, "com.dalrolio.android.emobile");
        // removePeriodicSync matches on account, authority and extras, so only a schedule with
        // matching extras is removed.
        ContentResolver.removePeriodicSync(account, "com.dalrolio.android.emobile", new Bundle());

        // Remove the account through account manager
        AccountManager accountManager = AccountManager.get(context);
        try {
            // Failures of removal and re-adding are ignored; the sync setup below runs either way.
            accountManager.removeAccount(account, null, null).getResult();
        } catch (Exception e) {
            // Exception is ok.
        }
        try {
            Bundle newUser = new Bundle();
            // The account is re-added with pKey as its password.
            accountManager.addAccountExplicitly(account, Config.getApiCredentials().pKey, newUser);
        } catch (Exception e) {
            // Exception is ok.
        }

        //Set sync options
        Bundle params = new Bundle();
        params.putBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, true);

        //Ensure automatic sync is on
        ContentResolver.setIsSyncable(account, "com.dalrolio.android.emobile", 1);
        ContentResolver.setSyncAutomatically(account, "com.dalrolio.android.emobile", true);

        //Create the sync schedule
        ContentResolver.addPeriodicSync(account, "com.dalrolio.android.emobile", params, 60L);

        Intent intent = new Intent(context, TriggerSyncReceiver.class);
        intent.putExtra("com.dalrolio.android.emobile.IS_MANULA_SYNC", false);
        triggerSyncReceiver(context, intent);
    }
}
