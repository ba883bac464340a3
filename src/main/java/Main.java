/*
 * Serves as the MIDlet entry point. The constructor creates and initializes a GameCanvas, and the
 * first startApp makes it current and publishes this instance. Later startApp calls and pauseApp
 * pass resume and pause on to the canvas, and destroyApp stops the canvas and the music. The class
 * also holds the integer ids of the UI texts, which get uses to index AppCanvas.texts, and it
 * fills %U placeholders in those texts in argument order.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main
extends MIDlet {
	
	
	/**
	 * Separates the first startApp, which must install the canvas, from later resumes after
	 * pauseApp; it is cleared once the canvas has been made current.
	 */
	public boolean first = true;
	
	/** Constructor */
	public Main()
	{
			// The canvas is built and initialized here, before any startApp, so startApp and the
			// other lifecycle methods can rely on it existing.
			canvas = new GameCanvas( this );
			canvas.init();
	}
	
	/** Called to start/resume the application */
	protected void startApp()
	{
			if( first ){
				// The static instance is set only on the first start, so it stays null until the
				// MIDlet has actually been started.
				instance = this;
				Display.getDisplay( this ).setCurrent( canvas );
				first = false;
			}
			else {
				// On a resume the canvas is already current, so it only needs to be notified, not
				// installed again.
				canvas.showNotify();
			}
	}
	
	/** Called to pause the application */
	protected void pauseApp()
	{
		// Forwards the pause to the canvas; the else branch of startApp is the matching resume.
		canvas.hideNotify();
	}
	
	/** Called to destroy the application */
	protected void destroyApp( boolean unconditional )
	{
			// The unconditional flag is not consulted: the canvas is shut down, the music stopped
			// and the running flag cleared in every case.
			canvas.shutdown();
			MusicPlayer.stopPlayback();
			canvas.shutdown();
			canvas.running = false;
	}
		
		/**
		 * Assigned once in the constructor and used by every lifecycle method.
		 */
		private GameCanvas canvas;

        /**
         * Count of text ids; the ids below run from MENU = 0 up to OPTIONS_TEXT = 166, giving 167
         * values.
         */
        public static final int TEXT_LINES = 167;
	
	/** Texts */
        public static final int MENU= 0;
	public static final int BACK= 1;
	public static final int INSTANT_GAME= 2;
	public static final int CAREER_GAME= 3;
	public static final int INSTRUCTIONS= 4;
	public static final int HIGHSCORES= 5;
	public static final int SETTINGS= 6;
	public static final int ABOUT= 7;
	public static final int EXIT= 8;
	public static final int CONFIRM_EXIT_YES= 9;
	public static final int CONFIRM_EXIT_NO= 10;
	public static final int ENTER_NAME= 11;
	public static final int SELECT_IMAGE= 12;
	/**
	 * AVATARNAME0 to AVATARNAME6 are consecutive, so AVATARNAME0 + i gives the i-th id for i from
	 * 0 to 6.
	 */
	public static final int AVATARNAME0= 13;
	public static final int AVATARNAME1= 14;
	public static final int AVATARNAME2= 15;
	public static final int AVATARNAME3= 16;
	public static final int AVATARNAME4= 17;
	public static final int AVATARNAME5= 18;
	public static final int AVATARNAME6= 19;
	public static final int BANKER= 20;
	public static final int AREYOUSURE= 21;
	public static final int EMPTY_SLOT= 22;
	public static final int PLAY_CAREER= 23;
	public static final int DELETE_CAREER= 24;
	public static final int UPLOAD_CAREER= 25;
	public static final int END_CAREER_GAME= 26;
	public static final int SAVE_GAME= 27;
	public static final int GAME_OVERVIEW_HELP= 28;
	public static final int BLACKJACK_HELP= 29;
	public static final int BLACKJACK_OVERVIEW_HELP= 30;
	public static final int BLACKJACK_INSURANCE_HELP= 31;
	public static final int BLACKJACK_SPLIT_HELP= 32;
	public static final int BLACKJACK_DOUBLE_HELP= 33;
	public static final int CAREER_GAME_HELP= 34;
	public static final int CAREER_OVERVIEW_HELP= 35;
	public static final int CAREER_HOME_HELP= 36;
	public static final int CAREER_BANK_HELP= 37;
	public static final int CAREER_TOURNAMENTS_HELP= 38;
	public static final int GAME_OVERVIEW_HELP_TEXT= 39;
	public static final int HIDE_PANELS_HELP_TEXT= 40;
	public static final int BLACKJACK_OVERVIEW_HELP_TEXT= 41;
	public static final int BLACKJACK_INSURANCE_HELP_TEXT= 42;
	public static final int BLACKJACK_SPLIT_HELP_TEXT= 43;
	public static final int BLACKJACK_DOUBLE_HELP_TEXT= 44;
	public static final int CAREER_OVERVIEW_HELP_TEXT= 45;
	public static final int CAREER_HOME_HELP_TEXT= 46;
	public static final int CAREER_BANK_HELP_TEXT= 47;
	public static final int CAREER_TOURNAMENTS_HELP_TEXT= 48;
	public static final int SOUND_ON= 49;
	public static final int SOUND_OFF= 50;
	public static final int DEAL_ACTION_TEXT= 51;
	public static final int HIT_ACTION_TEXT= 52;
	public static final int STAND_ACTION_TEXT= 53;
	public static final int SPLIT_ACTION_TEXT= 54;
	public static final int DOUBLE_ACTION_TEXT= 55;
	public static final int INSURE_ACTION_TEXT= 56;
	public static final int CONTINUE_ACTION_TEXT= 57;
	public static final int BORROW_ACTION_TEXT= 58;
	public static final int PAYBACK_ACTION_TEXT= 59;
	public static final int START_GAME_ACTION_TEXT= 60;
	public static final int START_TOURNAMENT_ACTION_TEXT= 61;
	public static final int NEXT_MESSAGE_ACTION_TEXT= 62;
	public static final int DELETE_MESSAGE_ACTION_TEXT= 63;
	public static final int BACK_ACTION_TEXT= 64;
	public static final int BACK_TO_MAP_ACTION_TEXT= 65;
	public static final int YES_TEXT= 66;
	public static final int NO_TEXT= 67;

	public static final int CREDITS_LABEL= 68;
	public static final int TOURNAMENT_CREDITS_LABEL= 69;
	public static final int DAY_LABEL= 70;
	
	public static final int YOU_WIN= 71;
	
	public static final int VENUE_1= 72;
	public static final int VENUE_2= 73;
	public static final int VENUE_3= 74;
	public static final int VENUE_4= 75;
	public static final int VENUE_HOME= 76;
	public static final int VENUE_BANK= 77;
	public static final int HOME_SLEEP= 78;
	public static final int HOME_INFO= 79;
	public static final int HOME_MESSAGES= 80;
	public static final int WELCOME_MESSAGE= 81;
	public static final int TEXT_LEAVE_CASINO= 82;
	public static final int PRIZE_CAR= 83;
	public static final int PRIZE_BIGTV= 83;
	public static final int PRIZE_HOUSE= 84;
	public static final int PRIZE_CRUISE= 85;
	public static final int PAY_ME_BACK_MESSAGE= 86;
	public static final int NO_MESSAGE= 87;
	public static final int PUB_VENUE_MESSAGE= 88;
	public static final int HOTEL_VENUE_MESSAGE= 89;
	public static final int CASINO_VENUE_MESSAGE= 90;
	public static final int WELCOME_DUMP_MESSAGE= 91;
	public static final int WELCOME_PUB_MESSAGE= 92;
	public static final int WELCOME_HOTEL_MESSAGE= 93;
	public static final int WELCOME_CASINO_MESSAGE= 94;
	public static final int VENUE_DUMP_LOCKED= 95;
	public static final int VENUE_PUB_LOCKED= 96;
	public static final int VENUE_HOTEL_LOCKED= 97;
	public static final int VENUE_CASINO_LOCKED= 98;
	/**
	 * WEEKDAY0 to WEEKDAY6 are consecutive, so WEEKDAY0 + d gives the id for day d from 0 to 6.
	 */
	public static final int WEEKDAY0= 99;
	public static final int WEEKDAY1= 100;
	public static final int WEEKDAY2= 101;
	public static final int WEEKDAY3= 102;
	public static final int WEEKDAY4= 103;
	public static final int WEEKDAY5= 104;
	public static final int WEEKDAY6= 105;
	public static final int TOURNAMENT_LEAVE_TEXT= 106;
	public static final int TOURNAMENT_MESSAGE_PART1= 107;
	public static final int TOURNAMENT_ENTER_PART1= 108;
	public static final int TOURNAMENT_ENTER_PART2= 109;
	public static final int TOURNAMENT_ENTER_DENIED= 110;
	public static final int TOURNAMENT_WIN_MESSAGE_P1= 111;
	public static final int TOURNAMENT_WIN_MESSAGE_P2= 112;
	public static final int TOURNAMENT_LOOSE_MESSAGE= 113;
	public static final int BORROW_DENIED_MESSAGE= 114;
	public static final int BORROW_ACCEPTED_MESSAGE= 115;
	public static final int PAYEDBACK_MONEY_MESSAGE= 116;
	public static final int TRIED_PAYBACK_MONEY_MESSAGE= 117;
	public static final int NO_LOAN_MESSAGE= 118;
	public static final int YOU_HAVE_LOANS= 119;
	public static final int WELCOME_BANK_MESSAGE= 120;
	public static final int HELP_BET= 121;
	public static final int HELP_PLAY= 122;
	public static final int HELP_INSURE= 123;
	/**
	 * The feedback ids come in three consecutive runs of six (positive, neutral, negative), so
	 * FEEDBACK_POSITIVE_1 + k, for k from 0 to 5, stays within the positive run.
	 */
	public static final int FEEDBACK_POSITIVE_1= 124;
	public static final int FEEDBACK_POSITIVE_2= 125;
	public static final int FEEDBACK_POSITIVE_3= 126;
	public static final int FEEDBACK_POSITIVE_4= 127;
	public static final int FEEDBACK_POSITIVE_5= 128;
	public static final int FEEDBACK_POSITIVE_6= 129;
	public static final int FEEDBACK_NEUTRAL_1= 130;
	public static final int FEEDBACK_NEUTRAL_2= 131;
	public static final int FEEDBACK_NEUTRAL_3= 132;
	public static final int FEEDBACK_NEUTRAL_4= 133;
	public static final int FEEDBACK_NEUTRAL_5= 134;
	public static final int FEEDBACK_NEUTRAL_6= 135;
	public static final int FEEDBACK_NEGATIVE_1= 136;
	public static final int FEEDBACK_NEGATIVE_2= 137;
	public static final int FEEDBACK_NEGATIVE_3= 138;
	public static final int FEEDBACK_NEGATIVE_4= 139;
	public static final int FEEDBACK_NEGATIVE_5= 140;
	public static final int FEEDBACK_NEGATIVE_6= 141;
	public static final int WELCOME_INGAME= 142;
	public static final int WELCOME_INGAME_TOURNAMENT= 143;
	public static final int BET_LEVEL_MESSAGE= 144;
	public static final int BROKE_TEXT_CAREER= 145;
	public static final int BROKE_TEXT_INSTANT= 146;
	public static final int ONLINE_SCORES= 147;
	public static final int DOWNLOAD_FAILED= 148;
	public static final int YOU_RANK= 149;
	public static final int DEFAULT_NAME= 150;
	public static final int LOADING= 151;
	public static final int COMMUNICATING= 152;
	public static final int PRESS_ANY_KEY= 153;
	public static final int OK_TEXT= 154;
	public static final int CLEAR= 155;
	public static final int ABOUT_TEXT= 156;
	public static final int PAUSE_SCREEN_TEXT= 157;
	public static final int WRONG_RES_TEXT= 158;
	public static final int ENABLE_SOUNDS_TEXT= 159;
	public static final int LANGUAGE_TEXT= 160;
	public static final int ENGLISH_TEXT= 161;
	public static final int SPANISH_TEXT= 162;
	public static final int PORTUGUESE_TEXT= 163;
	public static final int BRASILIAN_TEXT= 164;
	public static final int REQUIREMENTS_NOT_FULLFILLED_TEXT= 165;
	public static final int OPTIONS_TEXT= 166;
	
	
	/**
	 * Set by the first startApp and null before then.
	 */
	public static Main instance;
	
		/**
		 * Looks up the text directly by id; an id outside the table's bounds throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static String get( int id)
		{
			return AppCanvas.texts[ id ];
		}
		
	/**
	 * Fills the placeholders of the looked-up text from args in order, each argument replacing the
	 * first %U still left. For example, with the text "Day %U of %U" and args {"3", "7"}, the
	 * first pass gives "Day 3 of %U" and the second gives "Day 3 of 7".
	 */
	public static String get(int id, String[] args)
	{
		String what= get(id);
		// For one argument the single-argument branch and the loop do the same work. An empty
		// array leaves the text unchanged, and arguments beyond the number of placeholders have no
		// effect. An argument that itself contains %U can be filled by a later argument.
		if (args.length == 1)
			what= replace(what, "%U", args[0]);
		else
			for (int i=0; i<args.length; i++)
				what= replace(what, "%U", args[i]);
		
		return what;
	}
	
	/**
	 * Replaces only the first occurrence of find and returns src unchanged when find is absent.
	 * For example, replace("%U and %U", "%U", "A") gives "A and %U".
	 */
	public static String replace(String src, String find, String replace) {
		int n;
		if ((n = src.indexOf(find)) != -1) {
			src = src.substring(0,n) + replace + src.substring(n+find.length());
		}
		return src;
	}	

}
