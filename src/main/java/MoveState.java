/**
 * Tracks the movement of an object on the grid and provides 
 * a frame for the object to be drawn
 */
public final class MoveState {

    public TiledImage[] frames;
    public int frameIndex = 0;
    public int tileX;
    public int tileY;
    public int velocityX;
    public int velocityY;
    private int originX;
    private int originY;
    public int fixedX;
    public int fixedY;
    public int targetX;
    public int targetY;
    public boolean finished;

    public final void setFrame(TiledImage image) {
        frames = new TiledImage[]{image};
    }

    /* Positions are fixed point with 10 fraction bits; the move takes five steps */
    public final void startMove(int fromX, int fromY, int toX, int toY) {
        finished = false;
        velocityX = 0;
        velocityY = 0;
        tileX = 0;
        tileY = 0;
        tileX = fromX;
        tileY = fromY;
        // Positions have 10 fraction bits, so one tile is 1024.
        fixedY = fromY << 10;
        originY = fromY << 10;
        fixedX = fromX << 10;
        originX = fromX << 10;
        targetX = toX << 10;
        targetY = toY << 10;
        // Moving from tile 2 to 7 gives (7168 - 2048) / 5 = 1024 per step. Truncating division can
        // leave five steps short of the target.
        velocityX = (targetX - originX) / 5;
        velocityY = (targetY - originY) / 5;
    }
}
