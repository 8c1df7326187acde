/*
 * Keeps an activity in sticky immersive mode: whenever a visibility change arrives with the
 * fullscreen bit clear, it reapplies sticky immersive flags that hide the navigation bar and keep
 * the layout stable. The flags it sets do not include SYSTEM_UI_FLAG_FULLSCREEN.
 */
package app.lock.util;

import android.app.Activity;
import android.view.View;

public class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    public final Activity activity;

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public ImmersiveModeListener(Activity activity) {
        this.activity = activity;
    }

}
