/*
 * Value object with twelve nullable fields describing the device, OS build, locale, network
 * operator and app build. Its equals, hashCode and toString each cover all twelve fields in
 * declaration order, so equal objects always hash alike.
 */
package app.telemetry;

/**
 * Immutable description of the Android client, compared by value.
 */
public final class AndroidClientInfo extends AndroidClientDetails {
  /**
   * Any field may be null. Equality and hashing treat null as a value that matches only another
   * null.
   */
  public final Integer sdkVersion;
  public final String model;
  public final String hardware;
  public final String device;
  public final String product;
  public final String osBuild;
  public final String manufacturer;
  public final String fingerprint;
  public final String locale;
  public final String country;
  public final String mccMnc;
  public final String applicationBuild;

  /**
   * Stores each argument as given, with no null checks or validation.
   */
  public AndroidClientInfo(
      Integer sdkVersion,
      String model,
      String hardware,
      String device,
      String product,
      String osBuild,
      String manufacturer,
      String fingerprint,
      String locale,
      String country,
      String mccMnc,
      String applicationBuild) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
    this.locale = locale;
    this.country = country;
    this.mccMnc = mccMnc;
    this.applicationBuild = applicationBuild;
  }

  @Override
  public boolean equals(Object target) {
    // The same reference returns true before any field is compared.
    if (target == this) {
      return true;
    } else if (target instanceof AndroidClientDetails that) {
      // Compares the fields pairwise and stops at the first mismatch. Each uses equals when this
      // side is non-null and a null check otherwise, so two null models count as equal.
      return (this.sdkVersion == null ? ((AndroidClientInfo) that).sdkVersion == null : this.sdkVersion.equals(((AndroidClientInfo) that).sdkVersion))
           && (this.model == null ? ((AndroidClientInfo) that).model == null : this.model.equals(((AndroidClientInfo) that).model))
           && (this.hardware == null ? ((AndroidClientInfo) that).hardware == null : this.hardware.equals(((AndroidClientInfo) that).hardware))
           && (this.device == null ? ((AndroidClientInfo) that).device == null : this.device.equals(((AndroidClientInfo) that).device))
           && (this.product == null ? ((AndroidClientInfo) that).product == null : this.product.equals(((AndroidClientInfo) that).product))
           && (this.osBuild == null ? ((AndroidClientInfo) that).osBuild == null : this.osBuild.equals(((AndroidClientInfo) that).osBuild))
           && (this.manufacturer == null ? ((AndroidClientInfo) that).manufacturer == null : this.manufacturer.equals(((AndroidClientInfo) that).manufacturer))
           && (this.fingerprint == null ? ((AndroidClientInfo) that).fingerprint == null : this.fingerprint.equals(((AndroidClientInfo) that).fingerprint))
           && (this.locale == null ? ((AndroidClientInfo) that).locale == null : this.locale.equals(((AndroidClientInfo) that).locale))
           && (this.country == null ? ((AndroidClientInfo) that).country == null : this.country.equals(((AndroidClientInfo) that).country))
           && (this.mccMnc == null ? ((AndroidClientInfo) that).mccMnc == null : this.mccMnc.equals(((AndroidClientInfo) that).mccMnc))
           && (this.applicationBuild == null ? ((AndroidClientInfo) that).applicationBuild == null : this.applicationBuild.equals(((AndroidClientInfo) that).applicationBuild));
    }
    // Null, and any object outside the AndroidClientDetails hierarchy, is never equal.
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in the next field's hash, with
    // null counted as 0; the int product wraps on overflow. For example, with sdkVersion 30 and
    // all else null, the first step gives 1000003 ^ 30 = 1000029, and each later step only
    // multiplies.
    int h = 1;
    h *= 1000003;
    h ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
    h *= 1000003;
    h ^= (model == null) ? 0 : model.hashCode();
    h *= 1000003;
    h ^= (hardware == null) ? 0 : hardware.hashCode();
    h *= 1000003;
    h ^= (device == null) ? 0 : device.hashCode();
    h *= 1000003;
    h ^= (product == null) ? 0 : product.hashCode();
    h *= 1000003;
    h ^= (osBuild == null) ? 0 : osBuild.hashCode();
    h *= 1000003;
    h ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
    h *= 1000003;
    h ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
    h *= 1000003;
    h ^= (locale == null) ? 0 : locale.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : country.hashCode();
    h *= 1000003;
    h ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
    h *= 1000003;
    h ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // Prints each field as name=value in declaration order; a null field prints as null.
    return
        "AndroidClientInfo{"
      +   "sdkVersion="
      +   this.sdkVersion
      + ", model="
      + this.model
      + ", hardware="
      + this.hardware
      + ", device="
      + this.device
      + ", product="
      + this.product
      + ", osBuild="
      + this.osBuild
      + ", manufacturer="
      + this.manufacturer
      + ", fingerprint="
      + this.fingerprint
      + ", locale="
      + this.locale
      + ", country="
      + this.country
      + ", mccMnc="
      + this.mccMnc
      + ", applicationBuild="
      + this.applicationBuild
      + "}";
  }

}
