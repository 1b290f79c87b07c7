package downloaders;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helper of the image loaders and download threads
 */
public final class DownloadConfirmListener {

	/**
	 * Copies the input to the output until the end of the input
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while((n = is.read(buffer)) != -1)
			os.write(buffer, 0, n);
	}
}
