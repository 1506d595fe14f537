package com.garvonix.loaders;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.garvonix.TeacherApp;

import java.util.Set;
import java.util.TreeSet;

/**
 * Lists, sorted, the email addresses that name accounts on the device (needs the GET_ACCOUNTS
 * permission on old Android versions; without it the set is empty). Subclasses take the result
 * in onDataLoaded.
 */
public abstract class AccountsEmailLoader extends BaseLoader<Set<String>> {

    @NonNull
    @Override
    protected Set<String> load() {
        Set<String> emails = new TreeSet<>();
        Account[] accounts;
        try {
            accounts = AccountManager.get(TeacherApp.getAppContext()).getAccounts();
        } catch (SecurityException e) {
            return emails;
        }
        for (Account account : accounts) {
            if (account.name != null && Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                emails.add(account.name);
            }
        }
        return emails;
    }
}
