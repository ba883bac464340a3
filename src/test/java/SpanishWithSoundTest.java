/*
 * Runs the game in Spanish with music on and checks that texts are translated and that the playing
 * track follows the screen: track 0 on the menu, track 1 in a game. Pausing must silence music and
 * keep it silent, and resuming must restart the game track.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SpanishWithSoundTest {

	/** The track whose Player is started now, or -1. */
	static int playingTrack() {
		int track = ((Byte) Harness.get(MusicPlayer.class, "currentTrack")).intValue();
		Player[] players = (Player[]) Harness.get(MusicPlayer.class, "players");
		// Counts a track only when its Player exists and is in the STARTED state.
		return track != -1 && players[track] != null && players[track].getState() == Player.STARTED ? track : -1;
	}

	@Test
	public void spanishTextsAndTheTracksFollowTheScreensAndThePause() {
		Harness.start(1, true);
		assertEquals(1, AppCanvas.languageIndex);
		assertEquals("Partida rápida", Main.get(Main.INSTANT_GAME));
		Harness.waitUntil(() -> playingTrack() == 0);

		UnlockThresholds game = Harness.newInstantGame();
		// The label of the first offered action must be the Spanish one.
		assertEquals("Repartir", ((String[]) Harness.get(game, "actionLabels"))[((int[]) Harness.get(game, "choices"))[0]]);
		Harness.waitUntil(() -> playingTrack() == 1);

		Main.instance.pauseApp();
		assertEquals(-1, playingTrack());
		// Waiting first shows that nothing restarts on its own during the pause.
		Harness.sleep(300);
		assertEquals("nothing plays while paused", -1, playingTrack());
		Main.instance.startApp();
		Harness.waitUntil(() -> playingTrack() == 1);

		Harness.canvas.showMenu();
		Harness.waitUntil(() -> playingTrack() == 0);
	}
}
