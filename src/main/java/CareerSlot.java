public final class CareerSlot {
	
	/* slot is locked or unlocked */
	public boolean[] unlocked= { true, false, false, false, false, false };
	
	/* player money */
	public int money;
	/* local gameplay progress */
	public int progress;
	/* career gameplay history */
	public short[] history;
	
	/* name written in the text area, editable at any time */
	public String label;
	/* player's name */
	public String name;
	
	private BitmapFont fonts[];
	
	public int wins= 0;
	public int pushes= 0;	
	public int losses= 0;
	private int rank= 0;
        private int stage= 0;
	
	/* Records, each entry is { first, second, 1 } */
	public int [][] records;
	
	/* Adds a new entry to the records */
	public final void addRecord(final int first, final int second) {
		
		// Grows records by one entry per call, copying the old ones. A null records means none
		// yet.
		if (records != null) {
			final int [][] newRecords= new int[records.length+1][3];
			System.arraycopy(records, 0, newRecords, 0, records.length);
			newRecords[records.length][0]= first;
			newRecords[records.length][1]= second;
			newRecords[records.length][2]= 1;
			records= newRecords;
		}
		else {
			records= new int [][]{ {first, second, 1} };
		}
	}
	
	/* Creates a new saved game */
	public CareerSlot(final String theName, final int theMoney) {
		super();
		
		this.label= "";
		this.name= theName;
		
		this.money= theMoney;
                
		// Creates the game history variables (null for now)
		this.history= new short[1];
		this.records= null;
		this.fonts= null;
	}

	/**
	 * Rebuilds unlocked from progress, overriding the default where only slot 0 is open.
	 * UnlockThresholds.unlockThresholds needs at least as many entries as unlocked.
	 */
	public CareerSlot(final String theName, final int theMoney, final int theProgress) {
		this(theName, theMoney);
		this.progress= theProgress;
		for (int i=0; i<unlocked.length; i++) {
			if (progress >= UnlockThresholds.unlockThresholds[i]) {
				unlocked[i]= true;
			}
			else {
                this.unlocked[i]= false;
            }
		};
        }
	
	/* Uses a passed CareerSlot in order to create a new one, this is used in order to make backups */
	public CareerSlot(final CareerSlot thePattern) {
		super();
		
		this.label= thePattern.label;
		this.name= thePattern.name;
		
		this.money= thePattern.money;
        this.progress= thePattern.progress;
		
		// Copies the history and fonts
		this.history= new short[thePattern.history.length];
		// The other constructors never leave history null, so it is copied without a check.
		System.arraycopy(thePattern.history, 0, history, 0, thePattern.history.length);
		if( thePattern.fonts != null ){ 
				this.fonts= new BitmapFont[ thePattern.fonts.length ];
				// Only the references are copied, so the BitmapFont objects are shared with the
				// pattern.
				System.arraycopy(thePattern.fonts, 0, this.fonts, 0, thePattern.fonts.length);
		}
		
		// Copies the records from the pattern passed as argument
		if( thePattern.records != null ){
				this.records= new int[ thePattern.records.length ][ 3 ];
				// This copies references to the inner rows, replacing the ones just allocated, so
				// the copy and the pattern share each record entry. addRecord on either still
				// leaves the other's list unchanged.
				System.arraycopy( thePattern.records, 0, this.records, 0, thePattern.records.length );
		}
		
		// Copies element by element into this slot's own array, which has six entries, so the
		// pattern's unlocked must not be longer.
		System.arraycopy(thePattern.unlocked, 0, this.unlocked, 0, thePattern.unlocked.length);
		
		// Copies the wins, pushes and losses
		this.wins= thePattern.wins;
		this.pushes= thePattern.pushes;
		this.losses= thePattern.losses;
		
		// Copies the rank and stage
		this.rank= thePattern.rank;
                this.stage= thePattern.stage;
	}
}
