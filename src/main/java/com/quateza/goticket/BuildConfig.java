package com.quateza.goticket;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.quateza.goticket";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 540;
  public static final String VERSION_NAME = "5.0.39";
  public static final String BASE_URL = "https://app.ticketservice.example/";
}
