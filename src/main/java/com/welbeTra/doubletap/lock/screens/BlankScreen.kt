package com.welbeTra.doubletap.lock.screens

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.lock.util.ImmersiveModeListener

/**
 * Screen-off mode: a black full-screen window in place of a locked screen. currentActivity holds
 * it from creation until it is destroyed. Started again while one is shown (the double tap that
 * turns the screen back on), the shown one and the new one both close.
 */
class BlankScreen : Activity() {

    companion object {
        @JvmField
        var currentActivity: BlankScreen? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shown = currentActivity
        if (shown != null) {
            shown.finish()
            currentActivity = null
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val view = View(this)
        view.setBackgroundColor(Color.BLACK)
        setContentView(view)
        // The listener hides the bars again whenever the user reveals them.
        window.decorView.setOnSystemUiVisibilityChangeListener(ImmersiveModeListener(this))
        currentActivity = this
    }

    override fun onResume() {
        super.onResume()
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (currentActivity === this) {
            currentActivity = null
        }
    }
}
