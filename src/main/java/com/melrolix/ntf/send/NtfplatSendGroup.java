/*
 * Sends one group notification per call. sendGroup writes the comma-separated numbers to a
 * timestamped file under localPath, pushes that file to an FTP server, fills a shared SendGroupDTO
 * with the configured account values, task text, send and expiry times and number count, then
 * encrypts the resulting DOM and sends it through SendNtf or over HTTP depending on sendtype. The
 * static initializer loads all configuration once into static fields. saveFile must run before the
 * DTO is filled because it sets the count field the DTO reads.
 */
package com.melrolix.ntf.send;

import com.melrolix.ntf.client.SendByHttp;
import com.melrolix.ntf.client.SendNtf;
import com.melrolix.ntf.model.dto.SendGroupDTO;
import com.melrolix.ntf.util.Encryption;
import com.melrolix.ntf.util.FtpUtil;
import com.melrolix.ntf.util.Gb2Byte;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.w3c.dom.Document;

public class NtfplatSendGroup {
	//日志
	private static Log log = LogFactory.getLog(NtfplatSendGroup.class);

	private static SendByHttp sendByHttp = null;

	/**
	 * A single instance is created in the static initializer and refilled by every sendGroup call,
	 * which together with count and the time fields is why that method is synchronized.
	 */
	private static SendGroupDTO sendgroupDTO = null;

	//系统分配的发送账号，密码和ID，服务提供商编码,大批量下发url,群发接口编码
	private static String sysAccount = null;
	
	private static String sysId = null;

	private static String pwd = null;
	
	private static String url = null;

	private static String sp = null;
	
	private static String groupinterfaces = null;

	private static String sendtype = null;
	
	//发送时间，有效期时间
	private static String sendingtime = null;
	
	private static String endtime = null;
	
	//FTP服务器,FTP用户名,FTP密码,服务器文件路径,本地存储路径
	private static String ftpServer = null;
	
	private static String ftpUser = null;

	private static String ftpPassword = null;

	private static String ftpServerPath = null;

	private static String localPath = null;
	
	/**
	 * Total of valid numbers from the last saveFile, kept as text because it goes straight into
	 * setCount.
	 */
	private static String count = null;

	private static final int PHONE_NUMBER_LENGTH = 11;

	static {
		sendByHttp = new SendByHttp();
		sendgroupDTO = new SendGroupDTO();
		Properties ftpprop = new Properties();
		try {
			NtfplatSendGroup.properties();
			// If this load throws an IOException the catch only logs it, leaving ftpUser,
			// ftpPassword and ftpServerPath null, so upload later skips the transfer and returns
			// the local file name.
			ftpprop.load(NtfplatSendGroup.class.getResourceAsStream("ftp.properties"));
			ftpUser = FtpUtil.getUsername();
			ftpPassword = FtpUtil.getPassword();
			ftpServerPath = ftpprop.getProperty("servPath");
		} catch (IOException e) {
			log.info("读取Ftp配置文件失败");
		}
	}

	/**
	 * 群发通知
	 * 
	 * @param target 号码,以逗号分隔
	 * @param filter 是否去重
	 * @return 平台返回信息
	 */
	public static synchronized String sendGroup(String bizCode, String bizName,
			String taskName, String content, String bizflowid, String target,
			boolean filter) throws Exception {
		String flag;
		// 将内容转换成GBK编码
		String content_gb = Gb2Byte.Gb2Bytes(content);
		String taskName_gb = Gb2Byte.Gb2Bytes(taskName);
		
		sendingtime=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		
		try {
			// 保存号码文件
			String file = saveFile(target, filter);
			// 上传电话文件
			String address = upload(file);
			//获取当前时间转换为yyyyMMddHHmmss,有效期为三天后
			sendingtime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			// Expiry is three days after now: 3*24*3600*1000 = 259,200,000 ms, which still fits in
			// an int before being added to the long time.
			endtime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()+3*24*3600*1000));
			
			// The cast gives the chain the SendGroupDTO type again before setCount and the later
			// setters are called.
			Document doc = ((SendGroupDTO) sendgroupDTO.setBizCode(bizCode).setBizName(bizName)
					.setSysAccount(NtfplatSendGroup.sysAccount).setPwd(NtfplatSendGroup.pwd)
					.setInterfaces(NtfplatSendGroup.groupinterfaces).setSp(NtfplatSendGroup.sp)
					.setSysId(NtfplatSendGroup.sysId).setTaskName(taskName_gb)
					.setSendingtime(sendingtime)).setCount(count).setContent(content_gb).setAddress(address).
					setEndtime(endtime).setBizflowid(bizflowid).toDOM();
			
			//对xml进行加密
			String encryptionxml = Encryption.EncryptionXml(doc);
			log.info(encryptionxml);
			
			String xmlinfo = "";
			log.info("sendtype:" + sendtype);
			// "0" sends through SendNtf with an empty first argument and "1" posts to the
			// configured url; any other value leaves xmlinfo empty, so the method returns an empty
			// string.
			if (sendtype.equalsIgnoreCase("0")) {
				xmlinfo = SendNtf.sendNtf("",encryptionxml);
			}else if (sendtype.equalsIgnoreCase("1")) {
				xmlinfo = SendByHttp.sendNtf(url, encryptionxml);
			}
			
			flag = xmlinfo.trim();
			log.info(flag);
			System.out.println(xmlinfo);
		} catch (Exception e) {
			throw e;
		}
		return flag;
	}

	/**
	 * properties加载参数文件
	 */
	private static void properties() throws IOException {
		ResourceBundle rb = ResourceBundle.getBundle("ntfplatservice");
		sysAccount = rb.getString("sysAccount");
		pwd = rb.getString("pwd");
		sysId = rb.getString("sysId");
		sp = rb.getString("sp");
		url = rb.getString("url");
		groupinterfaces = rb.getString("groupinterfaces");
		sendtype = rb.getString("sendtype");
		localPath = rb.getString("localpath");
		ftpServer = rb.getString("ip");
	}

	/**
	 * 上传文件到ftp服务器
	 * 
	 * @param localfilename
	 */
	private static String upload(String localfilename) throws IOException {
		// 缺少FTP配置时不上传，直接返回本地文件名
		if (ftpUser == null || ftpPassword == null || ftpServer == null) {
			return localfilename;
		}
		FTPClient ftp = new FTPClient();
		try {

			int reply;
			log.info("登录FTP服务器");
			ftp.connect(ftpServer);// 连接FTP服务器
			// 登录
			ftp.login(ftpUser, ftpPassword);//

			// 看返回的值是不是2xx，如果是，表示登陆成功
			reply = ftp.getReplyCode();
			// The code checked is the login reply, so a refused login returns null rather than
			// throwing, and sendGroup then uses null as the address.
			if (!FTPReply.isPositiveCompletion(reply)) {
				// 断开
				ftp.disconnect();
				log.info("登录Ftp服务器失败");
				return null;
			}
			// 上传文件
			String filePathName = localPath + "/" + localfilename;
			FileInputStream input = new FileInputStream(filePathName);
			String filename = ftpServerPath + "/" + localfilename;
			boolean stored;
			try {
				stored = ftp.storeFile(filename, input);
			} finally {
				// 关闭文件流
				input.close();
			}
			if (!stored) {
				throw new IOException(ftp.getReplyString());
			}
			// 退出
			ftp.logout();
			log.info("退出FTP");
		} catch (IOException e) {
			log.info("上传号码文件失败");
			throw e;
		} finally {
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException ioe) {
				}
			}
		}
		return localfilename;
	}

	/**
	 * 保存号码文件
	 * 
	 * @param target
	 * @return
	 * @throws IOException
	 */
	private static String saveFile(String target, boolean filterRepeat)
			throws IOException {
		// 根据时间戳设置文件名称
		String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".txt";
		// target按,分割
		String[] number = target.split(",");
		BufferedWriter bufferedWriter = null;
		// This local counter shadows the static count field, hence the qualified name when the
		// total is stored.
		int count = 0;
		try {
			bufferedWriter = new BufferedWriter(new FileWriter(localPath + "/" + fileName));
			// Example: target "12345678901, 12345678901,123" without filtering writes two lines
			// and sets count to 2; with filtering the set holds "12345678901" and "123", so one
			// line is written and count is 1.
			if (!filterRepeat) { // 不去重
				for (int i = 0; i < number.length; i++) {
					String pnumber = number[i];
					// 每个号码长度必须为11位
					if (pnumber.trim().length() == PHONE_NUMBER_LENGTH) {
						count++;
						// 写入文件号码并换行
						bufferedWriter.write(pnumber.trim() + "\r\n");
					}
				}
			} else { // 去重
				// Entries are trimmed before insertion, so copies differing only by spaces
				// collapse; HashSet does not keep input order, so file order can differ from
				// target.
				Set<String> pnumbers = new HashSet<String>();
				for (int i = 0; i < number.length; i++) {
					pnumbers.add(number[i].trim());
				}
				// 循环
				Iterator<String> iterator = pnumbers.iterator();
				while (iterator.hasNext()) {
					// 直接获取下一个电话
					String pnumber = iterator.next().trim();
					// 判断长度
					if (pnumber.length() == PHONE_NUMBER_LENGTH) {
						count++;
						bufferedWriter.write(pnumber.trim() + "\r\n");
					}
				}
			}
			// 号码总数
			NtfplatSendGroup.count = String.valueOf(count);
		} catch (IOException e) {
			log.info("保存号码文件失败");
			throw e;
		} finally {
			// The writer is closed on every path; an empty target still creates a file, with zero
			// lines and count "0".
			if (bufferedWriter != null)
				bufferedWriter.close();
		}
		return fileName;
	}

}
