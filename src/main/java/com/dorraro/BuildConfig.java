package com.dorraro;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dorraro.love.shayariapp.sms.hindi.shayari";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SMS";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "2.0";
  public static final boolean DEBUG = false;
}
