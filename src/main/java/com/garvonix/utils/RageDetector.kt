/*
 * Watches the accelerometer for a burst of hard jolts and, when one is seen, opens a feedback
 * screen for the activity currently in front. start registers the shared ShakeListener and stop
 * unregisters it. The host must forward activity resume and pause events so currentActivity
 * follows the foreground screen. A detected shake sets pendingRageWindow, which makes the listener
 * ignore readings until a feedback activity itself resumes, so one shake opens one screen.
 */
package com.garvonix.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.garvonix.features.distancelearning.DistanceLearningFeedbackActivity
import com.garvonix.features.distancelearning.session.SessionActivity
import com.garvonix.features.distancelearning.waiting.WaitingRoomActivity
import com.garvonix.ui.activities.RageShakeActivity

object RageDetector {

    private val shake = ShakeListener()

    private var currentActivity: Activity? = null
    private var stopped = false
    private var pendingRageWindow = false
    private var listening = false

    class ShakeListener : SensorEventListener {

        companion object {
            private const val SHAKES_NEEDED = 7
            private const val SHAKE_DURATION_MS = 1500L
            private const val SHAKE_THRESHOLD_GRAVITY = 3f
        }

        private var shakeCount = 0
        private var shakeStarted = 0L

        override fun onSensorChanged(event: SensorEvent) {
            if (pendingRageWindow) return

            val x: Float = event.values[0]
            val y: Float = event.values[1]
            val z: Float = event.values[2]

            val gX = x / SensorManager.GRAVITY_EARTH
            val gY = y / SensorManager.GRAVITY_EARTH
            val gZ = z / SensorManager.GRAVITY_EARTH

            // gForce will be close to 1 when there is no movement.
            val gForce = Math.sqrt(
                (gX * gX + gY * gY + gZ * gZ).toDouble()
            )

            // Each reading above 3 g counts once, so this counts sensor samples, not distinct
            // shakes. The first strong sample sets shakeStarted and a count of 1, and the seventh
            // within 1500 ms fires onShake. A strong sample arriving after 1500 ms with fewer than
            // seven clears both, counts as 1 with no start time, and the next strong sample opens
            // a new window.
            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                val now = CommonUtils.getTimeMillis()

                if (shakeStarted == 0L) {
                    shakeStarted = now
                    shakeCount = 0
                } else if (now - shakeStarted > SHAKE_DURATION_MS) {
                    // too long shake, reset;
                    if (shakeCount < SHAKES_NEEDED) {
                        shakeStarted = 0
                        shakeCount = 0
                    }
                }

                shakeCount++
                if (shakeCount >= SHAKES_NEEDED) {
                    shakeStarted = 0
                    shakeCount = 0
                    onShake()
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // unused
        }
    }

    private fun isRageActivity(): Boolean {
        return (currentActivity is RageShakeActivity
                || currentActivity is DistanceLearningFeedbackActivity)
    }

    private fun onShake() {
        if (!getShouldRage() || pendingRageWindow) return

        pendingRageWindow = true
        routeShakeActivityFor(currentActivity)
    }

    private fun routeShakeActivityFor(currentActivity: Activity?) {
        // Inside a session or its waiting room the shake opens the distance-learning feedback
        // screen. Anywhere else it takes a screenshot of the current activity and hands it to
        // RageShakeActivity.
        if (currentActivity is SessionActivity || currentActivity is WaitingRoomActivity) {
            currentActivity.startActivity(DistanceLearningFeedbackActivity.getIntent(currentActivity))
        } else {
            RageShakeActivity.showRageShakeFor(ScreenshotUtils.takeScreenshot(this.currentActivity), this.currentActivity, null)
        }
    }

    fun getShouldRage(): Boolean {
        return PermissionUtils.isGranted(Permission.RAGE) && !stopped && currentActivity != null && !isRageActivity() && currentActivity?.isFinishing == false
    }

    fun onActivityPaused(activity: Activity) {
        // Clears only when the paused activity is the tracked one, so a late pause from an earlier
        // screen cannot erase a newer resumed one.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    fun onActivityResumed(activity: Activity?) {
        currentActivity = activity
        // Reaching a feedback screen ends the pending window and re-enables shake handling.
        if (pendingRageWindow && isRageActivity()) {
            pendingRageWindow = false
        }
    }

    @SuppressLint("WrongConstant")
    fun start(on: Application) {
        if (!PermissionUtils.isGranted(Permission.RAGE)) {
            return
        }
        stopped = false
        val sm: SensorManager =
            on.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors = sm.getSensorList(Sensor.TYPE_ACCELEROMETER)
        if (!sensors.isEmpty()) {
            val s = sensors[0]
            // Only the first accelerometer is used. OR-ing with the old value keeps listening true
            // if an earlier registration succeeded and this one did not.
            listening = sm.registerListener(shake, s, SensorManager.SENSOR_DELAY_GAME) || listening
        }
    }

    fun stop(on: Application) {
        // Set before the early return so getShouldRage reports false even when nothing gets
        // unregistered.
        stopped = true
        if (!PermissionUtils.isGranted(Permission.RAGE) && !listening) {
            return
        }
        val sm: SensorManager? =
            on.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sm?.unregisterListener(shake)
        listening = false
    }

}
