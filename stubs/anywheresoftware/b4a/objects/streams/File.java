// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Files by folder and name. The folder getDirAssets() stands for the APK assets (read only). */
public class File {
	private static final String ASSETS = "AssetsDir";

	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().getAbsolutePath();
	}

	public String getDirAssets() {
		return ASSETS;
	}

	public boolean Exists(String dir, String fileName) {
		if (!ASSETS.equals(dir))
			return new java.io.File(dir, fileName).exists();
		try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public String ReadString(String dir, String fileName) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = open(dir, fileName)) {
			copy(in, out);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public void WriteString(String dir, String fileName, String text) throws IOException {
		try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	public void Copy(String dirFrom, String fileFrom, String dirTo, String fileTo) throws IOException {
		try (InputStream in = open(dirFrom, fileFrom); OutputStream out = new FileOutputStream(new java.io.File(dirTo, fileTo))) {
			copy(in, out);
		}
	}

	public boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	/** No error when the folder already exists. */
	public void MakeDir(String parent, String name) {
		new java.io.File(parent, name).mkdirs();
	}

	/** Names of the entries in the folder; an empty list when it can't be read. */
	public List ListFiles(String dir) {
		List l = new List();
		l.Initialize();
		String[] names = new java.io.File(dir).list();
		// When the folder can't be read, this stub returns an initialized empty list, while the
		// B4A runtime's File.ListFiles returns an uninitialized list in that case.
		if (names != null)
			for (String n : names)
				l.Add(n);
		return l;
	}

	public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}

	private static InputStream open(String dir, String fileName) throws IOException {
		if (ASSETS.equals(dir))
			return BA.applicationContext.getAssets().open(fileName);
		return new FileInputStream(new java.io.File(dir, fileName));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
	}

	/** Wraps a java.io.OutputStream. */
	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void WriteBytes(byte[] data, int offset, int length) throws IOException {
			getObject().write(data, offset, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
