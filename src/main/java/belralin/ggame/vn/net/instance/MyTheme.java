package belralin.ggame.vn.net.instance;

import android.os.Bundle;
import android.os.Environment;

import belralin.ggame.vn.net.utils.Util;

import java.io.File;

/**
 * Theme record that converts to and from a Bundle; icon and panel hold paths relative to the
 * external storage root.
 */
public class MyTheme {
	/**
	 * Bundle keys shared by toBundle and convertFromBundle. Changing one means bundles written
	 * with the old key no longer read back.
	 */
	public static final String TAG_ID_THEME = "theme_id";
	public static final String TAG_TITLE_THEME = "title_theme";
	public static final String TAG_ICON_THEME = "icon_theme";
	public static final String TAG_PANEL_THEME = "panel_theme";
	public static final String TAG_DEFAULT_THEME = "default_theme";
	public static final String TAG_SELECTED_THEME = "selected_theme";
	public static final String TAG_BILLING_CODE = "billing_code";
	public static final String TAG_PRICE = "price";
	public static final String TAG_TIME_TRIAL = "time_trial";
	
	private long idTheme;
	private String title;
	private String icon;
	private String panel;
	private boolean isDefault;
	private boolean isSelected;
	private String billingCode;
	private Double price;
	private int timeTrial;

	/**
	 * Leaves every field at its default. This constructor and the five- and six-argument ones
	 * leave price null and timeTrial at 0.
	 */
	public MyTheme() {

	}

	/**
	 * @param title
	 * @param pathIcon
	 * @param pathPanel
	 * @param isDefault
	 * @param isSelected
	 */
	public MyTheme(String title, String pathIcon, String pathPanel,
			boolean isDefault, boolean isSelected) {
		super();
		this.title = title;
		this.icon = pathIcon;
		this.panel = pathPanel;
		this.isDefault = isDefault;
		this.isSelected = isSelected;
	}



	/**
	 * @param idTheme
	 * @param title
	 * @param icon
	 * @param panel
	 * @param isDefault
	 * @param isSelected
	 */
	public MyTheme(long idTheme, String title, String icon, String panel,
			boolean isDefault, boolean isSelected) {
		super();
		this.idTheme = idTheme;
		this.title = title;
		this.icon = icon;
		this.panel = panel;
		this.isDefault = isDefault;
		this.isSelected = isSelected;
	}

	/**
	 * @param idTheme
	 * @param title
	 * @param icon
	 * @param panel
	 * @param isDefault
	 * @param isSelected
	 * @param billingCode
	 * @param price
	 * @param timeTrial
	 */
	public MyTheme(long idTheme, String title, String icon, String panel,
			boolean isDefault, boolean isSelected, String billingCode,
			Double price , int timeTrial) {
		super();
		this.idTheme = idTheme;
		this.title = title;
		this.icon = icon;
		this.panel = panel;
		this.isDefault = isDefault;
		this.isSelected = isSelected;
		this.billingCode = billingCode;
		this.price = price;
		this.timeTrial = timeTrial;
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putLong(TAG_ID_THEME, this.getIdTheme());
		bundle.putString(TAG_TITLE_THEME, this.getTitle());
		bundle.putString(TAG_ICON_THEME, this.getIcon());
		bundle.putString(TAG_PANEL_THEME, this.getPanel());
		bundle.putBoolean(TAG_DEFAULT_THEME, this.isDefault());
		bundle.putBoolean(TAG_SELECTED_THEME, this.isSelected());
		bundle.putString(TAG_BILLING_CODE, this.getBillingCode());
		// Only the nine-argument constructor or setPrice sets price; a null price is stored as 0.
		bundle.putDouble(TAG_PRICE, this.getPrice() == null ? 0 : this.getPrice());
		bundle.putInt(TAG_TIME_TRIAL, this.getTimeTrial());
		return bundle;
	}

	public static MyTheme convertFromBundle(Bundle bundle) {
		// Absent keys read back as 0, null or false, and price as 0.0, so the result always has a
		// non-null price.
		MyTheme theme = new MyTheme(bundle.getLong(TAG_ID_THEME),
				bundle.getString(TAG_TITLE_THEME),
				bundle.getString(TAG_ICON_THEME),
				bundle.getString(TAG_PANEL_THEME),
				bundle.getBoolean(TAG_DEFAULT_THEME),
				bundle.getBoolean(TAG_SELECTED_THEME),
				bundle.getString(TAG_BILLING_CODE),
				Double.valueOf(bundle.getDouble(TAG_PRICE)),
				bundle.getInt(TAG_TIME_TRIAL));
		return theme;
	}

	/**
	 * @return the idTheme
	 */
	public long getIdTheme() {
		return idTheme;
	}

	/**
	 * @param idTheme
	 *            the idTheme to set
	 */
	public void setIdTheme(long idTheme) {
		this.idTheme = idTheme;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @return the isDefault
	 */
	public boolean isDefault() {
		return isDefault;
	}

	/**
	 * @return the panel
	 */
	public String getPanel() {
		return panel;
	}

	/**
	 * @param panel
	 *            the panel to set
	 */
	public void setPanel(String panel) {
		this.panel = panel;
	}

	/**
	 * @param isDefault
	 *            the isDefault to set
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * @return the billingCode
	 */
	public String getBillingCode() {
		return billingCode;
	}

	/**
	 * @param billingCode
	 *            the billingCode to set
	 */
	public void setBillingCode(String billingCode) {
		this.billingCode = billingCode;
	}

	/**
	 * @return the price
	 */
	public Double getPrice() {
		return price;
	}
	
	/**
	 * @return the timeTrial
	 */
	public int getTimeTrial() {
		return timeTrial;
	}

	/**
	 * @param timeTrial the timeTrial to set
	 */
	public void setTimeTrial(int timeTrial) {
		this.timeTrial = timeTrial;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(Double price) {
		this.price = price;
	}

	public boolean isExistsIcon() {
		// A value that Util.isStringNull accepts returns false without checking storage.
		if (!Util.isStringNull(getIcon())) {
			// E.g. icon "themes/a.png" is checked at the external storage root followed by
			// "/themes/a.png".
			File icon = new File(Environment.getExternalStorageDirectory() + "/" + getIcon());
			if (icon.exists()) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isExistsPanel() {
		if (!Util.isStringNull(getPanel())) {
			// Same path rule as isExistsIcon, applied to panel.
			File panel = new File(Environment.getExternalStorageDirectory() + "/" + getPanel());
			if (panel.exists()) {
				return true;
			}
		}
		return false;
	}

}
