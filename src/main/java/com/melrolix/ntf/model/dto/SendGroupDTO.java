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
 * 即时同报通知的数据模型
 *
 */
public class SendGroupDTO extends SendHandle {

	private static final Log log = LogFactory.getLog(SendGroupDTO.class);

	private GetIp getIp;// 获取ip
	private String content;// 通知消息内容
	private String address;// 省份号码清单
	private String bizflowid;// 流水号，唯一标识一次发送
	private String endtime;// 周期时间
	private String count;// 省份设备数

	public GetIp getGetIp() {
		return getIp;
	}

	public void setGetIp(GetIp getIp) {
		this.getIp = getIp;
	}

	public String getContent() {
		return content;
	}

	public SendGroupDTO setContent(String content) {
		this.content = content;
		return this;
	}

	public String getAddress() {
		return address;
	}

	public SendGroupDTO setAddress(String address) {
		this.address = address;
		return this;
	}

	public String getBizflowid() {
		return bizflowid;
	}

	public SendGroupDTO setBizflowid(String bizflowid) {
		this.bizflowid = bizflowid;
		return this;
	}

	public String getEndtime() {
		return endtime;
	}

	public SendGroupDTO setEndtime(String endtime) {
		this.endtime = endtime;
		return this;
	}

	public String getCount() {
		return count;
	}

	public SendGroupDTO setCount(String count) {
		this.count = count;
		return this;
	}

	/**
	 * bizName and taskName are not checked here, so they can reach the XML unset. Every check
	 * passes the same error code and a message that names the field.
	 */
	public void check() throws ValidateException {
		Validate.notBlank(this.sysId, "This error", "sysId is null");
		Validate.notBlank(this.sysAccount, "This error", "sysAccount is null");
		Validate.notBlank(this.pwd, "This error", "pwd is null");
		Validate.notBlank(this.interfaces, "This error", "interfaces is null");
		Validate.notBlank(this.bizCode, "This error", "bizCode is null");
		Validate.notBlank(this.sp, "This error", "sp is null");
		Validate.notBlank(this.sendingtime, "This error", "sendingtime is null");
		Validate.notBlank(this.content, "This error", "content is null");
		Validate.notBlank(this.address, "This error", "address is null");
		Validate.notBlank(this.bizflowid, "This error", "bizflowid is null");
		Validate.notBlank(this.endtime, "This error", "endtime is null");
		Validate.notBlank(this.count, "This error", "count is null");
		
	}

	/**
	 * The common block has nine children in a fixed order: sysId, sysAccount, pwd, interfaces,
	 * bizCode, bizName, taskName, remoteIp, sendingtime.
	 */
	public Document toDOM() throws ValidateException {

		check();		
		// remoteIp comes from the running host rather than from a field, so the same DTO built on
		// two machines gives different XML.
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
		// bizflowid is placed directly under smses as a sibling of sms, while endtime, sp, count,
		// content and address go inside sms.
		XmlUtil.createElement(thirdNode, "bizflowid", this.bizflowid);
		Element fourthNode = XmlUtil.createElement(thirdNode, "sms");
		XmlUtil.createElement(fourthNode, "endtime", this.endtime);
		XmlUtil.createElement(fourthNode, "sp", this.sp);
		XmlUtil.createElement(fourthNode, "count", this.count);
		XmlUtil.createElement(fourthNode, "content", this.content);
		XmlUtil.createElement(fourthNode, "address", this.address);
		// The XML is serialized only for the log line, with the password masked. Callers get the
		// Document itself.
		String content = XmlUtil.XML2String(doc);
		log.info("生成的报文" + content.replaceFirst("(?s)<pwd>.*?</pwd>", "<pwd>******</pwd>"));
		return doc;
	}

}
