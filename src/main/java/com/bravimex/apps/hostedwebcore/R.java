package com.bravimex.apps.hostedwebcore;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int admobAppId = 2131689499;

    public static final int admobBanner = 2131689500;

    public static final int amazon_premium_sku = 2131689501;

    public static final int appHost = 2131689503;

    public static final int app_name = 2131689504;

    public static final int force_landscape = 2131689517;

    public static final int go_fullscreen = 2131689518;

    public static final int gplay_premium_sku = 2131689519;

    public static final int platform_code = 2131689600;
  }

  public static final class id {
    private id() {}

    public static final int bannerHolder = 2131230807;

    public static final int wvMain = 2131231206;
  }

  public static final class drawable {
    private drawable() {}

    public static final int banner = 2131165271;

    public static final int sidebar = 2131165335;

    public static final int splash = 2131165336;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131034145;

    public static final int status_bar_color_dark = 2131034697;

    public static final int status_bar_color_light = 2131034698;

    public static final int white = 2131034710;
  }

  public static final class style {
    private style() {}

    public static final int Theme_HostedWebCore = 2131755540;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 2131427356;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_adaptive_bg = 2131558400;

    public static final int ic_adaptive_fg = 2131558401;

    public static final int ic_launcher = 2131558402;
  }
}
