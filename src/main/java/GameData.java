import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Shared game state: the loaded language, whether a game or the menus are on screen, and the
 * resource loader for the images.
 */
public final class GameData {

	/** The language whose texts are loaded; -1 until the first loadLanguage. */
	static byte language = -1;

	/** 0 while a game (UnlockThresholds) is the screen, 1 in the menus. */
	static byte state = 1;

	/** The whole resource, named from the root of the resources ("map.png"). */
	static byte[] loadBytes(String name) {
		try {
			InputStream in = GameData.class.getResourceAsStream(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
