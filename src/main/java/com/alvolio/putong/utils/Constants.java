/*
 * Shared keys, numeric type codes, result codes and URL templates used across the app.
 */
package com.alvolio.putong.utils;

public class Constants {

  /**
   * Unlike most entries, this is not final, so code at runtime can replace it.
   */
  public static String APP_TOKEN = "YOUR_APP_TOKEN";
  public static final String ALIVE = "ALIVE";
  public static final String TOP = "TOP";
  public static final String SAVE = "SAVE";
  public static final String TITLE = "TITLE";
  public static final String STAGE = "STAGE";
  public static final String CHAPTER = "CHAPTER";
  public static final String SLOT = "SLOT";
  public static final String MYSTAGE = "MYSTAGE";
  public static final String ISLASTCHAPTER = "ISLASTCHAPTER";
  public static final String SCRIP = "SCRIP";
  public static final String TIME = "TIME";

  /**
   * These keys are not final and can be reassigned, unlike the final string keys above.
   */
  public static String BAID = "BAID";
  public static String POSTID = "POSTID";
  public static String LOCATION = "LOCATION";
  public static String INNERREPLYID = "INNERREPLYID";
  public static String REPLYID = "REPLYID";

  /**
   * Banner type codes run from 1 to 5 and must stay distinct so a received value selects exactly
   * one case.
   */
  public final static int BANNERTYPE_NOTICE = 1;
  public final static int BANNERTYPE_OUT_BROWSER = 2;
  public final static int BANNERTYPE_FAN = 3;
  public final static int BANNERTYPE_POST = 4;
  public final static int BANNERTYPE_USER = 5;
  /**
   * Report types are kept as strings, not ints, so they can be placed directly into text values.
   */
  public static final String REPORTTYPE_POST = "1";
  public static final String REPORTTYPE_REPLY = "2";

  /**
   * Verification codes 1 to 4 must stay distinct from one another.
   */
  public final static int VERIFYTYPE_PHONE = 1;
  public final static int VERIFYTYPE_EMAIL = 2;
  public final static int VERIFYTYPE_BINDEMAIL = 3;
  public final static int VERIFYTYPE_BINDEPHONE = 4;
  public static final String USERTOKEN = "USERTOKEN";
  public static final String VERIFYTYPE = "VERIFYTYPE";
  public static final String VERIFYCODE = "VERIFYCODE";

  public static String IMAGE_URI = "IMAGEURI";
  public static String URL = "URL";
  public static String BOARD = "BOARD";

  public static String IMAGEKEY = "IMAGEKEY";
  public static int PREPAGE = 10;

  /**
   * The two result codes differ by one, so a receiver can tell which one it got.
   */
  public static final int RESULT_CODE_RETURN_HALL = 123;
  public static final int RESULT_CODE_RETURN_CHAPTER = 124;

  public static String SHAREURL = "http://hybrid.gameserver.example/#/shared/post/";
  /**
   * Template for String.format with two %s placeholders; the one below takes three, and the one
   * after takes two.
   */
  public static String REPORTURL = "http://hybrid.gameserver.example/#/report/%s/%s/:@s";
  public static String SETQUESTIONURL = " http://hybrid.gameserver.example/#brave/%s/%s/%s";
  public static String SHARE_MOEMASHURL = "http://hybrid.gameserver.example/#shared/time/%s/%s";

  public static String PROTOCOLURL = "http://www.gameportal.example/#protocol";

  public static String DEFAULT_POST_TITLE = "_(:з」∠)_ _(:qゝ∠)_ _(・ω・｣ ∠)_";
}
