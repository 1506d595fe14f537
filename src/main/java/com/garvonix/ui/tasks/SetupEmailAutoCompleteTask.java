/*
 * Gathers device account names that match the email address pattern on a background thread,
 * lowercased and deduplicated, for subclasses to use as autocomplete suggestions.
 */
package com.garvonix.ui.tasks;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.AsyncTask;
import android.util.Patterns;

import com.garvonix.TeacherApp;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public abstract class SetupEmailAutoCompleteTask extends AsyncTask<Void, Collection<String>, Collection<String>> {

    protected Collection<String> doInBackground(Void... dummy) {
        Set<String> guessedEmails = new HashSet<String>();
        AccountManager accountManager = AccountManager.get(TeacherApp.getInstance());
        Account[] accounts = accountManager.getAccounts();
        for (Account account : accounts) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                guessedEmails.add(account.name.toLowerCase(Locale.ENGLISH));
            }
        }
        return guessedEmails;
    }
}
