/*
 * Defines an enum whose only constant is THEME.
 */
package belralin.ggame.vn.net.instance;

public enum Method {
	THEME
}
