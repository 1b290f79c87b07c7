package testutil;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import downloaders.DownloadService;

import java.util.concurrent.Callable;

import server.StoreServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The store stand-in on a free port for one test (as a rule: {@code @Rule public TestStore store = new TestStore();}),
 * and the waits the app's background work needs.
 */
public final class TestStore extends ExternalResource {
	private HttpServer server;

	@Override
	protected void before() throws Exception {
		// Port 0 lets the system pick a free port, and port() reads back the one in use.
		server = StoreServer.start(0);
		// The app builds request URLs from this preference, so the trailing slash is kept.
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putString("server_url", "http://localhost:" + port() + "/").commit();
	}

	@Override
	protected void after() {
		stop();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Stops the stand-in, for a test of the offline path; stopping again does nothing. */
	public void stop() {
		// A delay of 0 stops the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; fails after 15 seconds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// The condition is checked before each round, so one that already holds returns without
		// idling. Each round runs the main looper, then sleeps 20 ms for background threads.
		for (long end = System.currentTimeMillis() + 15000; !condition.call();) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Creates the download service and hands its binder to every bindService call, as Android would. */
	public static DownloadService bindDownloadService() {
		// Registers the binder for every bind to DownloadService, so call this before starting an
		// activity that binds it.
		DownloadService service = Robolectric.setupService(DownloadService.class);
		Shadows.shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), DownloadService.class), service.onBind(new Intent()));
		return service;
	}
}
