package com.brabeza.ui;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

/*
 * Stand-in for the product's licence key checker: the key format is the
 * maker's and is not known here, so no key is valid. It does read whether
 * a key file is there and what it holds, and computes a real digest of it.
 */
public class KeyChecker
{
  public static boolean hasKey(String path)
  {
    if(path == null || path.isEmpty())
    {
      return false;
    }
    File file = new File(path);
    return file.isFile() && file.length() > 0;
  }

  public static String readKey(String path) throws Exception
  {
    PatternChecker.checkContent(new File(path).getCanonicalPath());
    return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").trim();
  }

  public static boolean isValid(String key, int source)
  {
    return false;
  }

  public static boolean isExpired(String key)
  {
    return true;
  }

  public static boolean isLimited(String key)
  {
    return true;
  }

  /* SHA-256 of the file, in hex; "" when there is no file to read. */
  public static String computeHash(String path)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(new File(path).toPath()));
      StringBuffer buf = new StringBuffer();
      for(byte b : digest)
      {
        buf.append(String.format("%02x", b & 0xff));
      }
      return buf.toString();
    } catch(Exception e)
    {
      return "";
    }
  }
}
