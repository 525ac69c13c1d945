/*
 * Build-time constants for this release: application ID, version name and code, flavor and build
 * type, plus debug and logging switches that are all off.
 */
package com.jaldario.taxi;

public final class BuildInfo {
  public static final String APPLICATION_ID = "com.taptaxi.terminal";

  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "3.21.0";

  public static final String FLAVOR = "ordinary";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 852;

  public static final boolean LOG_ENABLED = false;

  public static final String FLAVOR_ORDINARY_GMS = "ordinaryGms";

  public static final String FLAVOR_GMS = "gms";

  public static final Boolean DEBUG_FLAG_BOXED = Boolean.FALSE;
}
