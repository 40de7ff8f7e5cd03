/*
 * Hands control back through the splash screen's static openNextScreen, passing the screen stored
 * at construction. It does so every time onAction is called.
 */
package splashlisteners;

import com.ralvalin.videodownload.freedownloader.SplashExit.activities.S_SplashScreen;

import ads.ActionCallback;

/**
 * Runs after the splash ad: goes on to the next screen.
 */
public class AdShowCallback implements ActionCallback {
    public S_SplashScreen splashScreen;

    public AdShowCallback(S_SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onAction() {
        S_SplashScreen.openNextScreen(splashScreen);
    }
}
