package com.melrolix.ntf.util;

public class Gb2Byte
{
  public static String Gb2Bytes(String bytes)
  {
    String result = null;
    if ((bytes != null) && (!(bytes.equals(""))))
      try {
        result = new String(bytes.getBytes("GB2312"), "GBK");
      } catch (Exception ex) { System.out.println(new StringBuffer().append("Error Message of Bytes2Gb:").append(ex.toString()).toString());
        ex.printStackTrace(); }
    return result;
  }
}
