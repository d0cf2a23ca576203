package com.priletia.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.core.SignatureVerifier
import app.core.TimeshiftManager

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Transparent status bar, default scrims for the navigation bar.
        enableEdgeToEdge()

        // The check runs once per onCreate, before content is set, so AppRoot gets one fixed value
        // for this activity instance.
        val contentBar = SignatureVerifier.isTrustedStrict(applicationContext)

        setContent {
            AppRoot(trusted = contentBar)
        }

    }

    // While the activity is visible, the delayed timeshift task stays cancelled.
    override fun onStart() {
        super.onStart()
        TimeshiftManager.handler.removeCallbacks(TimeshiftManager.idleTask)
    }

    // Re-schedule the timeshift task one minute after the activity leaves the foreground.
    override fun onStop() {
        super.onStop()
        val handler = TimeshiftManager.handler
        val idleTask = TimeshiftManager.idleTask
        // Removing first keeps at most one pending idleTask, even after several stops without a
        // start.
        handler.removeCallbacks(idleTask)
        handler.postDelayed(idleTask, 60000L)
    }
}
