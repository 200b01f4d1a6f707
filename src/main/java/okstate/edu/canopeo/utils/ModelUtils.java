/*
 * Converts records between the locally stored CanopeoData, the CanopeoDataRetrofit transfer model
 * and PostCanopeoData by copying the same twenty-two properties one setter at a time.
 * buildFromRetrofit produces a CanopeoData, while the two buildFromRealm overloads produce a
 * CanopeoDataRetrofit; the three field lists mirror each other line for line.
 */
package okstate.edu.canopeo.utils;

import okstate.edu.canopeo.models.CanopeoData;
import okstate.edu.canopeo.models.CanopeoDataRetrofit;
import okstate.edu.canopeo.models.PostCanopeoData;

public class ModelUtils {

	/**
	 * Returns a new CanopeoData; a null argument throws NullPointerException at the first getter,
	 * so callers must pass a record.
	 */
	public static CanopeoData buildFromRetrofit(final CanopeoDataRetrofit canopeoDataRetrofit) {
		final CanopeoData c = new CanopeoData();
		// Both the id and the dataID are carried over, so the result keeps the identifiers of its
		// source.
		c.setId(canopeoDataRetrofit.getId());
		c.setDataID(canopeoDataRetrofit.getDataID());
		c.setPlantingDate(canopeoDataRetrofit.getPlantingDate());
		c.setCanopyCover(canopeoDataRetrofit.getCanopyCover());
		c.setUser(canopeoDataRetrofit.getUser());
		c.setDateTime(canopeoDataRetrofit.getDateTime());
		c.setVegetationHeight(canopeoDataRetrofit.getVegetationHeight());
		c.setVegetationType(canopeoDataRetrofit.getVegetationType());
		c.setOriginalImage(canopeoDataRetrofit.getOriginalImage());
		c.setProcessedImage(canopeoDataRetrofit.getProcessedImage());
		c.setThumbnailImage(canopeoDataRetrofit.getThumbnailImage());
		c.setFieldName(canopeoDataRetrofit.getFieldName());
		c.setProjectFolder(canopeoDataRetrofit.getProjectFolder());
		c.setTillage(canopeoDataRetrofit.getTillage());
		c.setVariety(canopeoDataRetrofit.getVariety());
		c.setNotes(canopeoDataRetrofit.getNotes());
		c.setDevice(canopeoDataRetrofit.getDevice());
		c.setVideoRotation(canopeoDataRetrofit.getVideoRotation());
		c.setLatitude(canopeoDataRetrofit.getLatitude());
		c.setLongitude(canopeoDataRetrofit.getLongitude());
		c.setAdjustments(canopeoDataRetrofit.getAdjustments());
		// A property not listed in this method is not carried over, so adding a field to the
		// models means adding it to all three methods.
		c.setVideo(canopeoDataRetrofit.getVideo());
		return c;
	}
	
	/**
	 * Which buildFromRealm overload runs is chosen at compile time from the declared type of the
	 * argument: CanopeoData here, PostCanopeoData below.
	 */
	public static CanopeoDataRetrofit buildFromRealm(final CanopeoData canopeoData) {
		final CanopeoDataRetrofit c = new CanopeoDataRetrofit();
		c.setId(canopeoData.getId());
		c.setDataID(canopeoData.getDataID());
		c.setPlantingDate(canopeoData.getPlantingDate());
		c.setCanopyCover(canopeoData.getCanopyCover());
		c.setUser(canopeoData.getUser());
		c.setDateTime(canopeoData.getDateTime());
		c.setVegetationHeight(canopeoData.getVegetationHeight());
		c.setVegetationType(canopeoData.getVegetationType());
		c.setOriginalImage(canopeoData.getOriginalImage());
		c.setProcessedImage(canopeoData.getProcessedImage());
		c.setThumbnailImage(canopeoData.getThumbnailImage());
		c.setFieldName(canopeoData.getFieldName());
		c.setProjectFolder(canopeoData.getProjectFolder());
		c.setTillage(canopeoData.getTillage());
		c.setVariety(canopeoData.getVariety());
		c.setNotes(canopeoData.getNotes());
		c.setDevice(canopeoData.getDevice());
		c.setVideoRotation(canopeoData.getVideoRotation());
		c.setLatitude(canopeoData.getLatitude());
		c.setLongitude(canopeoData.getLongitude());
		c.setAdjustments(canopeoData.getAdjustments());
		// Ends with the same video property as buildFromRetrofit, keeping the two directions
		// symmetric.
		c.setVideo(canopeoData.getVideo());
		return c;
	}
	
	/**
	 * Reads the same getters from PostCanopeoData, so that type must expose each getter used below
	 * under the same name.
	 */
	public static CanopeoDataRetrofit buildFromRealm(final PostCanopeoData canopeoData) {
		final CanopeoDataRetrofit c = new CanopeoDataRetrofit();
		c.setId(canopeoData.getId());
		c.setDataID(canopeoData.getDataID());
		c.setPlantingDate(canopeoData.getPlantingDate());
		c.setCanopyCover(canopeoData.getCanopyCover());
		c.setUser(canopeoData.getUser());
		c.setDateTime(canopeoData.getDateTime());
		c.setVegetationHeight(canopeoData.getVegetationHeight());
		c.setVegetationType(canopeoData.getVegetationType());
		c.setOriginalImage(canopeoData.getOriginalImage());
		c.setProcessedImage(canopeoData.getProcessedImage());
		c.setThumbnailImage(canopeoData.getThumbnailImage());
		c.setFieldName(canopeoData.getFieldName());
		c.setProjectFolder(canopeoData.getProjectFolder());
		c.setTillage(canopeoData.getTillage());
		c.setVariety(canopeoData.getVariety());
		c.setNotes(canopeoData.getNotes());
		c.setDevice(canopeoData.getDevice());
		c.setVideoRotation(canopeoData.getVideoRotation());
		c.setLatitude(canopeoData.getLatitude());
		c.setLongitude(canopeoData.getLongitude());
		c.setAdjustments(canopeoData.getAdjustments());
		c.setVideo(canopeoData.getVideo());
		return c;
	}
}
