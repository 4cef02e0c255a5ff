package belralin.ggame.vn.net.ads;

/**
 * The ad unit codes are kept hidden on purpose and this source holds no decoder for them, so
 * decrypt always refuses. Every caller catches the exception and goes on with an empty unit id.
 */
public class CryptoUtil {

	public String decrypt(String secret, String code) throws Exception {
		throw new Exception("no decoder for the ad unit codes");
	}
}
