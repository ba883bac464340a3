/*
 * Wraps a MIDP Image so that it can stand for either the whole picture or one rectangular tile of
 * it, marked by a pixel offset into the shared image. Images are decoded from bytes fetched
 * through GameData and cached by path when small. The split methods cut an image into a row-major
 * array of tiles that all point to the same Image. Drawing clips to the tile's size and shifts the
 * full image so that only that tile appears.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TiledImage {
	
	private Image image;
	public short width;
	public short height;
	private int offsetX;
	private int offsetY;
	/**
	 * Maps a file path to its decoded Image; the bytes are still loaded each time, but decoding is
	 * skipped on a cache hit.
	 */
	private static Hashtable imageCache = new Hashtable();
	
	public TiledImage(String filePath) {
		byte[] imageData = GameData.loadBytes(filePath);
		try {
			if (imageCache.get(filePath) == null) {
				image = Image.createImage(imageData, 0, imageData.length);
				// Only images whose source is under 8000 bytes are cached, so larger files are
				// decoded again on each construction.
				if (imageData.length < 8000) {
					imageCache.put(filePath, image);
				}
			} else {
				image = (Image) imageCache.get(filePath);
			}
			width = (short) image.getWidth();
			height = (short) image.getHeight();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	public TiledImage(Image img) {
		try {
			image = img;
			width = (short) image.getWidth();
			height = (short) image.getHeight();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The frame shares the source Image and keeps only a tile offset, added to the source's own, so
	 * a frame can be split again. For example, col 2 with w 16 of a whole image gives offsetX 32.
	 */
	private TiledImage(TiledImage source, int col, int row, int w, int h) {
		width = (short) w;
		height = (short) h;
		image = source.image;
		offsetX = source.offsetX + col * w;
		offsetY = source.offsetY + row * h;
	}
	/**
	 * Tiles fill the array row by row, so index = row * columns + col; integer division drops
	 * partial edge tiles, e.g. width 50 with tileWidth 16 gives 3 columns and leaves 2 pixels
	 * unused.
	 */
	private TiledImage[] splitIntoFrames(int tileWidth, int tileHeight) {
		int i;
		int j;
		int columns = width / tileWidth;
		int rows = height / tileHeight;
		TiledImage[] frames = new TiledImage[rows * columns];
		int index = 0;

		for (i = 0; i < rows; i++) {
			for (j = 0; j < columns; j++) {
				frames[index++] = new TiledImage(this, j, i, tileWidth, tileHeight);
			}
		}
		return frames;
	}
	
	public final TiledImage[] splitByHeight(int rowHeight) {
		return splitIntoFrames(width, rowHeight);
	}

	public final TiledImage[] splitByWidth(int colWidth) {
		return splitIntoFrames(colWidth, height);
	}
	public final void drawAt(Graphics g, int x, int y) {
		int clipX;
		int clipY;
		int clipWidth;
		int clipHeight;
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipWidth = g.getClipWidth();
		clipHeight = g.getClipHeight();
		// Clips to the tile rectangle and draws the image shifted back by the tile offset so that
		// only the tile's pixels land at x, y; the caller's clip is restored afterwards.
		g.setClip(x, y, width, height);
		g.drawImage(image, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public final void drawAnchored(Graphics g, int x, int y, int anchor) {
		int offsetX = 0;
		int offsetY = 0;
		// The anchor becomes a shift of the top-left corner: BOTTOM moves up a full height,
		// VCENTER without TOP moves up half, e.g. height 20 gives -10, and HCENTER takes
		// precedence over RIGHT.
		if ((anchor & Graphics.BOTTOM) != 0) {
			offsetY = -height;
		} else if ((anchor & Graphics.TOP) == 0 && (anchor & Graphics.VCENTER) != 0) {
			offsetY = -(height / 2);
		}
		if ((anchor & Graphics.HCENTER) != 0) {
			offsetX = -(width / 2);
		} else if ((anchor & Graphics.RIGHT) != 0) {
			offsetX = -width;
		}
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.setClip(x + offsetX, y + offsetY, width, height);
		g.drawImage(image, x - this.offsetX + offsetX, y - this.offsetY + offsetY, Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
	
	/**
	 * Frame width is width / columnCount, e.g. 100 and 3 give 33-pixel frames.
	 */
	final TiledImage[] splitIntoColumns(int columnCount) {
		return splitIntoFrames(width / columnCount, height);
	}
}
