// Stand-in for the app's BASIC runtime (anywheresoftware.b4a), written from its callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Only the enclosing type of BitmapWrapper. */
public class CanvasWrapper {
	/** A Bitmap. */
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Decodes the file subsampled (power of two) to the smallest size still at least maxWidth x maxHeight. */
		public void InitializeSample(String dir, String fileName, int maxWidth, int maxHeight) throws IOException {
			File f = new File(dir, fileName);
			if (!f.isFile())
				throw new FileNotFoundException(f.getPath());
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(f.getPath(), o);
			int w = Math.max(1, maxWidth), h = Math.max(1, maxHeight), s = 1;
			while (o.outWidth / (s * 2) >= w && o.outHeight / (s * 2) >= h)
				s *= 2;
			o = new BitmapFactory.Options();
			o.inSampleSize = s;
			Bitmap b = BitmapFactory.decodeFile(f.getPath(), o);
			if (b == null)
				throw new IOException("Cannot decode " + f.getPath());
			setObject(b);
		}
	}
}
