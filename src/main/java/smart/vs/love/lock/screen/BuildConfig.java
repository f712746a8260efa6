package smart.vs.love.lock.screen;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
