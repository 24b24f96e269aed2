/*
 * Describes app storefronts, each with a two-character code and four base URIs, each paired with
 * an ID mode (1 to 4, as listed on the constructor). fromVersionName picks a storefront by
 * matching the last two characters of the version name against the codes, and falls back to
 * DEFAULT. buildStoreUri takes one base and mode pair chosen by the caller and appends an ID
 * derived from the package info, which it looks up on every call. A failed ID lookup is logged and
 * replaced by an empty ID, so the result is always the base URI plus whatever ID was found.
 */
package app.store;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import logging.ErrorLog;

public enum StoreType {
	
	/**
	 * With empty bases and mode 3, DEFAULT links consist only of the alternate product ID read
	 * from meta-data.
	 */
	DEFAULT				("00", "",                          3, "",                                                          3, "", 3, "", 3),
	GOOGLE_PLAY_STORE	("01", "https://play.google.com/store/apps/details?id=", 1, "https://play.google.com/store/apps/details?id=", 1, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID",       4, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID",       4),
	AMAZON_APPSTORE		("02", "amzn://apps/android?p=",                    1, "http://www.amazon.com/gp/mas/dl/android?p=",                   1, "amzn://apps/android?s=",                                                 2, "http://www.amazon.com/gp/mas/dl/android?s=",                  2),
	SLIDEME				("03", "sam://details?id=",                         1, "http://slideme.org/app/",                                      1, "sam://search?q=pub:exampledev",                                          4, "http://slideme.org/user/exampledev",                          4),
	OPERA_MOBILE_APPS	("04", "market://details?id=",                      1, "https://play.google.com/store/apps/details?id=",               1, "market://search?q=pub:ExampleDev",                                       4, "http://play.google.com/store/search?q=pub:ExampleDev",        4),
	SAMSUNG_APPS		("05", "samsungapps://ProductDetail/",              1, "http://www.samsungapps.com/appquery/appDetail.as?appId=",      1, "samsungapps://SellerDetail/SELLER_ID",                                   4, "http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=SELLER_ID", 4);
	
	/**
	 * The store code is appended to form the full meta-data key, for example the prefix followed
	 * by "03" for SLIDEME.
	 */
	public static final String
		ALTERNATE_PRODUCT_ID_KEY = StoreType.class.getName().concat(".alt_product_id_");
	
	public final String
		code,
		appLinkBase,
		webLinkBase,
		appLinkAltBase,
		webLinkAltBase;
	
	public final int
		appLinkIdMode,
		webLinkIdMode,
		appLinkAltMode,
		webLinkAltMode;
	
	/**
	 * Storefront ID mode:
	 * 1 = bundle ID
	 * 2 = publisher ID (apps with the same first two package identifier segments will be considered in the same group)
	 * 3 = alternate product ID
	 * 4 = cannot connect to application pages
	 */
	private StoreType(
			String	code,
			String	appLinkBase,
			int		appLinkIdMode,
			String	webLinkBase,
			int		webLinkIdMode,
			String	appLinkAltBase,
			int		appLinkAltMode,
			String	webLinkAltBase,
			int		webLinkAltMode
		) {
		this.code          = code;
		this.appLinkBase   = appLinkBase;
		this.appLinkIdMode = appLinkIdMode;
		this.webLinkBase   = webLinkBase;
		this.webLinkIdMode = webLinkIdMode;
		this.appLinkAltBase   = appLinkAltBase;
		this.appLinkAltMode   = appLinkAltMode;
		this.webLinkAltBase   = webLinkAltBase;
		this.webLinkAltMode   = webLinkAltMode;
	}
	
	/**
	 * Logs the failure and returns null when the package lookup fails, so callers must check for
	 * null.
	 */
	public static PackageInfo getPackageInfo(Context appContext) {
		PackageInfo packageInfo = null;
		
		try {
			packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			
			if (packageInfo == null) {
				ErrorLog.report(appContext, "Could not get package information.", null);
			}
		} catch (PackageManager.NameNotFoundException e) {
			ErrorLog.report(appContext, "Package information not found.", e);
		}
		
		return packageInfo;
	}
	
	/**
	 * Returns the app store that was used to distribute the application of
	 * {@code appContext} based on the application's version name. Returns
	 * the default app store if the app store used to distribute the
	 * application cannot be determined.
	 */
	public static StoreType fromVersionName(Context appContext) {
		StoreType storeType;
		
		PackageInfo packageInfo = getPackageInfo(appContext);
		String versionName = (packageInfo != null) ? packageInfo.versionName : null;
		
		// For "1.4.02" the character third from the end is '.', so the suffix "02" selects
		// AMAZON_APPSTORE; "1.4" fails the check, and "1.4.99" matches no code, and both give
		// DEFAULT.
		if (
			(versionName != null)
			&&
			(
				(versionName.length() >= 3)
				&&
				(versionName.charAt(versionName.length() - 3) == '.')
			)
		) {
			String storeCode0 = versionName.substring(versionName.length() - 2);
			
			// Preset so that a suffix matching no code still yields DEFAULT.
			storeType = DEFAULT;
			
			for (StoreType storeType0 : values()) {
				if (storeType0.code.equals(storeCode0)) {
					storeType = storeType0;
					break;
				}
			}
		} else {
			storeType = DEFAULT;
		}
		
		return storeType;
	}
	
	/**
	 * Returns the URI for a store page for the application.
	 */
	public final Uri buildStoreUri(Context context, String baseUri, int idUse0) {
		String id0 = "";
		
		// Mode 4 skips the ID lookup entirely, so the URI is the base alone.
		if (idUse0 != 4) {
			PackageInfo packageInfo = getPackageInfo(context);
			
			if (packageInfo != null) {
				if (idUse0 == 1) {
					id0 = packageInfo.packageName;
				} else if (idUse0 == 2) {
					// Parse application ID.
					String packageName = packageInfo.packageName;
					int firstPeriodIndex;
					int secondPeriodIndex;
					
					// Mode 2 keeps the text before the second period: "com.example.game" gives
					// "com.example", while a name with fewer than two periods gives null and then
					// an empty ID.
					if (
							(packageName != null)
							&&
							((firstPeriodIndex = packageInfo.packageName.indexOf('.')) != -1)
							&&
							((secondPeriodIndex = packageInfo.packageName.indexOf('.', firstPeriodIndex + 1)) != -1)
							) {
						id0 = packageInfo.packageName.substring(0, secondPeriodIndex);
					} else {
						id0 = null;
					}
				} else if (idUse0 == 3) {
					// Resolve alternate product ID.
					if (
							(packageInfo.applicationInfo != null)
							&&
							(packageInfo.applicationInfo.metaData != null)
							) {
						// The meta-data value holds a string resource ID, and 0 marks a missing
						// entry.
						int altIdResId = packageInfo.applicationInfo.metaData.getInt(ALTERNATE_PRODUCT_ID_KEY + code, 0);
						
						if (altIdResId != 0) {
							id0 = context.getString(altIdResId);
						} else {
							ErrorLog.reportWarning(context, "Could not resolve alternate product ID resource.", null);
							id0 = null;
						}
					} else {
						id0 = null;
					}
				} else {
					id0 = null;
				}
			} else {
				id0 = null;
			}
			
			// Any unresolved ID becomes empty, so the URI parsed is the bare base.
			if (id0 == null) {
				ErrorLog.reportWarning(context, "Could not get product ID to create application link.", null);
				id0 = "";
			}
		}
		
		// The ID is concatenated as is, without any encoding.
		return Uri.parse(baseUri + id0);
	}
}
