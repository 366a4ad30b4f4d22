package com.beltatix.core;

public final class R {
	public static final class anim {
		public static final int floating1 = 0x7F040001;
		public static final int floating0 = 0x7F040000;
		public static final int pulse = 0x7F040002;
		public static final int shake = 0x7F040003;
		public static final int slide_in = 0x7F040004;
	}
	public static final class attr {
		public static final int fontStyle = 0x7F01003C;
	}
	public static final class drawable {
		public static final int bg_arsen = 0x7F020000;
		public static final int bg_white_transparent = 0x7F020002;
		public static final int ic_close2 = 0x7F020063;
		public static final int ic_close = 0x7F020062;
		public static final int test = 0x7F020079;
	}
	public static final class id {
		public static final int ad_image = 0x7F0A0067;
		public static final int btn_close = 0x7F0A0068;
		public static final int prototype = 0x7F0A002C;
	}
	public static final class layout {
		public static final int interstitial_ad_layout = 0x7F030016;
	}
	public static final class string {
		public static final int rate_never = 0x7F08004A;
		public static final int rate_positive = 0x7F080048;
		public static final int rate_negative = 0x7F080049;
		public static final int rating_content = 0x7F080047;
		public static final int ok = 0x7F080045;
		public static final int cancel = 0x7F080046;
	}
	public static final class style {
		public static final int btn_arsen = 0x7F09000A;
		public static final int btn_white_transparent = 0x7F09000B;
	}
	public static final class styleable {
		public static final int[] TypefacedTextView = { 0x7F01003C };
		public static final int TypefacedTextView_fontStyle = 0;
	}
}
