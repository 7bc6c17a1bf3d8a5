package com.game.numerics_full;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int b1=0x7f020000;
        public static final int b2=0x7f020001;
        public static final int b3=0x7f020002;
        public static final int b4=0x7f020003;
        public static final int b5=0x7f020004;
        public static final int b6=0x7f020005;
        public static final int b7=0x7f020006;
        public static final int b8=0x7f020007;
        public static final int b9=0x7f020008;
        public static final int background=0x7f020009;
        public static final int circle=0x7f02000a;
        public static final int click=0x7f02000b;
        public static final int continue_normal=0x7f02000c;
        public static final int continue_pressed=0x7f02000d;
        public static final int exit_game=0x7f02000e;
        public static final int exit_game_pressed=0x7f02000f;
        public static final int help=0x7f020010;
        public static final int help1page_1475_946=0x7f020011;
        public static final int help2page_1475_946=0x7f020012;
        public static final int help3page_1475_946=0x7f020013;
        public static final int help4page_1475_946=0x7f020014;
        public static final int help_pressed=0x7f020015;
        public static final int ic_action_search=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int music_off=0x7f020018;
        public static final int music_off_pressed=0x7f020019;
        public static final int music_on=0x7f02001a;
        public static final int new_game_18=0x7f02001b;
        public static final int new_game_18_pressed=0x7f02001c;
        public static final int new_game_99=0x7f02001d;
        public static final int new_game_99_pressed=0x7f02001e;
        public static final int notbad=0x7f02001f;
        public static final int perenos=0x7f020020;
        public static final int rombus=0x7f020021;
        public static final int screen_turn=0x7f020022;
        public static final int scroller=0x7f020023;
        public static final int splash=0x7f020024;
        public static final int square=0x7f020025;
        public static final int star=0x7f020026;
        public static final int triangle=0x7f020027;
        public static final int triangle_pressed=0x7f020028;
    }
    public static final class id {
        public static final int menu_settings=0x7f080000;
    }
    public static final class layout {
        public static final int activity_the_game_of_numerics=0x7f030000;
    }
    public static final class menu {
        public static final int activity_the_game_of_numerics=0x7f070000;
    }
    public static final class raw {
        public static final int button_click=0x7f040000;
        public static final int delite_line=0x7f040001;
        public static final int exit=0x7f040002;
        public static final int final_effect=0x7f040003;
        public static final int help=0x7f040004;
        public static final int next=0x7f040005;
        public static final int scroll_end=0x7f040006;
        public static final int stone_remove=0x7f040007;
        public static final int stone_select=0x7f040008;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_the_game_of_numerics=0x7f050003;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
