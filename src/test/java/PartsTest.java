/*
 * Checks the building blocks the game rests on (key bits, the bitmap font, tiled images, move
 * animation, message templates, career slots and money text) with the game loop shut down, so no
 * frame consumes key bits between a press and its assertion. Drawing tests paint onto a white
 * off-screen image and probe single pixels against expected colours. Private fields are read and
 * injected by name through Harness.get and Harness.set.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The parts the game rests on, with the game loop stopped so that no frame takes the keys. */
public class PartsTest {

	@BeforeClass
	public static void start() {
		// Starts with language index 0 and music off, then stops the loop at once; the canvas and
		// static state stay set up for every test.
		Harness.start(0, false).shutdown();
		// Gives the stopping loop time to finish before tests start writing key state.
		Harness.sleep(200);
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Masking drops the alpha byte so results compare against plain 0xRRGGBB values.
		return rgb[0] & 0xffffff;
	}

	/**
	 * A white background makes any drawn ink show as a different pixel.
	 */
	private static Image blank(int width, int height) {
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		return image;
	}

	@Test
	public void keyCodesSetTheirBitOnPressAndClearItOnRelease() {
		// Pairs of key code and expected bit; the digit codes show '0' to '9' filling bits 9 to 18
		// in order, two codes share bit 19, and the letters t, b, f, h and g reach the same bits 0
		// to 4 as codes -1 to -5.
		int[][] keyAndBit = {{-1, 0}, {-2, 1}, {-3, 2}, {-4, 3}, {-5, 4}, {-6, 5}, {-7, 6}, {35, 7}, {42, 8},
			{48, 9}, {53, 14}, {57, 18}, {-8, 19}, {8, 19}, {'t', 0}, {'b', 1}, {'f', 2}, {'h', 3}, {'g', 4}};
		for (int i = 0; i < keyAndBit.length; i++) {
			// Cleared each round so the assertion sees only the bit this key sets.
			AppCanvas.keyBits = 0;
			Harness.canvas.keyPressed(keyAndBit[i][0]);
			assertEquals("key " + keyAndBit[i][0], 1 << keyAndBit[i][1], AppCanvas.keyBits);
			Harness.canvas.keyReleased(keyAndBit[i][0]);
			assertEquals("key " + keyAndBit[i][0] + " released", 0, AppCanvas.keyBits);
		}
		Harness.canvas.keyPressed('x');
		assertEquals("a plain letter sets no bit", 0, AppCanvas.keyBits);
		assertEquals('x', AppCanvas.lastChar);

		// A false second argument only tests the bit, a true one also clears it, so the third call
		// finds nothing.
		AppCanvas.keyBits = 1 << 4;
		assertTrue(AppCanvas.consumeKeyBit((byte) 4, false));
		assertTrue(AppCanvas.consumeKeyBit((byte) 4, true));
		assertFalse(AppCanvas.consumeKeyBit((byte) 4, true));
		assertEquals(0, AppCanvas.keyBits);
	}

	@Test
	public void bitmapFontCellsAndAlignment() throws Exception {
		BitmapFont font = GameCanvas.font;
		Image fontImage = Image.createImage("/font.png");
		// The font sheet holds three rows of glyphs, so a glyph is a third of the sheet's height.
		assertEquals(fontImage.getHeight() / 3, font.getHeight());
		int cell = font.getWidth();
		// Characters advance one pixel less than the cell width, so neighbouring cells overlap by
		// a column.
		int step = cell - 1;
		int ink = pixel(fontImage, 0, 0);

		Image image = blank(200, 20);
		font.drawString(image.getGraphics(), 10, 2, "A", 0);
		assertEquals(ink, pixel(image, 10, 2));
		assertEquals(ink, pixel(image, 10 + cell - 1, 2 + font.getHeight() - 1));
		assertEquals(0xffffff, pixel(image, 9, 2));
		assertEquals(0xffffff, pixel(image, 10 + cell, 2));

		image = blank(200, 20);
		// Anchor 1 centres the text, which starts half its width left of x; with a 9-pixel cell,
		// step 8, "AB" is 16 wide and starts at 92.
		font.drawString(image.getGraphics(), 100, 2, "AB", 1);
		assertEquals(2 * step, font.stringWidth("AB"));
		assertEquals(ink, pixel(image, 100 - step, 2));
		assertEquals(0xffffff, pixel(image, 100 - step - 1, 2));

		image = blank(200, 20);
		// Anchor 2 ends the text at x, so it starts the full width 2 * step to the left.
		font.drawString(image.getGraphics(), 100, 2, "AB", 2);
		assertEquals(ink, pixel(image, 100 - 2 * step, 2));
		assertEquals(0xffffff, pixel(image, 100 - 2 * step - 1, 2));

		image = blank(200, 20);
		// The space advances a full step without drawing, so the A lands at 10 + step.
		font.drawString(image.getGraphics(), 10, 2, " A", 0);
		assertEquals("a missing character leaves a gap", 0xffffff, pixel(image, 10, 2));
		assertEquals(ink, pixel(image, 10 + step, 2));
	}

	@Test
	public void tiledImageSplitsDrawsItsTileAndRestoresTheClip() {
		Image sheet = Image.createImage(50, 20);
		Graphics sheetGraphics = sheet.getGraphics();
		for (int i = 0; i < 3; i++) {
			sheetGraphics.setColor(0x100000 * (i + 1));
			sheetGraphics.fillRect(i * 16, 0, 16, 20);
		}
		// 50 / 16 gives three full columns; the two pixels left over make no tile.
		TiledImage[] columns = new TiledImage(sheet).splitByWidth(16);
		assertEquals("the partial column is dropped", 3, columns.length);
		assertEquals(16, columns[2].width);
		TiledImage[] rows = new TiledImage(sheet).splitByHeight(8);
		assertEquals(2, rows.length);
		assertEquals(50, rows[1].width);
		// splitIntoColumns takes a count of pieces, not a width.
		assertEquals(4, new TiledImage(Image.createImage(40, 10)).splitIntoColumns(4).length);

		Image target = blank(64, 64);
		Graphics g = target.getGraphics();
		// A clip that is not the whole image makes it visible whether drawing restores it.
		g.setClip(1, 2, 60, 61);
		columns[1].drawAt(g, 5, 5);
		assertEquals(0x200000, pixel(target, 5, 5));
		assertEquals(0x200000, pixel(target, 20, 24));
		assertEquals("nothing outside the tile", 0xffffff, pixel(target, 21, 5));
		assertEquals(1, g.getClipX());
		assertEquals(2, g.getClipY());
		assertEquals(60, g.getClipWidth());
		assertEquals(61, g.getClipHeight());

		// Bottom-right at (50, 60) puts the 16 x 20 tile at x 34 to 49 and y 40 to 59.
		columns[2].drawAnchored(g, 50, 60, Graphics.BOTTOM | Graphics.RIGHT);
		assertEquals(0x300000, pixel(target, 34, 40));
		assertEquals(0x300000, pixel(target, 49, 59));
		assertEquals(0xffffff, pixel(target, 50, 59));
		// Centred at (30, 30) the tile spans x 22 to 37 and y 20 to 39.
		columns[0].drawAnchored(g, 30, 30, Graphics.HCENTER | Graphics.VCENTER);
		assertEquals(0x100000, pixel(target, 22, 20));
		assertEquals(0x100000, pixel(target, 37, 39));
		assertEquals(0xffffff, pixel(target, 38, 39));
		assertEquals(60, g.getClipWidth());
		// The lower band of the third column must still take its pixels from that column's region
		// of the sheet.
		columns[2].splitByHeight(8)[1].drawAt(g, 40, 5);
		assertEquals("a split of a split keeps its column", 0x300000, pixel(target, 40, 5));

		TiledImage first = new TiledImage("marker.png");
		assertSame("images are cached by path", Harness.get(first, "image"), Harness.get(new TiledImage("marker.png"), "image"));
	}

	@Test
	public void aMoveReachesItsTargetThroughUpdate() {
		UnlockThresholds game = new UnlockThresholds(Harness.canvas, 0, new CareerSlot("x", 0));
		MoveState move = new MoveState();
		move.setFrame(new TiledImage(Image.createImage(4, 4)));
		// Moves from tile (0, 0) to tile (7, 3).
		move.startMove(0, 0, 7, 3);
		Harness.set(game, "animations", new MoveState[]{move});
		for (int i = 0; i < 5; i++) {
			game.update(0);
		}
		assertFalse("five truncated steps fall short", move.finished);
		game.update(0);
		assertTrue(move.finished);
		assertEquals(7, move.tileX);
		assertEquals(3, move.tileY);
		// Once all animations have finished the game drops its array entirely.
		assertNull(Harness.get(game, "animations"));
	}

	@Test
	public void getFillsMarkersInOrderAndReplaceOnlyTheFirst() {
		assertEquals(" Bets go from 1 to 2 credits.", Main.get(Main.BET_LEVEL_MESSAGE, new String[]{"1", "2"}));
		// Each argument fills the first marker still present, so an argument that is itself a
		// marker is filled by the next one.
		assertEquals("Y, welcome to %U!", Main.get(Main.CASINO_VENUE_MESSAGE, new String[]{"%U", "Y"}));
		assertEquals(Main.get(Main.CREDITS_LABEL), Main.get(Main.CREDITS_LABEL, new String[0]));
		assertEquals("a-b-c", Main.replace("a+b-c", "+", "-"));
		assertEquals("abc", Main.replace("abc", "+", "-"));
	}

	@Test
	public void careerSlotRecordsCopiesAndUnlocks() {
		CareerSlot slot = new CareerSlot("p", 0);
		slot.addRecord(1, 2);
		slot.addRecord(3, 4);
		// Each record stores its two values followed by a 1.
		assertArrayEquals(new int[][]{{1, 2, 1}, {3, 4, 1}}, slot.records);
		// The copy must own its own records and unlock arrays, so changing it leaves the original
		// as it was.
		CareerSlot copy = new CareerSlot(slot);
		copy.addRecord(5, 6);
		copy.unlocked[3] = true;
		assertEquals(2, slot.records.length);
		assertEquals(3, copy.records.length);
		assertFalse(slot.unlocked[3]);

		// The third argument decides how many of the six slots start unlocked.
		assertArrayEquals(new boolean[]{true, true, true, true, false, false}, new CareerSlot("p", 0, 175000).unlocked);
		assertArrayEquals(new boolean[]{true, false, false, false, false, false}, new CareerSlot("p", 0, 69999).unlocked);
	}

	@Test
	public void formatMoneyShowsTwoDigitsOfCents() {
		assertEquals("123.45", UnlockThresholds.formatMoney(12345));
		assertEquals("500.00", UnlockThresholds.formatMoney(50000));
		// Cents below ten are padded to two digits.
		assertEquals("1.05", UnlockThresholds.formatMoney(105));
	}
}
