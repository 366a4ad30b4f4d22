package com.beltatix.drums;

public final class R {
	public static final class anim {
		public static final int floating0 = 0x7f040000;
		public static final int floating1 = 0x7f040001;
		public static final int pulse = 0x7f040002;
		public static final int shake = 0x7f040003;
		public static final int slide_in = 0x7f040004;
	}
	public static final class attr {
		public static final int fontStyle = 0x7f01003c;
	}
	public static final class drawable {
		public static final int bg_arsen = 0x7f020000;
		public static final int bg_white_transparent = 0x7f020002;
		public static final int ic_close = 0x7f020062;
		public static final int ic_close2 = 0x7f020063;
		public static final int ic_launcher = 0x7f020064;
		public static final int ic_songplayer_files_list = 0x7f02006f;
		public static final int ic_songplayer_mp3 = 0x7f020070;
		public static final int ic_songplayer_play = 0x7f020071;
		public static final int ic_songplayer_slider = 0x7f020072;
		public static final int ic_songplayer_stop = 0x7f020073;
		public static final int test = 0x7f020079;
	}
	public static final class id {
		public static final int ad_image = 0x7f0a0067;
		public static final int btn_close = 0x7f0a0068;
		public static final int prototype = 0x7f0a002c;
		public static final int textView1 = 0x7f0a0038;
		public static final int song_title = 0x7f0a0074;
		public static final int song_artist = 0x7f0a0075;
		public static final int btn_select_files = 0x7f0a0079;
		public static final int songplayer_controls = 0x7f0a0076;
		public static final int controls_slider = 0x7f0a0077;
		public static final int song_player_controls = 0x7f0a007b;
		public static final int play = 0x7f0a007a;
		public static final int song_list_view = 0x7f0a0073;
		public static final int play_controls = 0x7f0a0078;
	}
	public static final class layout {
		public static final int interstitial_ad_layout = 0x7f030016;
		public static final int test = 0x7f030021;
		public static final int song_list_row = 0x7f03001e;
		public static final int song_list = 0x7f03001d;
		public static final int song_player_controls = 0x7f03001f;
	}
	public static final class string {
		public static final int rating_content = 0x7f080047;
		public static final int rate_negative = 0x7f080049;
		public static final int rate_positive = 0x7f080048;
		public static final int rate_never = 0x7f08004a;
		public static final int ok = 0x7f080045;
		public static final int cancel = 0x7f080046;
		public static final int app_name = 0x7f08004f;
	}
	public static final class style {
		public static final int btn_arsen = 0x7f09000a;
		public static final int btn_white_transparent = 0x7f09000b;
		public static final int AppBaseTheme = 0x7f09000d;
		public static final int AppTheme = 0x7f09000e;
	}
	public static final class styleable {
		public static final int[] TypefacedTextView = { 0x7f01003c };
		public static final int TypefacedTextView_fontStyle = 0;
	}
}
