package com.drarolor.src;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarolor.src.database.DatabaseHandler;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Shared test setup, used as a JUnit rule: before each test it starts the server stand-in
 * (stubs/server.py) on a fresh copy of its seed data, at the address that the hosts file
 * (-Djdk.net.hosts.file) gives server.example, and makes the AsyncTasks that screens start run
 * inside execute(); after the test it stops the stand-in.
 */
public class TestSupport extends ExternalResource {
	public static final String HOST = System.getProperty("stub.host", "127.0.0.1");
	/** The stand-in's certificate and key for server.example, made by the build (pom.xml). */
	public static final String TLS_DIR = System.getProperty("tls.dir", "target/tls");
	private Process server;
	private HttpsServer errorPage;

	@Override
	protected void before() throws Throwable {
		File log = File.createTempFile("stub-server", ".log");
		log.deleteOnExit();
		server = new ProcessBuilder("python3", "stubs/server.py", "--host", HOST, "--port", "8080",
				"--cert", TLS_DIR + "/server.crt", "--key", TLS_DIR + "/server.key")
				.redirectErrorStream(true).redirectOutput(log).start();
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress(HOST, 8080), 200);
				break;
			} catch (Exception notYet) {
				if (System.currentTimeMillis() > deadline || !server.isAlive())
					throw new IllegalStateException("server stand-in did not start, see " + log);
				Thread.sleep(50);
			}
		}
		// the app keeps one DatabaseHandler for its process; each test has a new application
		Field instance = DatabaseHandler.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@Override
	protected void after() {
		stopServer();
		if (errorPage != null)
			errorPage.stop(0);
	}

	/**
	 * Stops the stand-in and answers every request at its address with an HTML error page (status
	 * 200), as a proxy in front of a failing server does.
	 */
	public void serveErrorPage() throws Exception {
		stopServer();
		byte[] page = "<html><body><h1>Service Unavailable</h1></body></html>".getBytes(StandardCharsets.UTF_8);
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(TLS_DIR + "/server.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		long deadline = System.currentTimeMillis() + 10000;
		while (errorPage == null) {
			try {
				errorPage = HttpsServer.create(new InetSocketAddress(HOST, 8080), 0);
			} catch (IOException portStillHeld) {
				if (System.currentTimeMillis() > deadline)
					throw portStillHeld;
				Thread.sleep(50);
			}
		}
		errorPage.setHttpsConfigurator(new HttpsConfigurator(tls));
		errorPage.createContext("/", exchange -> {
			exchange.getRequestBody().close();
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		errorPage.start();
	}

	/** Stops the stand-in: the app's requests fail from then on, as without a server. */
	public void stopServer() {
		server.destroy();
		try {
			server.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Runs SplashActivity, started by the given intent, until it has stored its data and opened
	 * Home; returns the intent that opens Home. Its loading animation restarts itself forever, so
	 * frames wait for the clock while it runs, then the animation is stopped and one frame runs
	 * the pending layout, which leaves the main looper free for the next screen.
	 */
	public static Intent runSplash(Intent splashIntent) {
		ShadowChoreographer.setPaused(true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
		idle();
		splash.animMove.setAnimationListener(null);
		splash.imgloading.clearAnimation();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		ShadowChoreographer.setPaused(false);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Runs what the screens posted to the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
