package sk.quarofen.colorsandgradientswp.wallpaper

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import lockscreen.LockScreenObserver

class LockScreenVisibleReceiver(val observer: LockScreenObserver) :
  BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent?) {
    // A null intent or any other action matches no branch and leaves the state unchanged.
    when (intent?.action) {
      // Screen off is treated as showing the lock screen until unlock clears it.
      Intent.ACTION_SCREEN_OFF -> {
        observer.lockScreenVisible.update(true)
      }
      Intent.ACTION_USER_PRESENT      -> {
        /**
         * Event triggered when the user credentials have been entered and is unlocked
         */
        observer.lockScreenVisible.update(false)
      }
      Intent.ACTION_SCREEN_ON -> {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // Screen turned on without a keyguard, so the lock screen is not shown
        if (!keyguardManager.isKeyguardLocked) {
          observer.lockScreenVisible.update(false)
        }
      }

    }
  }
}
