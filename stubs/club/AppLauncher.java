/*
 * Launcher for trying the app by hand, outside `mvn test` (its name matches no test pattern):
 * it does the host's part, as Android's launcher would, under Robolectric against ClubServer.
 * Run: mvn test -Dtest=AppLauncher
 * It starts the activity that the manifest names for MAIN/LAUNCHER, waits for the events feed and
 * prints the texts that the opened screen shows.
 */
package club;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.impression.iakc.OnStubServer;
import app.impression.iakc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppLauncher extends OnStubServer {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        final RecyclerView feed = activity.findViewById(R.id.events_rv);
        waitFor(() -> feed.getChildCount() > 0);
        System.out.println("Screen: " + launcher.getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
