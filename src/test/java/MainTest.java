/*
 * Tests drive Main through MicroEmulator's headless launcher. Before each test, a fresh MIDlet is
 * launched and polled until it is current and shows a Form, which leaves `midlet` and `display`
 * set for the test. The expected words come from the resource text decoded as windows-1251. The
 * tests cover the first screen, pause and resume, stepping through the words, and exit after the
 * last word.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

// Each test starts Main in MicroEmulator's headless host, as the phone would.
public class MainTest {
	/**
	 * Loaded once per class, so a read failure fails class initialization and every test with it;
	 * splitting on "\n" alone keeps any "\r".
	 */
	private static final String[] WORDS = read();
	private Main midlet;
	private DisplayAccess display;

	private static String[] read() {
		try {
			return new String(Files.readAllBytes(Paths.get("src/main/resources/txt/Text.txt")), "windows-1251").split("\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Before
	public void start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Object before = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Main"});
		// Waits up to 200 × 50 ms, about 10 seconds, for a MIDlet other than the one current
		// before launch and for its Form; on timeout, tests then fail on null.
		for (int i = 0; i < 200 && (MIDletBridge.getCurrentMIDlet() == before || form() == null); i++) {
			Thread.sleep(50);
		}
	}

	/**
	 * Also assigns `midlet` and `display`, which the tests read after `start`; it assumes the
	 * current displayable is a Form.
	 */
	private Form form() {
		if (!(MIDletBridge.getCurrentMIDlet() instanceof Main)) {
			return null;
		}
		midlet = (Main) MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		return display == null ? null : (Form) display.getCurrent();
	}

	private String shown() {
		// The screen must hold exactly one item, a StringItem at index 0.
		assertEquals(1, form().size());
		return ((StringItem) form().get(0)).getText();
	}

	@Test
	public void startShowsTitleTickerAndFirstWord() throws Exception {
		assertEquals("Злая кнопа", form().getTitle());
		assertEquals("Бесконечный клик вредит здоровью", form().getTicker().getString());
		assertEquals(WORDS[0], shown());
		// a call pauses the MIDlet, then the platform resumes it
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertEquals(WORDS[0], shown());
	}

	@Test
	public void pressShowsEachWordThenEnds() throws Exception {
		Command press = ((CommandUI) display.getCurrentUI().getCommandsUI().get(0)).getCommand();
		assertEquals("Нажать", press.getLabel());
		// Starts at 1 because word 0 is already shown; each press must advance exactly one word.
		for (int i = 1; i < WORDS.length; i++) {
			display.commandAction(press, form());
			assertEquals(WORDS[i], shown());
		}
		display.commandAction(press, form());
		// Waits up to about 5 seconds for Main to stop being current.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof Main; i++) {
			Thread.sleep(50);
		}
		assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof Main));
	}

	@Test
	public void getWordFollowsItsRules() {
		assertArrayEquals(new String[] {"\u0410z\r", "\n\u044F\u00BFb"}, midlet.getWord("/words.txt"));
		// A missing resource must yield an empty array rather than throw.
		assertEquals(0, midlet.getWord("/missing.txt").length);
	}
}
