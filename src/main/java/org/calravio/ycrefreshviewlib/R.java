package org.calravio.ycrefreshviewlib;

public final class R {
    public static final class attr {
        public static final int layout_empty = 0x7f0101ce;

        public static final int layout_error = 0x7f0101d0;

        public static final int layout_progress = 0x7f0101cf;

        public static final int recyclerClipToPadding = 0x7f0101d1;

        public static final int recyclerPadding = 0x7f0101d2;

        public static final int recyclerPaddingBottom = 0x7f0101d4;

        public static final int recyclerPaddingLeft = 0x7f0101d5;

        public static final int recyclerPaddingRight = 0x7f0101d6;

        public static final int recyclerPaddingTop = 0x7f0101d3;

        public static final int ycScrollbarStyle = 0x7f0101d7;

        public static final int ycScrollbars = 0x7f0101d8;

        public static final int layoutManager = 0x7f010170;

        public static final int reverseLayout = 0x7f010172;

        public static final int spanCount = 0x7f010171;

        public static final int stackFromEnd = 0x7f010173;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f09008b;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f09008c;

        public static final int item_touch_helper_swipe_escape_velocity = 0x7f09008d;

    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0f0006;

        public static final int none = 0x7f0f0022;

        public static final int vertical = 0X7f0f0064;

        public static final int empty = 0x7f0f0215;

        public static final int progress = 0x7f0f0216;

        public static final int error = 0x7f0f0217;

        public static final int horizontal = 0X7f0f0063;

        public static final int insideInset = 0X7f0f005f;

        public static final int insideOverlay = 0X7f0f0060;

        public static final int outsideInset = 0X7f0f0061;

        public static final int outsideOverlay = 0X7f0f0062;

        public static final int ptr_layout = 0x7f0f0214;
    }

    public static final class layout {
        public static final int refresh_recyclerview = 0x7f040093;
    }

    public static final class string {
        public static final int app_name = 0x7f080022;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {
                0x010100c4, 0x010100f1, 0x7f010041, 0x7f010170,
                0x7f010171, 0x7f010172, 0x7f010173, 0x7f010174,
                0x7f010175, 0x7f010176, 0x7f010177
        };

        public static final int[] YCRefreshView = {
                0x7f0101ce, 0x7f0101cf, 0x7f0101d0, 0x7f0101d1,
                0x7f0101d2, 0x7f0101d3, 0x7f0101d4, 0x7f0101d5,
                0x7f0101d6, 0x7f0101d7, 0x7f0101d8
        };

        public static final int YCRefreshView_layout_empty = 0;

        public static final int YCRefreshView_layout_progress = 1;

        public static final int YCRefreshView_layout_error = 2;

        public static final int YCRefreshView_recyclerClipToPadding = 3;

        public static final int YCRefreshView_recyclerPadding = 4;

        public static final int YCRefreshView_recyclerPaddingTop = 5;

        public static final int YCRefreshView_recyclerPaddingBottom = 6;

        public static final int YCRefreshView_recyclerPaddingLeft = 7;

        public static final int YCRefreshView_recyclerPaddingRight = 8;

        public static final int YCRefreshView_ycScrollbarStyle = 9;

        public static final int YCRefreshView_ycScrollbars = 10;

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_android_descendantFocusability = 1;

        public static final int RecyclerView_layoutManager = 3;

        public static final int RecyclerView_spanCount = 4;

        public static final int RecyclerView_reverseLayout = 5;

        public static final int RecyclerView_stackFromEnd = 6;


    }

}
