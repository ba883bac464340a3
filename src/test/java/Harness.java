import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

/** Starts the MIDlet Main under MicroEmulator's headless host and plays it with keys. */
final class Harness {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, STAR = 42;

	static GameCanvas canvas;
	/** The game loop's thread (GameCanvas.run) */
	static Thread loop;

	/** Starts the MIDlet once per JVM and answers the language and sound questions. */
	static GameCanvas start(int language, boolean sound) {
		if (canvas == null) {
			org.microemu.app.Headless.main(new String[]{"--appclassloader", "system", "Main"});
			waitUntil(() -> Main.instance != null && Display.getDisplay(Main.instance).getCurrent() != null);
			canvas = (GameCanvas) Display.getDisplay(Main.instance).getCurrent();
			waitUntil(() -> canvas.isShown());
			loop = Thread.getAllStackTraces().entrySet().stream().filter(e -> Arrays.stream(e.getValue())
					.anyMatch(f -> f.getClassName().equals("GameCanvas") && f.getMethodName().equals("run"))).findFirst().get().getKey();
			sleep(300);
			for (int i = 0; i < language; i++) {
				press(DOWN);
			}
			press(FIRE);
			waitUntil(() -> GameCanvas.menuScreen == 1);
			if (!sound) {
				press(DOWN);
			}
			press(FIRE);
			waitUntil(() -> GameCanvas.menuScreen == 10);
		}
		return canvas;
	}

	/**
	 * A key held until a frame has taken it (a slow frame, such as a track starting, loses no key), then let go.
	 * It goes down while the loop sleeps between frames: one that lands inside a frame can be wiped by resetInput.
	 */
	static void press(int key) {
		waitUntil(() -> loop.getState() == Thread.State.TIMED_WAITING);
		canvas.keyPressed(key);
		waitUntil(() -> AppCanvas.pressCount > 0 || (AppCanvas.keyBits == 0 && AppCanvas.lastChar == 0));
		sleep(80);
		canvas.keyReleased(key);
		sleep(60);
	}

	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			sleep(20);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A card of the first suit: 2..10, 11 jack, 12 queen, 13 king, 14 ace. */
	static int card(int rank) {
		return rank - 2;
	}

	/** Leaves any game for the main menu. */
	static void toMainMenu() {
		if (game() != null) {
			canvas.showMenu();
			GameCanvas.menuScreen = 10;
		}
	}

	/** From the main menu to the career's name entry. */
	static void openNameEntry() {
		toMainMenu();
		press(DOWN);
		press(FIRE);
		waitUntil(() -> GameCanvas.menuScreen == 11);
	}

	/** Leaves any game for the main menu and chooses Instant game; returns at the bet. */
	static UnlockThresholds newInstantGame() {
		toMainMenu();
		press(FIRE);
		waitUntil(() -> game() != null && get(game(), "popupLines") != null);
		press(FIRE);
		waitForChoices(0);
		return game();
	}

	/** Puts these cards on top of the shoe and deals: player, dealer, player, dealer's hidden card, then the draws. */
	static void deal(int... cards) {
		set(UnlockThresholds.class, "shoe", cards);
		set(game(), "shoeIndex", Integer.valueOf(0));
		press(FIRE);
		waitUntil(() -> getInt(game(), "phase") != 0);
	}

	/** Waits until the game is in this phase with its choices set and no card moving. */
	static void waitForChoices(int phase) {
		waitUntil(() -> getInt(game(), "phase") == phase && get(game(), "choices") != null && get(game(), "animations") == null);
	}

	/** Moves right to the choice at index and takes it. */
	static void choose(int index) {
		for (int i = 0; i < index; i++) {
			press(RIGHT);
		}
		press(FIRE);
	}

	/** The game now running, or null in the menus. */
	static UnlockThresholds game() {
		return (UnlockThresholds) get(canvas, "game");
	}

	static Object get(Object target, String name) {
		try {
			Field field = (target instanceof Class ? (Class) target : target.getClass()).getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target instanceof Class ? null : target);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static int getInt(Object target, String name) {
		return ((Integer) get(target, name)).intValue();
	}

	static void set(Object target, String name, Object value) {
		try {
			Field field = (target instanceof Class ? (Class) target : target.getClass()).getDeclaredField(name);
			field.setAccessible(true);
			field.set(target instanceof Class ? null : target, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
