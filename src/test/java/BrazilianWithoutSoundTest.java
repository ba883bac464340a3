/*
 * Starts the app with language 2 and sound off, checks two Portuguese texts, then pauses and
 * resumes the MIDlet and checks that no music track has started.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BrazilianWithoutSoundTest {

	@Test
	public void brazilianTextsAndNoTrackEverStarts() {
		Harness.start(2, false);
		assertEquals("Jogo rápido", Main.get(Main.INSTANT_GAME));
		UnlockThresholds game = Harness.newInstantGame();
		assertEquals("Dar cartas", ((String[]) Harness.get(game, "actionLabels"))[0]);
		Main.instance.pauseApp();
		Main.instance.startApp();
		Harness.sleep(300);
		assertEquals(-1, ((Byte) Harness.get(MusicPlayer.class, "currentTrack")).intValue());
	}
}
