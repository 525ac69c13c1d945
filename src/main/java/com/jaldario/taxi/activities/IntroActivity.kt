package com.jaldario.taxi.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.bridge.activities.AuthBridgeActivity
import com.jaldario.taxi.program.ProgramController

/**
 * The launcher. A driver whose program runs goes straight to its main screen; anyone else gets
 * SplashActivity, whose result says which login to open.
 */
class IntroActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        // Without the extra (a start from the device's launcher) a running bridge program wins.
        val bridge = intent.getBooleanExtra(EXTRA_BRIDGE, !ProgramController.bridgeStopped)
        val loggedIn = if (bridge) !ProgramController.bridgeStopped else !ProgramController.fullyStopped
        if (loggedIn) {
            startActivity(AppSettings.createLauncherIntent(this, bridge))
            finish()
        } else {
            startActivityForResult(Intent(this, SplashActivity::class.java), REQUEST_SPLASH)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SPLASH) return
        // action.enter: SplashActivity has already opened AuthActivity itself.
        if (resultCode == RESULT_OK && data?.getBooleanExtra("action.enter.bridge", false) == true) {
            startActivity(AuthBridgeActivity.createIntent(this))
        }
        finish()
    }

    companion object {
        private const val EXTRA_BRIDGE = "intro.bridge"
        private const val REQUEST_SPLASH = 2020

        @JvmStatic
        fun createIntent(context: Context, bridge: Boolean): Intent =
            Intent(context, IntroActivity::class.java)
                .putExtra(EXTRA_BRIDGE, bridge)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
