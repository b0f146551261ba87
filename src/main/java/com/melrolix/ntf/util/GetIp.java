/*
 * Finds the first non-loopback IPv4 address on any network interface and returns it with each
 * dotted segment left-padded to three digits; if none qualifies or enumeration fails it returns
 * "000".
 */
package com.melrolix.ntf.util;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetIp {
	private static final Log log = LogFactory.getLog(GetIp.class);
	
	/**
	 * 获取本机IP，每段补足3位；未找到时返回"000"
	 * @return
	 */
	public static String getHostIpLast3(){
		// Fallback returned when no address qualifies or an exception is caught.
		String sip="000";
		String ipshow="";
        Enumeration<NetworkInterface> netInterfaces=null;  
        InetAddress inetAddress=null;
        String ip =null;
        try 
        { 
                netInterfaces = NetworkInterface.getNetworkInterfaces(); 
                while (netInterfaces.hasMoreElements()) 
                { 
                	NetworkInterface ni = netInterfaces.nextElement(); 
                    
                	//遍历所有ip 
                    Enumeration<InetAddress> ips = ni.getInetAddresses(); 
                    while (ips.hasMoreElements()) 
                    {
                    	inetAddress =  ips.nextElement();
                    	
                        if ( inetAddress instanceof Inet6Address) { // 当前地址是IPV6地址
			                continue;
			            }
                        // A second check skips any address whose text contains a colon, beyond the
                        // Inet6Address test above.
                        if(inetAddress.getHostAddress().indexOf(":")>= 0){
                        	continue;
                        }
                        
                        // The first address passing all checks ends both loops, so interface order
                        // decides which one is used when several exist.
                        if (!inetAddress.isLoopbackAddress()) { // 排除loopback回环类型地址（不对外提供服务）
                        	ip=inetAddress.getHostAddress();
                    		String [] ipnum=ip.trim().split("\\.");
                    		// Each segment is padded to three characters: 7 becomes 007, 42
                    		// becomes 042 and 192 stays 192, so four segments give a 12-digit
                    		// string.
                    		for(int i=0;i<ipnum.length;i++){
                    			if(ipnum[i].length()==1){
                    				ipshow =ipshow + "00" + ipnum[i]; 
                    			} else if(ipnum[i].length()==2){
                    				ipshow =ipshow + "0" + ipnum[i]; 
                    			} else{
                    				ipshow =ipshow + ipnum[i]; 
                    			}

                    		}
                    		log.info("本机ip" + ip);
                    		log.info("报文展示IP" + ipshow);
                        	//立刻结束，只获取一个ip
                        	return ipshow;
                        }        
                    }
                }
        } 
        catch (Exception e) 
        { 
                // The exception is printed and swallowed, and control falls through to return
                // "000".
                e.printStackTrace(); 
        } 
		return sip;
	}
}
