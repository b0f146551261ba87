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
                        if(inetAddress.getHostAddress().indexOf(":")>= 0){
                        	continue;
                        }
                        
                        if (!inetAddress.isLoopbackAddress()) { // 排除loopback回环类型地址（不对外提供服务）
                        	ip=inetAddress.getHostAddress();
                    		String [] ipnum=ip.trim().split("\\.");
                    		for(int i=0;i<ipnum.length;i++){
                    			if(ipnum[i].length()==1){
                    				ipshow =new StringBuffer().append(ipshow).append("00").append(ipnum[i]).toString(); 
                    			} else if(ipnum[i].length()==2){
                    				ipshow =new StringBuffer().append(ipshow).append("0").append(ipnum[i]).toString(); 
                    			} else{
                    				ipshow =new StringBuffer().append(ipshow).append(ipnum[i]).toString(); 
                    			}

                    		}
                    		log.info(new StringBuffer().append("本机ip").append(ip).toString());
                    		log.info(new StringBuffer().append("报文展示IP").append(ipshow).toString());
                        	//立刻结束，只获取一个ip
                        	return ipshow;
                        }        
                    }
                }
        } 
        catch (Exception e) 
        { 
                e.printStackTrace(); 
        } 
		return sip;
	}
}
