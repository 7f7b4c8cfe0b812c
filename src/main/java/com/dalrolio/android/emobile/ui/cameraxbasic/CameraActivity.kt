/*
 * Hosts a camera screen in a full-screen container and exposes the photo file it was started with.
 * onCreate stores the intent's "filePhoto" extra in the top-level mPhotoFile, which the companion
 * getters read. After each resume the system bars are hidden, and volume-down presses are
 * rebroadcast locally instead of changing the volume.
 */
package com.dalrolio.android.emobile.ui.cameraxbasic

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dalrolio.android.emobile.R
import java.io.File

class CameraActivity : AppCompatActivity() {

    private lateinit var container: FrameLayout

    /**
     * Calling either getter before any onCreate has set mPhotoFile throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        fun getPhotoFile(): File = mPhotoFile

        fun getPhotoDirectory(): File = mPhotoFile.parentFile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        container = findViewById(R.id.cam_fragment_container)
        mPhotoFile = intent.getSerializableExtra("filePhoto") as File
    }

    override fun onResume() {
        super.onResume()
        // Runs hideSystemUi on the container's message queue IMMERSIVE_FLAG_TIMEOUT (500 ms) after
        // every resume.
        container.postDelayed({
            hideSystemUi()
        }, IMMERSIVE_FLAG_TIMEOUT)
    }

    private fun hideSystemUi() {
        container.systemUiVisibility = (android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
                or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Returning true consumes the key, so the volume does not change, and any local
            // receiver for KEY_EVENT_ACTION gets the key code under KEY_EVENT_EXTRA.
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                Intent(KEY_EVENT_ACTION).also { intent ->
                    intent.putExtra(KEY_EVENT_EXTRA, keyCode)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
