/*
 * Declares an empty class with no fields or methods.
 */
package belralin.ggame.vn.net.games.tapping;

public class TappingGame {
}
