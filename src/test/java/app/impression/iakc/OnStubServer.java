package app.impression.iakc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import club.ClubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test against a fresh stub of the club's server. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnStubServer {

    protected ClubServer server;

    @Before
    public void startServer() throws Exception {
        server = ClubServer.start("club-data.json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Volley and Glide post their results to the main looper: let it run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
