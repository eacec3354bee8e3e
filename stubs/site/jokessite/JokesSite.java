/*
 * Stand-in for the app's jokes site, which can't be had here: an HTTP server on loopback that
 * answers each request from a folder. ?p=82 gives the file 82.html, any other path the file of
 * that name (the picture); a missing file is a 404. The app's fixed addresses reach it through the
 * JVM's http.proxyHost and http.proxyPort, so it takes the absolute-form request line a proxied
 * client sends. Start: java stubs/site/jokessite/JokesSite.java stubs/site/pages 8089
 */
package jokessite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class JokesSite {

	private final HttpServer server;

	public JokesSite(final Path folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange, Path folder) throws IOException {
		URI uri = exchange.getRequestURI();
		String query = uri.getQuery();
		String name = query != null && query.startsWith("p=") ? query.substring(2) + ".html"
				: Paths.get(uri.getPath()).getFileName().toString();
		Path file = folder.resolve(name);
		byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
		exchange.getResponseHeaders().set("Content-Type",
				name.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream");
		exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		JokesSite site = new JokesSite(Paths.get(args[0]), Integer.parseInt(args[1]));
		System.out.println("Jokes site on 127.0.0.1:" + site.port() + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + site.port());
	}
}
