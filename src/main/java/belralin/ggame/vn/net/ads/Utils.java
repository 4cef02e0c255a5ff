package belralin.ggame.vn.net.ads;

/**
 * Names of the secrets that unlock the ad unit codes in R.string.code_adbn and code_adin. The
 * values here are placeholders; the real ones are not part of this source.
 */
public class Utils {
	public static final String SECRET_CODE_ADBN = "secret_code_adbn";
	public static final String SECRET_CODE_ADIN = "secret_code_adin";
}
