/*
 * Encodes text as GB2312 bytes and decodes them as GBK; null, empty input or any exception yields
 * null.
 */
package com.melrolix.ntf.util;

public class Gb2Byte
{
  public static String Gb2Bytes(String text)
  {
    String result = null;
    if ((text != null) && !text.equals(""))
      try {
        result = new String(text.getBytes("GB2312"), "GBK");
      } catch (Exception ex) { System.out.println("Error Message of Bytes2Gb:" + ex.toString());
        ex.printStackTrace(); }
    return result;
  }
}
