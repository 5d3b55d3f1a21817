package com.selsazo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen (main), started as the launcher starts it on a settings file the test writes. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Before
	public void newProcess() throws Exception {
		Host.newProcess();
	}

	@Test
	public void startShowsHomeScreenBuiltFromSettings() throws Exception {
		Host.write("seniors_config.json", "{\"senior_name\":\"משה\",\"drug_times_per_day\":2,"
				+ "\"reminders\":[{\"text\":\"רופא שיניים\",\"time\":\"10:30\",\"date\":\"01/01/2030\"}]}");
		main home = Host.startMain().get();
		assertTrue(Host.find(home, "יום ") != null);
		assertTrue(Host.find(home, "יום ").getText().length() > 4);
		TextView greeting = null;
		for (TextView t : Host.texts(home))
			if (t.getText().toString().endsWith(", משה"))
				greeting = t;
		assertNotNull("greeting with the name", greeting);
		assertNotNull("reminder with its time", Host.find(home, "רופא שיניים [10:30]"));
		assertNotNull(Host.find(home, "טרם לקחתי בבוקר"));
		assertNotNull(Host.find(home, "טרם לקחתי בערב"));
		ArrayList<String> buttons = new ArrayList<String>();
		for (TextView t : Host.texts(home))
			if (t instanceof Button && !t.getText().toString().contains("שקט"))
				buttons.add(t.getText().toString());
		assertEquals(buttons.toString(), 9, buttons.size());
	}
}
