package com.melrolix.ntf.util;

public class Gb2Byte
{
  public static String Gb2Bytes(String bytes)
  {
    String result = null;
    if ((bytes != null) && (!(bytes.equals(""))))
      try {
        result = new String(bytes.getBytes("GB2312"), "GBK");
      } catch (Exception ex) { System.out.println("Error Message of Bytes2Gb:" + ex.toString());
        ex.printStackTrace(); }
    return result;
  }
}
