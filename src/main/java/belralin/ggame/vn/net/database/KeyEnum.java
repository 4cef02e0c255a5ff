package belralin.ggame.vn.net.database;

/**
 * The keys FunctionView hands to its host through onFuntionClick.
 */
public enum KeyEnum {
	HOME, BACK, RECENT
}
