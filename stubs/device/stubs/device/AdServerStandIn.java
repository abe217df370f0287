package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's ad servers and for the phone's package installer, not the app's code.
 * start() runs a small HTTP server on loopback and sets "android.ad.server" to it: the ad code
 * then sends its requests for update.adhost.example, client.adlist.example, client.offers.example
 * and update.offers.example through it (as through an HTTP proxy), so the code's host names stay.
 * It answers by path from the files in stubs/adserver: /json/advertise.jsp (offers.json),
 * /json/push_down_test.jsp (push_version.json), /json/push_list.jsp (push_list.json),
 * /json/update.jsp (update.json), /img/NAME (img/NAME); /apk/PKG.apk is a small APK (a zip whose
 * manifest names PKG); /json/push_report_error.jsp keeps the report in reports. install() plays
 * the installer: it reads the package out of the APK that the app handed to the installer,
 * installs it in the Robolectric host and delivers PACKAGE_ADDED.
 */
public final class AdServerStandIn {
	public static final File DATA = new File("stubs/adserver");
	/** The feedback reports received, as "type:message". */
	public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;

	private AdServerStandIn() {
	}

	/** Starts the server once and points the ad hosts at it; returns its address. */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", AdServerStandIn::handle);
			server.start();
		}
		String address = "127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("android.ad.server", address);
		return address;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		byte[] body = null;
		String type = "application/json; charset=UTF-8";
		if (path.equals("/json/push_report_error.jsp")) {
			reports.add(param(query, "type") + ":" + param(query, "message"));
			body = "{\"result\":0}".getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/json/")) {
			String name = new File(path).getName().replace(".jsp", ".json").replace("advertise", "offers")
					.replace("push_down_test", "push_version");
			body = read(new File(DATA, name));
		} else if (path.startsWith("/img/")) {
			body = read(new File(DATA, "img/" + new File(path).getName()));
			type = "image/png";
		} else if (path.startsWith("/apk/") && path.endsWith(".apk")) {
			body = apk(new File(path).getName().replace(".apk", ""));
			type = "application/vnd.android.package-archive";
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static byte[] read(File file) throws IOException {
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	private static String param(String query, String name) {
		for (String pair : String.valueOf(query).split("&"))
			if (pair.startsWith(name + "="))
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
		return null;
	}

	private static byte[] apk(String pkg) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"" + pkg + "\" android:versionCode=\"1\"/>\n").getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(new byte[4096]);
		}
		return bytes.toByteArray();
	}

	/** Installs the APK of an installer intent (ACTION_VIEW of the file) and sends PACKAGE_ADDED; returns the package. */
	public static String install(Application app, Intent installer) throws IOException {
		String pkg = null;
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File(installer.getData().getPath()).toPath()))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
				if (entry.getName().equals("AndroidManifest.xml") && m.find())
					pkg = m.group(1);
			}
		}
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		shadowOf(app.getPackageManager()).installPackage(info);
		// Robolectric registers manifest receivers without their <data> filters, so a package: broadcast
		// would reach none: it goes, as from the system, to each receiver the manifest resolves for it.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null));
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
			try {
				((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, added);
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return pkg;
	}
}
