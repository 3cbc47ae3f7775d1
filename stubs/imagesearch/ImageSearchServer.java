// Stand-in for the image search server: it serves the pictures of a folder, finds them by words of their file
// names, and scales thumbnails down to 120 px wide.
package imagesearch;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.StringJoiner;

import javax.imageio.ImageIO;

public class ImageSearchServer {

	public static HttpServer start(File folder, String searchUrl) throws IOException {
		URI uri = URI.create(searchUrl);
		String base = uri.resolve("/").toString();
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body;
			if (path.equals("/search")) {
				String[] words = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring(2), "UTF-8").toLowerCase().split("\\s+");
				StringJoiner json = new StringJoiner(",", "[", "]");
				String[] names = folder.list();
				Arrays.sort(names);
				for (String name : names) {
					if (Arrays.stream(words).anyMatch(word -> !word.isEmpty() && name.toLowerCase().contains(word))) {
						String file = URLEncoder.encode(name, "UTF-8");
						json.add("{\"url\":\"" + base + file + "\",\"thumbnailUrl\":\"" + base + "thumb/" + file + "\"}");
					}
				}
				body = json.toString().getBytes("UTF-8");
			} else if (path.startsWith("/thumb/")) {
				BufferedImage image = ImageIO.read(new File(folder, path.substring(7)));
				int height = image.getHeight() * 120 / image.getWidth();
				BufferedImage thumbnail = new BufferedImage(120, height, BufferedImage.TYPE_INT_ARGB);
				thumbnail.createGraphics().drawImage(image, 0, 0, 120, height, null);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(thumbnail, "png", out);
				body = out.toByteArray();
			} else {
				body = Files.readAllBytes(new File(folder, path).toPath());
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

}
