package belralin.ggame.vn.net.instance;

public class ListKeyInfo {
	private KeyInfo []arrKeyInfo = new KeyInfo[6];
	
	/**
	 * @param arrKeyInfo
	 */
	public ListKeyInfo(KeyInfo[] arrKeyInfo) {
		super();
		this.arrKeyInfo = arrKeyInfo;
	}

	/**
	 * @return the arrKeyInfo
	 */
	public KeyInfo[] getArrKeyInfo() {
		return arrKeyInfo;
	}

	/**
	 * @param arrKeyInfo the arrKeyInfo to set
	 */
	public void setArrKeyInfo(KeyInfo[] arrKeyInfo) {
		this.arrKeyInfo = arrKeyInfo;
	}
	
	
}
