/*
 * Shows a class header and sends a join request through RequestToJoinViewModel. onCreate sets the
 * header from the name extra, then observes view state, which rewrites the header, and single
 * events, which finish with a result on success or toast an error. The send menu item passes the
 * message input to the view model. Callers build the intent with getIntent, and the class code
 * extra is what the view model is created with.
 */
package com.garvonix.features.requesttojoin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.databinding.ActivityRequestToJoinBinding
import com.garvonix.databinding.FragmentRequestToJoinBinding
import com.garvonix.ui.views.load

/**
 * Asks to join the class with a given code: shows the class and sends the request with an optional
 * message. On success the activity finishes with RESULT_OK and the class uuid as "group_uuid".
 */
class RequestToJoinActivity : AppCompatActivity() {

    private lateinit var binding: FragmentRequestToJoinBinding

    /**
     * Built on first use in onCreate. ViewModelProvider keeps the same instance across
     * configuration changes, so the factory, and the class code it reads, are used only the first
     * time.
     */
    private val viewModel: RequestToJoinViewModel by lazy {
        // A missing class code becomes an empty string, not null.
        val classCode = intent.getStringExtra(EXTRA_CLASS_CODE).orEmpty()
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RequestToJoinViewModel(classCode) as T
        }).get(RequestToJoinViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityBinding = ActivityRequestToJoinBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        // The form layout is inflated into the activity root and attached, because attachToParent
        // is true.
        binding = FragmentRequestToJoinBinding.inflate(layoutInflater, activityBinding.root, true)

        // The class name given by the caller stands until the class info has loaded.
        binding.requestToJoinClassLayout.classInfoHeaderClassName.text = intent.getStringExtra(EXTRA_CLASS_NAME)

        // Each new state replaces the icon, name and description, including the name shown from
        // the extra.
        viewModel.viewStateLiveData.observe(this) { data ->
            binding.requestToJoinClassLayout.classInfoHeaderIcon.load(data.classPictureUrl)
            binding.requestToJoinClassLayout.classInfoHeaderClassName.text = data.className
            binding.requestToJoinClassLayout.classInfoHeaderClassDescription.text = data.classDescription
        }
        // OnSendSuccess ends the screen, while OnError only shows a toast, so the user can send
        // again.
        viewModel.eventsLiveData.observe(this) { event ->
            when (event) {
                is RequestToJoinViewModel.ViewState.SingleEvents.OnSendSuccess -> {
                    setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_GROUP_UUID, event.uuid))
                    finish()
                }
                is RequestToJoinViewModel.ViewState.SingleEvents.OnError ->
                    Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.request_to_join_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.request_to_join_send) {
            // The message goes to the view model as it is typed, including when it is empty.
            viewModel.onSend(binding.requestToJoinMessageInput.text())
            true
        } else {
            // Other items, such as the home button, are left to the default handling.
            super.onOptionsItemSelected(item)
        }

    companion object {
        private const val EXTRA_CLASS_NAME = "class_name"
        private const val EXTRA_CLASS_CODE = "class_code"
        /**
         * Result key under which callers read the joined class uuid.
         */
        private const val RESULT_GROUP_UUID = "group_uuid"

        /**
         * [className], when known, is shown until the class info for [classCode] has loaded.
         */
        @JvmStatic
        fun getIntent(context: Context, className: String?, classCode: String): Intent =
            Intent(context, RequestToJoinActivity::class.java)
                .putExtra(EXTRA_CLASS_NAME, className)
                .putExtra(EXTRA_CLASS_CODE, classCode)
    }
}
