package valrotra.fastvideomaker;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
