/*
 * Builds the list from a GraphQL query of the user's linked accounts and changes it through a
 * GraphQL unlink mutation, both run by send on an io thread with results on the main thread, while
 * the callback url goes over Retrofit. Each change, finishing a link or unlinking, ends in
 * loadAccounts, so the rows show the server's state rather than a local edit. The Rx subscriptions
 * live in disposables, cleared in onDestroy, while the Retrofit callback checks isDestroyed
 * itself. Errors only show a short snackbar; the list is reloaded anyway.
 */
package com.garvonix.features.settings.accountsettings.accountlinking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.rx2.Rx2Apollo
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.garvonix.R
import com.garvonix.contentsource.LinkedAccount
import com.garvonix.databinding.SettingsAccountLinkingBinding
import com.garvonix.network.graphql.LinkedAccountsQuery
import com.garvonix.network.graphql.UnlinkAccountMutation
import com.garvonix.shared.network.RemindApiWrapper
import com.garvonix.shared.network.graphql.toRemindApolloCall
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Connected accounts screen: lists the outside accounts the user can link. An unlinked account
 * opens its login page, a tap on a linked one unlinks it. Started with the provider's callback
 * url (from a deep link), it first hands that url to the server to finish the link.
 */
class AccountLinkingActivity : AppCompatActivity(), LinkedAccountCallback {

    private lateinit var binding: SettingsAccountLinkingBinding
    /**
     * Rows tap back into this activity through LinkedAccountCallback.
     */
    private val adapter = ListDelegationAdapter<List<Any>>(LinkedAccountAdapterDelegate(this))
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsAccountLinkingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.connected_accounts_title)
        binding.listAccountsView.layoutManager = LinearLayoutManager(this)
        binding.listAccountsView.adapter = adapter

        val redirectUrl = intent.getStringExtra(EXTRA_REDIRECT_URL)
        // The callback url is sent once; a recreated activity only reloads the list.
        if (redirectUrl != null && savedInstanceState == null) {
            sendRedirectUrl(redirectUrl)
        } else {
            loadAccounts()
        }
    }

    override fun onDestroy() {
        // Disposes pending Apollo subscriptions so no answer touches the views after the activity
        // is gone.
        disposables.clear()
        super.onDestroy()
    }

    override fun onAccountClick(account: LinkedAccount) {
        if (account.isLinked) {
            unlink(account)
        } else {
            // The link is finished later, when the provider's callback url reaches this activity
            // through EXTRA_REDIRECT_URL.
            startActivity(AuthLinkingActivity.getIntent(this, account.authUrl))
        }
    }

    private fun sendRedirectUrl(redirectUrl: String) {
        showLoading(true)
        RemindApiWrapper.get().sendAccountLinkingRedirectUrl(redirectUrl)
            .enqueue(object : Callback<Map<String, String>> {
                override fun onResponse(
                    call: Call<Map<String, String>>,
                    response: Response<Map<String, String>>
                ) {
                    // Retrofit callbacks are not tied to the activity's lifecycle, so a late
                    // answer after destroy is dropped here.
                    if (isDestroyed) return
                    // A failed response still reloads, so the list shows whatever the server
                    // holds.
                    if (!response.isSuccessful) showError()
                    loadAccounts()
                }

                override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
                    if (isDestroyed) return
                    showError()
                    loadAccounts()
                }
            })
    }

    private fun loadAccounts() {
        // A null call sends nothing, and the spinner is left as it was.
        val call = LinkedAccountsQuery().toRemindApolloCall() ?: return
        send(call) { response ->
            showLoading(false)
            val data = response.data
            // No me in the data counts as an error and keeps the old rows.
            if (data?.me == null) {
                showError()
            } else {
                adapter.items = LinkedAccount.from(data)
                // The whole list is replaced, so every row is redrawn.
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun unlink(account: LinkedAccount) {
        val call = UnlinkAccountMutation(account.provider).toRemindApolloCall() ?: return
        send(call) { response ->
            if (response.data?.unlinkAccount?.error != null || response.hasErrors()) {
                showError()
            }
            loadAccounts()
        }
    }

    /** Sends the call off the main thread with the spinner shown; a failure hides it and says so. */
    private fun <T> send(call: ApolloCall<T>, onResponse: (com.apollographql.apollo.api.Response<T>) -> Unit) {
        // onResponse must hide the spinner itself; only the error path hides it here.
        showLoading(true)
        disposables.add(
            Rx2Apollo.from(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onResponse(it) }, {
                    showLoading(false)
                    showError()
                })
        )
    }

    private fun showLoading(isLoading: Boolean) {
        binding.progressBarPlayground.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun showError() {
        Snackbar.make(binding.root, R.string.account_linking_error, Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        const val EXTRA_REDIRECT_URL = "redirect_url"

        /**
         * redirectUrl is the provider's callback url to finish a link with, or null to only show
         * the connected accounts.
         */
        @JvmStatic
        fun getIntent(context: Context, redirectUrl: String?): Intent {
            return Intent(context, AccountLinkingActivity::class.java).apply {
                // Without a url no extra is added, so onCreate goes straight to loadAccounts.
                redirectUrl?.let { putExtra(EXTRA_REDIRECT_URL, it) }
            }
        }
    }
}
