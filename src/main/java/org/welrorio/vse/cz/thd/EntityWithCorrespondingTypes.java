package org.welrorio.vse.cz.thd;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs one entity URI with its type URIs and keeps a short label for each, taken from the text
 * after the last '/'. The list passed in is kept as it is, not copied, so later changes by the
 * caller show through the getters.
 */
public class EntityWithCorrespondingTypes {
	private final String entityURI;
	private final List<String> typesURI;

	// labels -- to get labels with controlled vocabulary
	private final List<String> typeLabels;
	private final String entityLabel;

	public EntityWithCorrespondingTypes(String entityURI, List<String> typesURI) {
		super();
		this.entityURI = entityURI;
		this.typesURI = typesURI;

		// get labels
		List<String> labels = new ArrayList<String>();
		// typesURI must not be null. typeLabels keeps the same order as typesURI, one label per
		// URI.
		for (String string : typesURI) {
			labels.add(getLastLabel(string));
		}
		this.typeLabels = labels;
		this.entityLabel = getLastLabel(entityURI);
	}

	public List<String> getTypeLabels() {
		return typeLabels;
	}

	public String getEntityLabel() {
		return entityLabel;
	}

	public String getEntityURI() {
		return entityURI;
	}

	public List<String> getTypesURI() {
		return typesURI;
	}

	/**
	 * get last label from given uri. If uri does not contain '/' the full uri
	 * is returned
	 * 
	 * @param string
	 *            uri
	 * @return last label
	 */
	private static final String getLastLabel(String string) {
		// A URI that ends with '/' gives an empty label.
		if (string != null && (string.contains("/"))) {
			return string.substring(string.lastIndexOf("/") + 1,
					string.length());
		}
		return string;
	}

	public void printInfo() {
		System.out.println("Entity URI: " + entityURI + ", label: "
				+ entityLabel);
		System.out.println("TYPES URI:");
		for (String typeURI : typesURI) {
			System.out.print(typeURI + ",");
		}
		System.out.println("");
		System.out.println("TYPES label:");
		for (String type : typeLabels) {
			System.out.println(type);
		}
		System.out.println("");
	}
}
