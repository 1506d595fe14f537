package com.garvonix.features.distancelearning.session

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvonix.databinding.ActivitySessionBinding

/**
 * The screen of a live distance-learning video session. A shake on it opens the session's
 * feedback form (RageDetector) rather than the bug report.
 */
class SessionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySessionBinding.inflate(layoutInflater).root)
    }
}
