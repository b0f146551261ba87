package com.melrolix.ntf.model.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melrolix.ntf.util.GetIp;
import com.melrolix.ntf.util.ValidateException;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class NoticeDTOTest {

	/**
	 * A path matching no node evaluates to an empty string, not an error, which is why bizName's
	 * presence is checked separately with count().
	 */
	private static String at(Document doc, String path) throws Exception {
		return XPathFactory.newInstance().newXPath().evaluate(path, doc);
	}

	private static SendSingleDTO single() {
		return (SendSingleDTO) new SendSingleDTO().setContent("测试").setTarget("13800000001").setSysId("id")
				.setSysAccount("acc").setPwd("pw").setInterfaces("110000").setBizCode("11001").setSp("10600000")
				.setTaskName("task").setSendingtime("20261215120000");
	}

	private static SendGroupDTO group() {
		return (SendGroupDTO) new SendGroupDTO().setContent("测试").setAddress("a.txt").setBizflowid("flow1")
				.setEndtime("20261218120000").setCount("2").setSysId("id").setSysAccount("acc").setPwd("pw")
				.setInterfaces("120000").setBizCode("11001").setSp("10600000").setSendingtime("20261215120000");
	}

	@Test
	public void singleNoticeBuildsAdvice() throws Exception {
		Document doc = single().toDOM();
		// bizName is never set, so its slot between the pipes is empty.
		assertEquals("id|acc|pw|110000|11001||task|20261215120000",
				at(doc, "concat(/advice/common/sysId,'|',/advice/common/sysAccount,'|',/advice/common/pwd,'|',"
						+ "/advice/common/interfaces,'|',/advice/common/bizCode,'|',/advice/common/bizName,'|',"
						+ "/advice/common/taskName,'|',/advice/common/sendingtime)"));
		assertEquals("1", at(doc, "count(/advice/common/bizName)"));
		// Compared with the same call rather than a literal, so the check holds on any host.
		assertEquals(GetIp.getHostIpLast3(), at(doc, "/advice/common/remoteIp"));
		assertEquals("10600000|测试|13800000001", at(doc,
				"concat(/advice/data/smses/sms/sp,'|',/advice/data/smses/sms/content,'|',/advice/data/smses/sms/target)"));
	}

	@Test
	public void groupNoticeBuildsAdvice() throws Exception {
		Document doc = group().toDOM();
		// In the group form bizflowid sits on smses, beside sms rather than inside it.
		assertEquals("flow1", at(doc, "/advice/data/smses/bizflowid"));
		assertEquals("20261218120000|10600000|2|测试|a.txt", at(doc, "concat(/advice/data/smses/sms/endtime,'|',"
				+ "/advice/data/smses/sms/sp,'|',/advice/data/smses/sms/count,'|',/advice/data/smses/sms/content,'|',"
				+ "/advice/data/smses/sms/address)"));
	}

	@Test
	public void passwordIsMaskedInLog() throws Exception {
		StringBuilder logged = new StringBuilder();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.append(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// The handler sits on the java.util.logging logger named after the DTO package, so it sees
		// records from loggers under that name that propagate to their parents; getMessage gives
		// the unformatted text.
		Logger logger = Logger.getLogger(SendGroupDTO.class.getPackage().getName());
		logger.addHandler(handler);
		try {
			single().toDOM();
			group().toDOM();
		} finally {
			logger.removeHandler(handler);
		}
		assertTrue(logged.toString().contains("<sysAccount>acc</sysAccount><pwd>******</pwd>"));
		assertFalse(logged.toString().contains("<pwd>pw</pwd>"));
	}

	@Test
	public void blankFieldIsRefused() throws Exception {
		try {
			// A single space counts as blank, and the key reads "is null" even though the value is
			// not null.
			single().setTarget(" ").toDOM();
			fail();
		} catch (ValidateException e) {
			assertEquals("target is null", e.getKey());
		}
		try {
			group().setCount("").toDOM();
			fail();
		} catch (ValidateException e) {
			assertEquals("count is null", e.getKey());
		}
	}
}
