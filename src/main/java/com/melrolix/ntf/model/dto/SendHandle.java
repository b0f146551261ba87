package com.melrolix.ntf.model.dto;

/**
 * 各类通知共有部分的抽象
 *
 */
public abstract class SendHandle {

	/**
	 * These fields are protected so that subclass validation and XML building can read them
	 * without the getters.
	 */
	protected String sysId;// 系统ID
	protected String sysAccount;// 客户账户
	protected String pwd;// 客户账户密码
	protected String interfaces;// 调用接口
	protected String bizCode;// 业务代码
	protected String sp;// SP编码
	protected String bizName;// 业务名称：描述该信息的主要内容
	protected String taskName;// 任务标题：该业务下发的一些标识，方便客户区分
	protected String sendingtime;// 同报发送时间

	public String getSysId() {
		return sysId;
	}

	/**
	 * The return type is SendHandle, so chaining from here keeps only the base setters visible.
	 */
	public SendHandle setSysId(String sysId) {
		this.sysId = sysId;
		return this;
	}

	public String getSysAccount() {
		return sysAccount;
	}

	public SendHandle setSysAccount(String sysAccount) {
		this.sysAccount = sysAccount;
		return this;
	}

	public String getPwd() {
		return pwd;
	}

	public SendHandle setPwd(String pwd) {
		this.pwd = pwd;
		return this;
	}

	public String getInterfaces() {
		return interfaces;
	}

	public SendHandle setInterfaces(String interfaces) {
		this.interfaces = interfaces;
		return this;
	}

	public String getBizCode() {
		return bizCode;
	}

	public SendHandle setBizCode(String bizCode) {
		this.bizCode = bizCode;
		return this;
	}

	public String getSp() {
		return sp;
	}

	public SendHandle setSp(String sp) {
		this.sp = sp;
		return this;
	}

	public String getBizName() {
		return bizName;
	}

	public SendHandle setBizName(String bizName) {
		this.bizName = bizName;
		return this;
	}

	public String getTaskName() {
		return taskName;
	}

	public SendHandle setTaskName(String taskName) {
		this.taskName = taskName;
		return this;
	}

	public String getSendingtime() {
		return sendingtime;
	}

	public SendHandle setSendingtime(String sendingtime) {
		this.sendingtime = sendingtime;
		return this;
	}

}
