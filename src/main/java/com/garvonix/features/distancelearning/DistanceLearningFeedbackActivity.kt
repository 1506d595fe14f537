package com.garvonix.features.distancelearning

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvonix.databinding.ActivityDistanceLearningFeedbackBinding

/**
 * The feedback form of a distance-learning video session, opened by a shake (RageDetector) on the
 * session or waiting-room screen in place of the bug report.
 */
class DistanceLearningFeedbackActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, DistanceLearningFeedbackActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityDistanceLearningFeedbackBinding.inflate(layoutInflater).root)
    }
}
