/*
 * Walks the app from its launcher intent through the splash screens to the main page against a
 * local SiteServer. It clicks the same buttons a user would and follows whichever screen each step
 * actually starts. Each screen is idled, its visible texts printed and its drawing saved as a
 * numbered PNG, so the output is a record of the run rather than a set of assertions.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalin.videodownload.freedownloader.R;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.ContinueActivity;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.S_FirstSplashActivity;
import com.ralvalin.videodownload.freedownloader.SplashExit.activities.S_SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import site.SiteServer;
import testing.Idle;

/**
 * Starts the app as the launcher would, on the sample site of stubs/site, and goes from the splash
 * screen to the main page by the real buttons; prints each screen's visible texts and saves a PNG
 * of it under target/screens/. Not a test of a job: run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  private final File screens = new File("target/screens");
  /**
   * Numbers the PNGs in the order the screens are shown, so the file names list in run order.
   */
  private int count;

  @Test
  public void start() throws Exception {
    SiteServer site = SiteServer.start(new File("stubs/site"));
    try {
      Context app = RuntimeEnvironment.getApplication();
      // the network broadcast a device keeps sticky, which the splash screens' receivers get
      app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      // setClassName gives the intent an explicit component, as a launcher's intent carries.
      Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setClassName(app, S_SplashScreen.class.getName());
      Activity screen = Robolectric.buildActivity(S_SplashScreen.class, launch).setup().get();
      show(screen);
      screen = next(screen);
      show(screen);
      // Which branches run depends on the config the site serves; the first splash and the
      // continue screen are only passed through when one of them actually appears.
      if (screen instanceof S_FirstSplashActivity) {
        screen.findViewById(R.id.iv_getstart).performClick();
        screen = next(screen);
        show(screen);
      }
      screen.findViewById(R.id.iv_start).performClick();
      screen = next(screen);
      show(screen);
      if (screen instanceof ContinueActivity) {
        screen.findViewById(R.id.ll_continue).performClick();
        screen = next(screen);
        show(screen);
      }
    } finally {
      site.stop();
    }
  }

  /**
   * Waits until the screen has started another, consumes that intent and builds the named activity
   * from it, so extras set by one screen reach the next.
   */
  private static Activity next(Activity from) throws ClassNotFoundException {
    Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Lets the screen settle (animations, icons), then prints its texts and saves its PNG. */
  private void show(Activity screen) throws Exception {
    // Twenty rounds of 100 ms on the main looper move simulated time about two seconds ahead, and
    // the short real sleep gives work off the main thread real time to finish.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    View decor = screen.getWindow().getDecorView();
    File png = new File(screens, ++count + "-" + screen.getClass().getSimpleName() + ".png");
    System.out.println("== " + screen.getClass().getSimpleName() + "  (" + png + ")");
    printTexts(decor);
    // The decor view already has a size because setup laid it out for the configured screen
    // qualifiers, and NATIVE graphics mode makes draw render real pixels.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // The folder is created before the stream opens, since FileOutputStream fails when
    // target/screens does not exist.
    screens.mkdirs();
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void printTexts(View view) {
    // Hidden views and everything under them are skipped, so only text a user could see is
    // printed.
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("   " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
