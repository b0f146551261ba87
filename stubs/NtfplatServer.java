/*
 * Stand-in for the notification platform server, which can't be had here. It is not the platform:
 * it listens on the socket port and on the HTTP address of url that
 * src/main/resources/ntfplatservice.properties names, decrypts each notice (one line on a socket,
 * or the body of a POST) with the scheme of DES.strEnc and Encryption's three keys, prints the XML
 * and answers one line: 0 for an advice document with its common and data blocks, -1 for what it
 * can't decrypt or parse. JDK only: java stubs/NtfplatServer.java
 */
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class NtfplatServer {

	static final String[] KEYS = { "DES_KEY_1", "DES_KEY_2", "DES_KEY_3" };

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		settings.load(new FileInputStream("src/main/resources/ntfplatservice.properties"));
		URL url = new URL(settings.getProperty("url"));
		HttpServer http = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		http.createContext(url.getPath(), exchange -> {
			byte[] reply = (answer(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")) + "\n").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		http.start();
		int port = Integer.parseInt(settings.getProperty("port"));
		System.out.println("platform stand-in: socket port " + port + ", http " + url);
		try (ServerSocket server = new ServerSocket(port)) {
			while (true) {
				try (Socket socket = server.accept()) {
					String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
					PrintWriter out = new PrintWriter(socket.getOutputStream());
					out.println(line == null ? "-1" : answer(line));
					out.flush();
				} catch (Exception e) {
					System.out.println("connection failed: " + e);
				}
			}
		}
	}

	static String answer(String notice) {
		try {
			String xml = decrypt(notice.trim());
			System.out.println("notice: " + xml);
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			boolean advice = root.getTagName().equals("advice") && root.getElementsByTagName("common").getLength() > 0
					&& root.getElementsByTagName("data").getLength() > 0;
			return advice ? "0" : "-1";
		} catch (Exception e) {
			System.out.println("refused: " + e);
			return "-1";
		}
	}

	static String decrypt(String hex) throws Exception {
		if (hex.length() % 16 != 0) {
			throw new IllegalArgumentException("not whole 64-bit blocks");
		}
		List<Cipher> ciphers = new ArrayList<>();
		for (String key : KEYS) {
			for (int k = 0; k < key.length(); k += 4) {
				Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes(key.substring(k, Math.min(k + 4, key.length()))), "DES"));
				ciphers.add(cipher);
			}
		}
		Collections.reverse(ciphers);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < hex.length(); i += 16) {
			byte[] block = new byte[8];
			for (int j = 0; j < 8; j++) {
				block[j] = (byte) Integer.parseInt(hex.substring(i + 2 * j, i + 2 * j + 2), 16);
			}
			for (Cipher cipher : ciphers) {
				block = cipher.doFinal(block);
			}
			for (int j = 0; j < 8; j += 2) {
				text.append((char) (((block[j] & 0xFF) << 8) | (block[j + 1] & 0xFF)));
			}
		}
		int end = text.length();
		while (end > 0 && text.charAt(end - 1) == 0) {
			end--;
		}
		return text.substring(0, end);
	}

	static byte[] bytes(String chars) {
		byte[] block = new byte[8];
		for (int j = 0; j < chars.length(); j++) {
			block[2 * j] = (byte) (chars.charAt(j) >> 8);
			block[2 * j + 1] = (byte) chars.charAt(j);
		}
		return block;
	}
}
