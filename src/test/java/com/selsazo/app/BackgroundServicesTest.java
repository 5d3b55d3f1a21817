/*
 * Robolectric tests for the two services main starts, remoteaccess and autoanswer. Each test runs
 * in a fresh process and writes seniors_config.json before main starts, so both services read that
 * config. The AnsweringTelecom shadow counts answered calls instead of answering a real one. The
 * call state is then driven through Robolectric's TelephonyManager shadow, and the looper is run
 * so the registered listener hears it.
 */
package com.selsazo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The services the home screen starts, remoteaccess and autoanswer, on the settings they read. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundServicesTest.AnsweringTelecom.class)
public class BackgroundServicesTest {
	/** The host's TelecomManager, counting the calls it is asked to answer. */
	@Implements(TelecomManager.class)
	public static class AnsweringTelecom {
		/**
		 * Static, so newProcess resets it before each test.
		 */
		static int answered;

		@Implementation
		protected void acceptRingingCall() {
			answered++;
		}
	}

	@Before
	public void newProcess() throws Exception {
		Host.newProcess();
		AnsweringTelecom.answered = 0;
	}

	@Test
	public void remoteAccessDisabledListensOnNothing() throws Exception {
		int port;
		// Binding port 0 picks a free port, which is closed again at once so the config can name a
		// port nothing holds.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Host.write("seniors_config.json", "{\"remote_enabled\":false,\"remote_port\":" + port + "}");
		Host.startMain();
		Host.createStartedServices();
		// A refused connection shows no server bound the port while remote_enabled is false.
		try (Socket s = new Socket("127.0.0.1", port)) {
			fail("something listens on " + port);
		} catch (ConnectException expected) {
		}
	}

	@Test
	public void ringingCallIsAnsweredOnlyWhileAutoAnswerIsOn() throws Exception {
		Host.write("seniors_config.json", "{\"autoanswer\":\"true\",\"remote_enabled\":false}");
		Host.startMain();
		Host.createStartedServices();
		TelephonyManager tm = Host.app().getSystemService(TelephonyManager.class);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		Host.run(10);
		assertEquals(1, AnsweringTelecom.answered);
		// Going back to idle first makes the next ringing a new state change that the listener is
		// told about.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		// autoanswer reads the setting on every ring, so switching it off between two calls leaves
		// the count at 1.
		configmanager._setautoanswer(main.processBA, false);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		Host.run(10);
		assertEquals(1, AnsweringTelecom.answered);
	}
}
