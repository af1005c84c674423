/*
 * Stand-in for the outside photo comparison service (setting recognition.api.url): a form POST
 * of app_id, app_secret, imgA and imgB (base64 images) answers {"result":0,"score":s}, s the
 * similarity of the two pictures in [0,1], or {"result":code} with the service's error code when
 * one is no picture.
 */
package com.ralvalor.stubs.outside;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Compares the decoded pictures themselves: both are scaled to 32x32 grey levels and the score is
 * their correlation (1 for the same picture, near 0 for unrelated ones; below 0 counts as 0).
 */
public class RecognitionServer implements HttpHandler {

	static final int ERR_IMAGE = 0x2131;
	private static final int SIDE = 32;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = OutsideServers.form(OutsideServers.readBody(exchange));
		double[] a = grey(form.get("imgA"));
		double[] b = grey(form.get("imgB"));
		String answer = a == null || b == null ? "{\"result\":" + ERR_IMAGE + "}"
				: "{\"result\":0,\"score\":" + (float) Math.max(0, correlation(a, b)) + "}";
		OutsideServers.reply(exchange, 200, "application/json", answer);
	}

	/** The picture scaled to SIDE x SIDE grey levels, or null when it is no picture. */
	static double[] grey(String base64) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
		} catch (IllegalArgumentException | IOException e) {
			return null;
		}
		if (image == null) {
			return null;
		}
		BufferedImage small = new BufferedImage(SIDE, SIDE, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = small.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, SIDE, SIDE, null);
		g.dispose();
		double[] px = new double[SIDE * SIDE];
		small.getRaster().getPixels(0, 0, SIDE, SIDE, px);
		return px;
	}

	/** Pearson correlation; two flat pictures count as the same when their levels are equal. */
	static double correlation(double[] a, double[] b) {
		double ma = 0, mb = 0;
		for (int i = 0; i < a.length; i++) {
			ma += a[i];
			mb += b[i];
		}
		ma /= a.length;
		mb /= b.length;
		double ab = 0, aa = 0, bb = 0;
		for (int i = 0; i < a.length; i++) {
			ab += (a[i] - ma) * (b[i] - mb);
			aa += (a[i] - ma) * (a[i] - ma);
			bb += (b[i] - mb) * (b[i] - mb);
		}
		if (aa == 0 || bb == 0) {
			return aa == bb && ma == mb ? 1 : 0;
		}
		return ab / Math.sqrt(aa * bb);
	}
}
