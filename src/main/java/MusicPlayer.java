import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {

	private static int[] volumeLevels = new int[]{0, 30, 60, 90};
	private static String[] trackPaths = new String[]{"/menu.mid", "/gameplay.mid"}; //1 = game
	/**
	 * Bit 1 set means the track's Player is created only when played and is closed when another
	 * track replaces it. Only the first trackCount entries are read.
	 */
	private static int[] loadOnDemand = new int[]{1, 1, 1};
	public static boolean musicEnabled = false;
	private static int volumeIndex;
	private static boolean startPending;
	private static int trackCount;
	private static byte currentTrack;
	private static byte requestedTrack;
	private static boolean looping;
	private static boolean requestedLoop;
	private static long scheduledTime;
	private static Player[] players;

	static {
		// Volume starts at the loudest level, 90.
		volumeIndex = volumeLevels.length - 1;
		startPending = false;
		trackCount = trackPaths.length;
		currentTrack = -1;
		requestedTrack = -1;
		looping = false;
		requestedLoop = false;
		// Long.MAX_VALUE means nothing is scheduled, so the time check in updatePlayback never
		// passes.
		scheduledTime = Long.MAX_VALUE;
		players = new Player[trackCount];
	}

	/**
	 * Creates and realizes a Player for each track whose flag bit in
	 * `loadOnDemand` is clear. Tracks with the bit set are left empty
	 * and get loaded when they are played.
	 */
	static void createPlayers() {
		for (int i = 0; i < trackCount; i++) {
			if ((loadOnDemand[i] & 1) == 0) {
				try {
					players[i] = Manager.createPlayer(AppCanvas.midlet.getClass().getResourceAsStream(trackPaths[i]), "audio/midi");
					players[i].realize();
				} catch (Exception ignored) {
				}
			} else {
				players[i] = null;
				scheduledTime = Long.MAX_VALUE;
			}
		}
		startPending = false;
	}

	/**
	 * Starts playback of the current track if it's not already playing. Handles 
	 * track switching and realizing a player
	 */
	static void updatePlayback() {
		if (AppCanvas.hidden) {
			return;
		}

		if (System.currentTimeMillis() >= scheduledTime) { // checks if it is time to start or switch track
			// A track that is already playing (STARTED) is left alone.
			if (musicEnabled && (startPending || looping) && (currentTrack == -1 || players[currentTrack] == null || players[currentTrack].getState() != Player.STARTED)) {
				if (startPending) {
					// On-demand tracks are closed and dropped before switching, so only one of
					// them holds a Player at a time.
					if (currentTrack != -1 && (loadOnDemand[currentTrack] & 1) != 0) {
						try {
							players[currentTrack].close();
						} catch (Exception ignored) {
						}
						players[currentTrack] = null;
					}
					currentTrack = requestedTrack;
					looping = requestedLoop;
				}

				if (players[currentTrack] == null) {
					try {
						players[currentTrack] = Manager.createPlayer(AppCanvas.midlet.getClass().getResourceAsStream(trackPaths[currentTrack]), "audio/midi");
					} catch (Exception ignored) {
					}
				}

				// realize is skipped when it has already been done (REALIZED).
				if (players[currentTrack] != null && players[currentTrack].getState() != Player.REALIZED) {
					try {
						players[currentTrack].realize();
						players[currentTrack].getState();
					} catch (Exception ex) {
						players[currentTrack] = null;
						return;
					}
				}

				try {
					((VolumeControl) players[currentTrack].getControl("VolumeControl")).setLevel(volumeLevels[volumeIndex]);
					// A loop count of -1 repeats the track indefinitely.
					players[currentTrack].setLoopCount(looping ? -1 : 1);
					players[currentTrack].start();
				} catch (Exception ignored) {
				}
			}
			// The request is consumed even if no Player could start. After that, only looping can
			// restart the track.
			startPending = false;
		}
	}

	/**
	 * Sets req track and reqloop to true, 
	 * changes scheduledTime to current time + delayMs
	 * and changes requestedTrack to the id specified
	 * 
	 * @param trackID is the song type "00 = menu, 01 = gameplay"
	 * @param delayMs time in ms to wait till the next track starts
	 */
	static void requestTrack(byte trackID, int delayMs) {
		if (musicEnabled) {
			requestedLoop = true;
			// The delay is relative to the time of the request.
			scheduledTime = System.currentTimeMillis() + delayMs;
			requestedTrack = trackID;
			startPending = true;
		}
	}

	/**
	 * Stops the currently playing player
	 */
	static void stopPlayback() {
		if (currentTrack != -1) {
			startPending = false;
			if (players[currentTrack] != null && players[currentTrack].getState() != Player.REALIZED) {
				try {
					players[currentTrack].close();
				} finally {
					if ((loadOnDemand[currentTrack] & 1) != 0) {
						players[currentTrack] = null;
					}
				}
			}
			requestedLoop = false;
			looping = false;
			// Clearing the schedule stops updatePlayback from restarting the track.
			scheduledTime = Long.MAX_VALUE;
		}
	}
}
