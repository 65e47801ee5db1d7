package fm.jiecao.jcvideoplayer_lib;

public final class R {

	/**
	 * Define the controller view elements' id.
	 * 
	 */
	public static final class id {
		/**
		 * Root View container for surface view and controller view
		 */
		public static final int jcvideoplayer = 0x7f09020b;

		/**
		 * Root View.
		 */
		public static final int parentview = 0x7f0902ff;

		/**
		 * SurfaceView that show video pictures
		 */
		public static final int surfaceView = 0x7f0903ee;

		/**
		 * ImageView that control video start and pause
		 */
		public static final int start = 0x7f0903da;

		/**
		 * ImageView that control video fullscreen
		 */
		public static final int fullscreen = 0x7f090181;

		/**
		 * ProgressBar that show seek progress
		 */
		public static final int progress = 0x7f09031e;

		/**
		 * TextView that show current play position
		 */
		public static final int current = 0x7f09010c;

		/**
		 * TextView that show this video total time
		 */
		public static final int total = 0x7f09043a;

		/**
		 * View container for control elements
		 */
		public static final int bottom_control = 0x7f09009d;

		/**
		 * progressBar that show progress when playing video.
		 */
		public static final int bottom_progressbar = 0x7f0900a4;

		public static final int thumb = 0x7f09041f;

		/**
		 * ImageView that shows the first frame when player is preparing.
		 */
		public static final int cover = 0x7f09010a;

		/**
		 * ProgressBar that shows when player is buffering data.
		 */
		public static final int loading = 0x7f090275;

		public static final int back = 0x7f090083;
		/**
		 * View show title for full screen player.
		 */
		public static final int title = 0x7f090423;

		/**
		 * View container for the title of full screen player.
		 */
		public static final int title_container = 0x7f090427;
	};

	/**
	 * Define the contronller view layout elements.
	 * 
	 */
	public static final class layout {
		/**
		 * The layout of controller view
		 */
		public static final int video_control_view = 0x7f0c0184;
		/**
		 * The layout of Full Screen Player Activity
		 */
		public static final int activity_fullscreen = 0x7f0c0033;
	};

	/**
	 * Define the controller view drawables.
	 * 
	 */
	public static final class drawable {
		public static final int video_progress = 0x7f0801d6;

		/**
		 * Drawable that show on controller view when video play start
		 */
		public static final int click_video_play_selector = 0x7f08009f;

		/**
		 * Drawable that show on controller view when video play pause
		 */
		public static final int click_video_pause_selector = 0x7f08009e;

		/**
		 * Drawable that show when player is preparing
		 */
		public static final int video_loading = 0x7f0801d4;

		/**
		 * rotated drawable that show on the center when video is buffering data
		 */
		public static final int video_loading_icon = 0x7f0801d5;

		public static final int seek_progress = 0x7f080191;

		public static final int seek_thumb = 0x7f080192;

		public static final int ic_back_white=0x7f0800c5;
		public static final int enlarge_video = 0x7f0800bf;
		public static final int shrink_video = 0x7f080199;
		public static final int biz_video_expand = 0x7f080094;
		public static final int new_pause_video = 0x7f080114;
		public static final int new_pause_video_press = 0x7f080115;
		public static final int new_play_video = 0x7f080116;
		public static final int new_play_video_press = 0x7f080117;

		/**
		 * Gradient background for title bar
		 */
		public static final int title_gradient_bg = 0x7f0801b8;
		public static final int seek_thumb_normal = 0x7f080193;
		public static final int seek_thumb_press = 0x7f080194;
	};
	
	public static final class color{
		public static final int biz_audio_progress_first = 0x7f060024;
		public static final int biz_audio_progress_second = 0x7f060025;
		public static final int biz_audio_progress_bg = 0x7f060023;
		public static final int default_bg = 0x7f060054;
		public static final int white_fafaf8 = 0x7f060199;
		public static final int black_a10_color = 0x7f060027;
	};
	
	public static final class dimen{
		public static final int activity_vertical_margin = 0x7f070056;
		public static final int media_controller_view_height = 0x7f070208;
	}
	
	public static final class string{
		public static final int app_name = 0x7f110064;
	}
	

	private R() {
	}
}
