package com.bravimex.apps.hostedwebcore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "colonywarsGplay";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "0.8.1";
  // Fields from product flavor: colonywars
  public static final String FLAVOR_app = "colonywars";
  // Fields from product flavor: gplay
  public static final String FLAVOR_market = "gplay";
  public static final String APPLICATION_ID = "com.bravimex.games.colony.wars";
}
