/*
 * Draws text from one image laid out as a grid of equal glyph cells, one cell per charset
 * character in reading order. Each character advances by cell width minus spacing, so drawString
 * and stringWidth always agree.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

	private Image image;
	private String charset;
	private short charWidth;
	private short charHeight;
	private short charsPerRow;
    private short spacing;

	public byte yOffset;
	
	public BitmapFont( Image image, short rows, String charset, short spacing ) {
		this.image = image;
		this.charset = charset;
		// Cells divide the image evenly: a 64-character charset in 4 rows of a 128-pixel-wide
		// image gives 16 per row and 8-pixel-wide cells.
		this.charsPerRow = (short)( charset.length() / rows );
		this.charWidth = (short)( this.image.getWidth() / this.charsPerRow );
		this.charHeight = (short)( this.image.getHeight() / rows );
		this.spacing = spacing;
    }

    public final void drawString( Graphics gfx, int x, int y, String string, int align ) {
		int py= y + this.yOffset;

		int length = string.length();
		// align 1 centers the text on x, align 2 ends it at x
		if( align == 1 ) {
			x-= stringWidth( string ) >> 1;
		}
		else if( align == 2 ) {
			x-= stringWidth( string );
		}
		for( int i = 0; i < length; i++ ) {
			int character = this.charset.indexOf( string.charAt(i) );
			int col = character % this.charsPerRow;
			int row = character / this.charsPerRow;
			// A character missing from the charset draws nothing but still advances x.
			if( character != -1 ) {

				int xpos= this.charWidth  * col;
				int ypos= this.charHeight * row;

				gfx.drawRegion( this.image, xpos, ypos, this.charWidth, this.charHeight, 0, x, py, 0);

			}
			x+= this.charWidth - this.spacing;
		}
	}

	public final int stringWidth( String string ) {
		return (this.charWidth - this.spacing) * string.length();
	}

	public final int getHeight() { 
		return this.charHeight; 
	}

	public final int getWidth() { 
		return this.charWidth; 
	}

	public BitmapFont() {
	}

}
