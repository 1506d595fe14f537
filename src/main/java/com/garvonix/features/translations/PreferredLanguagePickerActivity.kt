/*
 * Lists translation languages in a RecyclerView, narrows the list as the search text changes, and
 * on a row tap sends one GraphQL mutation that sets the member's preferred language with the group
 * as target. Languages arrive through a callback registered on LanguageRepo before startLoader
 * runs, and the repo is cleaned up in onDestroy. The activity holds the full loaded list and an
 * updating flag, while the adapter holds only the filtered list it was last given.
 */
package com.garvonix.features.translations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.databinding.DialogPltPickerBinding
import com.garvonix.databinding.LayoutPltPickerRowBinding
import com.garvonix.models.Settings
import com.garvonix.network.Error
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Success
import com.garvonix.network.performRequest
import com.garvonix.repos.LanguageRepo
import com.garvonix.repos.LanguageRepoImpl
import com.garvonix.utils.SimpleTextWatcher
import kotlinx.coroutines.launch
import type.SetLanguageForUserInput
import type.SetLanguageForUserInputTargetType

/**
 * Picks the language a member of a class gets that class's messages in. The translation languages
 * are listed and filtered by the search field; a tap sets the member's language for the class and
 * finishes with RESULT_OK. A failed update keeps the picker open.
 */
class PreferredLanguagePickerActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_USER_UUID = "user_uuid"
        private const val EXTRA_GROUP_UUID = "group_uuid"

        /**
         * Both extras are needed; onLanguagePicked reads them back and ignores taps when either is
         * missing.
         */
        fun newIntent(context: Context, userUuid: String, groupUuid: String): Intent =
            Intent(context, PreferredLanguagePickerActivity::class.java)
                .putExtra(EXTRA_USER_UUID, userUuid)
                .putExtra(EXTRA_GROUP_UUID, groupUuid)
    }

    private lateinit var binding: DialogPltPickerBinding
    private val languageRepo: LanguageRepo = LanguageRepoImpl()
    /**
     * The click lambda runs only on row taps, which come after onCreate has set binding.
     */
    private val adapter = LanguagesAdapter { onLanguagePicked(it) }
    /**
     * Empty until the repo callback fills it, which keeps the no-results texts hidden while
     * loading.
     */
    private var languages: List<Settings.Language> = emptyList()
    /**
     * Set when a mutation is sent and cleared only on Error; on Success the activity finishes, so
     * it stays set.
     */
    private var updating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPltPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.languagesList.layoutManager = LinearLayoutManager(this)
        binding.languagesList.adapter = adapter
        binding.noResultsTitle.setText(R.string.plt_picker_no_results_title)
        binding.noResultDescription.setText(R.string.plt_picker_no_results_description)
        // This indicator covers the language load, which the callback hides;
        // requestProgressIndicator covers the mutation.
        binding.progressIndicator.visibility = View.VISIBLE
        binding.requestProgressIndicator.visibility = View.GONE
        // With nothing loaded yet this submits an empty list and hides the no-results texts.
        showLanguages("")

        binding.searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onChanged(text: String) = showLanguages(text)
        })

        languageRepo.getAllTranslationLanguages { loaded ->
            languages = loaded
            binding.progressIndicator.visibility = View.GONE
            // Applies the search field's current text, so a query typed before loading finished
            // still filters the new list.
            showLanguages(binding.searchInput.text())
        }
        // Called after the callback is registered, so a result reaches it.
        languageRepo.startLoader()
    }

    override fun onDestroy() {
        // Releases the repo before the activity is torn down.
        languageRepo.cleanup()
        super.onDestroy()
    }

    /**
     * Languages whose name contains the query, ignoring case. The no-results texts show only when
     * languages are loaded and none match.
     */
    private fun showLanguages(query: String) {
        // The query is trimmed before matching, so " fr " matches any name containing "fr" or
        // "FR".
        val filtered = languages.filter { it.language.contains(query.trim(), ignoreCase = true) }
        adapter.submit(filtered)
        // For example, 40 loaded languages with 0 matches shows the texts, while 0 loaded shows
        // nothing.
        val noResults = languages.isNotEmpty() && filtered.isEmpty()
        binding.noResultsTitle.visibility = if (noResults) View.VISIBLE else View.GONE
        binding.noResultDescription.visibility = if (noResults) View.VISIBLE else View.GONE
    }

    private fun onLanguagePicked(language: Settings.Language) {
        // Read at tap time from the intent built by newIntent.
        val userUuid = intent.getStringExtra(EXTRA_USER_UUID)
        val groupUuid = intent.getStringExtra(EXTRA_GROUP_UUID)
        // One update at a time; taps while one runs are dropped.
        if (updating || userUuid == null || groupUuid == null) return
        updating = true
        binding.requestProgressIndicator.visibility = View.VISIBLE

        // The group is the target; the stored value is the picked language's code, not its display
        // name.
        val input = SetLanguageForUserInput(
            userUuid = userUuid,
            targetUuid = groupUuid,
            targetType = SetLanguageForUserInputTargetType.GROUP,
            preferredLanguageCode = language.code
        )
        // Tied to the activity lifecycle, so the request is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            // performRequest yields Success or Error, and the when handles only those two.
            when (RemindGraphQLClient.apolloClient.mutate(SetLanguageForUserMutation(input)).performRequest()) {
                is Success -> {
                    // The caller sees RESULT_OK once the update has succeeded.
                    setResult(RESULT_OK)
                    finish()
                }
                is Error -> {
                    // Clearing the flag and hiding the spinner lets the user retry with another
                    // tap.
                    updating = false
                    binding.requestProgressIndicator.visibility = View.GONE
                    Toast.makeText(this@PreferredLanguagePickerActivity, R.string.plt_picker_update_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private class LanguagesAdapter(
        private val onClick: (Settings.Language) -> Unit
    ) : RecyclerView.Adapter<LanguagesAdapter.RowHolder>() {

        private var items: List<Settings.Language> = emptyList()

        fun submit(languages: List<Settings.Language>) {
            items = languages
            // Rebinds every row, because the whole list is replaced at once.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(LayoutPltPickerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val language = items[position]
            holder.binding.title.text = language.language
            // The listener is set again on each bind, so a recycled row reports the language it
            // now shows.
            holder.binding.root.setOnClickListener { onClick(language) }
        }

        override fun getItemCount(): Int = items.size

        class RowHolder(val binding: LayoutPltPickerRowBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
