/*
 * Serializes a DOM document with XmlUtil.XML2String and passes the text with three fixed key
 * strings to DES.strEnc, returning its result. main runs the same steps on a sample single-send
 * DTO and logs the document and the output.
 */
package com.melrolix.ntf.util;

import com.melrolix.ntf.model.dto.SendSingleDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;

public class Encryption {
	  private static final Log log = LogFactory.getLog(Encryption.class);

	  /**
	   * 加密信息
	   * @param doc
	   * @return
	   */
	  public static String EncryptionXml(Document doc)
	  {
	    String content = XmlUtil.XML2String(doc);

	    // main repeats these same three key strings, so a change here has to be made there as
	    // well.
	    return DES.strEnc(content, "DES_KEY_1", "DES_KEY_2", "DES_KEY_3");
	  }

	  public static void main(String[] args) throws ValidateException
	  {
	    String bizCode = "11001";
	    String sysId = "SYS_ID_PLACEHOLDER";
	    String bizName = "";
	    String singleinterfaces = "110000";

	    String sysAccount = "SYS_ACCOUNT_PLACEHOLDER";
	    String pwd = "PASSWORD_PLACEHOLDER";

	    String text = "测试";

	    String content_gb = Gb2Byte.Gb2Bytes(text);
	    String taskName_gb = Gb2Byte.Gb2Bytes(text);
	    String sp = "10600000";
	    String target = "11111111111";
	    String sendingtime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	    SendSingleDTO sendSingleDTO = new SendSingleDTO();
	    // As in sendGroup, the chain is cast back to SendSingleDTO before setContent and setTarget
	    // are called.
	    Document doc = ((SendSingleDTO) sendSingleDTO.setBizCode(bizCode).setSysId(sysId)
	      .setBizName(bizName).setInterfaces(singleinterfaces).setSysAccount(sysAccount)
	      .setPwd(pwd).setSendingtime(sendingtime).setTaskName(taskName_gb).setSp(sp)).setContent(content_gb).setTarget(target).
	      toDOM();
	    log.info(doc);
	    String content = XmlUtil.XML2String(doc);
	    String encryptionxml = DES.strEnc(content, "DES_KEY_1", "DES_KEY_2", "DES_KEY_3");
	    log.info(encryptionxml);
	  }
}
