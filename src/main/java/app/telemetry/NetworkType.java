/*
 * Lists network connection types with ids 0 to 17, plus -1 for NONE. A static sparse array maps
 * each id back to its constant.
 */
package app.telemetry;

import android.util.SparseArray;

/**
 * Network connection types, registered by their numeric identifiers.
 */
public enum NetworkType {
  MOBILE(0),
  WIFI(1),
  MOBILE_MMS(2),
  MOBILE_SUPL(3),
  MOBILE_DUN(4),
  MOBILE_HIPRI(5),
  WIMAX(6),
  BLUETOOTH(7),
  DUMMY(8),
  ETHERNET(9),
  MOBILE_FOTA(10),
  MOBILE_IMS(11),
  MOBILE_CBS(12),
  WIFI_P2P(13),
  MOBILE_IA(14),
  MOBILE_EMERGENCY(15),
  PROXY(16),
  VPN(17),
  NONE(-1);

  /**
   * Filled by the static block below. An id not in the table, such as 18, gets null from get(int).
   */
  public static final SparseArray<NetworkType> typesById = new SparseArray<>();

  static {
    typesById.put(0, MOBILE);
    typesById.put(1, WIFI);
    typesById.put(2, MOBILE_MMS);
    typesById.put(3, MOBILE_SUPL);
    typesById.put(4, MOBILE_DUN);
    typesById.put(5, MOBILE_HIPRI);
    typesById.put(6, WIMAX);
    typesById.put(7, BLUETOOTH);
    typesById.put(8, DUMMY);
    typesById.put(9, ETHERNET);
    typesById.put(10, MOBILE_FOTA);
    typesById.put(11, MOBILE_IMS);
    typesById.put(12, MOBILE_CBS);
    typesById.put(13, WIFI_P2P);
    typesById.put(14, MOBILE_IA);
    typesById.put(15, MOBILE_EMERGENCY);
    typesById.put(16, PROXY);
    typesById.put(17, VPN);
    typesById.put(-1, NONE);
  }

  /**
   * The number is not stored, so the id for each constant lives only in typesById. A new constant
   * needs a matching put there as well.
   */
  NetworkType(int number) {}
}
