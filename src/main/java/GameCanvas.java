/*
 * Runs the MIDlet's frame loop on its own thread, giving each frame's keys to just one owner: the
 * open in-game menu, the running UnlockThresholds game, or the front screens (language, sound,
 * main menu, name entry). init has to come first, because it loads the texts, fonts and images
 * that every drawing helper here reads, and only then starts the thread. shutdown clears running,
 * so the loop ends after the frame it is in. The static fields (font, lineHeight, menuScreen,
 * overlayItems) are shared with the game, which paints its panels, action bar, overlay and
 * soft-key label through the static helpers. renderScene chooses between the loading panel, the
 * game's paint and the menus from the loading count, GameData.state and whether a game exists.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game's canvas: the game loop, the menus (language, sound, main menu, name entry), the
 * in-game menu and the drawing helpers that UnlockThresholds uses.
 */
public final class GameCanvas extends AppCanvas implements Runnable {

	/**
	 * Both fonts are set in init; betFont holds only the ten digits and the point.
	 */
	static BitmapFont font, betFont;
	/**
	 * The main font's height, set in init; every menu row, panel height, cursor bar and action-bar
	 * layout in this class is measured from it.
	 */
	static byte lineHeight;
	int lineGap = 2;
	/**
	 * Width of the BORDER frame that drawPanel leaves around its PANEL fill, on each of the four
	 * sides.
	 */
	static int borderWidth = 2;
	static TiledImage headerBar;
	/** [0] down, [1] up */
	static TiledImage[] scrollArrows;
	static TiledImage[] avatars;
	static int avatarWidth;
	/** One {x, y} point on the map per venue */
	static int[][] mapPositions = {{48, 70}, {150, 55}, {262, 80}, {70, 160}, {172, 150}, {268, 178}};
	/** The y where the action bar starts */
	static int contentBottom = 220;
	/**
	 * Which front screen updateMenu and paintMenu serve; it is static so the game and the tests
	 * can set it right after showMenu.
	 */
	static int menuScreen = 0;
	boolean menuDirty, softKeyPressed;
	boolean running;

	private static final int LANGUAGE_SCREEN = 0, SOUND_SCREEN = 1, MAIN_MENU = 10, NAME_SCREEN = 11;
	/**
	 * RGB colours: the menu background, the panel fill, and the border, which is also the
	 * highlight and the action bar's colour.
	 */
	private static final int BACKGROUND = 0x0b3d1e, PANEL = 0xf0ecd8, BORDER = 0xc8a040;
	private static final Random random = new Random();
	/**
	 * Text ids of the open in-game menu's two items, or null while it is closed; while non-null,
	 * run passes keys to updateOverlay instead of the game.
	 */
	private static int[] overlayItems;
	/**
	 * The highlighted overlay item, 0 or 1.
	 */
	private static int overlayIndex;
	/**
	 * The running game, or null while the front screens are shown.
	 */
	private UnlockThresholds game;
	/**
	 * Nesting count kept by beginLoading and endLoading; above zero, renderScene draws only the
	 * loading panel.
	 */
	private int loading;
	/**
	 * Highlighted row on the current front screen; it is reset to 0 on each choice, so the next
	 * screen opens on its first row.
	 */
	private int menuIndex;

	public GameCanvas(MIDlet midlet) {
		super(midlet);
	}

	/** Loads the texts, fonts and common images, and starts the game loop. */
	void init() {
		// Language 0's texts load first, so the language screen has texts before the player picks
		// one.
		loadLanguage((byte) 0);
		try {
			StringBuffer chars = new StringBuffer();
			// Space is left out, so it draws as a gap
			for (char c = '!'; c <= '\u00ff'; c++) {
				if (c <= '~' || c >= '\u00a1') {
					chars.append(c);
				}
			}
			font = new BitmapFont(Image.createImage("/font.png"), (short) 3, chars.toString(), (short) 1);
			betFont = new BitmapFont(Image.createImage("/betfont.png"), (short) 1, "0123456789.", (short) 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Needs font loaded above.
		lineHeight = (byte) font.getHeight();
		headerBar = new TiledImage("header.png");
		// Two columns give two arrows, [0] down and [1] up.
		scrollArrows = new TiledImage("scrollarrows.png").splitIntoColumns(2);
		MusicPlayer.createPlayers();
		running = true;
		// Started last, so the first frame finds the fonts, images and players ready.
		new Thread(this).start();
	}

	void shutdown() {
		running = false;
		MusicPlayer.stopPlayback();
	}

	/**
	 * Each frame counts a held key, updates the one active input owner, advances the music,
	 * paints, and then sleeps 50 ms on top of the frame's own work.
	 */
	public void run() {
		while (running) {
			if (keyBits != 0) {
				// pressCount grows for every frame in which a key is held; Harness waits on it to
				// know that a frame has seen its press.
				pressCount++;
			}
			// The overlay comes first: while it is open the game gets no update, so play stands
			// still under the in-game menu.
			if (overlayItems != null) {
				updateOverlay();
			} else if (game != null) {
				game.update(keyBits);
			} else {
				updateMenu();
			}
			MusicPlayer.updatePlayback();
			repaint();
			// Blocks until the requested paint has run, so a paint does not overlap the next
			// update.
			serviceRepaints();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * The || stops at the first of key bits 4, 14 and 5 that reports set, so later bits are not
	 * checked in that call.
	 */
	private static boolean firePressed() {
		return consumeKeyBit((byte) 4, true) || consumeKeyBit((byte) 14, true) || consumeKeyBit((byte) 5, true);
	}

	/**
	 * One frame of front-screen input: name entry, or else up and down move menuIndex with
	 * wrap-around, and fire acts on the highlighted row.
	 */
	private void updateMenu() {
		if (menuScreen == NAME_SCREEN) {
			// '5' and 'g' type characters here, so only fire and the left soft key confirm
			if ((consumeKeyBit((byte) 4, true) && lastChar != 'g') || consumeKeyBit((byte) 5, true)) {
				String name = inputBuffer.toString().trim();
				// A blank or all-space name falls back to the default name; mode 1 starts the
				// career.
				startGame(1, name.length() == 0 ? Main.get(Main.DEFAULT_NAME) : name);
			} else {
				handleTextInput();
			}
			return;
		}
		// The sound screen has Yes and No; the language screen and the main menu each have three
		// rows.
		int count = menuScreen == SOUND_SCREEN ? 2 : 3;
		if (consumeKeyBit((byte) 0, true) || consumeKeyBit((byte) 11, true)) {
			// Adding count - 1 instead of subtracting 1 keeps the value non-negative: from row 0
			// of 3 it gives (0 + 2) % 3 = 2, the last row.
			menuIndex = (menuIndex + count - 1) % count;
		} else if (consumeKeyBit((byte) 1, true) || consumeKeyBit((byte) 17, true)) {
			menuIndex = (menuIndex + 1) % count;
		} else if (firePressed()) {
			// Read before the reset, so the choice is kept while the next screen starts on row 0.
			int choice = menuIndex;
			menuIndex = 0;
			switch (menuScreen) {
				case LANGUAGE_SCREEN:
					// The row number is the language number; loadLanguage swaps the texts before
					// the sound screen is drawn.
					languageIndex = (byte) choice;
					loadLanguage(languageIndex);
					menuScreen = SOUND_SCREEN;
					break;
				case SOUND_SCREEN:
					// Row 0 is Yes; musicEnabled is set before the menu track is requested, and
					// with sound off the test sees currentTrack stay -1.
					MusicPlayer.musicEnabled = choice == 0;
					MusicPlayer.requestTrack((byte) 0, 0);
					menuScreen = MAIN_MENU;
					break;
				default:
					if (choice == 0) {
						// Instant game: mode 0 under the default name, with no name entry.
						startGame(0, Main.get(Main.DEFAULT_NAME));
					} else if (choice == 1) {
						// A fresh buffer and cursor, so the name screen does not show letters from
						// an earlier entry.
						inputBuffer = new StringBuffer();
						cursorPos = -1;
						resetInput();
						menuScreen = NAME_SCREEN;
					} else {
						// Exit: the MIDlet destroys itself and then tells the platform it has done
						// so.
						Main.instance.destroyApp(true);
						Main.instance.notifyDestroyed();
					}
					break;
			}
		}
	}

	/**
	 * Mode 0 is the instant game and 1 the career; beginLoading and endLoading bracket the
	 * construction, so a frame painted in between shows the loading panel. The career's slot also
	 * gets 50000, which CareerTest reads back as the starting progress.
	 */
	private void startGame(int mode, String name) {
		beginLoading();
		game = new UnlockThresholds(this, mode, mode == 0 ? new CareerSlot(name, 0) : new CareerSlot(name, 0, 50000));
		// State 0 marks a game on screen.
		GameData.state = 0;
		if (mode == 0) {
			// Only the instant game requests track 1 here; the career's map track is left to
			// initCareer.
			scheduleMusic((byte) 1);
		}
		endLoading();
	}

	/** The in-game menu takes the keys while it is open: Back resumes, the other item leaves. */
	private void updateOverlay() {
		// Any up or down key flips between item 0 and item 1.
		if (consumeKeyBit((byte) 0, true) || consumeKeyBit((byte) 11, true) || consumeKeyBit((byte) 1, true) || consumeKeyBit((byte) 17, true)) {
			overlayIndex = 1 - overlayIndex;
		} else if (firePressed()) {
			// Back closes the overlay and the same game goes on; the other item drops the game and
			// returns to the main menu.
			if (overlayItems[overlayIndex] == Main.BACK) {
				overlayItems = null;
			} else {
				showMenu();
				menuScreen = MAIN_MENU;
			}
		}
	}

	void openQuickGameMenu() {
		// Back is item 0, so the menu opens on resume.
		overlayItems = new int[]{Main.BACK, Main.MENU};
		overlayIndex = 0;
	}

	void openCareerMenu() {
		overlayItems = new int[]{Main.BACK, Main.END_CAREER_GAME};
		overlayIndex = 0;
	}

	/** Leaves the game for the menus; the caller sets menuScreen. */
	void showMenu() {
		overlayItems = null;
		// With game null, run passes keys to updateMenu from the next frame on.
		game = null;
		GameData.state = 1;
		scheduleMusic((byte) 0);
	}

	void beginLoading() {
		loading++;
	}

	void endLoading() {
		loading--;
	}

	/**
	 * resetInput wipes the key state, so a key that arrived during loading does not act
	 * afterwards.
	 */
	static void onImagesLoaded() {
		resetInput();
	}

	/** The career has started: the map plays the menu track. */
	static void initCareer() {
		GameData.state = 0;
		scheduleMusic((byte) 0);
	}

	static void changeState(byte track) {
		scheduleMusic(track);
	}

	/**
	 * Returns 0 to n - 1 from the shared Random; Random.nextInt throws if n is not positive.
	 */
	static int randomInt(int n) {
		return random.nextInt(n);
	}

	/** Cuts text at spaces and '\n' into lines no wider than width. */
	static String[] wrapText(String text, int width) {
		// Words are runs between spaces or '\n'. A word moves to a new line only when the line
		// already holds text, so a word wider than width still gets a line of its own.
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int start = 0;
		while (start < text.length()) {
			int end = start;
			while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
				end++;
			}
			String word = text.substring(start, end);
			// Example: with width 40, where "ab cd" measures 45, "ab" is flushed and "cd" starts
			// the next line.
			if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(word);
			// A '\n' ends the line at once, however short it is; two spaces in a row add an empty
			// word, and so an extra space.
			if (end < text.length() && text.charAt(end) == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			// Skips the one separator; past the end of the text the loop stops.
			start = end + 1;
		}
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	protected void renderScene(Graphics g) {
		// Each frame starts from the full 320x240 screen.
		g.setClip(0, 0, 320, 240);
		// Read once, so the null test and the paint call use the same game even if showMenu clears
		// the field in between.
		UnlockThresholds current = game;
		// A frame with state 0 but no game also gets the loading panel instead of the menus.
		if (loading > 0 || (GameData.state == 0 && current == null)) {
			g.setColor(0);
			g.fillRect(0, 0, 320, 240);
			drawPanel(g, 80, 106, 160, lineHeight + 16);
			font.drawString(g, 160, 114, Main.get(Main.LOADING), 1);
		} else if (current != null) {
			current.paint(g);
		} else {
			paintMenu(g);
		}
	}

	private void paintMenu(Graphics g) {
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, 320, 240);
		headerBar.drawAt(g, 0, 0);
		String[] items;
		int selected = menuIndex;
		switch (menuScreen) {
			case LANGUAGE_SCREEN:
				font.drawString(g, 160, 40, Main.get(Main.LANGUAGE_TEXT), 1);
				items = menuTexts;
				break;
			case SOUND_SCREEN:
				font.drawString(g, 160, 40, Main.get(Main.ENABLE_SOUNDS_TEXT), 1);
				items = new String[]{Main.get(Main.YES_TEXT), Main.get(Main.NO_TEXT)};
				break;
			case NAME_SCREEN:
				font.drawString(g, 160, 40, Main.get(Main.ENTER_NAME), 1);
				items = new String[]{inputBuffer.toString()};
				selected = -1;
				break;
			default:
				items = new String[]{Main.get(Main.INSTANT_GAME), Main.get(Main.CAREER_GAME), Main.get(Main.EXIT)};
				break;
		}
		// The same height formula drawChoices uses, so the panel is centred on y 120: three items
		// with lineHeight 10 give 3 * 18 + 12 = 66, with the top at 87.
		int boxHeight = items.length * (lineHeight + 8) + 12;
		drawChoices(g, items, selected, 120 - (boxHeight >> 1), 200);
		if (menuScreen == NAME_SCREEN) {
			g.setColor(BORDER);
			// A 2-pixel bar just right of the centred name, centred on y 120 like the single row,
			// marks the text cursor.
			g.fillRect(160 + (font.stringWidth(items[0]) >> 1) + 1, 120 - (lineHeight >> 1), 2, lineHeight);
		}
	}

	/** A panel with one line per item, the selected one highlighted. */
	private static void drawChoices(Graphics g, String[] items, int selected, int y, int width) {
		// Each row is lineHeight + 8 tall, with 6 pixels of padding above the first row and below
		// the last.
		drawPanel(g, 160 - (width >> 1), y, width, items.length * (lineHeight + 8) + 12);
		for (int i = 0; i < items.length; i++) {
			int itemY = y + 6 + i * (lineHeight + 8);
			if (i == selected) {
				g.setColor(BORDER);
				// The highlight is inset 4 pixels from each side of the panel, inside its 2-pixel
				// border.
				g.fillRect(164 - (width >> 1), itemY, width - 8, lineHeight + 8);
			}
			font.drawString(g, 160, itemY + 4, items[i], 1);
		}
	}

	/** The open in-game menu, over the game. */
	static void paintOverlay(Graphics g) {
		if (overlayItems != null) {
			String[] items = new String[]{Main.get(overlayItems[0]), Main.get(overlayItems[1])};
			// Centres the two-row panel on 120: its height is 2 * (lineHeight + 8) + 12 = 2 *
			// lineHeight + 28, and half of that lies above 120.
			drawChoices(g, items, overlayIndex, 120 - lineHeight - 14, 160);
		}
	}

	/** The right soft key's label: it opens the in-game menu (at the career's bet it goes back to the map). */
	static void paintNotices(Graphics g) {
		font.drawString(g, 318, 240 - lineHeight - 2, Main.get(Main.MENU), 2);
	}

	static void drawPanel(Graphics g, int x, int y, int w, int h) {
		g.setColor(BORDER);
		g.fillRect(x, y, w, h);
		g.setColor(PANEL);
		// The fill leaves borderWidth pixels of BORDER on each side: a 160x30 panel gets a 156x26
		// fill.
		g.fillRect(x + borderWidth, y + borderWidth, w - (borderWidth << 1), h - (borderWidth << 1));
	}

	/** A hand's total, centred on x, top at y. */
	static void drawValueLabel(Graphics g, String text, int x, int y) {
		// 3 pixels of padding on each side of the text.
		int width = font.stringWidth(text) + 6;
		g.setColor(PANEL);
		g.fillRect(x - (width >> 1), y, width, lineHeight + 2);
		font.drawString(g, x, y + 1, text, 1);
	}

	/** The bar from contentBottom down with the current choice's label, and left/right marks. */
	void drawActionBar(Graphics g, String label, boolean arrows, int index, int count) {
		// The clip is reset so that the whole bar, from contentBottom to 240 (20 pixels by
		// default), is painted.
		g.setClip(0, 0, 320, 240);
		g.setColor(BORDER);
		g.fillRect(0, contentBottom, 320, 240 - contentBottom);
		if (label != null) {
			// Centres the label in the bar: with lineHeight 10 the text top is 220 + 5 = 225.
			int y = contentBottom + ((240 - contentBottom - lineHeight) >> 1);
			font.drawString(g, 160, y, label, 1);
			if (arrows) {
				// Each triangle's flat side sits 6 pixels past the label's half-width, and its
				// point reaches 5 pixels further out.
				int half = (font.stringWidth(label) >> 1) + 6;
				int middle = y + (lineHeight >> 1);
				g.setColor(PANEL);
				g.fillTriangle(160 - half - 5, middle, 160 - half, middle - 5, 160 - half, middle + 5);
				g.fillTriangle(160 + half + 5, middle, 160 + half, middle - 5, 160 + half, middle + 5);
			}
		}
	}
}
