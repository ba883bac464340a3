/*
 * Plays instant games through the keys with forced cards and checks the credits each rule leaves:
 * a win, blackjack, push, loss and bust, soft aces and the dealer drawing to 17, double, split,
 * insurance, the bet limits and running out of credits. Each test starts from
 * Harness.newInstantGame, which drops any running game, so every hand begins at 50000 credits and
 * a bet of 50 unless the test sets progress. Cards are dealt player, dealer, player, the dealer's
 * hidden card, then the draws.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class InstantGameTest {

	/**
	 * Positions in the choice row; Harness.choose presses right this many times.
	 */
	static final int HIT = 0, STAND = 1, DOUBLE = 2, SPLIT = 3;

	@BeforeClass
	public static void start() {
		Harness.start(0, false);
	}

	private static int card(int rank) {
		return Harness.card(rank);
	}

	private static int credits() {
		return Harness.game().player.progress;
	}

	/** Waits for the hand's result message and returns the credits then. */
	private static int result() {
		// Phase 5 is the hand's result message.
		Harness.waitUntil(() -> Harness.getInt(Harness.game(), "phase") == 5);
		return credits();
	}

	@Test
	public void aHandFromTheMainMenuIsDealtStoodAndPaid() {
		UnlockThresholds game = Harness.newInstantGame();
		assertEquals(50000, credits());
		// The player's 10 + 9 = 19 against the dealer's 10 + 7 = 17.
		Harness.deal(card(10), card(10), card(9), card(7));
		Harness.waitForChoices(1);
		// The bet is taken at the deal: 50000 - 50.
		assertEquals(49950, credits());
		Harness.choose(STAND);
		// The win pays back twice the bet: 49950 + 100 = 50050.
		assertEquals(50050, result());
		assertEquals(1, Harness.getInt(game, "handResult"));
		Harness.waitUntil(() -> Harness.get(game, "resultLines") != null && ((Boolean) Harness.get(game, "messageVisible")).booleanValue());
		Harness.press(Harness.FIRE);
		Harness.waitForChoices(0);
	}

	@Test
	public void payoutsForBlackjackPushLossAndBust() {
		Harness.newInstantGame();
		// Ace and king make blackjack against 9 + 7; 3:2 on 50 adds 75 on top of the returned bet.
		Harness.deal(card(14), card(9), card(13), card(7));
		assertEquals("blackjack pays 3:2", 50075, result());

		Harness.newInstantGame();
		Harness.deal(card(10), card(10), card(8), card(8));
		Harness.waitForChoices(1);
		Harness.choose(STAND);
		assertEquals("a push gives the bet back", 50000, result());

		Harness.newInstantGame();
		Harness.deal(card(10), card(10), card(7), card(8));
		Harness.waitForChoices(1);
		Harness.choose(STAND);
		assertEquals(49950, result());

		Harness.newInstantGame();
		// 10 + 6 = 16 hits a 10 to reach 26; the trailing 5 stays in the shoe because the dealer
		// keeps 10 + 2.
		Harness.deal(card(10), card(10), card(6), card(2), card(10), card(5));
		Harness.waitForChoices(1);
		Harness.choose(HIT);
		assertEquals("a bust loses, and the dealer draws nothing", 49950, result());
		assertEquals(2, ((int[]) Harness.get(Harness.game(), "dealerHand")).length);
	}

	@Test
	public void acesCountElevenUntilTheHandWouldBustAndTheDealerDrawsToSeventeen() {
		UnlockThresholds game = Harness.newInstantGame();
		// Ace and 6 make a soft 17 against 10 + 2; the hit draws 10, so the ace drops to one and
		// the total stays 17, and the dealer then draws 4 and 10.
		Harness.deal(card(14), card(10), card(6), card(2), card(10), card(4), card(10));
		Harness.waitForChoices(1);
		Harness.waitUntil(() -> Harness.getInt(game, "playerTotal") == 17);
		Harness.choose(HIT);
		Harness.waitForChoices(1);
		Harness.waitUntil(() -> ((int[]) Harness.get(game, "playerHand")).length == 3 && Harness.getInt(game, "playerTotal") != 0);
		assertEquals("the ace now counts one", 17, Harness.getInt(game, "playerTotal"));
		Harness.choose(STAND);
		assertEquals("the dealer drew 12, 16, 26 and busted", 50050, result());
		assertEquals(4, ((int[]) Harness.get(game, "dealerHand")).length);
	}

	@Test
	public void doubleDoublesTheBetForOneCard() {
		UnlockThresholds game = Harness.newInstantGame();
		// 5 + 6 = 11 doubles to a bet of 100 and draws 10 for 21 against 18: 49900 + 200 = 50100.
		Harness.deal(card(5), card(10), card(6), card(8), card(10));
		Harness.waitForChoices(1);
		Harness.choose(DOUBLE);
		Harness.waitUntil(() -> Harness.getInt(game, "firstBet") == 100 || Harness.getInt(game, "phase") == 5);
		assertEquals(3, ((int[]) Harness.get(game, "playerHand")).length);
		assertEquals("21 against 18 wins twice the doubled bet", 50100, result());

		// With 80 credits, 30 are left after the bet of 50, too few to double, and 10 and 7 are no
		// pair, so only hit and stand remain.
		Harness.newInstantGame().player.progress = 80;
		Harness.deal(card(10), card(10), card(7), card(8));
		Harness.waitForChoices(1);
		assertEquals("no double without the credits for it", 2, ((int[]) Harness.get(Harness.game(), "choices")).length);
	}

	@Test
	public void aPairSplitsIntoTwoHandsPaidOneByOne() {
		UnlockThresholds game = Harness.newInstantGame();
		// The 8s split, the first hand draws 10 (18) and the second draws 9 (17) against 10 + 7:
		// 49900 + 100 + 50 = 50050.
		Harness.deal(card(8), card(10), card(8), card(7), card(10), card(9));
		Harness.waitForChoices(1);
		assertEquals(4, ((int[]) Harness.get(game, "choices")).length);
		Harness.choose(SPLIT);
		Harness.waitUntil(() -> Harness.get(game, "splitHand") != null && Harness.getInt(game, "secondBet") == 50);
		Harness.waitForChoices(1);
		// handState 0 is the first hand; it turns 1 once that hand stands.
		assertEquals(0, Harness.getInt(game, "handState"));
		Harness.choose(STAND);
		Harness.waitUntil(() -> Harness.getInt(game, "handState") == 1);
		Harness.waitForChoices(1);
		assertEquals(2, ((int[]) Harness.get(game, "splitHand")).length);
		Harness.choose(STAND);
		assertEquals("18 wins and 17 pushes against 17", 50050, result());
	}

	@Test
	public void insuranceIsOfferedWhenTheDealerShowsAnAce() {
		UnlockThresholds game = Harness.newInstantGame();
		// The dealer shows an ace over a king, so phase 3 offers insurance and choice 0 takes it.
		Harness.deal(card(10), card(14), card(8), card(13));
		Harness.waitForChoices(3);
		Harness.choose(0);
		assertEquals("the insurance pays two to one, so the hand is a push", 50000, result());
		assertEquals(2, Harness.getInt(game, "handResult"));

		Harness.newInstantGame();
		Harness.deal(card(10), card(14), card(8), card(13));
		Harness.waitForChoices(3);
		Harness.choose(1);
		assertEquals("without insurance the dealer blackjack wins", 49950, result());

		UnlockThresholds next = Harness.newInstantGame();
		// The dealer's ace and 7 make no blackjack, so the 25 paid for insurance is lost: 50000 -
		// 50 - 25 = 49925.
		Harness.deal(card(10), card(14), card(8), card(7));
		Harness.waitForChoices(3);
		Harness.choose(0);
		Harness.waitForChoices(1);
		assertEquals("the lost insurance is gone, the hand plays on", 49925, next.player.progress);
	}

	@Test
	public void theBetStepsWithinTheLimitsAndFasterWhenHeld() {
		UnlockThresholds game = Harness.newInstantGame();
		// One up step raises the bet from 50 to 100.
		Harness.press(Harness.UP);
		assertEquals(100, Harness.getInt(game, "bet"));
		Harness.press(Harness.DOWN);
		Harness.press(Harness.DOWN);
		assertEquals("not below the table's minimum", 50, Harness.getInt(game, "bet"));
		// Held without release for 1.5 s, the bet keeps climbing in larger steps.
		Harness.canvas.keyPressed(Harness.UP);
		Harness.sleep(1500);
		Harness.canvas.keyReleased(Harness.UP);
		assertTrue(Harness.getInt(game, "bet") >= 1000);
		// With 305 credits the bet stops at 305, shown in hundredths as "3.05".
		game.player.progress = 305;
		Harness.press(Harness.DOWN);
		Harness.press(Harness.UP);
		Harness.press(Harness.UP);
		assertEquals("not above the credits", 305, Harness.getInt(game, "bet"));
		assertEquals("3.05", Harness.get(game, "betText").toString());
	}

	@Test
	public void runningOutOfCreditsGoesBackToTheMainMenu() {
		UnlockThresholds game = Harness.newInstantGame();
		// Losing the only 50 leaves no credits; in the instant game popup 146 leads back to the
		// main menu.
		game.player.progress = 50;
		Harness.deal(card(10), card(10), card(7), card(8));
		Harness.waitForChoices(1);
		Harness.choose(STAND);
		Harness.waitUntil(() -> Harness.getInt(game, "phase") == 7 && Harness.get(game, "popupLines") != null);
		assertEquals(146, Harness.getInt(game, "popupKind"));
		Harness.press(Harness.FIRE);
		Harness.waitUntil(() -> Harness.game() == null);
		assertEquals(10, GameCanvas.menuScreen);
		assertEquals(1, GameData.state);
	}
}
