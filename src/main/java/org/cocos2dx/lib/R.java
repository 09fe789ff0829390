package org.cocos2dx.lib;

public final class R {

    private R() { }

    public static final class string {
        public static final int done = 2131492924;
        public static final int go = 2131492928;
        public static final int next = 2131492937;
        public static final int search = 2131493009;
        public static final int send = 2131493011;
    
        private string() { }
    }
}
