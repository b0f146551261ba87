/*
 * Reads the server host and port once, when the class is loaded, and sends each notification XML
 * over a new TCP connection. sendNtf creates a Send through the shared outer instance and calls
 * it. Send opens the socket, writes the XML as one line, reads a single reply line and closes
 * everything in its finally block. Any exception from Send is logged and turned into the fixed
 * result string, so callers never see an exception from sendNtf.
 */
package com.melrolix.ntf.client;

import com.melrolix.ntf.util.SocketInit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据的发送入口
 *
 */
public class SendNtf {

	private static Log log = LogFactory.getLog(SendNtf.class);
	private static int port;
	private static String host;
	/**
	 * The inner Send class is not static, so the static sendNtf needs this outer instance to
	 * create it.
	 */
	private static SendNtf sd = new SendNtf();

	static {
		// A missing key or a non-numeric port fails here, during class initialization, and the
		// class cannot be used afterwards.
		ResourceBundle rb = SocketInit.getSocketParamter();
		port = Integer.parseInt(rb.getString("port"));
		log.info("port:" + port);
		host = rb.getString("host");
		log.info("host:" + host);
	}
	
	
	/**
	 * Returns the first line the server replies with. "-11" means call threw: an IO error, or the
	 * server closed without a reply line.
	 */
	public static String sendNtf(String key, String xml ){
		Send send = sd.new Send(key,xml);
		String result = null;
		try {
			result = send.call();
		} catch (Exception e) {
			e.printStackTrace();
			log.error("调用socket发送失败");
			result = "-11";
		}
		return result;
	}

	class Send {
		private String xml = null;
		private String key = null;

		public Send(String key, String xml) {
			this.key = key;
			this.xml = xml;
		}

		/**
		 * Only the first line of the reply is returned; anything the server sends after it is not
		 * read.
		 */
		public String call() throws Exception {

			log.info("客户端线程开始运行");
			String flag = "";
			Socket socket = null;
			PrintWriter out = null;
			BufferedReader br = null;

			try {
				socket = new Socket(host, port);
				out = new PrintWriter(socket.getOutputStream());
				br = new BufferedReader(new InputStreamReader(socket.getInputStream()));// 服务器返回结果成功报文xml
				// println ends the XML with a line terminator. The flush is needed because this
				// PrintWriter does not flush on its own, so without it nothing might reach the
				// server before the read.
				out.println(xml);
				out.flush();
				// This is null if the server closes without sending a line.
				flag = br.readLine();
				if (flag == null) {
					throw new IOException("服务器未返回结果");
				}

			} catch (UnknownHostException e) {
				e.printStackTrace();
				throw e;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} finally {
				try {
					br.close();
					out.close();
					log.info("客户端关闭");
					socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return flag;

		}
	}

}
