import com.nokia.mid.ui.FullCanvas;

import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public abstract class AppCanvas extends FullCanvas {

	public AppCanvas(MIDlet midlet) {
		AppCanvas.midlet = midlet;

		/* Create the back buffer... the size is always 320x240 */
		backBuffer = Image.createImage(320, 240);
		/* Set the canvas to a full screen mode */
		setFullScreenMode(true);
	}

	public void onVisibility(boolean visibility) {
	}
	private static Image backBuffer;
	protected static MIDlet midlet;
	public static boolean hidden = false;
	protected static short pendingShort;
	static int keyBits;
	static char lastChar;
	static int pressCount;

	static void resetInput() {
		keyBits = 0;
		lastChar = '\u0000';
		pressCount = 0;
	}

	public void keyPressed(int key) {
		int gameAction = 0;
		try {
			gameAction = getGameAction(key);

			switch (key) {
				case 8:
					key = -8;
					gameAction = UP;
					break;

				case 116:
					gameAction = UP;
					break;

				case 98:
					gameAction = DOWN;
					break;

				case 102:
					gameAction = LEFT;
					break;

				case 104:
					gameAction = RIGHT;
					break;

				case 103:
					gameAction = FIRE;
					break;

				default:
					if (key >= -5 && key < 0) {
						break;
					} else {
						gameAction = 0;
						break;
					}
			}
		} catch (Exception ignored) {
		}
		lastChar = String.valueOf((char) key).toLowerCase().charAt(0);

		if (key == -6) {
			System.out.println("left soft key pressed: key pressed");
			keyBits |= 32;
			return;
		} else if (key == -7) {
			keyBits |= 64;
			return;
		} else if (key == 35) {
			keyBits |= 128;
			return;
		} else if (key == 42) {
			keyBits |= 256;
			return;
		} else if (key == 48) {
			keyBits |= 512;
			return;
		} else if (key == 49) {
			keyBits |= 1024;
			return;
		} else if (key == 50) {
			keyBits |= 2048;
			return;
		} else if (key == 51) {
			keyBits |= 4096;
			return;
		} else if (key == 52) {
			keyBits |= 8192;
			return;
		} else if (key == 53) {
			keyBits |= 16384;
			return;
		} else if (key == 54) {
			keyBits |= 32768;
			return;
		} else if (key == 55) {
			keyBits |= 65536;
			return;
		} else if (key == 56) {
			keyBits |= 131072;
			return;
		} else if (key == 57) {
			keyBits |= 262144;
			return;
		} else if (key == -8) {
			keyBits |= 524288;
		} else if (key <= 53 || key >= 57) {
			if (gameAction == UP) {
				keyBits |= 1;
				return;
			} else if (gameAction == DOWN) {
				keyBits |= 2;
				return;
			} else if (gameAction == LEFT) {
				keyBits |= 4;
				return;
			} else if (gameAction == RIGHT) {
				keyBits |= 8;
				return;
			} else if (gameAction == FIRE) {
				keyBits |= 16;
				return;
			}
		}
	}

	public void keyReleased(int key) {
		int gameAction = getGameAction(key);

		switch (key) {
			case 8:
				key = -8;

			case 116:
				gameAction = UP;
				break;

			case 98:
				gameAction = DOWN;
				break;

			case 102:
				gameAction = LEFT;
				break;

			case 104:
				gameAction = RIGHT;
				break;

			case 103:
				gameAction = FIRE;
				break;

			default:
				if (key >= -5 && key < 0) {
					break;
				} else {
					gameAction = 0;
					break;
				}
		}

		if (key == -6) {
			keyBits &= ~32;
		} else if (key == -7) {
			keyBits &= ~64;
		} else if (key == 35) {
			keyBits &= ~128;
		} else if (key == 42) {
			keyBits &= ~256;
		} else if (key == 48) {
			keyBits &= ~512;
		} else if (key == 49) {
			keyBits &= ~1024;
		} else if (key == 50) {
			keyBits &= ~2048;
		} else if (key == 51) {
			keyBits &= ~4096;
		} else if (key == 52) {
			keyBits &= ~8192;
		} else if (key == 53) {
			keyBits &= ~16384;
		} else if (key == 54) {
			keyBits &= ~32768;
		} else if (key == 55) {
			keyBits &= ~65536;
		} else if (key == 56) {
			keyBits &= ~131072;
		} else if (key == 57) {
			keyBits &= ~262144;
		} else if (key == -8) {
			keyBits &= ~524288;
		} else if (gameAction == UP) {
			keyBits &= ~1;
		} else if (gameAction == DOWN) {
			keyBits &= ~2;
		} else if (gameAction == LEFT) {
			keyBits &= ~4;
		} else if (gameAction == RIGHT) {
			keyBits &= ~8;
		} else if (gameAction == FIRE) {
			keyBits &= ~16;
		}
		pressCount = 0;
	}

	static boolean consumeKeyBit(byte bitIndex, boolean consume) {
		boolean isPressed = (keyBits & (1 << bitIndex)) != 0;
		if (isPressed && consume) {
			keyBits ^= 1 << bitIndex;
		}
		return isPressed;
	}
	private static boolean textMode = true;
	public static byte cursorPos = 0;
	private static byte letterIndex;
	private static byte lastKeyIndex;
	private static long lastKeyTime;
	private static byte maxLength = 8;
	protected static StringBuffer inputBuffer;
	private static char[][] keyLetters = new char[][]{
		{'0'},
		{'1'},
		{'A', 'B', 'C', '2'},
		{'D', 'E', 'F', '3'},
		{'G', 'H', 'I', '4'},
		{'J', 'K', 'L', '5'},
		{'M', 'N', 'O', '6'},
		{'P', 'Q', 'R', 'S', '7'},
		{'T', 'U', 'V', '8'},
		{'W', 'X', 'Y', 'Z', '9'}
	};
	private static char[][] spanishKeyLetters = new char[][]{
		{'0'},
		{'1'},
		{'A', 'B', 'C', '2'},
		{'D', 'E', 'F', '3'},
		{'G', 'H', 'I', '4'},
		{'J', 'K', 'L', '5'},
		{'M', 'N', 'O', '\u00d1', '6'},
		{'P', 'Q', 'R', 'S', '7'},
		{'T', 'U', 'V', '8'},
		{'W', 'X', 'Y', 'Z', '9'}
	};
	private static char[][] activeLetters;

	protected static void handleTextInput() {
		System.out.println("controlling text input");
		int action = -1;
		int keyIndex = -1;

		/* Left, the clear key or '0' erase the last character, unless 'f' was typed */
		if (!consumeKeyBit((byte) 2, true)
				&& !consumeKeyBit((byte) 19, true)
				&& !consumeKeyBit((byte) 9, true)
				|| lastChar == 'f') {
			if (consumeKeyBit((byte) 10, true)) {
				if (!textMode) {
					keyIndex = 1;
				}
			} else if (consumeKeyBit((byte) 11, true)) {
				keyIndex = 2;
			} else if (consumeKeyBit((byte) 12, true)) {
				keyIndex = 3;
			} else if (consumeKeyBit((byte) 13, true)) {
				keyIndex = 4;
			} else if (consumeKeyBit((byte) 14, true)) {
				keyIndex = 5;
			} else if (consumeKeyBit((byte) 15, true)) {
				keyIndex = 6;
			} else if (consumeKeyBit((byte) 16, true)) {
				keyIndex = 7;
			} else if (consumeKeyBit((byte) 17, true)) {
				keyIndex = 8;
			} else if (consumeKeyBit((byte) 18, true)) {
				keyIndex = 9;
			} else if (consumeKeyBit((byte) 3, true) && lastChar != 'h') {
				action = 0;
			}
		} else {
			action = 0;
			if (cursorPos != -1) {
				if (cursorPos > maxLength - 1) {
					cursorPos = (byte) (maxLength - 1);
				}

				cursorPos--;
				inputBuffer.setLength(cursorPos + 1);
				letterIndex = 0;
				lastKeyIndex = 0;
				resetInput();
			}
		}

		if (textMode) {
			if (lastChar != '\u0000' && action != 0) {
				StringBuffer buffer2 = new StringBuffer();
				buffer2.append(lastChar);

				lastChar = buffer2.toString().toUpperCase().charAt(0);
				letterIndex = (byte) inputBuffer.length();

				if (letterIndex < maxLength) {
					cursorPos++;
					inputBuffer.setLength(cursorPos + 1);
					inputBuffer.setCharAt(cursorPos, lastChar);
				}
				resetInput();
			}
		} else if (keyIndex != -1) {
			activeLetters = keyLetters;

			if (keyIndex == lastKeyIndex
					&& System.currentTimeMillis() - lastKeyTime <= MULTITAP_DELAY) {
				letterIndex++;
				if (letterIndex == activeLetters[lastKeyIndex].length) {
					letterIndex = 0;
				}
			} else {
				cursorPos++;
				if (cursorPos == maxLength) {
					cursorPos--;
				} else if (inputBuffer.length() < cursorPos + 1) {
					inputBuffer.setLength(cursorPos + 1);
				}
				lastKeyIndex = (byte) keyIndex;
				letterIndex = 0;
			}
			inputBuffer.setCharAt(cursorPos, activeLetters[lastKeyIndex][letterIndex]);
			lastKeyTime = System.currentTimeMillis();
		}
	}
	private static final long MULTITAP_DELAY = 800L;

	protected void paint(Graphics g) {
		Graphics g2 = backBuffer.getGraphics();
		renderScene(g2);

		if (getWidth() < getHeight()) {
			g.drawRegion(backBuffer, 0, 0, 320, 240, Sprite.TRANS_ROT270, 0, 0, 0);
		} else {
			g.drawRegion(backBuffer, 0, 0, 320, 240, Sprite.TRANS_NONE, 0, 0, 0);
		}
		g2.setColor(16777215);
	}

	protected abstract void renderScene(Graphics g);

	static void loadLanguage(byte languageIndex) {
		if (GameData.language != languageIndex) {
			String resourceFilePath;

			switch (languageIndex) {
				case 1:
					GameData.language = languageIndex;
					resourceFilePath = "/spanish.txt";
					break;

				case 2:
					GameData.language = languageIndex;
					resourceFilePath = "/brazilian.txt";
					break;

				case 0:
				default:
					GameData.language = 0;
					resourceFilePath = "/english.txt";
					break;
			}

			InputStreamReader inputStreamReader = null;
			try {
				inputStreamReader =
						new InputStreamReader(midlet.getClass().getResourceAsStream(resourceFilePath), "UTF-8");
				int currentCharacter;
				int nextAvailableIndex = 0;
				StringBuffer stringBuffer = new StringBuffer();

				while ((currentCharacter = inputStreamReader.read()) != -1) {
					if (currentCharacter == 10 || currentCharacter == 13) {
						if (stringBuffer.length() > 0) {
							texts[nextAvailableIndex++] = stringBuffer.toString();
							stringBuffer.delete(0, stringBuffer.length());
						}
					} else {
						stringBuffer.append((char) currentCharacter);
					}
				}

				texts[nextAvailableIndex] = stringBuffer.toString();
			} catch (Exception e) {
				for (int i = 0; i < texts.length; i++) {
					texts[i] = e.toString();
				}
				e.printStackTrace();
			} finally {
				try {
					inputStreamReader.close();
				} catch (Exception ignored) {
				}
			}
			System.gc();

			if (menuTexts == null) {
				menuTexts = new String[]{texts[Main.ENGLISH_TEXT], texts[Main.SPANISH_TEXT], texts[Main.BRASILIAN_TEXT]};
			}
		}
	}
	public static String[] texts = new String[Main.TEXT_LINES];

	protected final void showNotify() {
		if (hidden) {
			if (MusicPlayer.musicEnabled) {
				if (GameData.state == 0 && (UnlockThresholds.gameMode == 0 || UnlockThresholds.currentScreen == 10 || UnlockThresholds.currentScreen == 12)) {
					MusicPlayer.requestTrack((byte) 1, 0);
				} else {
					MusicPlayer.requestTrack((byte) 0, 0);
				}
			}
			hidden = false;
		}
	}

	protected final void hideNotify() {
		if (!hidden) {
			MusicPlayer.stopPlayback();
			hidden = true;
		}
	}

	protected static void scheduleMusic(byte songID) {
		if (MusicPlayer.musicEnabled) {
			MusicPlayer.stopPlayback();
			MusicPlayer.requestTrack(songID, 100);
		}
	}

	final void checkPointer() {
		if (hasPointerEvents()) {
			hasPointerMotionEvents();
		}
	}
	public static byte languageIndex = -1;
	public static String[] menuTexts = null;
}
