package rw.mobit.mobitlanguagelibrary;

public final class R {
    public static final class drawable {
        public static final int ic_france_flag = 2130837587;
        public static final int ic_rwanda_flag = 2130837588;
        public static final int ic_tanzania_flag = 2130837590;
        public static final int ic_united_kingdom_flag = 2130837591;
        public static final int language_selector_en = 2130837592;
        public static final int language_selector_fr = 2130837593;
        public static final int language_selector_rw = 2130837594;
        public static final int language_selector_sw = 2130837595;

    }

    public static final class string {
        public static final int app_language = 2131165204;
        public static final int language = 2131165207;
        public static final int language_en = 2131165208;
        public static final int language_en_iso = 2131165228;
        public static final int language_fr = 2131165209;
        public static final int language_fr_iso = 2131165229;
        public static final int language_key = 2131165230;
        public static final int language_rw = 2131165210;
        public static final int language_rw_iso = 2131165231;
        public static final int language_sw = 2131165211;
        public static final int language_sw_iso = 2131165232;
        public static final int mobile_language_app_name = 2131165233;
    }
}
