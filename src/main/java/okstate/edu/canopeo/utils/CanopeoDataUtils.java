/*
 * Gathers the distinct project folder and field name values from a list of records into TreeSets,
 * so duplicates collapse and the names come back in natural String order.
 */
package okstate.edu.canopeo.utils;

import java.util.List;
import java.util.TreeSet;

import okstate.edu.canopeo.models.CanopeoData;

public class CanopeoDataUtils {

	public static TreeSet<String> getFolderNames(final List<CanopeoData> canopeoDataList) {
		final TreeSet<String> folderNames = new TreeSet<String>();
		for (final CanopeoData c : canopeoDataList) {
			// Null and empty values are left out; a null list throws at the loop.
			if (c.getProjectFolder() != null && !c.getProjectFolder().isEmpty()) {
				folderNames.add(c.getProjectFolder());
			}
 		}
		return folderNames;
	}
	
	public static TreeSet<String> getFieldNames(final List<CanopeoData> canopeoDataList) {
		final TreeSet<String> fieldNames = new TreeSet<String>();
		for (final CanopeoData c : canopeoDataList) {
			if (c.getFieldName() != null && !c.getFieldName().isEmpty()) {
				fieldNames.add(c.getFieldName());
			}
 		}
		return fieldNames;
	}
}
