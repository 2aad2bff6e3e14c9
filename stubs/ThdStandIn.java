/*
 * Stand-in for the THD web service, which cannot be reached here. It does no
 * named entity recognition, entity linking or hypernym discovery: it finds the
 * labels of its small knowledge file stubs/thd-kb.tsv (language, label, entity
 * URI, type URI) in the posted text and answers in THD's JSON form.
 *
 * Start it from the project root: java stubs/ThdStandIn.java PORT (0 for any
 * free port). Once listening it prints the thd.url value that points at it.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ThdStandIn {

	public static void main(String[] args) throws Exception {
		final List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("stubs", "thd-kb.tsv"),
				StandardCharsets.UTF_8)) {
			rows.add(line.split("\t", -1));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/thd/api/v2/extraction", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, rows);
			}
		});
		server.start();
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort()
				+ "/thd/api/v2/extraction?apikey=none&format=");
	}

	/**
	 * answer one extraction request: every occurrence of a label of the
	 * request's language, in text order, with the types of its rows
	 */
	static void answer(HttpExchange exchange, List<String[]> rows)
			throws IOException {
		String lang = "";
		for (String parameter : exchange.getRequestURI().getQuery().split("&")) {
			if (parameter.startsWith("lang=")) {
				lang = parameter.substring("lang=".length());
			}
		}
		String text = new String(exchange.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8);

		Map<String, List<String[]>> rowsOfLabels = new LinkedHashMap<String, List<String[]>>();
		for (String[] row : rows) {
			if (row[0].equals(lang)) {
				if (!rowsOfLabels.containsKey(row[1])) {
					rowsOfLabels.put(row[1], new ArrayList<String[]>());
				}
				rowsOfLabels.get(row[1]).add(row);
			}
		}
		if (rowsOfLabels.isEmpty()) {
			send(exchange, 400, "language not supported: " + lang);
			return;
		}

		Map<Integer, String> occurrences = new TreeMap<Integer, String>();
		for (String label : rowsOfLabels.keySet()) {
			for (int i = text.indexOf(label); i >= 0; i = text.indexOf(label, i + 1)) {
				occurrences.put(i, label);
			}
		}
		StringBuilder json = new StringBuilder();
		for (Map.Entry<Integer, String> occurrence : occurrences.entrySet()) {
			String label = occurrence.getValue();
			json.append(json.length() == 0 ? "" : ",");
			json.append("{\"underlyingString\":" + quote(label)
					+ ",\"startOffset\":" + occurrence.getKey()
					+ ",\"endOffset\":" + (occurrence.getKey() + label.length()));
			StringBuilder types = new StringBuilder();
			for (String[] row : rowsOfLabels.get(label)) {
				if (row[2].isEmpty() && row[3].isEmpty()) {
					continue;
				}
				types.append(types.length() == 0 ? "" : ",");
				types.append("{\"entityURI\":" + quote(row[2]) + ",\"typeURI\":"
						+ quote(row[3]) + "}");
			}
			if (types.length() > 0) {
				json.append(",\"types\":[" + types + "]");
			}
			json.append("}");
		}
		exchange.getResponseHeaders().set("Content-Type",
				"application/json; charset=UTF-8");
		send(exchange, 200, "[" + json + "]");
	}

	/**
	 * JSON string, or null for an empty value
	 */
	static String quote(String value) {
		if (value.isEmpty()) {
			return "null";
		}
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange exchange, int status, String body)
			throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
