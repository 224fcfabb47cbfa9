package com.normemex.cloud;

// Generated resource-ID class. The nested style and styleable classes define theme style IDs
// and custom view attribute arrays.
public final class R {

	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0000;

		public static final int AppTheme = 0x7f0a0001;

		public static final int tab = 0x7f0a0002;
		public static final int tab_customer_analysis_style = 0x7f0a0003;
		public static final int main_menu_animstyle = 0x7f0a0004;
		public static final int transparentFrameWindowStyle = 0x7f0a0005;
        public static final int custom_dialog_style = 0x7f0a0006;
        public static final int customer_info_tv = 0x7f0a0007;
		public static final int ls_CustomDialog = 0x7f0a0008;
		public static final int ls_CustomProgressDialog = 0x7f0a0009;
		public static final int MyDialogStyle = 0x7f0a000a;
		public static final int ShareDialogStyle = 0x7f0a000b;
		public static final int BottomDialog = 0x7f0a000c;
		public static final int BottomDialog_Animation = 0x7f0a000d;
		public static final int AnimationPreview = 0x7f0a000e;
		public static final int CloudVipRatingBar = 0x7f0a000f;
		public static final int CustomDialog = 0x7f0a0010;
	}// style class

	public static final class styleable {
		public static final int[] CustomSeekBar = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013 };
		public static final int CustomSeekBar_max1 = 0;
		public static final int CustomSeekBar_min = 1;
		public static final int CustomSeekBar_cells = 2;
		public static final int CustomSeekBar_progressHintMode = 3;
		public static final int CustomSeekBar_lineColorSelected = 4;
		public static final int CustomSeekBar_lineColorEdge = 5;
		public static final int CustomSeekBar_thumbPrimaryColor = 6;
		public static final int CustomSeekBar_thumbSecondaryColor = 7;
		public static final int CustomSeekBar_markTextArray = 8;
		public static final int CustomSeekBar_thumbResId = 9;
		public static final int CustomSeekBar_progressHintResId = 10;
		public static final int CustomSeekBar_textPadding = 11;
		public static final int CustomSeekBar_textSize = 12;
		public static final int CustomSeekBar_hintBGHeight = 13;
		public static final int CustomSeekBar_hintBGWith = 14;
		public static final int CustomSeekBar_hintBGPadding = 15;
		public static final int CustomSeekBar_seekBarHeight = 16;
		public static final int CustomSeekBar_thumbSize = 17;
		public static final int CustomSeekBar_cellMode = 18;
		public static final int CustomSeekBar_seekBarMode = 19;
		public static final int[] RangeSeekbar = { 0x7f010014, 0x7f010015,
				0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
				0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };
		public static final int RangeSeekbar_seekbarHeight = 0;
		public static final int RangeSeekbar_textSize2 = 1;
		public static final int RangeSeekbar_spaceBetween = 2;
		public static final int RangeSeekbar_leftCursorBackground = 3;
		public static final int RangeSeekbar_rightCursorBackground = 4;
		public static final int RangeSeekbar_hintCursorBackground = 5;
		public static final int RangeSeekbar_markTextArray1 = 6;
		public static final int RangeSeekbar_textColorNormal = 7;
		public static final int RangeSeekbar_textColorSelected = 8;
		public static final int RangeSeekbar_seekbarColorNormal = 9;
		public static final int RangeSeekbar_seekbarColorSelected = 10;
		public static final int RangeSeekbar_autoMoveDuration = 11;
		public static final int[] RoundProgressBar = { 0x7f010020, 0x7f010021,
				0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
				0x7f010027 };
		public static final int RoundProgressBar_roundColor = 0;
		public static final int RoundProgressBar_roundProgressColor = 1;
		public static final int RoundProgressBar_roundWidth = 2;
		public static final int RoundProgressBar_textColor = 3;
		public static final int RoundProgressBar_textSize1 = 4;
		public static final int RoundProgressBar_max = 5;
		public static final int RoundProgressBar_textIsDisplayable = 6;
		public static final int RoundProgressBar_style = 7;
		public static final int[] ToggleButton = { 0x7f010028, 0x7f010029,
				0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d };
		public static final int ToggleButton_borderWidth = 0;
		public static final int ToggleButton_offBorderColor = 1;
		public static final int ToggleButton_offColor = 2;
		public static final int ToggleButton_onColor = 3;
		public static final int ToggleButton_spotColor = 4;
		public static final int ToggleButton_animate = 5;
	}// styleable class
}
