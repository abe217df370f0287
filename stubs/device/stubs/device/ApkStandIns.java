package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Host stand-in for the APK manager, not the app's code: puts real .apk files on the mounted
 * external storage, as a phone's SD card holds downloaded installers. One is the app's own APK
 * that aapt made for the build (same package and version as the installed app); the others are
 * built here by aapt from a bare manifest: a package that is not installed, and a newer version
 * of an installed one (DeviceStandIn's notes app, version 1).
 */
public final class ApkStandIns {
	public static final String GAME = "com.example.game";
	private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

	private ApkStandIns() {
	}

	/** DeviceStandIn.seed calls this once it has mounted the external storage. */
	public static void seed(Application app) {
		File sdcard = Environment.getExternalStorageDirectory();
		File download = new File(sdcard, "Download");
		download.mkdirs();
		try {
			Properties config = new Properties();
			try (InputStream in = ApkStandIns.class.getClassLoader()
					.getResourceAsStream("com/android/tools/test_config.properties")) {
				config.load(in);
			}
			Files.copy(new File(config.getProperty("android_resource_apk")).toPath(),
					new File(download, "optimize.apk").toPath(), StandardCopyOption.REPLACE_EXISTING);
			build(GAME, 1, "Game", new File(sdcard, "game.apk"));
			build(DeviceStandIn.NOTES, 2, "便签", new File(download, "notes-2.apk"));
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An APK with only a manifest: package, version, label and the platform's default icon. */
	private static void build(String pkg, int version, String label, File out)
			throws IOException, InterruptedException {
		File manifest = new File(Files.createTempDirectory("apk").toFile(), "AndroidManifest.xml");
		Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " package=\"" + pkg + "\" android:versionCode=\"" + version + "\" android:versionName=\""
				+ version + ".0\"><application android:label=\"" + label
				+ "\" android:icon=\"@android:drawable/sym_def_app_icon\"/></manifest>")
				.getBytes(StandardCharsets.UTF_8));
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
				FRAMEWORK, "-F", out.getPath()).inheritIO().start();
		if (aapt.waitFor() != 0) {
			throw new IllegalStateException("aapt failed for " + pkg);
		}
		manifest.delete();
		manifest.getParentFile().delete();
	}

	/** Installs an app on the phone with this label and package stats (the loader waits for them). */
	public static void installApp(Application app, String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.processName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | ApplicationInfo.FLAG_HAS_CODE;
		shadowOf(app.getPackageManager()).installPackage(info);
		DeviceStandIn.stats(pkg, 1_000_000, 0, 0);
	}
}
