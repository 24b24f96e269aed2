/*
 * Holds an ad request in final fields. The constructor fills defaults for three fields, equals and
 * hashCode compare requests by value, and writeToParcel writes every field, adInfo included, into
 * one headed block of numbered entries. AdLoaderProxy sends it, and AdLoaderStub rebuilds it from
 * incoming data through CREATOR.
 */
package ads.client;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.l3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import parcelable.ParcelableBase;
import parcelio.ParcelWriter;
import stats.StatsFormatter;

/**
 * Ad request sent across a binder. Every field is written under a fixed numeric id, and equals and
 * hashCode cover every field except adInfo.
 */
public final class AdRequestParcel extends ParcelableBase
{
	/**
	 * Reads instances back from a parcel; AdLoaderStub passes it to h9.a to rebuild a request from
	 * transaction data.
	 */
	public static final Parcelable.Creator<AdRequestParcel> CREATOR =
		new androidx.activity.result.a_2(29);
	
	public final int version;
	public final long timestamp;
	/**
	 * Never null once constructed, like customTargeting and allowedPackages; publisherExtras gets
	 * no such default and may be null.
	 */
	public final Bundle extras;
	public final int requestType;
	public final List keywords;
	public final boolean testMode;
	public final int orientation;
	public final boolean manualImpressions;
	public final String contentUrl;
	public final AdSizeParcel adSize;
	public final Location location;
	public final String publisherId;
	public final Bundle customTargeting;
	public final Bundle publisherExtras;
	public final List neighboringContentUrls;
	public final String mediationId;
	public final String ownerId;
	public final boolean designedForFamilies;
	public final AdInfoParcel adInfo;
	public final int priority;
	public final String categoryId;
	public final List allowedPackages;
	public final int requestFlags;
	public final String referrer;
	
	/**
	 * Stores each argument as given, so the lists and bundles passed in are kept by reference, not
	 * copied. Only extras, customTargeting and allowedPackages are replaced when null; every other
	 * reference may stay null.
	 */
	public AdRequestParcel
	(
		int version,
		long timestamp,
		Bundle extras,
		int type,
		List keywords,
		boolean testMode,
		int orientation,
		boolean manualImpressions,
		String contentUrl,
		AdSizeParcel adSize,
		Location location,
		String publisherId,
		Bundle customTargeting,
		Bundle publisherExtras,
		List neighboringContentUrls,
		String mediationId,
		String ownerId,
		boolean designedForFamilies,
		AdInfoParcel adInfo,
		int priority,
		String categoryId,
		List allowedPackages,
		int requestFlags,
		String referrer
	)
	{
		this.version = version;
		this.timestamp = timestamp;
		this.extras = extras == null ? new Bundle() : extras; // Default: Empty bundle.
		this.requestType = type;
		this.keywords = keywords;
		this.testMode = testMode;
		this.orientation = orientation;
		this.manualImpressions = manualImpressions;
		this.contentUrl = contentUrl;
		this.adSize = adSize;
		this.location = location;
		this.publisherId = publisherId;
		this.customTargeting = customTargeting == null ? new Bundle() : customTargeting; // Default: Empty bundle.
		this.publisherExtras = publisherExtras;
		this.neighboringContentUrls = neighboringContentUrls;
		this.mediationId = mediationId;
		this.ownerId = ownerId;
		this.designedForFamilies = designedForFamilies;
		this.adInfo = adInfo;
		this.priority = priority;
		this.categoryId = categoryId;
		this.allowedPackages = allowedPackages == null ? new ArrayList() : allowedPackages; // Default: Empty list.
		this.requestFlags = requestFlags;
		this.referrer = referrer;
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		// A null argument fails this test, so equals(null) returns false.
		if (!(obj instanceof AdRequestParcel))
			return false;
		
		// The chain compares fields in declaration order and stops at the first difference.
		AdRequestParcel that = (AdRequestParcel) obj;
		// Bundles are compared with l3_2.B and other references with StatsFormatter.equal.
		// adInfo is not compared.
		return (
			this.version == that.version
			&& this.timestamp == that.timestamp
			&& l3_2.B(this.extras, that.extras)
			&& this.requestType == that.requestType
			&& StatsFormatter.equal(this.keywords, that.keywords)
			&& this.testMode == that.testMode
			&& this.orientation == that.orientation
			&& this.manualImpressions == that.manualImpressions
			&& StatsFormatter.equal(this.contentUrl, that.contentUrl)
			&& StatsFormatter.equal(this.adSize, that.adSize)
			&& StatsFormatter.equal(this.location, that.location)
			&& StatsFormatter.equal(this.publisherId, that.publisherId)
			&& l3_2.B(this.customTargeting, that.customTargeting)
			&& l3_2.B(this.publisherExtras, that.publisherExtras)
			&& StatsFormatter.equal(this.neighboringContentUrls, that.neighboringContentUrls)
			&& StatsFormatter.equal(this.mediationId, that.mediationId)
			&& StatsFormatter.equal(this.ownerId, that.ownerId)
			&& this.designedForFamilies == that.designedForFamilies
			&& this.priority == that.priority
			&& StatsFormatter.equal(this.categoryId, that.categoryId)
			&& StatsFormatter.equal(this.allowedPackages, that.allowedPackages)
			&& this.requestFlags == that.requestFlags
			&& StatsFormatter.equal(this.referrer, that.referrer)
		);
	}
	
	@Override
	public final int hashCode()
	{
		// Covers the same fields as equals, with adInfo left out. Element order fixes the
		// result, so reordering entries changes every hash. Primitives are boxed into the array.
		return Arrays.hashCode(new Object[]
			{
				version,
				timestamp,
				extras,
				requestType,
				keywords,
				testMode,
				orientation,
				manualImpressions,
				contentUrl,
				adSize,
				location,
				publisherId,
				customTargeting,
				publisherExtras,
				neighboringContentUrls,
				mediationId,
				ownerId,
				designedForFamilies,
				priority,
				categoryId,
				allowedPackages,
				requestFlags,
				referrer,
			}
		);
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		int p0 = ParcelWriter.beginHeader(out, 20293); // 20293 is an identifier.
		
		// Ids run from 1 to 24 in field declaration order, one per field; CREATOR has to read each
		// field under the same id, so an id should not be renumbered or reused.
		ParcelWriter.writeInt(out,  1, this.version);
		ParcelWriter.writeLong(out,  2, this.timestamp);
		ParcelWriter.writeBundle(out,  3, this.extras);
		ParcelWriter.writeInt(out,  4, this.requestType);
		ParcelWriter.writeStringList(out,  5, this.keywords);
		ParcelWriter.writeBoolean(out,  6, this.testMode);
		ParcelWriter.writeInt(out,  7, this.orientation);
		ParcelWriter.writeBoolean(out,  8, this.manualImpressions);
		ParcelWriter.writeString(out,  9, this.contentUrl);
		// Parcelable fields are written with the caller's flags passed through.
		ParcelWriter.writeParcelable(out, 10, this.adSize, flags);
		ParcelWriter.writeParcelable(out, 11, this.location, flags);
		ParcelWriter.writeString(out, 12, this.publisherId);
		ParcelWriter.writeBundle(out, 13, this.customTargeting);
		ParcelWriter.writeBundle(out, 14, this.publisherExtras);
		ParcelWriter.writeStringList(out, 15, this.neighboringContentUrls);
		ParcelWriter.writeString(out, 16, this.mediationId);
		ParcelWriter.writeString(out, 17, this.ownerId);
		ParcelWriter.writeBoolean(out, 18, this.designedForFamilies);
		// adInfo is written even though equals and hashCode ignore it, so two equal requests can
		// still produce different parcel contents.
		ParcelWriter.writeParcelable(out, 19, this.adInfo, flags);
		ParcelWriter.writeInt(out, 20, this.priority);
		ParcelWriter.writeString(out, 21, this.categoryId);
		ParcelWriter.writeStringList(out, 22, this.allowedPackages);
		ParcelWriter.writeInt(out, 23, this.requestFlags);
		ParcelWriter.writeString(out, 24, this.referrer);
		// Closes the block opened at p0; every field write has to sit between the two header
		// calls.
		ParcelWriter.finishHeader(out, p0);
	}
	
}
