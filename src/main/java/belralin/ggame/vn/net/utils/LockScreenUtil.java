package belralin.ggame.vn.net.utils;

/**
 * Declares a class with no fields or methods.
 */
public class LockScreenUtil {
}
