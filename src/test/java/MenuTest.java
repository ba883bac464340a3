/*
 * Checks the in-game menu that the right soft key opens: its two items, that its panel is drawn
 * over the game, that Back resumes the same game where it stood, and that the second item leaves
 * for the main menu. It also checks the help popup the star key opens at the bet and during play,
 * and that closing it returns to the same phase and choice.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	@BeforeClass
	public static void start() {
		Harness.start(0, false);
	}

	/**
	 * Reads GameCanvas's private overlayItems; it is non-null only while the menu is open.
	 */
	private static boolean menuOpen() {
		return Harness.get(GameCanvas.class, "overlayItems") != null;
	}

	/** Opens the in-game menu, checks it is drawn and the game stands still, then resumes. */
	private static void openAndResume(UnlockThresholds game, int leaveText) {
		Harness.press(Harness.RIGHT_SOFT);
		Harness.waitUntil(MenuTest::menuOpen);
		assertArrayEquals(new int[]{Main.BACK, leaveText}, (int[]) Harness.get(GameCanvas.class, "overlayItems"));
		// Renders one frame into an off-screen 320x240 image and samples x 160 at 120 - lineHeight
		// - 14, the top edge of the overlay panel, where drawPanel paints the border colour
		// 0xc8a040.
		Image screen = Image.createImage(320, 240);
		Harness.canvas.renderScene(screen.getGraphics());
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 160, 120 - GameCanvas.lineHeight - 14, 1, 1);
		assertEquals("the menu's panel is drawn over the game", 0xc8a040, pixel[0] & 0xffffff);
		// Fire on item 0, Back.
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> !menuOpen());
		assertSame(game, Harness.game());
	}

	private static void leave() {
		Harness.press(Harness.RIGHT_SOFT);
		Harness.waitUntil(MenuTest::menuOpen);
		// Down moves to item 1, the one that leaves.
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> Harness.game() == null);
		assertFalse(menuOpen());
		assertEquals(10, GameCanvas.menuScreen);
		assertEquals(1, GameData.state);
	}

	@Test
	public void theInstantGameMenuResumesAndLeaves() {
		UnlockThresholds game = Harness.newInstantGame();
		openAndResume(game, Main.MENU);
		// Phase 0 again: the bet screen did not move while the menu was open.
		assertEquals(0, Harness.getInt(game, "phase"));
		leave();
	}

	@Test
	public void theCareerMenuResumesOnTheMapInTheVenueAndDuringAHandAndEndsTheCareer() {
		Harness.openNameEntry();
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> Harness.game() != null && UnlockThresholds.currentScreen == 8);
		UnlockThresholds game = Harness.game();
		openAndResume(game, Main.END_CAREER_GAME);
		Harness.press(Harness.RIGHT);
		// The map takes keys again after resuming.
		assertEquals("the map takes keys again", 1, Harness.getInt(game, "tableIndex"));
		Harness.press(Harness.LEFT);
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> UnlockThresholds.currentScreen == 10 && Harness.get(game, "messageLines") != null);
		openAndResume(game, Main.END_CAREER_GAME);
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> UnlockThresholds.currentScreen == 12 && Harness.get(game, "popupLines") != null);
		Harness.press(Harness.FIRE);
		Harness.waitForChoices(0);
		Harness.deal(Harness.card(10), Harness.card(10), Harness.card(8), Harness.card(7));
		Harness.waitForChoices(1);
		openAndResume(game, Main.END_CAREER_GAME);
		// Still at the table, screen 12, after resuming during a hand.
		assertEquals(12, UnlockThresholds.currentScreen);
		leave();
	}

	@Test
	public void theHelpPopupShowsTheStepsTextAndReturnsToIt() {
		UnlockThresholds game = Harness.newInstantGame();
		Harness.press(Harness.STAR);
		// Phase 17 is the help popup; at the bet it shows HELP_BET.
		Harness.waitUntil(() -> Harness.getInt(game, "phase") == 17 && Harness.get(game, "popupLines") != null);
		assertEquals(Main.HELP_BET, Harness.getInt(game, "popupKind"));
		Harness.press(Harness.FIRE);
		Harness.waitForChoices(0);

		Harness.deal(Harness.card(10), Harness.card(10), Harness.card(8), Harness.card(7));
		Harness.waitForChoices(1);
		// Right moves the highlight to Stand before help opens.
		Harness.press(Harness.RIGHT);
		Harness.press(Harness.STAR);
		Harness.waitUntil(() -> Harness.getInt(game, "phase") == 17 && Harness.get(game, "popupLines") != null);
		// During play the popup holds HELP_PLAY, wrapped at 258 pixels.
		assertEquals(String.join(" ", GameCanvas.wrapText(Main.get(Main.HELP_PLAY), 258)), String.join(" ", (String[]) Harness.get(game, "popupLines")));
		Harness.press(Harness.FIRE);
		Harness.waitForChoices(1);
		assertEquals("back on Stand", 1, Harness.getInt(game, "choiceIndex"));
	}
}
