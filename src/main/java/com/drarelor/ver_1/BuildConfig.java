package com.drarelor.ver_1;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
