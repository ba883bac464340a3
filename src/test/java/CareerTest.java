/*
 * Drives a career through keys. Name entry builds the player, the map moves between venues and
 * refuses locked ones, a venue leads to its table, and hand outcomes move progress across a
 * threshold that unlocks or locks the next venue. Each test begins with newCareer or
 * openNameEntry, which first leave any running game for the main menu, so the tests share the one
 * app that Harness starts. Cards are forced with Harness.deal, and screens are told apart by
 * UnlockThresholds.currentScreen: 8 is the map, 10 the venue's message and 12 the table.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class CareerTest {

	@BeforeClass
	public static void start() {
		Harness.start(0, false);
	}

	private static void type(String letters) {
		for (int i = 0; i < letters.length(); i++) {
			Harness.press(letters.charAt(i));
		}
	}

	/** Types a name and confirms it; returns on the map. */
	private static UnlockThresholds newCareer(String name) {
		Harness.openNameEntry();
		type(name);
		Harness.press(Harness.FIRE);
		// Waiting for screen 8 as well as the game ensures the career has reached the map before
		// keys are sent.
		Harness.waitUntil(() -> Harness.game() != null && UnlockThresholds.currentScreen == 8);
		return Harness.game();
	}

	/** From the map into the chosen venue and to its table, at the bet. */
	private static void sitDownAtTable(UnlockThresholds game) {
		// Fire opens the venue's message (screen 10), fire again reaches the table's popup (screen
		// 12), and a third fire closes it, leaving phase 0, the bet.
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> UnlockThresholds.currentScreen == 10 && Harness.get(game, "messageLines") != null);
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> UnlockThresholds.currentScreen == 12 && Harness.get(game, "popupLines") != null);
		Harness.press(Harness.FIRE);
		Harness.waitForChoices(0);
	}

	@Test
	public void aTypedNameWalksTheMapPlaysAHandAtTheFirstVenueAndGoesBackToTheMap() {
		UnlockThresholds game = newCareer("ana");
		// Typed letters come out in upper case.
		assertEquals("ANA", game.player.name);
		assertEquals(50000, game.player.progress);
		assertEquals(0, GameData.state);

		Harness.press(Harness.RIGHT);
		// Right moves the map to venue 1, which starts locked, so fire leaves the screen
		// unchanged.
		assertEquals(1, Harness.getInt(game, "tableIndex"));
		Harness.press(Harness.FIRE);
		assertEquals("a locked venue can't be entered", 8, UnlockThresholds.currentScreen);
		Harness.press(Harness.LEFT);
		assertEquals(0, Harness.getInt(game, "tableIndex"));

		sitDownAtTable(game);
		// Venue 0 allows bets of 50 to 5000; the shoe holds 104 cards, twice 52.
		assertArrayEquals(new int[]{50, 5000}, (int[]) Harness.get(game, "betRange"));
		assertEquals(104, ((int[]) Harness.get(UnlockThresholds.class, "shoe")).length);

		// Progress 50 equals the bet. The player's 10 + 7 = 17 stands against the dealer's 10 + 8
		// = 18, so losing leaves nothing, and the career shows popup 145 and returns to the map
		// with the same game.
		game.player.progress = 50;
		Harness.deal(Harness.card(10), Harness.card(10), Harness.card(7), Harness.card(8));
		Harness.waitForChoices(1);
		Harness.choose(1);
		Harness.waitUntil(() -> Harness.getInt(game, "phase") == 7 && Harness.get(game, "popupLines") != null);
		assertEquals(145, Harness.getInt(game, "popupKind"));
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> UnlockThresholds.currentScreen == 8);
		assertSame(game, Harness.game());
	}

	@Test
	public void theVenueWelcomesThePlayerByName() {
		UnlockThresholds game = newCareer("bo");
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> UnlockThresholds.currentScreen == 10 && Harness.get(game, "messageLines") != null);
		String message = String.join(" ", (String[]) Harness.get(game, "messageLines"));
		assertTrue(message, message.contains("BO"));
		// The message's first line is the speaker's name followed by a colon.
		assertEquals(Main.get(Main.AVATARNAME6) + ":", ((String[]) Harness.get(game, "messageLines"))[0]);
	}

	@Test
	public void nameEntryTypesErasesAndStopsAtEightLetters() {
		Harness.openNameEntry();
		type("abc");
		// Left erases the last letter: "ABC" becomes "AB".
		Harness.press(Harness.LEFT);
		assertEquals("AB", AppCanvas.inputBuffer.toString());
		// Only eight letters fit, so "JK" is dropped.
		type("defghijk");
		assertEquals("ABDEFGHI", AppCanvas.inputBuffer.toString());
		Harness.sleep(200);
		assertEquals("the cursor stays on the last letter", 7, AppCanvas.cursorPos);
		Harness.press(Harness.LEFT);
		assertEquals("ABDEFGH", AppCanvas.inputBuffer.toString());
		type("z");
		assertEquals("ABDEFGHZ", AppCanvas.inputBuffer.toString());
		for (int i = 0; i < 8; i++) {
			// Eight presses of key -8 clear all eight letters.
			Harness.press(-8);
		}
		assertEquals("", AppCanvas.inputBuffer.toString());
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> Harness.game() != null);
		assertEquals("an empty name takes the default", Main.get(Main.DEFAULT_NAME), Harness.game().player.name);
	}

	@Test
	public void winningPastAThresholdUnlocksAVenueThatTheMapLeadsToAndLosingLocksItAgain() {
		UnlockThresholds game = newCareer("cy");
		assertArrayEquals(new boolean[]{true, false, false, false, false, false}, game.player.unlocked);
		sitDownAtTable(game);
		// The player's 10 + 9 = 19 beats the dealer's 10 + 7 = 17, so the 50 win lifts 69950 to
		// 70000, which unlocks venue 1.
		game.player.progress = 69950;
		Harness.deal(Harness.card(10), Harness.card(10), Harness.card(9), Harness.card(7));
		Harness.waitForChoices(1);
		Harness.choose(1);
		Harness.waitUntil(() -> Harness.getInt(game, "phase") == 5);
		assertEquals(70000, game.player.progress);
		assertArrayEquals(new boolean[]{true, true, false, false, false, false}, game.player.unlocked);
		assertArrayEquals(new int[][]{{24, 4, 1}}, game.player.records);

		Harness.press(Harness.FIRE);
		Harness.waitForChoices(0);
		// At the bet, the career's right soft key goes back to the map instead of opening the
		// in-game menu.
		Harness.press(Harness.RIGHT_SOFT);
		Harness.waitUntil(() -> UnlockThresholds.currentScreen == 8);
		assertNull("the right soft key at the bet opens no menu", Harness.get(GameCanvas.class, "overlayItems"));
		assertEquals(70000, game.player.progress);
		Harness.press(Harness.RIGHT);
		sitDownAtTable(game);
		assertEquals(1, Harness.getInt(game, "tableIndex"));
		// Venue 1 allows bets up to 10000.
		assertArrayEquals(new int[]{50, 10000}, (int[]) Harness.get(game, "betRange"));
		// 17 against 19 loses 50, dropping progress to 69950, below the threshold, and venue 1
		// locks again.
		Harness.deal(Harness.card(10), Harness.card(10), Harness.card(7), Harness.card(9));
		Harness.waitForChoices(1);
		Harness.choose(1);
		Harness.waitUntil(() -> Harness.getInt(game, "phase") == 5);
		assertEquals(69950, game.player.progress);
		assertFalse(game.player.unlocked[1]);
	}
}
