package com.melrolix.ntf.send;

import static org.junit.Assert.assertEquals;

import com.melrolix.ntf.util.EncryptionTest;
import com.melrolix.ntf.util.FtpUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class NtfplatSendGroupTest {

	private static final String TARGET = "13800000001,13800000002,123, 13800000001,13800000001";

	private FakeFtpServer ftp;
	private ServerSocket platform;
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private String servPath;

	@Before
	public void start() throws Exception {
		Properties ftpprop = new Properties();
		ftpprop.load(NtfplatSendGroup.class.getResourceAsStream("ftp.properties"));
		servPath = ftpprop.getProperty("servPath");
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
		fileSystem.add(new DirectoryEntry(servPath));
		ftp = new FakeFtpServer();
		ftp.setServerControlPort(21);
		ftp.addUserAccount(new UserAccount(FtpUtil.getUsername(), FtpUtil.getPassword(), "/"));
		ftp.setFileSystem(fileSystem);
		ftp.start();
		platform = new ServerSocket(Integer.parseInt(ResourceBundle.getBundle("ntfplatservice").getString("port")));
	}

	@After
	public void stop() throws Exception {
		platform.close();
		ftp.stop();
		executor.shutdownNow();
	}

	/** Sends a group notice; returns the reply, then the decrypted notice, then the uploaded file. */
	private Object[] send(boolean filter) throws Exception {
		Future<String> line = executor.submit(() -> {
			try (Socket socket = platform.accept()) {
				String got = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
				PrintWriter out = new PrintWriter(socket.getOutputStream());
				out.println("  0  ");
				out.flush();
				return got;
			}
		});
		String reply = NtfplatSendGroup.sendGroup("11001", "", "任务", "测试通知", "flow1", TARGET, filter);
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(EncryptionTest.decrypt(line.get()))));
		List<?> files = ftp.getFileSystem().listFiles(servPath);
		assertEquals(1, files.size());
		FileEntry file = (FileEntry) files.get(0);
		String content = new Scanner(file.createInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertEquals(file.getName(), at(doc, "/advice/data/smses/sms/address"));
		assertEquals("flow1", at(doc, "/advice/data/smses/bizflowid"));
		return new Object[] { reply, doc, content };
	}

	private static String at(Document doc, String path) throws Exception {
		return XPathFactory.newInstance().newXPath().evaluate(path, doc);
	}

	@Test
	public void sendGroupUploadsNumbersOnceAndSendsNotice() throws Exception {
		Object[] sent = send(true);
		assertEquals("0", sent[0]);
		assertEquals("2", at((Document) sent[1], "/advice/data/smses/sms/count"));
		String[] numbers = ((String) sent[2]).split("\r\n");
		Arrays.sort(numbers);
		assertEquals(Arrays.asList("13800000001", "13800000002"), Arrays.asList(numbers));
	}

	@Test
	public void withoutFilterRepeatsStay() throws Exception {
		Object[] sent = send(false);
		assertEquals("4", at((Document) sent[1], "/advice/data/smses/sms/count"));
		assertEquals("13800000001\r\n13800000002\r\n13800000001\r\n13800000001\r\n", sent[2]);
	}
}
