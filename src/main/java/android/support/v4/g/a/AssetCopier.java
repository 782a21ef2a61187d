package android.support.v4.g.a;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v4.d.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Copies the app's assets, leaving out the top-level entries named, into the app's files folder,
 * on a background thread. Files already there are kept.
 */
public class AssetCopier {

	public AssetCopier(final Context context, final String... skipped) {
		final AssetManager assets = context.getAssets();
		final File target = context.getFilesDir();
		final List<String> skip = Arrays.asList(skipped);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (final String name : assets.list(""))
						if (!skip.contains(name))
							copy(assets, name, new File(target, name));
				} catch (final IOException e) {
					StringUtils.log(e);
				}
			}
		}).start();
	}

	private static void copy(final AssetManager assets, final String path, final File file) throws IOException {
		final InputStream in;
		try {
			in = assets.open(path);
		} catch (final FileNotFoundException folder) {
			for (final String name : assets.list(path))
				copy(assets, path + "/" + name, new File(file, name));
			return;
		}
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			final OutputStream out = new FileOutputStream(file);
			final byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; )
				out.write(buffer, 0, n);
			out.close();
		}
		in.close();
	}
}
