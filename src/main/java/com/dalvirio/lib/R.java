package com.dalvirio.lib;

public final class R {
  private R() {}

  public static final class attr {
    public static final int layoutManager=0x7f0300d8;

    public static final int reverseLayout=0x7f030140;

    public static final int spanCount=0x7f030157;

    public static final int stackFromEnd=0x7f03015d;

    private attr() {}
  }
  public static final class dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f060080;

    public static final int item_touch_helper_swipe_escape_max_velocity=0x7f060081;

    public static final int item_touch_helper_swipe_escape_velocity=0x7f060082;

    private dimen() {}
  }
  public static final class id {
    public static final int item_touch_helper_previous_elevation=0x7f0800f0;

    public static final int listview_load=0x7f080128;

    public static final int listview_load_pb=0x7f080129;

    public static final int listview_load_tv=0x7f08012a;

    public static final int load_data_ll=0x7f08013c;

    public static final int load_data_pb=0x7f08013d;

    public static final int load_data_tv=0x7f08013e;

    private id() {}
  }
  public static final class layout {
    public static final int dalvirio_xz_listview_load=0x7f0a00b3;

    public static final int dalvirio_xz_rv_load_data=0x7f0a00b4;

    private layout() {}
  }
  public static final class styleable {
    public static final int[] RecyclerView={
      0x010100c4, 0x010100f1, 0x7f0300a9, 0x7f0300aa,
      0x7f0300ab, 0x7f0300ac, 0x7f0300ad, 0x7f0300d8,
      0x7f030140, 0x7f030157, 0x7f03015d
    };

    public static final int RecyclerView_android_descendantFocusability=1;

    public static final int RecyclerView_android_orientation=0;

    public static final int RecyclerView_fastScrollEnabled=2;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable=3;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable=4;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable=5;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable=6;

    public static final int RecyclerView_layoutManager=7;

    public static final int RecyclerView_reverseLayout=8;

    public static final int RecyclerView_spanCount=9;

    public static final int RecyclerView_stackFromEnd=10;

    private styleable() {}
  }
}
