package com.melrolix.ntf.model.dto;

import com.melrolix.ntf.util.GetIp;
import com.melrolix.ntf.util.Validate;
import com.melrolix.ntf.util.ValidateException;
import com.melrolix.ntf.util.XmlUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 单人通知的数据模型
 *
 */
public class SendSingleDTO extends SendHandle {

	private static final Log log = LogFactory.getLog(SendSingleDTO.class);

	private GetIp getIp;// 获取ip
	private String content;// 通知消息内容
	private String target;// 目标号码

	public String getContent() {
		return content;
	}

	public SendSingleDTO setContent(String content) {
		this.content = content;
		return this;
	}

	public String getTarget() {
		return target;
	}

	public SendSingleDTO setTarget(String target) {
		this.target = target;
		return this;
	}

	/**
	 * bizName and taskName are not checked here and may be unset when they are written into the
	 * common block.
	 */
	public void check() throws ValidateException {

		// Every check below passes this same error code, so the message is the only thing that
		// names the blank field.
		String errorCode = "";
		Validate.notBlank(this.sysId, errorCode, "sysId is null");
		Validate.notBlank(this.sysAccount, errorCode, "sysAccount is null");
		Validate.notBlank(this.pwd, errorCode, "pwd is null");
		Validate.notBlank(this.interfaces, errorCode, "interfaces is null");
		Validate.notBlank(this.bizCode, errorCode, "bizCode is null");
		Validate.notBlank(this.sp, errorCode, "sp is null");
		Validate.notBlank(this.sendingtime, errorCode, "sendingtime is null");
		Validate.notBlank(this.content, errorCode, "content is null");
		Validate.notBlank(this.target, errorCode, "target is null");

	}

	public Document toDOM() throws ValidateException {

		check();

		String remoteIp = GetIp.getHostIpLast3();
		Document doc = XmlUtil.createDocument();
		// 生成root
		Element node = XmlUtil.createRootElement(doc, "advice");
		Element firstNode = XmlUtil.createElement(node, "common");
		XmlUtil.createElement(firstNode, "sysId", this.sysId);
		XmlUtil.createElement(firstNode, "sysAccount", this.sysAccount);
		XmlUtil.createElement(firstNode, "pwd", this.pwd);
		XmlUtil.createElement(firstNode, "interfaces", this.interfaces);
		XmlUtil.createElement(firstNode, "bizCode", this.bizCode);
		XmlUtil.createElement(firstNode, "bizName", this.bizName);
		XmlUtil.createElement(firstNode, "taskName", this.taskName);
		XmlUtil.createElement(firstNode, "remoteIp", remoteIp);
		XmlUtil.createElement(firstNode, "sendingtime", this.sendingtime);
		Element secondNode = XmlUtil.createElement(node, "data");
		Element thirdNode = XmlUtil.createElement(secondNode, "smses");
		// Unlike the group DTO, there is no bizflowid under smses and no endtime or count under
		// sms.
		Element fourthNode = XmlUtil.createElement(thirdNode, "sms");
		XmlUtil.createElement(fourthNode, "sp", this.sp);
		XmlUtil.createElement(fourthNode, "content", this.content);
		XmlUtil.createElement(fourthNode, "target", this.target);

		// The XML is serialized only for logging, with the password masked. The returned Document is
		// unchanged.
		String content = XmlUtil.XML2String(doc);
		// The dot-all, non-greedy pattern replaces the first pwd element's text with six asterisks
		// in the logged string only.
		log.info("生成的报文" + content.replaceFirst("(?s)<pwd>.*?</pwd>", "<pwd>******</pwd>"));
		return doc;
	}

}
