/*
 * Stand-in for the outside servers that UAS calls (they can't be had here). One small HTTP
 * program on this machine answers for all of them, each service under its own path, from its
 * own data file in stubs/data (-Dstubs.data=DIR names another folder).
 * Start: mvn -q exec:java -Dexec.mainClass=com.ralvalor.stubs.outside.OutsideServers [-Dexec.args=PORT]
 */
package com.ralvalor.stubs.outside;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.springframework.util.StreamUtils;

public class OutsideServers {

	public static final int DEFAULT_PORT = 18090;

	/** Starts every stand-in service on 127.0.0.1:port and answers the running server. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// each outside service registers its path here
		server.createContext("/sod", new ServiceDirectory());
		server.createContext("/roam-center/api/interface/list", new RoamCenter());
		server.createContext("/check-credential", new CredentialCheck());
		server.createContext("/mdp/appManagerControl/queryOffsiteAppDetail.do", new MdpOffsiteApp());
		server.createContext("/portals-mam-api/app-query", new AppMarketAppQuery());
		server.createContext("/mdp-api", new MdpPlatform());
		server.createContext("/recognition", new RecognitionServer());
		server.createContext("/rbsp", new RbspPhotoServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("outside stand-ins on http://127.0.0.1:" + port + "/");
	}

	/** A data file of the stand-ins, read as UTF-8. */
	static File dataFile(String name) {
		return new File(System.getProperty("stubs.data", "stubs/data"), name);
	}

	static String readData(String name) throws IOException {
		return new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8);
	}

	static String readBody(HttpExchange exchange) throws IOException {
		return StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.UTF_8);
	}

	/** The name=value pairs of a query string or form body, URL-decoded. */
	static Map<String, String> form(String pairs) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : pairs.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	public static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + ";charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
