package androidx.coordinatorlayout;

public final class R {

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968906;
        public static final int keylines = 2130969315;
        public static final int layout_anchor = 2130969327;
        public static final int layout_anchorGravity = 2130969328;
        public static final int layout_behavior = 2130969329;
        public static final int layout_dodgeInsetEdges = 2130969381;
        public static final int layout_insetEdge = 2130969392;
        public static final int layout_keyline = 2130969393;
        public static final int statusBarBackground = 2130969854;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 2131362031;
        public static final int end = 2131362367;
        public static final int left = 2131362900;
        public static final int none = 2131363123;
        public static final int right = 2131363285;
        public static final int start = 2131363509;
        public static final int top = 2131363705;

        private id() {
        }
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131952882;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130969315, 2130969854};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130969327, 2130969328, 2130969329, 2130969381, 2130969392, 2130969393};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        private styleable() {
        }
    }

    private R() {
    }
}
