/*
 * Starting with language 0 and sound off must reach the main menu in English with no game, and UP
 * then FIRE must end the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void languageAndSoundAnswersLeadToTheMainMenuAndExitEndsTheMidlet() {
		GameCanvas canvas = Harness.start(0, false);
		assertEquals(10, GameCanvas.menuScreen);
		assertEquals(0, AppCanvas.languageIndex);
		assertFalse(MusicPlayer.musicEnabled);
		assertEquals("Instant game", Main.get(Main.INSTANT_GAME));
		assertNull(Harness.game());

		Harness.press(Harness.UP);
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> !canvas.running);
	}
}
