package com.garvonix.features.requesttojoin.pendingrequests

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvonix.databinding.ActivityPendingRequestsBinding

/**
 * Lists the requests to join one class. Its result carries EXTRA_SHOULD_GO_TO_CLASS_SETTINGS, true
 * when the user chose to go to the class settings.
 */
class PendingRequestsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPendingRequestsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            val groupUuid = intent.getStringExtra(EXTRA_GROUP_UUID).orEmpty()
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, PendingRequestsFragment.newInstance(groupUuid), PendingRequestsFragment.TAG)
                .commit()
        }
    }

    /**
     * Closes the screen, telling the caller to open the class settings.
     */
    fun finishAndGoToClassSettings() {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_SHOULD_GO_TO_CLASS_SETTINGS, true))
        finish()
    }

    companion object {
        const val EXTRA_SHOULD_GO_TO_CLASS_SETTINGS = "extra_should_go_to_class_settings"
        private const val EXTRA_GROUP_UUID = "extra_group_uuid"

        @JvmStatic
        fun getIntent(context: Context, groupUuid: String): Intent =
            Intent(context, PendingRequestsActivity::class.java).putExtra(EXTRA_GROUP_UUID, groupUuid)
    }
}
