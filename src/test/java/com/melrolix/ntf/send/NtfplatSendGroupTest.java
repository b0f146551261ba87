/*
 * Drives NtfplatSendGroup.sendGroup against a FakeFtpServer and a plain ServerSocket on the
 * configured platform port. Each send first queues answer(), which accepts one connection, replies
 * and decrypts the one-line notice; the tests then tie the notice's address to the uploaded file
 * and its count to the file's lines, and cover repeat filtering, a failed upload and parallel
 * calls.
 */
package com.melrolix.ntf.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.melrolix.ntf.util.EncryptionTest;
import com.melrolix.ntf.util.FtpUtil;

import java.io.BufferedReader;
import java.io.IOException;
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

	/**
	 * Five entries: with the filter the tests expect two numbers, without it four, so 123 is
	 * always dropped and the leading space does not stop the fourth entry matching 13800000001.
	 */
	private static final String TARGET = "13800000001,13800000002,123, 13800000001,13800000001";

	private FakeFtpServer ftp;
	private ServerSocket platform;
	/**
	 * One thread, so queued answer() tasks accept connections strictly one after another.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private String servPath;

	@Before
	public void start() throws Exception {
		Properties ftpprop = new Properties();
		ftpprop.load(NtfplatSendGroup.class.getResourceAsStream("ftp.properties"));
		servPath = ftpprop.getProperty("servPath");
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
		// The upload directory must exist in the fake file system; refusedUploadSendsNothing
		// deletes it to make the upload fail.
		fileSystem.add(new DirectoryEntry(servPath));
		ftp = new FakeFtpServer();
		ftp.setServerControlPort(21);
		ftp.addUserAccount(new UserAccount(FtpUtil.getUsername(), FtpUtil.getPassword(), "/"));
		ftp.setFileSystem(fileSystem);
		ftp.start();
		// Bound before any send, so an early connect waits in the backlog until answer() accepts
		// it.
		platform = new ServerSocket(Integer.parseInt(ResourceBundle.getBundle("ntfplatservice").getString("port")));
	}

	@After
	public void stop() throws Exception {
		// The socket is closed before the executor stops so a task still blocked in accept() fails
		// and its thread can end.
		platform.close();
		ftp.stop();
		executor.shutdownNow();
	}

	/** Answers the next notice on the platform's port with "0"; gives the decrypted notice. */
	private Future<Document> answer() {
		return executor.submit(() -> {
			try (Socket socket = platform.accept()) {
				// readLine takes one line, so the whole encrypted notice must arrive on a single
				// line; the default charset is enough for hex text.
				String got = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
				PrintWriter out = new PrintWriter(socket.getOutputStream());
				// The first test expects "0" back, so sendGroup returns this padded reply trimmed.
				out.println("  0  ");
				out.flush();
				return DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(EncryptionTest.decrypt(got))));
			}
		});
	}

	/** Sends a group notice; returns the reply, then the decrypted notice, then the uploaded file. */
	private Object[] send(boolean filter) throws Exception {
		// Queued before sending because sendGroup waits for the reply on this thread; queued
		// afterwards, nothing would accept.
		Future<Document> notice = answer();
		String reply = NtfplatSendGroup.sendGroup("11001", "", "任务", "测试通知", "flow1", TARGET, filter);
		Document doc = notice.get();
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
		// Split on CRLF and sorted because the order of a filtered file is not asserted.
		String[] numbers = ((String) sent[2]).split("\r\n");
		Arrays.sort(numbers);
		assertEquals(Arrays.asList("13800000001", "13800000002"), Arrays.asList(numbers));
	}

	@Test
	public void withoutFilterRepeatsStay() throws Exception {
		Object[] sent = send(false);
		assertEquals("4", at((Document) sent[1], "/advice/data/smses/sms/count"));
		// Order kept, repeats kept, and every line, the last one too, ends in CRLF.
		assertEquals("13800000001\r\n13800000002\r\n13800000001\r\n13800000001\r\n", sent[2]);
	}

	@Test
	public void refusedUploadSendsNothing() throws Exception {
		ftp.getFileSystem().delete(servPath);
		Future<Document> notice = answer();
		try {
			NtfplatSendGroup.sendGroup("11001", "", "任务", "测试通知", "flow1", TARGET, true);
			fail();
		} catch (IOException e) {
			// The answer task is still waiting in accept(), so no notice reached the platform.
			assertFalse(notice.isDone());
		}
	}

	@Test
	public void concurrentSendsKeepTheirOwnNumbers() throws Exception {
		ExecutorService senders = Executors.newFixedThreadPool(2);
		try {
			for (int round = 0; round < 5; round++) {
				List<Future<Document>> notices = Arrays.asList(answer(), answer());
				// Each call uses its numbers as bizflowid, so a notice can be matched to its own
				// list; the three-number call must report count 3 and a file of those three lines.
				for (String target : new String[] { "13800000001", "13800000001,13800000002,13800000003" }) {
					senders.submit(() -> NtfplatSendGroup.sendGroup("11001", "", "任务", "测试通知", target, target, false));
				}
				for (Future<Document> notice : notices) {
					Document doc = notice.get();
					String numbers = at(doc, "/advice/data/smses/bizflowid");
					assertEquals(String.valueOf(numbers.split(",").length), at(doc, "/advice/data/smses/sms/count"));
					// Looked up by the notice's address, so each call's file must survive the
					// other call's upload into the same directory.
					FileEntry file = (FileEntry) ftp.getFileSystem().getEntry(servPath + "/" + at(doc, "/advice/data/smses/sms/address"));
					String content = new Scanner(file.createInputStream(), "UTF-8").useDelimiter("\\A").next();
					assertEquals(numbers.replace(",", "\r\n") + "\r\n", content);
				}
			}
		} finally {
			senders.shutdownNow();
		}
	}
}
