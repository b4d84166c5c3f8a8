/*
 * Holds the app's static settings and shared values in one place. Screens read and write the
 * public static fields directly, so every field is global mutable state. The three arrays
 * appname1, applogo1 and appurl1 are parallel: index i in each describes the same promoted app,
 * and Fast_ExitActivity with Fast_GridviewAdapter rely on that alignment.
 */
package valrotra.fastvideomaker;

public class Fast_Glob {
    /**
     * mainvideopath starts as null and keeps whatever value is last assigned for the life of the
     * process.
     */
    public static String mainvideopath;
    /**
     * columeindex starts at 0 until assigned.
     */
    public static int columeindex;
    /**
     * pass_data and videofilepath both start as null until assigned.
     */
    public static String pass_data, videofilepath;
    public static String InterstitialAd = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String BannerAd = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * This is a store link to this app itself, kept next to the share text and developer-page
     * link.
     */
    public static String app_link = "https://play.google.com/store/apps/details?id=valrotra.fastvideomaker";
    public static String app_name = "Fast Video Maker";
    public static String share_string = "Hey! Check Out Fast Video Maker," +
            "Fast Video Maker makes video in fast forward as output with simple steps and save file to your phone !!!";
    public static String account_string = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
    /**
     * This is the asset file name passed to Typeface.createFromAsset, so a file by this name must
     * exist in assets.
     */
    public static String font_string = "Bistecca.ttf";
    /**
     * selectspeed starts at 5, and any screen that changes it changes it for all screens.
     */
    public static int selectspeed = 5;
    /**
     * stopsongstop starts at 0.
     */
    public static int stopsongstop = 0;
    /**
     * These are the grid labels. There are 13 entries, and the logo and store-link arrays must
     * hold the same 13 entries in the same order.
     */
    public static String appname1[] = {"Valentine Photo & SMS", "Total Video Converter", "Selfi Photo Maker",
            "Natural Dual Photo", "Photo Blender", "Video Trimmer", "Dual Video",
            "Anniversary Photo Frame", "Mirror Video", "Love Locket", "Voice Changer", "Gray Scale Video", "WiFi Hacker"};
    /**
     * Each logo URL is loaded at the same index as its name in appname1.
     */
    public static String applogo1[] = {"https://dl.dropboxusercontent.com/s/iwvuxedmifi8wg2/logo_valentinephotoframe_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/81uepze388pqh7q/logo_totalvideoconverter_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/7mjzzov49h49mfq/logo_selfiphotofrae_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/d9egkwdxw02t2kw/logo_naturaldualphoto_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/qs4180dvz574mal/logo_photoblender_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/n4akj3a8tc7lst2/logo_hdvideotrimmer_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/e1orlj9nttuivbj/logo_dualvideo_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/qsxuqle87nkzvwy/logo_anniversaryphoto_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/62idc94wtd005oq/logo_mirrorvideo_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/enawbvyb5aszx9l/logo_lovelocket_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/autqdl16jip46po/logo_viocechanger_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/ge0la4uviqbiaxn/logo_grayscalevideo_128.png?dl=0",
            "https://dl.dropboxusercontent.com/s/5z0t55x40pbv3j1/logo_wifipwdhacker_128.png?dl=0"};
    /**
     * Each store link is opened when the grid cell at the same index is tapped.
     */
    public static String appurl1[] = {"https://play.google.com/store/apps/details?id=valrotra.valentine",
            "https://play.google.com/store/apps/details?id=valrotra.totalvideoconverter",
            "https://play.google.com/store/apps/details?id=valrotra.selfiphotomaker",
            "https://play.google.com/store/apps/details?id=valrotra.naturedualphotoframe",
            "https://play.google.com/store/apps/details?id=valrotra.photoblender",
            "https://play.google.com/store/apps/details?id=valrotra.hdvideotrimmer",
            "https://play.google.com/store/apps/details?id=valrotra.videooverlay",
            "https://play.google.com/store/apps/details?id=valrotra.annivesaryphotoframe",
            "https://play.google.com/store/apps/details?id=valrotra.mirrorvideo",
            "https://play.google.com/store/apps/details?id=valrotra.lovelocketphoto",
            "https://play.google.com/store/apps/details?id=valrotra.voicechanger",
            "https://play.google.com/store/apps/details?id=valrotra.grayscalevideo",
            "https://play.google.com/store/apps/details?id=valrotra.wifihackerprank"};
}
