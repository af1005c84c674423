/*
 * Stand-in for the outside RBSP photo service (setting dragon.api.url): a POST of an RBSPMessage
 * (text/xml, method Query, Items Condition JH='..' or FJH='..' and RequiredItems ZP) answers an
 * RBSPMessage whose first Item holds the rows: status ("000" and a message, or an error code and
 * its text), the names of the required items, then one row per person found, with the photo
 * (base64) under ZP. The photos are stubs/data/photos/<JH or FJH>.jpg.
 */
package com.ralvalor.stubs.outside;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RbspPhotoServer implements HttpHandler {

	/** JH='..' (police number) or FJH='..' (auxiliary police number). */
	private static final Pattern CONDITION = Pattern.compile("\\s*(F?JH)\\s*=\\s*'([A-Za-z0-9_-]*)'\\s*");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String condition = null;
		List<String> required = new ArrayList<>();
		try {
			Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
			NodeList items = request.getElementsByTagName("Item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				String name = item.getElementsByTagName("Name").item(0).getTextContent();
				NodeList values = item.getElementsByTagName("Value");
				if ("Condition".equals(name)) {
					condition = values.item(0).getTextContent();
				} else if ("RequiredItems".equals(name)) {
					for (int v = 0; v < values.getLength(); v++) {
						required.add(values.item(v).getTextContent());
					}
				}
			}
		} catch (Exception e) {
			reply(exchange, row("001", "请求报文格式错误"));
			return;
		}
		Matcher m = CONDITION.matcher(condition);
		if (!m.matches()) {
			reply(exchange, row("002", "不支持的查询条件"));
			return;
		}
		StringBuilder rows = new StringBuilder(row("000", "查询成功"));
		rows.append(row(required.toArray(new String[0])));
		File photo = OutsideServers.dataFile("photos/" + m.group(2) + ".jpg");
		if (photo.isFile()) {
			String[] data = new String[required.size()];
			for (int i = 0; i < data.length; i++) {
				data[i] = "ZP".equals(required.get(i))
						? Base64.getEncoder().encodeToString(Files.readAllBytes(photo.toPath())) : "";
			}
			rows.append(row(data));
		}
		reply(exchange, rows.toString());
	}

	private static String row(String... data) {
		StringBuilder row = new StringBuilder("<Row>");
		for (String d : data) {
			row.append("<Data>").append(d.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</Data>");
		}
		return row.append("</Row>").toString();
	}

	private static void reply(HttpExchange exchange, String rows) throws IOException {
		OutsideServers.reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RBSPMessage><Method>"
				+ "<Name>Query</Name><Items><Item><Name>ReturnValue</Name><Value>" + rows + "</Value></Item></Items>"
				+ "</Method></RBSPMessage>");
	}
}
